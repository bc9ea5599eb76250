/*
 * Holds one DataBean with a top-level content String and a List of LintListBean entries, each with
 * its own content, img, title and years Strings. The outer and inner content fields are separate
 * members that only share a name.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class NewDateRoot2 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        /**
         * Null until setLintList runs; getLintList hands back this same list, so changes a caller
         * makes show up here.
         */
        private List<LintListBean> lintList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<LintListBean> getLintList() {
            return lintList;
        }

        public void setLintList(List<LintListBean> lintList) {
            this.lintList = lintList;
        }

        public static class LintListBean {

            private String content;
            private String img;
            private String title;
            /**
             * Kept as a String, so any numeric use needs parsing by the caller, which must also
             * handle a null or non-numeric value.
             */
            private String years;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getYears() {
                return years;
            }

            public void setYears(String years) {
                this.years = years;
            }
        }
    }
}
