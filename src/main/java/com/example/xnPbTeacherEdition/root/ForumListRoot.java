/*
 * Holds one page of entries: a DataBean with a hasNextPage flag and a list of ListBean items. Each
 * item mixes strings such as avator, content, id, name and userName with a single img string, an
 * imgList of strings, the ints lookNum and num, a number string, and the negativeName and
 * positiveName strings. Accessors only store and return references, so lists are shared with the
 * caller and unset fields read as null, 0 or false.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ForumListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean hasNextPage;
        /**
         * Null until setList runs; an empty list and a missing one must both be handled.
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
            private String content;
            private String id;
            /**
             * img holds one string and imgList many. They are set separately, so imgList need not
             * contain img and either may be null.
             */
            private String img;
            private List<String> imgList;
            /**
             * lookNum and num are ints that default to 0, while number on the same item is a
             * String. Keep each in its declared type when mapping or comparing.
             */
            private int lookNum;
            private String name;
            private String negativeName;
            private int num;
            private String number;
            /**
             * positiveName and negativeName are stored independently, as in ForumDetailRoot's
             * bean, with nothing here tying them together.
             */
            private String positiveName;
            /**
             * name and userName are separate fields, and nothing here fills one from the other.
             */
            private String userName;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public int getLookNum() {
                return lookNum;
            }

            public void setLookNum(int lookNum) {
                this.lookNum = lookNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNegativeName() {
                return negativeName;
            }

            public void setNegativeName(String negativeName) {
                this.negativeName = negativeName;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPositiveName() {
                return positiveName;
            }

            public void setPositiveName(String positiveName) {
                this.positiveName = positiveName;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
