/*
 * Holds one page of class posts grouped by day: data carries a hasNextPage flag and a list of day
 * groups, each holding its own list of posts with content, id, images and an untyped video value.
 * Reading a post means walking data, then list, then dyanmicList, then imgList, and each of these
 * stays null until set, so every level needs a null check before iterating.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TClassDataRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to false when never set, so a caller paging on this flag stops after the
         * current page.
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

            /**
             * days is a String label for the group; this code does not parse or check it as a
             * date.
             */
            private String days;
            private List<DyanmicListBean> dyanmicList;

            public String getDays() {
                return days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public List<DyanmicListBean> getDyanmicList() {
                return dyanmicList;
            }

            public void setDyanmicList(List<DyanmicListBean> dyanmicList) {
                this.dyanmicList = dyanmicList;
            }

            /**
             * One post in a day group; video is Object, so its shape depends on whatever was
             * passed to the setter, and callers must check its type before casting.
             */
            public static class DyanmicListBean {

                private String content;
                private String id;
                private List<ImgListBean> imgList;
                private Object video;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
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

                public void setImgList(List<ImgListBean> imgList) {
                    this.imgList = imgList;
                }

                public Object getVideo() {
                    return video;
                }

                public void setVideo(Object video) {
                    this.video = video;
                }

                /**
                 * Wraps a single image string, so a post with three pictures holds three
                 * ImgListBean objects.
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
}
