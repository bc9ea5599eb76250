/*
 * Wraps one detailed record under data. It holds a name, avator, birthday, address, class and
 * school names, three separate phone Strings and an int sex.
 */
package com.example.xnPbTeacherEdition.root;

public class ChildMsgRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String address;
        private String avator;
        /**
         * birthday is kept as a raw String and is not parsed here.
         */
        private String birthday;
        private String className;
        private String name;
        /**
         * The three phone fields are independent, so any one of them can be null. Their accessors
         * keep the underscore names, for example getPhone_baba.
         */
        private String phone_baba;
        private String phone_jhr;
        private String phone_mama;
        private String schoolName;
        /**
         * sex is an int with no mapping defined here, and an unset value reads as 0, the same as
         * an explicit 0.
         */
        private int sex;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone_baba() {
            return phone_baba;
        }

        public void setPhone_baba(String phone_baba) {
            this.phone_baba = phone_baba;
        }

        public String getPhone_jhr() {
            return phone_jhr;
        }

        public void setPhone_jhr(String phone_jhr) {
            this.phone_jhr = phone_jhr;
        }

        public String getPhone_mama() {
            return phone_mama;
        }

        public void setPhone_mama(String phone_mama) {
            this.phone_mama = phone_mama;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
