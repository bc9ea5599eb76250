/*
 * Holds a list of images, each an id paired with an img string; both stay null until set, and the
 * list itself is null until setData is called.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TClassImgRoot {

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
    }
}
