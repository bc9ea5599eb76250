/*
 * Holds a list of result rows, each with a name and four score strings: score, fullScore, upScore
 * and upFullScore. All are text, so a ratio such as score 45 over fullScore 50 giving 0.9 needs
 * both parsed first.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class TResultOneRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String fullScore;
        private String name;
        /**
         * Kept as a String; Integer.parseInt on null or on text like "A" throws
         * NumberFormatException, so callers check before converting.
         */
        private String score;
        private String upFullScore;
        private String upScore;

        public String getFullScore() {
            return fullScore;
        }

        public void setFullScore(String fullScore) {
            this.fullScore = fullScore;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUpFullScore() {
            return upFullScore;
        }

        public void setUpFullScore(String upFullScore) {
            this.upFullScore = upFullScore;
        }

        public String getUpScore() {
            return upScore;
        }

        public void setUpScore(String upScore) {
            this.upScore = upScore;
        }
    }
}
