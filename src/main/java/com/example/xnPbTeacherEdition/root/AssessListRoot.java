/*
 * Describes one page of a paged list. data holds a hasNextPage flag and the entries, and each
 * entry has an image, an intro, a name and a url, all kept as Strings.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class AssessListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * As a primitive boolean, a page whose flag was never set reads as false, meaning no next
         * page.
         */
        private boolean hasNextPage;
        /**
         * This can be null as well as empty, so a caller must check it before iterating.
         */
        private List<ListBean> list;

        /**
         * The getter follows the JavaBeans is-prefix for booleans, which yields the doubled name
         * isHasNextPage.
         */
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

            private String img;
            private String intro;
            private String name;
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
