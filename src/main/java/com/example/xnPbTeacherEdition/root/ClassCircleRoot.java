/*
 * Describes one page of posts: data holds hasNextPage and a list of entries. Each entry has a
 * name, avator, content, a days string, comment and like counts, an int flag, an id and a list of
 * image entries. The structure runs four levels deep, so one image is reached through
 * getData().getList().get(i).getImgList().get(j).getImg(). Any level along that path may be null.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ClassCircleRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An unset flag reads as false, meaning no further page.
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

            private String avator;
            /**
             * commentNum and likeNum are ints that default to 0. They are stored separately and
             * are not derived from the size of any list here.
             */
            private int commentNum;
            private String content;
            /**
             * days is a raw String, and nothing here computes or parses it.
             */
            private String days;
            /**
             * flag is an int with no meaning defined here; it reads as 0 when never set.
             */
            private int flag;
            private String id;
            /**
             * This list holds wrapper objects rather than plain Strings, one ImgListBean per img.
             */
            private List<ImgListBean> imgList;
            private int likeNum;
            private String name;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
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

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            /**
             * The passed list itself is stored, so later changes to it show through getImgList.
             */
            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Being static nested inside ListBean, it can be created as new
             * ClassCircleRoot.DataBean.ListBean.ImgListBean() with no enclosing instances.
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
        }
    }
}
