/*
 * Wraps a single int num inside data. An unset num reads as 0, and a missing data object makes
 * getData return null.
 */
package com.example.xnPbTeacherEdition.root;

public class VersionRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
