/*
 * Holds one page of name and comment text pairs plus a hasNextPage flag, in the same paged shape
 * as the other list wrappers here.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TeacherCommentHistory {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to false when unset, which cannot be told apart from a real last page.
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

        /**
         * Each row is only two strings with no id or timestamp, so rows with equal name and
         * comment cannot be told apart.
         */
        public static class ListBean {

            private String comment;
            private String name;

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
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
