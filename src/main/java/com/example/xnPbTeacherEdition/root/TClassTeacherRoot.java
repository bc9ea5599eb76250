/*
 * Holds a list of teacher entries, each with avator, classTeacherId, course and name Strings and
 * plain accessors. Every field stays null until set and the outer list is null until setData is
 * called, so callers check both before iterating.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TClassTeacherRoot {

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
         * classTeacherId is a String id; compare it with equals rather than ==.
         */
        private String classTeacherId;
        private String course;
        private String name;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getClassTeacherId() {
            return classTeacherId;
        }

        public void setClassTeacherId(String classTeacherId) {
            this.classTeacherId = classTeacherId;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
