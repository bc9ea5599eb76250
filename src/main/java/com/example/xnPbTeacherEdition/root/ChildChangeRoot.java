/*
 * Wraps one record under data holding avator, deptName, name and schoolName, all as Strings.
 */
package com.example.xnPbTeacherEdition.root;

public class ChildChangeRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field and both accessors share the spelling avator, as in ChildListRoot,
         * ChildMsgRoot and ClassCircleRoot.
         */
        private String avator;
        private String deptName;
        private String name;
        private String schoolName;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
