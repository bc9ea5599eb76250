/*
 * Groups comment text in two levels: data holds a list of CommentListBean, each with assContent
 * text, a bigName and a list of SmallCommentListBean entries that carry only a name. Walking it
 * means data, then commentList, then smallCommentList, and each is null until set.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TCommentContentRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * One top-level group; bigName labels it and smallCommentList holds the names under it, so
         * a group with two names has two SmallCommentListBean entries.
         */
        public static class CommentListBean {

            private String assContent;
            private String bigName;
            private List<SmallCommentListBean> smallCommentList;

            public String getAssContent() {
                return assContent;
            }

            public void setAssContent(String assContent) {
                this.assContent = assContent;
            }

            public String getBigName() {
                return bigName;
            }

            public void setBigName(String bigName) {
                this.bigName = bigName;
            }

            public List<SmallCommentListBean> getSmallCommentList() {
                return smallCommentList;
            }

            public void setSmallCommentList(List<SmallCommentListBean> smallCommentList) {
                this.smallCommentList = smallCommentList;
            }

            /**
             * Holds only a name, with no link back to its group; the group is known only by which
             * list contains it.
             */
            public static class SmallCommentListBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
