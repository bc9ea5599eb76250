/*
 * Holds one DataBean with a content String and a List of ImgListBean, each wrapping a single img
 * String.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class NewDataRoot3 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        private List<ImgListBean> imgList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the stored reference, null until setImgList runs, so callers must check before
         * counting or iterating; an element whose img was never set yields null.
         */
        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public static class ImgListBean {

            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
