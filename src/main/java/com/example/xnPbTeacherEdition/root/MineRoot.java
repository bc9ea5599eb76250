/*
 * Holds one DataBean, reached through getData, made of String fields plus the int isRead. Each
 * accessor only reads or writes its own field, so nothing here checks, trims or converts a value,
 * and a member never set stays null, or 0 for isRead. Only the nested DataBean is Serializable, so
 * a DataBean can go through Java serialization on its own but a MineRoot cannot.
 */
package com.example.xnPbTeacherEdition.root;

import java.io.Serializable;

public class MineRoot {

    /**
     * Null until setData is called, so a chain such as getData().getName() must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static, a DataBean keeps no reference to a MineRoot, which is what lets it serialize
     * alone. No serialVersionUID is declared, so the runtime derives one from the class shape, and
     * adding, removing or retyping a field changes it.
     */
    public static class DataBean implements Serializable {

        private String avator;
        private String exAt;
        private String faNum;
        /**
         * Primitive int, so an absent value reads 0 and cannot be told apart from an explicit 0.
         */
        private int isRead;
        private String name;
        private String payNum;
        private String pingNum;
        /**
         * The price fields are Strings, so sums or comparisons need parsing first; compared as
         * text, "10" sorts before "9".
         */
        private String price;
        private String priceM;
        private String priceS;
        private String priceY;
        private String shouNum;
        private String status;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getExAt() {
            return exAt;
        }

        public void setExAt(String exAt) {
            this.exAt = exAt;
        }

        public String getFaNum() {
            return faNum;
        }

        public void setFaNum(String faNum) {
            this.faNum = faNum;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayNum() {
            return payNum;
        }

        public void setPayNum(String payNum) {
            this.payNum = payNum;
        }

        public String getPingNum() {
            return pingNum;
        }

        public void setPingNum(String pingNum) {
            this.pingNum = pingNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceM() {
            return priceM;
        }

        public void setPriceM(String priceM) {
            this.priceM = priceM;
        }

        public String getPriceS() {
            return priceS;
        }

        public void setPriceS(String priceS) {
            this.priceS = priceS;
        }

        public String getPriceY() {
            return priceY;
        }

        public void setPriceY(String priceY) {
            this.priceY = priceY;
        }

        public String getShouNum() {
            return shouNum;
        }

        public void setShouNum(String shouNum) {
            this.shouNum = shouNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
