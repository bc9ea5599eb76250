/*
 * Holds only an image URL string in its nested DataBean; the outer class has no fields.
 */
package com.example.xnPbTeacherEdition.root;

public class BannerRoot {

    public static class DataBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
