/*
 * Models one shipment record. data holds a MessageDOBean and an OrderShippingDOBean. The
 * MessageDOBean has an expressId, name, int status and a list of ExpressDetailsListBean steps. The
 * OrderShippingDOBean has the receiver's province, city, county and address. Each step stores its
 * time as separate timeClock and timeDate strings next to its message text. Nothing sorts the
 * steps or joins the address parts. Callers see steps in the order the list was set and must build
 * any full address themselves.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class LogisticsRoot {

    /**
     * Null until setData is called, so read it with a null check before reaching either nested
     * object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Either nested object may be null when never set, so check both before reading their
         * fields.
         */
        private MessageDOBean messageDO;
        private OrderShippingDOBean orderShippingDO;

        public MessageDOBean getMessageDO() {
            return messageDO;
        }

        public void setMessageDO(MessageDOBean messageDO) {
            this.messageDO = messageDO;
        }

        public OrderShippingDOBean getOrderShippingDO() {
            return orderShippingDO;
        }

        public void setOrderShippingDO(OrderShippingDOBean orderShippingDO) {
            this.orderShippingDO = orderShippingDO;
        }

        public static class MessageDOBean {

            /**
             * Steps keep the order of the list given to the setter. No sorting by timeDate or
             * timeClock happens here.
             */
            private List<ExpressDetailsListBean> expressDetailsList;
            private String expressId;
            private String name;
            /**
             * A primitive int, so an unset status reads 0, the same as a status explicitly set to
             * 0.
             */
            private int status;

            public List<ExpressDetailsListBean> getExpressDetailsList() {
                return expressDetailsList;
            }

            public void setExpressDetailsList(List<ExpressDetailsListBean> expressDetailsList) {
                this.expressDetailsList = expressDetailsList;
            }

            public String getExpressId() {
                return expressId;
            }

            public void setExpressId(String expressId) {
                this.expressId = expressId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * One tracking step: a message and the two halves of its time, all as plain text.
             */
            public static class ExpressDetailsListBean {

                private String message;
                /**
                 * Date and clock are separate strings. To order steps, a caller must compare
                 * timeDate first and timeClock second, because clock text alone repeats across
                 * days.
                 */
                private String timeClock;
                private String timeDate;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public String getTimeClock() {
                    return timeClock;
                }

                public void setTimeClock(String timeClock) {
                    this.timeClock = timeClock;
                }

                public String getTimeDate() {
                    return timeDate;
                }

                public void setTimeDate(String timeDate) {
                    this.timeDate = timeDate;
                }
            }
        }

        /**
         * The address is stored as four parts, from province down to street address. To show it on
         * one line, a caller joins province, city, county and address in that order, checking each
         * part for null.
         */
        public static class OrderShippingDOBean {

            private String receiverAddress;
            private String receiverCity;
            private String receiverCounty;
            private String receiverProvince;

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getReceiverCity() {
                return receiverCity;
            }

            public void setReceiverCity(String receiverCity) {
                this.receiverCity = receiverCity;
            }

            public String getReceiverCounty() {
                return receiverCounty;
            }

            public void setReceiverCounty(String receiverCounty) {
                this.receiverCounty = receiverCounty;
            }

            public String getReceiverProvince() {
                return receiverProvince;
            }

            public void setReceiverProvince(String receiverProvince) {
                this.receiverProvince = receiverProvince;
            }
        }
    }
}
