/*
 * Wraps a list of entries under data. Each entry has asDate, id, imgurl, intro, name, num and
 * teacher, all as Strings, and there is no paging flag.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class CateActivityListRoot {

    /**
     * Null until setData runs; getData returns the list without copying.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * asDate is spelled with an s, unlike acDate in CateActivityDetailRoot, and its accessors
         * follow that spelling.
         */
        private String asDate;
        private String id;
        private String imgurl;
        private String intro;
        private String name;
        /**
         * num arrives as text, so counting or sorting needs a conversion first.
         */
        private String num;
        private String teacher;

        public String getAsDate() {
            return asDate;
        }

        public void setAsDate(String asDate) {
            this.asDate = asDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }
    }
}
