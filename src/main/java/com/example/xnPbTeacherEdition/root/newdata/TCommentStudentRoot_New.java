/*
 * Holds a grouped student roster: each section pairs an acronym with students, and each student
 * carries avator, id, name and studentAssessId. The shape matches HolidayNotice_StudentListBean,
 * except that the per-student key is studentAssessId rather than studentBookId. The two types
 * cannot be swapped without mapping that field.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import java.util.List;

public class TCommentStudentRoot_New {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * count and studentNum are stored as received. A roster with sections of 4 and 1 students
         * holds 5 entries, whatever these ints say.
         */
        private int count;
        private List<MapListBean> mapList;
        private int studentNum;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }

        public void setMapList(List<MapListBean> mapList) {
            this.mapList = mapList;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public static class MapListBean {

            private String acronym;
            /**
             * Returned by reference, so removing a student through the getter changes this
             * section. The value is null when unset.
             */
            private List<StudentListBean> studentList;

            public String getAcronym() {
                return acronym;
            }

            public void setAcronym(String acronym) {
                this.acronym = acronym;
            }

            public List<StudentListBean> getStudentList() {
                return studentList;
            }

            public void setStudentList(List<StudentListBean> studentList) {
                this.studentList = studentList;
            }

            public static class StudentListBean {

                private String avator;
                private String id;
                private String name;
                /**
                 * studentAssessId is a separate string from id. Nothing here ensures it is set, so
                 * it may be null for any student.
                 */
                private String studentAssessId;

                public String getAvator() {
                    return avator;
                }

                public void setAvator(String avator) {
                    this.avator = avator;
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

                public String getStudentAssessId() {
                    return studentAssessId;
                }

                public void setStudentAssessId(String studentAssessId) {
                    this.studentAssessId = studentAssessId;
                }
            }
        }
    }
}
