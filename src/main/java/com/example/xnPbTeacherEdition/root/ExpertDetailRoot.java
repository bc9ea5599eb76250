/*
 * Holds a bare list of DataBean entries in data, with no page flag. Each entry carries avator,
 * caAt, content, expertId, type and userId strings. Setters store the given references and getters
 * return them unchanged, so data is null until setData runs.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ExpertDetailRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String avator;
        private String caAt;
        private String content;
        /**
         * expertId and userId are separate String fields with nothing here linking them. type is
         * also plain text, so any check on it must compare strings with equals.
         */
        private String expertId;
        private String type;
        private String userId;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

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

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
