/*
 * Holds one page of entries: a DataBean with a has-next-page flag and a list of ListBean rows.
 * Each row carries content, createAt, img and title text. The types only store and return values.
 * The flag holds whatever the setter was given and is not derived from the list.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class HomeSolonListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive, so it reads false when never set, even when list is also null.
         */
        private boolean hasNextPage;
        /**
         * Null until set. setList keeps the caller's list object, not a copy, so later changes
         * show through getList.
         */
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

            private String content;
            /**
             * createAt is text, so ordering rows by it compares strings rather than parsed times.
             */
            private String createAt;
            private String img;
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
        }
    }
}
