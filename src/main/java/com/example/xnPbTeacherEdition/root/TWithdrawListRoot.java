/*
 * Holds one page of records: a hasNextPage flag and a list of rows, each with createAt, money and
 * status as text.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TWithdrawListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive boolean, so a flag that was never set reads as false, the same as a real last
         * page.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this page.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * All three row fields are Strings, so sorting by createAt or adding up money means
             * parsing them first; no conversion happens here.
             */
            private String createAt;
            private String money;
            private String status;

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
