/*
 * Wraps a list of entries under data, each with an id, an image, and staAge and endAge as Strings.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class CateAgeListRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * staAge and endAge are Strings, so any ordering needs parsing; compared as text, "10"
         * comes before "3".
         */
        private String endAge;
        private String id;
        private String img;
        private String staAge;

        public String getEndAge() {
            return endAge;
        }

        public void setEndAge(String endAge) {
            this.endAge = endAge;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStaAge() {
            return staAge;
        }

        public void setStaAge(String staAge) {
            this.staAge = staAge;
        }
    }
}
