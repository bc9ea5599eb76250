/*
 * Wraps one detail record with three text fields, caAt, content and title, reached through data.
 * Each value is kept as a String exactly as set, and nothing validates it. data stays null until
 * setData is called, so getData may return null.
 */
package com.example.xnPbTeacherEdition.root;

public class HomeNewDetailRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String caAt;
        private String content;
        private String title;

        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
