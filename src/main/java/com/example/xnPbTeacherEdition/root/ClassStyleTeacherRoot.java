/*
 * Holds one DataBean that describes a single teacher through avator, motto, name, num and
 * teacherId strings. It also carries a teacherList of TeacherListBean entries, each with its own
 * avator, course, name and teacherId. The top-level fields and the list are filled independently
 * by setters. Nothing keeps the top-level teacherId distinct from, or present among, the ids in
 * teacherList.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ClassStyleTeacherRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avator;
        private String motto;
        private String name;
        /**
         * num is a String here, unlike the int num in ClassCommentRoot. Numeric use needs parsing,
         * which fails on null or non-digit text.
         */
        private String num;
        private String teacherId;
        /**
         * Null until setTeacherList runs; the stored list is the caller's own object, not a copy.
         */
        private List<TeacherListBean> teacherList;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        public static class TeacherListBean {

            private String avator;
            private String course;
            private String name;
            /**
             * A String, so use equals when matching it against DataBean.teacherId.
             */
            private String teacherId;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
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

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }
        }
    }
}
