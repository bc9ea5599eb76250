/*
 * Wraps one record of an account string and a canMoney string. Both stay null until set, and
 * canMoney is text, so any amount check must parse it first.
 */
package com.example.xnPbTeacherEdition.root;

public class TWithdrawDataRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String account;
        private String canMoney;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getCanMoney() {
            return canMoney;
        }

        public void setCanMoney(String canMoney) {
            this.canMoney = canMoney;
        }
    }
}
