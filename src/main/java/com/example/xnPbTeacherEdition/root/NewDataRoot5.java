/*
 * Holds a List of DataBean groups, each with a name, an open flag and a List of TeacherListBean
 * entries holding avator, deptName, id and name. Accessors only store and return references, so
 * nothing is copied or checked.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class NewDataRoot5 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * Settable boolean kept beside the data; it reads false until setOpen(true) is called, and
         * within this class only setOpen changes it.
         */
        private boolean open;
        private List<TeacherListBean> teacherList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * Returns the stored list itself, null until setTeacherList runs, so a group may have no
         * list at all as well as an empty one.
         */
        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        public static class TeacherListBean {

            private String avator;
            private String deptName;
            private String id;
            private String name;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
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
        }
    }
}
