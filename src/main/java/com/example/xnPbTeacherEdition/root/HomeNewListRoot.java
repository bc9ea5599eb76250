/*
 * Describes one header record with a paged list nested inside it. The root's DataBean holds id,
 * name, motto, avator, schoolName and schoolImg, plus a TeacherListBean with a has-next-page flag,
 * a total and the current page of ListBean rows. Each row has its own id, name, avator and course
 * text. Paging state sits one level deeper than in the flat list roots: callers read
 * getData().getTeacherList().getList(), and any of those three steps can yield null if it was
 * never set.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class HomeNewListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avator;
        private String id;
        private String motto;
        private String name;
        private String schoolImg;
        private String schoolName;
        /**
         * A single object that wraps the paged rows. It is null when never set, even if the header
         * fields above are filled.
         */
        private TeacherListBean teacherList;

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

        public String getSchoolImg() {
            return schoolImg;
        }

        public void setSchoolImg(String schoolImg) {
            this.schoolImg = schoolImg;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public TeacherListBean getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(TeacherListBean teacherList) {
            this.teacherList = teacherList;
        }

        public static class TeacherListBean {

            /**
             * A primitive flag defaulting to false. It is stored as given and never computed from
             * the list size or total.
             */
            private boolean hasNextPage;
            /**
             * Null until set. setList keeps the caller's list object, so later changes to that
             * list show through getList.
             */
            private List<ListBean> list;
            /**
             * total is text and is not tied to hasNextPage. With 10 rows shown and total "25", the
             * flag still holds only what its setter was given.
             */
            private String total;

            public boolean isHasNextPage() {
                return hasNextPage;
            }

            public void setHasNextPage(boolean hasNextPage) {
                this.hasNextPage = hasNextPage;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            /**
             * A row type whose id is separate from the outer DataBean's id, so the two values come
             * from different levels.
             */
            public static class ListBean {

                private String avator;
                private String course;
                private String id;
                private String name;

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
}
