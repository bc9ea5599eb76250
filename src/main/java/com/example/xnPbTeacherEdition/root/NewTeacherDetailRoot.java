/*
 * Holds one DataBean of nine String fields: avator, course, duty, intro, motto, name, schoolId,
 * strDate and title, with no lists or nested types. Each getter returns its field as stored and
 * each setter overwrites it, so a value never set reads null and no field depends on another.
 */
package com.example.xnPbTeacherEdition.root;

public class NewTeacherDetailRoot {

    /**
     * Null until setData is called, so getData().getName() and the like throw NullPointerException
     * on an unset holder.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avator;
        private String course;
        private String duty;
        private String intro;
        private String motto;
        private String name;
        private String schoolId;
        /**
         * Kept as a String with no parsing, so its format is whatever the setter received; sorting
         * or comparing it needs parsing by the caller.
         */
        private String strDate;
        private String title;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getStrDate() {
            return strDate;
        }

        public void setStrDate(String strDate) {
            this.strDate = strDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
