package com.example.xnPbTeacherEdition.root.newdata;

import java.util.List;

public class TResultTwoListRoot_New {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String score;
        private String upScore;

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

        public String getUpScore() {
            return upScore;
        }

        public void setUpScore(String upScore) {
            this.upScore = upScore;
        }
    }
}
