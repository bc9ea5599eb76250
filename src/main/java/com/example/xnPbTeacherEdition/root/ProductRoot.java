/*
 * Wraps a single product record in data, whose nested bean carries icon, id, name, sale count,
 * price, spec, stock and unit with plain accessors and no checks. price and stock default to 0.0
 * and 0 when never set, while the string fields default to null.
 */
package com.example.xnPbTeacherEdition.root;

public class ProductRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String icon;
        private String id;
        private String name;
        /**
         * numsale is held as a String, not a number, so callers that compare or sum it must parse
         * it themselves.
         */
        private String numsale;
        private double price;
        private String spec;
        /**
         * stock is a primitive int, so a stock of 0 cannot be told apart from a stock that was
         * never set.
         */
        private int stock;
        private String unit;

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

        public String getNumsale() {
            return numsale;
        }

        public void setNumsale(String numsale) {
            this.numsale = numsale;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
