/*
 * Wraps one subject string with a constructor, a getter and setter pair, and a toString that
 * prints the subject quoted inside FinalExamPaperBean{...}.
 */
package com.example.xnPbTeacherEdition.root.newdata;

public class FinalExamPaperBean {
    String subject;

    public FinalExamPaperBean(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        return "FinalExamPaperBean{" +
                "subject='" + subject + '\'' +
                '}';
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
