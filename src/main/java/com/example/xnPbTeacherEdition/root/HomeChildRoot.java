/*
 * Holds one record in a DataBean. It has text fields for a person, a class and a school, several
 * paired values, an int babyNum, a list of ImgCpmBean image entries and one TextCpmBean text
 * entry. Each nested type carries a skipId string next to its content, so the caller gets an id
 * with every image or text entry it reads. Every number except babyNum and status is stored as a
 * string, and nothing parses or checks it. Unset fields stay null, or 0 for the two ints.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class HomeChildRoot {

    /**
     * Null until setData is called, so every read of the record goes through a possibly null
     * getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avator;
        /**
         * Primitive int, so it reads 0 both when the value really is zero and when it was never
         * set.
         */
        private int babyNum;
        private String classId;
        private String className;
        /**
         * classOrder and gradeOrder are text, so comparing them as strings puts "10" before "9".
         * Parse them first if they are used for ordering.
         */
        private String classOrder;
        private String gradeOrder;
        /**
         * A list of image entries that stays null when never set, so a caller must check it before
         * looping over it.
         */
        private List<ImgCpmBean> imgCpm;
        private String name;
        private String notesRead;
        private String schoolId;
        private String schoolLogo;
        private String schoolName;
        private String studentId;
        private String studentStar;
        /**
         * sx, yw and yy each sit beside a matching field that ends in mf. Both halves are strings,
         * and no code here relates one to the other.
         */
        private String sx;
        private String sxmf;
        /**
         * A single object, not a list like imgCpm, and null when never set.
         */
        private TextCpmBean textCpm;
        private String yw;
        private String ywmf;
        private String yy;
        private String yymf;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public int getBabyNum() {
            return babyNum;
        }

        public void setBabyNum(int babyNum) {
            this.babyNum = babyNum;
        }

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

        public String getClassOrder() {
            return classOrder;
        }

        public void setClassOrder(String classOrder) {
            this.classOrder = classOrder;
        }

        public String getGradeOrder() {
            return gradeOrder;
        }

        public void setGradeOrder(String gradeOrder) {
            this.gradeOrder = gradeOrder;
        }

        public List<ImgCpmBean> getImgCpm() {
            return imgCpm;
        }

        public void setImgCpm(List<ImgCpmBean> imgCpm) {
            this.imgCpm = imgCpm;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNotesRead() {
            return notesRead;
        }

        public void setNotesRead(String notesRead) {
            this.notesRead = notesRead;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public void setSchoolLogo(String schoolLogo) {
            this.schoolLogo = schoolLogo;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentStar() {
            return studentStar;
        }

        public void setStudentStar(String studentStar) {
            this.studentStar = studentStar;
        }

        public String getSx() {
            return sx;
        }

        public void setSx(String sx) {
            this.sx = sx;
        }

        public String getSxmf() {
            return sxmf;
        }

        public void setSxmf(String sxmf) {
            this.sxmf = sxmf;
        }

        public TextCpmBean getTextCpm() {
            return textCpm;
        }

        public void setTextCpm(TextCpmBean textCpm) {
            this.textCpm = textCpm;
        }

        public String getYw() {
            return yw;
        }

        public void setYw(String yw) {
            this.yw = yw;
        }

        public String getYwmf() {
            return ywmf;
        }

        public void setYwmf(String ywmf) {
            this.ywmf = ywmf;
        }

        public String getYy() {
            return yy;
        }

        public void setYy(String yy) {
            this.yy = yy;
        }

        public String getYymf() {
            return yymf;
        }

        public void setYymf(String yymf) {
            this.yymf = yymf;
        }

        /**
         * One image entry holding img and lessonImg strings along with its own skipId text.
         */
        public static class ImgCpmBean {

            private String img;
            private String lessonImg;
            /**
             * lessonStatus is text while status is an int. The two are stored independently, and
             * nothing keeps them consistent.
             */
            private String lessonStatus;
            private String skipId;
            /**
             * An int that reads 0 when never set, the same as an explicit 0.
             */
            private int status;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLessonImg() {
                return lessonImg;
            }

            public void setLessonImg(String lessonImg) {
                this.lessonImg = lessonImg;
            }

            public String getLessonStatus() {
                return lessonStatus;
            }

            public void setLessonStatus(String lessonStatus) {
                this.lessonStatus = lessonStatus;
            }

            public String getSkipId() {
                return skipId;
            }

            public void setSkipId(String skipId) {
                this.skipId = skipId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * A single text entry with its own skipId, read through DataBean.getTextCpm.
         */
        public static class TextCpmBean {

            private String content;
            private String skipId;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSkipId() {
                return skipId;
            }

            public void setSkipId(String skipId) {
                this.skipId = skipId;
            }
        }
    }
}
