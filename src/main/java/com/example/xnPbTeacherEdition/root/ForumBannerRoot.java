/*
 * Holds a bare list of DataBean entries in data, each with id, img, name and number strings, and
 * no paging flag. Accessors only assign and return references, so data is null until setData runs.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ForumBannerRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String img;
        private String name;
        /**
         * number is stored as text, so it keeps whatever form the setter received and needs
         * parsing before any arithmetic.
         */
        private String number;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
