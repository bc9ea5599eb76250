/*
 * Holds a list of entries, each with days and name text plus a sel boolean that callers can flip
 * through setSel.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TResultTopDataRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String days;
        private String name;
        private boolean sel;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The boolean accessor uses the get prefix rather than is. An unset sel reads as false
         * because it is a primitive.
         */
        public boolean getSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
