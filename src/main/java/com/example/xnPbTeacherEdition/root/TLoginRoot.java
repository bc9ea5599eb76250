/*
 * Wraps one DataBean with a classId and a teacherId string; data stays null until setData runs, so
 * getData().getClassId() throws NullPointerException on an unset instance.
 */
package com.example.xnPbTeacherEdition.root;

public class TLoginRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String classId;
        private String teacherId;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }
    }
}
