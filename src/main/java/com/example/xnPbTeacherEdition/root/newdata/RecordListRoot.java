/*
 * Holds a flat list of record rows directly under data, with no paging wrapper. Each row has caAt
 * and studentName text and three ints: classMoney, techShow and type.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import java.util.List;

public class RecordListRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * caAt is a String here, not a Date, so ordering rows by it compares text.
         */
        private String caAt;
        /**
         * The three ints are primitives, so a row missing any of them reads as 0. classMoney is a
         * whole number, so it cannot hold fractional amounts.
         */
        private int classMoney;
        private String studentName;
        private int techShow;
        private int type;

        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        public int getClassMoney() {
            return classMoney;
        }

        public void setClassMoney(int classMoney) {
            this.classMoney = classMoney;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getTechShow() {
            return techShow;
        }

        public void setTechShow(int techShow) {
            this.techShow = techShow;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
