/*
 * Holds a List of DataBean entries, each with only an img String; getData returns the stored list
 * itself, which is null until setData is called.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class NewBannerRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
