/*
 * Only nests DataBean, which holds a single name string that stays null until set.
 */
package com.example.xnPbTeacherEdition.root;

public class TCommentCateRoot {

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
