/*
 * Holds a list of classes, each a classId paired with a className; both are Strings that stay null
 * until set, and the list is null until setData is called.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class THomeClassRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
