/*
 * Holds the reply for the home screen: an int code, a message and one nested DataBean of money
 * amounts, text fields and a count. Values go in through the setters and come back unchanged
 * through the getters.
 */
package com.example.xnPbTeacherEdition.root;

//主页数据根
public class TeacherHomeRoot {

    /**
     * A primitive int, so a code never set reads as 0 rather than null.
     */
    private int code;
    private String msg;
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

    public static class DataBean {

        /**
         * money and allMoney are doubles, so decimal amounts are stored in binary floating point;
         * for example 0.1 + 0.2 yields 0.30000000000000004, so displayed sums need rounding.
         */
        private double money;
        private String teacherMotto;
        private String teacherName;
        private String teacherAvator;
        private double allMoney;
        private String className;
        private int IsReadAssessNum;//著名还有多少评论未读

        public double getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(double allMoney) {
            this.allMoney = allMoney;
        }

        /**
         * The field starts with a capital I, while bean introspection derives the property name
         * isReadAssessNum from this getter, so field-based and accessor-based readers can see
         * different names.
         */
        public int getIsReadAssessNum() {
            return IsReadAssessNum;
        }

        public void setIsReadAssessNum(int isReadAssessNum) {
            IsReadAssessNum = isReadAssessNum;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getTeacherMotto() {
            return teacherMotto;
        }

        public void setTeacherMotto(String teacherMotto) {
            this.teacherMotto = teacherMotto;
        }

        public String getTeacherAvator() {
            return teacherAvator;
        }

        public void setTeacherAvator(String teacherAvator) {
            this.teacherAvator = teacherAvator;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
