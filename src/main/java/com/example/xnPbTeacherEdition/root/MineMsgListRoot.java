/*
 * Holds one page of entries: a DataBean with a has-next-page flag and a list of ListBean rows.
 * Each row has caAt, id and name text plus two ints, flag and num. The ints default to 0 when
 * unset, and the types store every value without checking it.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class MineMsgListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive flag, false when never set, even if list is also null.
         */
        private boolean hasNextPage;
        /**
         * Null until set. setList keeps the caller's list object, so later changes show through
         * getList.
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

            private String caAt;
            /**
             * flag is a plain int with no defined set of values here, and the setter accepts any
             * int.
             */
            private int flag;
            private String id;
            private String name;
            /**
             * num is an int, so an unset row reads 0, the same as a real zero.
             */
            private int num;

            public String getCaAt() {
                return caAt;
            }

            public void setCaAt(String caAt) {
                this.caAt = caAt;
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
}
