/*
 * Holds a list of address records. Each record has a full name, a phone, province, city and county
 * parts, a street address, an id and an int defaultValue. There are only getters and setters, and
 * nothing is checked or converted.
 */
package com.example.xnPbTeacherEdition.root;

import java.io.Serializable;
import java.util.List;

public class AddressRoot {

    /**
     * This is null until setData is called; getData hands back this same list object rather than a
     * copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because it is Serializable, a single entry can be put into a Bundle or Intent with
     * putSerializable. The outer AddressRoot does not implement Serializable.
     */
    public static class DataBean implements Serializable {

        private String address;
        private String city;
        private String county;
        /**
         * This is an int, not a boolean, and no meaning is given to its values here. It reads as 0
         * when never set, which looks the same as an explicit 0.
         */
        private int defaultValue;
        private String fullName;
        private String id;
        private String phone;
        private String province;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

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

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
