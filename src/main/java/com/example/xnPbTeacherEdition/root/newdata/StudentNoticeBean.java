/*
 * Holds one student's entry, which ties an adviceId, studentId and teacherId to detail text, an
 * untyped voice value and a list of named scores. ScoreListBean is also the base class of
 * TestScoreBean.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import java.util.List;

public class StudentNoticeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String adviceId;
        private String detail;
        private String id;
        /**
         * Returns the stored list itself, so adding a row through the getter changes this bean.
         * The value is null until set.
         */
        private List<ScoreListBean> scoreList;
        private String studentId;
        private String teacherId;
        /**
         * Declared as Object, so whatever value a mapper produces is kept as is. Callers must
         * check its runtime type before casting.
         */
        private Object voice;

        public String getAdviceId() {
            return adviceId;
        }

        public void setAdviceId(String adviceId) {
            this.adviceId = adviceId;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ScoreListBean> getScoreList() {
            return scoreList;
        }

        public void setScoreList(List<ScoreListBean> scoreList) {
            this.scoreList = scoreList;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public Object getVoice() {
            return voice;
        }

        public void setVoice(Object voice) {
            this.voice = voice;
        }

        public static class ScoreListBean {

            /**
             * id can stay null for rows built in code, since TestScoreBean's constructor sets only
             * name and score.
             */
            private String id;
            private String name;
            /**
             * score is a double, so 89.5 is held exactly while a value such as 0.1 is held only
             * approximately. An unset score reads as 0.0.
             */
            private double score;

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

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }
        }
    }
}
