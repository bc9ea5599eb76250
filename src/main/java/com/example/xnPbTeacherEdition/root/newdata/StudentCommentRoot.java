/*
 * Holds a student comment response: a message, an integer code and one DataBean with the comment's
 * ids, texts, voice reference and timestamps. Unlike the feedback detail beans, most
 * person-related fields here are typed Object. caAt and upAt are plain Strings rather than Dates,
 * and reList is an untyped Object, so parsing and typing are left to the caller. Every accessor
 * stores or returns its field unchanged.
 */
package com.example.xnPbTeacherEdition.root.newdata;

public class StudentCommentRoot {

    /**
     * Null until setMsg is called.
     */
    private String msg;
    /**
     * Primitive int, so it reads 0 until set; nothing here gives meaning to particular values.
     */
    private int code;
    /**
     * The single payload object, null until set, so callers check it before reading fields.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The single comment record. Fields typed Object accept any value and return it unchanged, so
     * callers must check the runtime type before casting.
     */
    public static class DataBean {

        /**
         * type, status, delFlag and techAddScore are primitive ints, so they read 0 rather than
         * null when never set.
         */
        private int type;
        private Object phoneBaba;
        private Object phoneMama;
        private Object phoneJhr;
        private Object gx;
        private Object avator;
        private Object studentName;
        private Object userPhone;
        private Object giftName;
        /**
         * techAddScore is an int while score beside it is Object; the two are stored
         * independently, and nothing here relates one to the other.
         */
        private int techAddScore;
        private Object score;
        /**
         * The id fields here are Strings, while userId and pid below are typed Object.
         */
        private String id;
        private String schoolId;
        private String classId;
        private String studentId;
        private String teacherId;
        private Object userId;
        private String assId;
        private Object pid;
        private String voice;
        private String detail;
        /**
         * Kept as raw text rather than a java.util.Date, so any formatting, such as the "HH:mm"
         * the adapter applies to reply dates, requires the caller to parse it first.
         */
        private String caAt;
        /**
         * endAt is Object while caAt and upAt are String, so the three timestamps may be held in
         * different forms.
         */
        private Object endAt;
        private int status;
        private String upAt;
        private int delFlag;
        private Object techerAvator;
        private Object techerName;
        /**
         * Untyped here, whereas FeedbackDetailBean.DataBean holds a List of ReListBean under the
         * same name.
         */
        private Object reList;
        /**
         * Opaque object with no typed accessors beyond its getter and setter.
         */
        private Object studentAssessDO;

        public Object getReList() {
            return reList;
        }

        public void setReList(Object reList) {
            this.reList = reList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getPhoneBaba() {
            return phoneBaba;
        }

        public void setPhoneBaba(Object phoneBaba) {
            this.phoneBaba = phoneBaba;
        }

        public Object getPhoneMama() {
            return phoneMama;
        }

        public void setPhoneMama(Object phoneMama) {
            this.phoneMama = phoneMama;
        }

        public Object getPhoneJhr() {
            return phoneJhr;
        }

        public void setPhoneJhr(Object phoneJhr) {
            this.phoneJhr = phoneJhr;
        }

        public Object getGx() {
            return gx;
        }

        public void setGx(Object gx) {
            this.gx = gx;
        }

        public Object getAvator() {
            return avator;
        }

        public void setAvator(Object avator) {
            this.avator = avator;
        }

        public Object getStudentName() {
            return studentName;
        }

        public void setStudentName(Object studentName) {
            this.studentName = studentName;
        }

        public Object getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(Object userPhone) {
            this.userPhone = userPhone;
        }

        public Object getGiftName() {
            return giftName;
        }

        public void setGiftName(Object giftName) {
            this.giftName = giftName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public String getAssId() {
            return assId;
        }

        public void setAssId(String assId) {
            this.assId = assId;
        }

        public Object getPid() {
            return pid;
        }

        public void setPid(Object pid) {
            this.pid = pid;
        }

        /**
         * Returned exactly as stored; no URL or file-name check happens here, unlike in the reply
         * adapter.
         */
        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        public Object getEndAt() {
            return endAt;
        }

        public void setEndAt(Object endAt) {
            this.endAt = endAt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpAt() {
            return upAt;
        }

        public void setUpAt(String upAt) {
            this.upAt = upAt;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public Object getTecherAvator() {
            return techerAvator;
        }

        public void setTecherAvator(Object techerAvator) {
            this.techerAvator = techerAvator;
        }

        public Object getTecherName() {
            return techerName;
        }

        public void setTecherName(Object techerName) {
            this.techerName = techerName;
        }

        public Object getStudentAssessDO() {
            return studentAssessDO;
        }

        public void setStudentAssessDO(Object studentAssessDO) {
            this.studentAssessDO = studentAssessDO;
        }

        /**
         * Returns whatever object was set, possibly null, with no numeric conversion.
         */
        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public int getTechAddScore() {
            return techAddScore;
        }

        public void setTechAddScore(int techAddScore) {
            this.techAddScore = techAddScore;
        }
    }
}
