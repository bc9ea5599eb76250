/*
 * Describes labels in two tiers: each DataBean has an id, a name, addContent, a show flag, a
 * lableId and a list of SmallListBean entries. Each SmallListBean carries its own id and name, a
 * sel flag, and bigId, bigName and lableId fields naming its parent, so an entry can be read
 * without its parent at hand. Both boolean flags are mutable and start false.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TCommentLabelRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String addContent;
        private String id;
        private String name;
        /**
         * show defaults to false and has a setter, so it can be flipped in place on an entry that
         * is already in the list.
         */
        private boolean show;
        private List<SmallListBean> smallList;
        private String lableId;

        public String getAddContent() {
            return addContent;
        }

        public void setAddContent(String addContent) {
            this.addContent = addContent;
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

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public List<SmallListBean> getSmallList() {
            return smallList;
        }

        public void setSmallList(List<SmallListBean> smallList) {
            this.smallList = smallList;
        }

        public String getLableId() {
            return lableId;
        }

        public void setLableId(String lableId) {
            this.lableId = lableId;
        }

        public static class SmallListBean {

            private String id;
            private String name;
            private boolean sel;
            /**
             * bigId, bigName and lableId are not filled from the parent by any code here, so they
             * stay null unless set directly, even when the entry sits inside a parent's smallList.
             */
            private String bigId;
            private String bigName;
            private String lableId;

            /**
             * The no-argument constructor leaves every String field null and sel false.
             */
            public SmallListBean() {
            }

            /**
             * Sets only name and sel; id, bigId, bigName and lableId remain null, so an entry
             * built as new SmallListBean("x", true) has no id to match on.
             */
            public SmallListBean(String name, boolean sel) {
                this.name = name;
                this.sel = sel;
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

            public boolean isSel() {
                return sel;
            }

            public void setSel(boolean sel) {
                this.sel = sel;
            }

            public String getBigId() {
                return bigId;
            }

            public void setBigId(String bigId) {
                this.bigId = bigId;
            }

            public String getBigName() {
                return bigName;
            }

            public void setBigName(String bigName) {
                this.bigName = bigName;
            }

            public String getLableId() {
                return lableId;
            }

            public void setLableId(String lableId) {
                this.lableId = lableId;
            }
        }
    }
}
