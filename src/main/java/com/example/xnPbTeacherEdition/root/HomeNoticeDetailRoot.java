/*
 * Wraps one detail record of content, createAt and title text, reached through getData. Each value
 * comes back exactly as set, with no parsing of createAt and no checks. data stays null until
 * setData runs, so callers must test getData before use.
 */
package com.example.xnPbTeacherEdition.root;

public class HomeNoticeDetailRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        private String createAt;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
