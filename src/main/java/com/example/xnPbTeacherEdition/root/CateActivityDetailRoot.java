/*
 * Carries the detail of one item under data. The text fields include name, intro, content and
 * teacher, along with two image fields and a code with its title. count and money are Strings, and
 * isApply and status are ints.
 */
package com.example.xnPbTeacherEdition.root;

public class CateActivityDetailRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * acDate is a raw String, and nothing here parses it into a date type.
         */
        private String acDate;
        private String code;
        private String codeTitle;
        private String content;
        /**
         * count and money are Strings rather than numbers, so any total or comparison must convert
         * them first; as text, "10" sorts before "9".
         */
        private String count;
        /**
         * img and imgurl are separate fields, so setting one leaves the other untouched.
         */
        private String img;
        private String imgurl;
        private String intro;
        /**
         * isApply and status are ints with no meaning defined here. Both read as 0 when never set,
         * which a caller can't tell apart from an explicit 0.
         */
        private int isApply;
        private String money;
        private String name;
        private int status;
        private String teacher;

        public String getAcDate() {
            return acDate;
        }

        public void setAcDate(String acDate) {
            this.acDate = acDate;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeTitle() {
            return codeTitle;
        }

        public void setCodeTitle(String codeTitle) {
            this.codeTitle = codeTitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        /**
         * The getter keeps the field's own prefix, which gives getIsApply rather than an is-style
         * name.
         */
        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }
    }
}
