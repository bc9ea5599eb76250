/*
 * Only the doubly nested ListBean holds data: an image, a shop name, and sales and star as
 * Strings. The outer class and DataBean declare no fields.
 */
package com.example.xnPbTeacherEdition.root;

public class CateStoreRoot {

    public static class DataBean {

        public static class ListBean {

            private String img;
            /**
             * sales and star are text, so numeric sorting needs conversion first; compared as
             * text, "10" sorts before "9".
             */
            private String sales;
            private String shopName;
            private String star;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }
        }
    }
}
