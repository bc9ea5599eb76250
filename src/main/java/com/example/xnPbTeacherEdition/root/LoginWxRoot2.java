/*
 * Defines only a nested DataBean with id and phone text. The outer class holds no field, so a
 * DataBean is created and used on its own.
 */
package com.example.xnPbTeacherEdition.root;

public class LoginWxRoot2 {

    public static class DataBean {

        private String id;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
