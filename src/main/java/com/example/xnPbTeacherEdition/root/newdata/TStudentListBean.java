/*
 * Holds a grouped student roster with contact details: each MapListBean pairs an acronym with
 * students. Each student has avator, id, name, downLoad, isVip and three phone strings. DataBean
 * also carries downNum and studentNum as plain ints, stored as received. Nothing here computes or
 * checks these totals against the lists, so callers that need real counts must walk mapList
 * themselves.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import java.util.List;

public class TStudentListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive ints, so missing totals read as 0. With sections of 3 and 2 students, mapList
         * holds 5 entries even when studentNum is 0.
         */
        private int downNum;
        private List<MapListBean> mapList;
        private int studentNum;

        public int getDownNum() {
            return downNum;
        }

        public void setDownNum(int downNum) {
            this.downNum = downNum;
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
             * Returned by reference, not copied. The value is null when the section has no list
             * set.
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
                /**
                 * downLoad and isVip are Strings, not booleans, so any check must compare text.
                 * Either can be null, and calling equals on a null value throws.
                 */
                private String downLoad;
                private String id;
                private String isVip;
                private String name;
                /**
                 * The three phone fields are independent strings; any of them can be null or
                 * empty, and none is chosen as primary here.
                 */
                private String phoneBaba;
                private String phoneMama;
                /**
                 * The underscore stays in the field and accessor names, so the bean property is
                 * phone_jhr, unlike the camel-case names beside it.
                 */
                private String phone_jhr;

                public String getAvator() {
                    return avator;
                }

                public void setAvator(String avator) {
                    this.avator = avator;
                }

                public String getDownLoad() {
                    return downLoad;
                }

                public void setDownLoad(String downLoad) {
                    this.downLoad = downLoad;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIsVip() {
                    return isVip;
                }

                public void setIsVip(String isVip) {
                    this.isVip = isVip;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhoneBaba() {
                    return phoneBaba;
                }

                public void setPhoneBaba(String phoneBaba) {
                    this.phoneBaba = phoneBaba;
                }

                public String getPhoneMama() {
                    return phoneMama;
                }

                public void setPhoneMama(String phoneMama) {
                    this.phoneMama = phoneMama;
                }

                public String getPhone_jhr() {
                    return phone_jhr;
                }

                public void setPhone_jhr(String phone_jhr) {
                    this.phone_jhr = phone_jhr;
                }
            }
        }
    }
}
