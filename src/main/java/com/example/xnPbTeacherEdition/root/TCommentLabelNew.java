/*
 * Holds a list of entries that each carry one additional string; the list and each string stay
 * null until set.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TCommentLabelNew {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String additional;

        public String getAdditional() {
            return additional;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }
    }
}
