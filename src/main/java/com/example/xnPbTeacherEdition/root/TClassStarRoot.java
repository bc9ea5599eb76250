/*
 * Holds one page of day groups, each with a days label, a mumber string and a list of name and
 * title pairs. Paging reads hasNextPage on data, and each nested list is null until set, so
 * walking data, list and starList needs a null check at each level.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TClassStarRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * False when never set, which ends any paging loop keyed on it after this page.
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

            private String days;
            /**
             * mumber is kept as text; this code neither parses nor checks it.
             */
            private String mumber;
            private List<StarListBean> starList;

            public String getDays() {
                return days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public String getMumber() {
                return mumber;
            }

            public void setMumber(String mumber) {
                this.mumber = mumber;
            }

            public List<StarListBean> getStarList() {
                return starList;
            }

            public void setStarList(List<StarListBean> starList) {
                this.starList = starList;
            }

            /**
             * One star entry with just two strings and no id, so two entries with the same name
             * and title cannot be told apart here.
             */
            public static class StarListBean {

                private String name;
                private String title;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
