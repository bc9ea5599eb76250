/*
 * Holds one page of entries: a DataBean with a hasNextPage flag and a list of ListBean items, each
 * carrying caAt, content, imgurl and title strings. Accessors only store and return references. A
 * false hasNextPage is also what an unfilled DataBean reports, and list is null until set.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ContactPlatformRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * All four item fields are Strings and nothing here parses them. caAt is spelled in
             * camel case, unlike ca_at in ClassCommentRoot, so any name-based mapping must use
             * each spelling as written.
             */
            private String caAt;
            private String content;
            private String imgurl;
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

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
