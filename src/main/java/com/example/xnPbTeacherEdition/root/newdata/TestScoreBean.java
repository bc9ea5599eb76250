/*
 * Builds a score row from a name and a score, leaving its id null.
 */
package com.example.xnPbTeacherEdition.root.newdata;

//本地新建的一行科目成绩，放进 StudentNoticeBean 的成绩列表里
public class TestScoreBean extends StudentNoticeBean.DataBean.ScoreListBean {

    public TestScoreBean(String name, double score) {
        setName(name);
        setScore(score);
    }
}
