/*
 * Wraps one record with anUrl, currentIndex, isUpdate and number; only currentIndex is numeric.
 */
package com.example.xnPbTeacherEdition.root.newdata;

public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String anUrl;
        private int currentIndex;
        /**
         * isUpdate and number are Strings, so any decision on them means comparing text. Compared
         * as text, "10" sorts before "9".
         */
        private String isUpdate;
        private String number;

        public String getAnUrl() {
            return anUrl;
        }

        public void setAnUrl(String anUrl) {
            this.anUrl = anUrl;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        /**
         * The accessor for isUpdate is getIsUpdate, so the bean property name keeps the is prefix.
         */
        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
