/*
 * Holds one classId, subject and adviceId triple, set in a single constructor call. The setters
 * let a caller change any part afterwards.
 */
package com.example.xnPbTeacherEdition.root.newdata;

//一个要上传的科目：班级、科目名和通知书 id，由 JSONObject.toJSONString 转成请求体
public class AddSubjectsRoot {

    private String classId;
    private String subject;
    private String adviceId;

    /**
     * Arguments are stored as given, with no null or empty check. All three are Strings in the
     * order classId, subject, adviceId, so swapped arguments still compile.
     */
    public AddSubjectsRoot(String classId, String subject, String adviceId) {
        this.classId = classId;
        this.subject = subject;
        this.adviceId = adviceId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAdviceId() {
        return adviceId;
    }

    public void setAdviceId(String adviceId) {
        this.adviceId = adviceId;
    }
}
