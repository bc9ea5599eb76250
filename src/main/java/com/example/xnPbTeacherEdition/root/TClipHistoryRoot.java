/*
 * Holds a list of entries, each carrying one imgurl string; unlike PersonClipRoot, imgurl here is
 * a single String, not a list.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TClipHistoryRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
