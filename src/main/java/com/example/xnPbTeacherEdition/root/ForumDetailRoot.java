/*
 * Holds a single record two levels down: the outer object holds a DataBean whose only field is a
 * MemberCircleDOBean, and that bean carries ten String fields. Reading any value therefore takes
 * getData().getMemberCircleDO() first. Either step returns null when its setter never ran. None of
 * the ten fields is a list or a number.
 */
package com.example.xnPbTeacherEdition.root;

public class ForumDetailRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only field, so DataBean adds a layer with no other content, and callers must
         * null-check both levels.
         */
        private MemberCircleDOBean memberCircleDO;

        public MemberCircleDOBean getMemberCircleDO() {
            return memberCircleDO;
        }

        public void setMemberCircleDO(MemberCircleDOBean memberCircleDO) {
            this.memberCircleDO = memberCircleDO;
        }

        public static class MemberCircleDOBean {

            private String content;
            private String describe;
            /**
             * img and imgurl are two separate fields, and setting one leaves the other unchanged.
             * Code that reads an image must pick which field it uses.
             */
            private String img;
            private String imgurl;
            private String name;
            /**
             * negativeName and positiveName are independent Strings, with no link enforced between
             * them.
             */
            private String negativeName;
            /**
             * number is text, so any count taken from it needs parsing, which fails on null or
             * non-numeric values.
             */
            private String number;
            private String positiveName;
            private String rule;
            private String title;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNegativeName() {
                return negativeName;
            }

            public void setNegativeName(String negativeName) {
                this.negativeName = negativeName;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPositiveName() {
                return positiveName;
            }

            public void setPositiveName(String positiveName) {
                this.positiveName = positiveName;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
