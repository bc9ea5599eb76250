/*
 * Holds one page of entries: the root's data holds a has-next-page flag and a list of rows. Each
 * row carries avator, content, create_at, name and spec text plus a list of image strings. The
 * three nested types only store and return values through their getters and setters; nothing is
 * computed or checked.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class GoodCommentRoot {

    /**
     * Null until setData is called, so getData can return null and callers must check it before
     * reading the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is a primitive, so it reads false when never set, even if list is also null.
         */
        private boolean hasNextPage;
        /**
         * Null until set. setList keeps the caller's list object itself, not a copy, so later
         * changes to that list show through getList.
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

            private String avator;
            private String content;
            private String create_at;
            /**
             * Image entries are plain strings. The list stays null when never set, so check it
             * before looping.
             */
            private List<String> imgList;
            private String name;
            private String spec;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }
        }
    }
}
