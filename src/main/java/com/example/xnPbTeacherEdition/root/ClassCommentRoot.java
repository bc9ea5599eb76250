/*
 * Holds one page of entries as nested plain beans. The outer object carries a single DataBean,
 * which pairs a hasNextPage flag with a list of ListBean entries. Every accessor only reads or
 * assigns its field, with no checks or copies. A caller that sets a list and later changes it
 * therefore changes what getList returns. Fields start as null, false or 0 until a setter runs.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ClassCommentRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to false, so a DataBean that was never filled in reads as having no further
         * page.
         */
        private boolean hasNextPage;
        /**
         * Stays null until setList is called, so callers that iterate it must handle null as well
         * as an empty list.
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
            private String ca_at;
            private String content;
            /**
             * flag and num are primitives, so an unset value reads as 0 and cannot be told apart
             * from a stored 0.
             */
            private int flag;
            private String id;
            private String name;
            private int num;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getCa_at() {
                return ca_at;
            }

            public void setCa_at(String ca_at) {
                this.ca_at = ca_at;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
