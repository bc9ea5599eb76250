/*
 * Holds a list of entries, each with an id plus caAt and upAt timestamps, and one separate onDo
 * entry with an id and caAt. The list rows keep their times as java.util.Date, while onDo keeps
 * caAt as a String. Comparing the two therefore needs a conversion first.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import java.util.Date;
import java.util.List;

public class TCommentListRoot_New {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * A single object, not a list. It is null when absent, so callers check it before reading
         * its id.
         */
        private OnDoBean onDo;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public OnDoBean getOnDo() {
            return onDo;
        }

        public void setOnDo(OnDoBean onDo) {
            this.onDo = onDo;
        }

        public static class ListBean {

            /**
             * Date fields are mutable objects returned by reference, so changing one through the
             * getter changes this row.
             */
            private Date caAt;
            private String id;
            private Date upAt;

            public Date getCaAt() {
                return caAt;
            }

            public void setCaAt(Date caAt) {
                this.caAt = caAt;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Date getUpAt() {
                return upAt;
            }

            public void setUpAt(Date upAt) {
                this.upAt = upAt;
            }
        }

        public static class OnDoBean {

            /**
             * Plain text, parsed nowhere here.
             */
            private String caAt;
            private String id;

            public String getCaAt() {
                return caAt;
            }

            public void setCaAt(String caAt) {
                this.caAt = caAt;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
