/*
 * Holds one page of entries in a DataBean: a hasNextPage flag and a list of ListBean items, each
 * with avator, id, intro and name strings. The shape matches the page holders in ClassCommentRoot
 * and ContactPlatformRoot, but the types are distinct, so their lists cannot be swapped.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ExpertListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * False by default, so an unfilled page reads as the last one.
         */
        private boolean hasNextPage;
        /**
         * Null until setList runs, and the caller keeps a live reference to the same list.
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
            /**
             * id is a String, so match it with equals, not ==.
             */
            private String id;
            private String intro;
            private String name;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
