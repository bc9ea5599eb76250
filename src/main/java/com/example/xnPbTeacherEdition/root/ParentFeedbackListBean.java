/*
 * Holds a List of DataBean entries, each mixing String fields, two java.util.Date fields and an
 * int type. Accessors only store and return references, so nothing here formats, converts or
 * checks any value.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.Date;
import java.util.List;

public class ParentFeedbackListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String avator;
        /**
         * Date is mutable and getCaAt returns the stored instance, so calling setTime on the
         * result changes this entry too; the same holds for endAt.
         */
        private Date caAt;
        private String detail;
        /**
         * Nothing checks that endAt falls after caAt, and either may be null.
         */
        private Date endAt;
        private String gx;
        private String pid;
        /**
         * studentId and studentName are separate Strings, and nothing keeps them consistent with
         * each other.
         */
        private String studentId;
        private String studentName;
        /**
         * Primitive int, so an unset value reads 0; this class gives no meaning to any value.
         */
        private int type;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public Date getCaAt() {
            return caAt;
        }

        public void setCaAt(Date caAt) {
            this.caAt = caAt;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public Date getEndAt() {
            return endAt;
        }

        public void setEndAt(Date endAt) {
            this.endAt = endAt;
        }

        public String getGx() {
            return gx;
        }

        public void setGx(String gx) {
            this.gx = gx;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
