/*
 * Holds a list of per-class rows with plain getters and setters for a mapper that fills bean
 * properties. Each row carries a class name, an int flag and a zongfen text value.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TResultThreeListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String className;
        /**
         * flag is a primitive int, so a row whose flag was never set reads as 0, not as null.
         */
        private int flag;
        private String zongfen;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getZongfen() {
            return zongfen;
        }

        public void setZongfen(String zongfen) {
            this.zongfen = zongfen;
        }
    }
}
