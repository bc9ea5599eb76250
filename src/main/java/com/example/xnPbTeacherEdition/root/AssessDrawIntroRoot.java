/*
 * Wraps a single text value, content, inside a DataBean held in data; either level can be null
 * when never set.
 */
package com.example.xnPbTeacherEdition.root;

public class AssessDrawIntroRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
