/*
 * Holds one page of a paged list, where DataBean pairs hasNextPage with a List of ListBean rows
 * carrying img, skipUrl and title Strings. Accessors only store and return references, so nothing
 * checks or normalizes values.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class NewTeacherWorkTxtRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reads false when never set, the same as a final page.
         */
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

            private String img;
            /**
             * Stored as given with no parsing or checking; a caller that opens it must handle null
             * or malformed text itself.
             */
            private String skipUrl;
            private String title;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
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
