/*
 * Holds one page of comments: a DataBean with a hasNextPage flag, a total string and a list of
 * ListBean items. Each item has author and text fields, a list of image strings, and the int
 * values isLike, num and status. total and the list are set independently and nothing checks one
 * against the other, so total may differ from list.size(). Every accessor only assigns or returns
 * its field.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ForumCommentRoot {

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
        /**
         * total is a String, so parse it before using it as a count, and expect null until
         * setTotal runs.
         */
        private String total;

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

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public static class ListBean {

            private String avator;
            private String caAt;
            private String commentId;
            private String content;
            /**
             * A list nested inside each item. Both the item list and each imgList may be null, and
             * each must be checked before iterating.
             */
            private List<String> imgList;
            /**
             * isLike, num and status are primitive ints, so an unset value reads as 0 and cannot
             * be told apart from a stored 0.
             */
            private int isLike;
            private String name;
            private int num;
            private int status;
            /**
             * status and statusName are stored separately. Nothing here keeps the text in step
             * with the int, so changing one leaves the other as it was.
             */
            private String statusName;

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

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }
        }
    }
}
