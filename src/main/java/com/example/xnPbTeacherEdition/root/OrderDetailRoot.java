/*
 * Holds one DataBean for a single record: String fields, a List of GoodsListBean entries and an
 * int status. Accessors only store and return values, so nothing computes totals, checks that
 * amounts agree or parses any String field. Field names mix snake_case and camelCase and each
 * accessor follows its field exactly, as getOrder_sn beside getGoodsList, so renaming a field
 * means renaming its getter and setter to match.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class OrderDetailRoot {

    /**
     * Null until setData is called, so every read through getData must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String buyer_msg;
        /**
         * The name is coment in the field and both accessors, and references must use that exact
         * spelling.
         */
        private String coment;
        private String consign_at;
        private String create_at;
        /**
         * Returns the stored list itself; it is null until setGoodsList runs and may be empty, so
         * check both before reading the first entry.
         */
        private List<GoodsListBean> goodsList;
        private String order_sn;
        private String pay_at;
        /**
         * payment and post_fee are Strings, so any arithmetic needs parsing first; + on two of
         * them joins text, e.g. "5" + "2" gives "52".
         */
        private String payment;
        private String post_fee;
        /**
         * The six receiver_ fields are stored apart with no combined form; a caller that shows one
         * address line must join them and handle any that are null.
         */
        private String receiver_address;
        private String receiver_city;
        private String receiver_county;
        private String receiver_name;
        private String receiver_phone;
        private String receiver_province;
        /**
         * Primitive int, so an unset status reads 0; this class gives no meaning to any status
         * value.
         */
        private int status;

        public String getBuyer_msg() {
            return buyer_msg;
        }

        public void setBuyer_msg(String buyer_msg) {
            this.buyer_msg = buyer_msg;
        }

        public String getComent() {
            return coment;
        }

        public void setComent(String coment) {
            this.coment = coment;
        }

        public String getConsign_at() {
            return consign_at;
        }

        public void setConsign_at(String consign_at) {
            this.consign_at = consign_at;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getPay_at() {
            return pay_at;
        }

        public void setPay_at(String pay_at) {
            this.pay_at = pay_at;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getPost_fee() {
            return post_fee;
        }

        public void setPost_fee(String post_fee) {
            this.post_fee = post_fee;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }

        public String getReceiver_city() {
            return receiver_city;
        }

        public void setReceiver_city(String receiver_city) {
            this.receiver_city = receiver_city;
        }

        public String getReceiver_county() {
            return receiver_county;
        }

        public void setReceiver_county(String receiver_county) {
            this.receiver_county = receiver_county;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public String getReceiver_province() {
            return receiver_province;
        }

        public void setReceiver_province(String receiver_province) {
            this.receiver_province = receiver_province;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Static, so entries hold no reference to a DataBean; all six fields, goodsPrice and total
         * included, are Strings that may be null.
         */
        public static class GoodsListBean {

            private String detailId;
            private String goodsName;
            private String goodsPrice;
            private String imgurl;
            private String spec;
            /**
             * Stored as given; nothing here checks that total agrees with goodsPrice, so any such
             * check belongs to the caller.
             */
            private String total;

            public String getDetailId() {
                return detailId;
            }

            public void setDetailId(String detailId) {
                this.detailId = detailId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
