/*
 * Wraps one detail record of content, createAt and name text, reached through getData. Each value
 * comes back exactly as set, with no parsing of createAt and no checks. data stays null until
 * setData runs, so callers must test getData before reading fields.
 */
package com.example.xnPbTeacherEdition.root;

public class MineMsgDetailRoot {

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
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
