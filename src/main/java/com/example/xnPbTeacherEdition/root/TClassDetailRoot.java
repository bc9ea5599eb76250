/*
 * Describes one class post in detail: its text, day label, images, untyped video, like and comment
 * counts, liker strings, a page of comments and a list of gift orders. Comments sit inside
 * CommentListBean with their own hasNextPage flag and size, so paging comments reads that nested
 * flag rather than anything on DataBean. Counts are int fields stored apart from the lists, so
 * likeNum and the length of classDynamicLike are not tied together by this code and may differ.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.Date;
import java.util.List;

public class TClassDetailRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<String> classDynamicLike;
        private CommentListBean commentList;
        /**
         * commentNum is stored on its own; nothing here keeps it equal to commentList.getSize() or
         * to commentList.getList().size().
         */
        private int commentNum;
        private String content;
        private String days;
        private List<ImgListBean> imgList;
        private int likeNum;
        private List<OrderGiftOrderListBean> orderGiftOrderList;
        /**
         * Object typed, so the stored value is whatever the setter received; callers check its
         * runtime type before casting.
         */
        private Object video;

        public List<String> getClassDynamicLike() {
            return classDynamicLike;
        }

        public void setClassDynamicLike(List<String> classDynamicLike) {
            this.classDynamicLike = classDynamicLike;
        }

        public CommentListBean getCommentList() {
            return commentList;
        }

        public void setCommentList(CommentListBean commentList) {
            this.commentList = commentList;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public List<OrderGiftOrderListBean> getOrderGiftOrderList() {
            return orderGiftOrderList;
        }

        public void setOrderGiftOrderList(List<OrderGiftOrderListBean> orderGiftOrderList) {
            this.orderGiftOrderList = orderGiftOrderList;
        }

        public Object getVideo() {
            return video;
        }

        public void setVideo(Object video) {
            this.video = video;
        }

        /**
         * One page of comments: list holds the entries, size is an int set independently of the
         * list, and hasNextPage defaults to false when unset.
         */
        public static class CommentListBean {

            private boolean hasNextPage;
            private List<ListBean> list;
            private int size;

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

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public static class ListBean {

                private String avator;
                /**
                 * ca_at is a java.util.Date, which is mutable; the getter and setter pass the same
                 * reference, so changing the returned Date also changes this comment's value.
                 */
                private Date ca_at;
                private String content;
                private String name;
                private int num;

                public String getAvator() {
                    return avator;
                }

                public void setAvator(String avator) {
                    this.avator = avator;
                }

                public Date getCa_at() {
                    return ca_at;
                }

                public void setCa_at(Date ca_at) {
                    this.ca_at = ca_at;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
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

        /**
         * Same shape as TClassDataRoot's image entry but a separate type, so one cannot be
         * assigned to the other without copying img across.
         */
        public static class ImgListBean {

            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * One gift order line with an avator string, a giftId and a studentName; ids are Strings,
         * so compare them with equals, not ==.
         */
        public static class OrderGiftOrderListBean {

            private String avator;
            private String giftId;
            private String studentName;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getGiftId() {
                return giftId;
            }

            public void setGiftId(String giftId) {
                this.giftId = giftId;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }
        }
    }
}
