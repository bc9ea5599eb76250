/*
 * Wraps one item with an int count, an id and a time string; the time stays as text and is never
 * parsed into a date.
 */
package com.example.xnPbTeacherEdition.root.newdata;

public class SchoolNoticeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An unset count reads as 0, which cannot be told apart from a real zero.
         */
        private int count;
        private String id;
        private String time;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
