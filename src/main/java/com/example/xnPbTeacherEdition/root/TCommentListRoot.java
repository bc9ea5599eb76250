/*
 * Holds data with a list of entries, each pairing a staAt string with a status string. Both are
 * text, so comparing or ordering by staAt follows string order unless the caller parses it.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TCommentListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String staAt;
            private String status;

            public String getStaAt() {
                return staAt;
            }

            public void setStaAt(String staAt) {
                this.staAt = staAt;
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
