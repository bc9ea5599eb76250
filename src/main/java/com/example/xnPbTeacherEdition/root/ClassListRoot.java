/*
 * Holds one result made of four independent parts inside a single DataBean: a list of BigClassBean
 * id/name pairs, a list of SmallClassBean id/name pairs, an icon string, and a list of
 * LessonListBean groups. Each group holds a name and its own list of CourseListBean entries.
 * Setters store references and getters hand back the same references, so nothing ties the lists to
 * one another or checks their contents. Every field, including each list, is null until set.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ClassListRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * BigClassBean and SmallClassBean have the same two fields but are separate types, so a
         * list of one cannot be assigned to the other field.
         */
        private List<BigClassBean> bigClass;
        private String icon;
        /**
         * Courses sit two levels down, reached as getLessonList().get(i).getCourseList().get(j).
         * Either list may be null if never set, so check at both levels.
         */
        private List<LessonListBean> lessonList;
        private List<SmallClassBean> smallClass;

        public List<BigClassBean> getBigClass() {
            return bigClass;
        }

        public void setBigClass(List<BigClassBean> bigClass) {
            this.bigClass = bigClass;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<LessonListBean> getLessonList() {
            return lessonList;
        }

        public void setLessonList(List<LessonListBean> lessonList) {
            this.lessonList = lessonList;
        }

        public List<SmallClassBean> getSmallClass() {
            return smallClass;
        }

        public void setSmallClass(List<SmallClassBean> smallClass) {
            this.smallClass = smallClass;
        }

        /**
         * A plain id and name pair. Both are Strings, so ids compare with equals, not ==.
         */
        public static class BigClassBean {

            private String id;
            private String name;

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

        public static class LessonListBean {

            /**
             * Stored as given, so the caller and this bean share the same list object.
             */
            private List<CourseListBean> courseList;
            private String name;

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public void setCourseList(List<CourseListBean> courseList) {
                this.courseList = courseList;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public static class CourseListBean {

                private String id;
                private String imgurl;
                private String intro;
                private String name;
                /**
                 * Every course field is a String, including number, price, priceVip and videoFlag.
                 * Any arithmetic or ordering needs the caller to parse them, and a null or
                 * non-numeric value makes Integer.parseInt or Double.parseDouble throw.
                 */
                private String number;
                private String price;
                private String priceVip;
                private String videoFlag;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getPriceVip() {
                    return priceVip;
                }

                public void setPriceVip(String priceVip) {
                    this.priceVip = priceVip;
                }

                public String getVideoFlag() {
                    return videoFlag;
                }

                public void setVideoFlag(String videoFlag) {
                    this.videoFlag = videoFlag;
                }
            }
        }

        /**
         * Shares no code with BigClassBean, so changing one type's fields leaves the other
         * unchanged.
         */
        public static class SmallClassBean {

            private String id;
            private String name;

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
