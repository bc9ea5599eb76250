/*
 * Only the doubly nested ListBean holds data, an icon and a name as Strings; ClassBigListRoot and
 * DataBean themselves declare no fields.
 */
package com.example.xnPbTeacherEdition.root;

public class ClassBigListRoot {

    public static class DataBean {

        /**
         * As a static nested class, it can be created as new ClassBigListRoot.DataBean.ListBean()
         * without any outer instance.
         */
        public static class ListBean {

            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
