/*
 * Wraps a single record of email and phone text, reached through getData. Nothing checks the
 * format of either value, and data stays null until setData is called.
 */
package com.example.xnPbTeacherEdition.root;

public class MineContactRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String email;
        private String phone;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
