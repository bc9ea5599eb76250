/*
 * Wraps a list of records under data, each with avator, className, id, name and schoolName as
 * Strings.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ChildListRoot {

    /**
     * Null until setData runs, and it is returned without copying, so changes made through getData
     * affect this object.
     */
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
         * The accessor getClassName does not clash with Object.getClass because the names differ.
         */
        private String className;
        private String id;
        private String name;
        private String schoolName;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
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

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
