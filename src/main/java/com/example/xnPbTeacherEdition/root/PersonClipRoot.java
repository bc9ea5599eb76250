/*
 * Holds a list of entries, each pairing a batch string with a list of image URL strings; accessors
 * only store and return references, and unset fields stay null.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class PersonClipRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One batch entry; imgurl is a list, so one batch can carry several images or none.
     */
    public static class DataBean {

        private String batch;
        private List<String> imgurl;

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public List<String> getImgurl() {
            return imgurl;
        }

        public void setImgurl(List<String> imgurl) {
            this.imgurl = imgurl;
        }
    }
}
