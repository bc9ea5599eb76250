/*
 * Only nests types: DataBean holds ScoreListBean, a row with caAt, img, score, losingScore,
 * promoteMethod and subject, all kept as Strings. The outer classes declare no fields, so rows are
 * built directly as ResultAnalysisRoot.DataBean.ScoreListBean.
 */
package com.example.xnPbTeacherEdition.root;

public class ResultAnalysisRoot {

    public static class DataBean {

        public static class ScoreListBean {

            private String caAt;
            private String img;
            private String losingScore;
            private String promoteMethod;
            /**
             * score and losingScore are Strings, so adding them means parsing both first;
             * Integer.parseInt on null or non-numeric text throws NumberFormatException.
             */
            private String score;
            private String subject;

            public String getCaAt() {
                return caAt;
            }

            public void setCaAt(String caAt) {
                this.caAt = caAt;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLosingScore() {
                return losingScore;
            }

            public void setLosingScore(String losingScore) {
                this.losingScore = losingScore;
            }

            public String getPromoteMethod() {
                return promoteMethod;
            }

            public void setPromoteMethod(String promoteMethod) {
                this.promoteMethod = promoteMethod;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }
        }
    }
}
