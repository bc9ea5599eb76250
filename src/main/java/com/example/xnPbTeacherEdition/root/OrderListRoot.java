/*
 * Holds one page of a paged list, where DataBean pairs hasNextPage with a List of ListBean rows
 * and each row carries its own List of DetailListBean entries. ListBean and DetailListBean
 * implement Serializable, so a row can be written with Java serialization along with its detail
 * entries, while DataBean and OrderListRoot cannot. Accessors only store and return references,
 * and nothing computes or checks amounts.
 */
package com.example.xnPbTeacherEdition.root;

import java.io.Serializable;
import java.util.List;

public class OrderListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reads false when never set, so an unset page looks like the last one.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializing a row also serializes the list in detailList, which works only if that List
         * implementation is itself Serializable, as ArrayList is. No serialVersionUID is declared,
         * so the runtime derives one from the class shape and any field change alters it.
         */
        public static class ListBean implements Serializable {

            /**
             * allTotal and payment are Strings, so compare or add them only after parsing;
             * compared as text, "100" sorts before "20".
             */
            private String allTotal;
            private String coment;
            private List<DetailListBean> detailList;
            private String id;
            private String order_sn;
            private String payment;
            /**
             * Primitive int, so an unset status reads 0; nothing here gives a value meaning.
             */
            private int status;

            public String getAllTotal() {
                return allTotal;
            }

            public void setAllTotal(String allTotal) {
                this.allTotal = allTotal;
            }

            public String getComent() {
                return coment;
            }

            public void setComent(String coment) {
                this.coment = coment;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getPayment() {
                return payment;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Uses goodName and price where OrderDetailRoot.GoodsListBean uses goodsName and
             * goodsPrice, so code moving entries between the two types must map these names by
             * hand.
             */
            public static class DetailListBean implements Serializable {

                private String goodName;
                private String imgurl;
                private String price;
                private String spec;
                private String total;

                public String getGoodName() {
                    return goodName;
                }

                public void setGoodName(String goodName) {
                    this.goodName = goodName;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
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
}
