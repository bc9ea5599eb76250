/*
 * Models one item's detail. The root holds a DataBean with banner and image string lists, ids,
 * name, numSale, param and spec text, and a list of ProductListBean entries. Each entry carries
 * purchase limits, a chosen count, stock, price and fee fields. DataBean and ProductListBean
 * implement Serializable, so a DataBean with its product list can go through Java serialization as
 * long as the lists it holds are serializable too. The outer root does not implement Serializable.
 * Values flow in through setters and out through getters unchanged.
 */
package com.example.xnPbTeacherEdition.root;

import java.io.Serializable;
import java.util.List;

public class GoodDetailRoot {

    /**
     * Null until setData is called. Reading through getData() without a null check can throw.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable: any field type added here must also be Serializable, or writing an instance
     * with Java serialization fails with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private List<String> banner;
        private String goodsId;
        private List<String> goodsImg;
        private String name;
        /**
         * The sale count is kept as text, so parse it before doing arithmetic.
         */
        private String numSale;
        private String param;
        /**
         * Each element is a ProductListBean, which is itself Serializable, so this list does not
         * stop a DataBean from being serialized.
         */
        private List<ProductListBean> productList;
        private String spec;

        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public List<String> getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(List<String> goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumSale() {
            return numSale;
        }

        public void setNumSale(String numSale) {
            this.numSale = numSale;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        /**
         * Holds a single imgurl string. The banner field above is a list of plain strings, not of
         * this type.
         */
        public static class BannersBean {

            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * Serializable because its enclosing DataBean holds a list of these and must be able to
         * write them along with itself.
         */
        public static class ProductListBean implements Serializable {

            /**
             * buyMax, buyNum and buyMin are primitives, so all three read 0 when never set. No
             * setter checks buyNum against buyMin or buyMax, so any such limit is up to the
             * caller.
             */
            private int buyMax;
            private int buyNum;
            private String cartId;
            private String goodId;
            private String icon;
            private String id;
            private String name;
            /**
             * postFee is kept as text, unlike price, so it must be parsed before it is added to a
             * double price.
             */
            private String postFee;
            /**
             * A double, unlike the text price fields in other list beans, so it can be summed
             * directly. Binary floating point does not hold cent values exactly: 0.1 + 0.2 gives
             * 0.30000000000000004, so round before display.
             */
            private double price;
            private String spec;
            /**
             * A plain int defaulting to 0, so a product whose stock was never set looks the same
             * as one with none left.
             */
            private int stock;
            private int buyMin;
            /**
             * numNale is text and is stored separately from the DataBean's numSale. Nothing keeps
             * the two in step.
             */
            private String numNale;
            private String unit;

            public int getBuyMax() {
                return buyMax;
            }

            public void setBuyMax(int buyMax) {
                this.buyMax = buyMax;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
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

            public String getPostFee() {
                return postFee;
            }

            public void setPostFee(String postFee) {
                this.postFee = postFee;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getBuyMin() {
                return buyMin;
            }

            public void setBuyMin(int buyMin) {
                this.buyMin = buyMin;
            }

            public String getNumNale() {
                return numNale;
            }

            public void setNumNale(String numNale) {
                this.numNale = numNale;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
