/*
 * Describes one person's header details (avator, class, name, school) together with a page of
 * comment entries under teacherList. Each entry records who commented and when, an int score and
 * selStar, and a list of comment groups. Each group has a bigName heading, assContent text and a
 * list of smallCommentList strings. Reading goes from data to teacherList, then to list, then to
 * each entry's commentList, and any of these levels can be null when unset.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TeacherCommentRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avator;
        private String className;
        private String name;
        private String schoolName;
        /**
         * A nested object, not a list: both the paging flag and the entries themselves live inside
         * it.
         */
        private TeacherListBean teacherList;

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

        public TeacherListBean getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(TeacherListBean teacherList) {
            this.teacherList = teacherList;
        }

        public static class TeacherListBean {

            /**
             * Unset reads as false, so a missing flag looks the same as the last page.
             */
            private boolean hasNextPage;
            private List<ListBean> list;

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

            public static class ListBean {

                /**
                 * These entry-level avator and name fields belong to each row and are separate
                 * from the header fields of the same names in DataBean.
                 */
                private String avator;
                private String commentAt;
                /**
                 * The data is three levels deep: entry, then comment group, then plain strings.
                 * Each level's getter returns the stored list itself, so edits made through it
                 * change this object.
                 */
                private List<CommentListBean> commentList;
                private String id;
                private String name;
                /**
                 * score and selStar are primitive ints, so an entry without them reads as 0 rather
                 * than null. Nothing here limits their range.
                 */
                private int score;
                private int selStar;

                public String getAvator() {
                    return avator;
                }

                public void setAvator(String avator) {
                    this.avator = avator;
                }

                public String getCommentAt() {
                    return commentAt;
                }

                public void setCommentAt(String commentAt) {
                    this.commentAt = commentAt;
                }

                public List<CommentListBean> getCommentList() {
                    return commentList;
                }

                public void setCommentList(List<CommentListBean> commentList) {
                    this.commentList = commentList;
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

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public int getSelStar() {
                    return selStar;
                }

                public void setSelStar(int selStar) {
                    this.selStar = selStar;
                }

                /**
                 * Groups have no index of their own; their order is only their position in
                 * commentList.
                 */
                public static class CommentListBean {

                    /**
                     * assContent and bigName are independent strings, and nothing links them to
                     * the smallCommentList items.
                     */
                    private String assContent;
                    private String bigName;
                    /**
                     * Plain strings with no ids, so duplicates are kept, and the order is whatever
                     * the list holds.
                     */
                    private List<String> smallCommentList;

                    public String getAssContent() {
                        return assContent;
                    }

                    public void setAssContent(String assContent) {
                        this.assContent = assContent;
                    }

                    public String getBigName() {
                        return bigName;
                    }

                    public void setBigName(String bigName) {
                        this.bigName = bigName;
                    }

                    public List<String> getSmallCommentList() {
                        return smallCommentList;
                    }

                    public void setSmallCommentList(List<String> smallCommentList) {
                        this.smallCommentList = smallCommentList;
                    }
                }
            }
        }
    }
}
