/*
 * Holds one page of a paged list, where DataBean pairs hasNextPage with a List of ListBean rows,
 * each with id, imgurl and title Strings and an int video_flag. Accessors only store and return
 * references.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class NewTeacherWorkVideoRoot {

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

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * Returns the stored list itself, so appending rows from a later page to it changes this
         * DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String imgurl;
            private String title;
            /**
             * Primitive int, so an unset value reads 0 and cannot be told apart from an explicit
             * 0; this class gives no meaning to any value.
             */
            private int video_flag;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getVideo_flag() {
                return video_flag;
            }

            public void setVideo_flag(int video_flag) {
                this.video_flag = video_flag;
            }
        }
    }
}
