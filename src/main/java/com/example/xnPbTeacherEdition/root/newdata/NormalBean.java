/*
 * Holds only an int code, which reads as 0 when never set.
 */
package com.example.xnPbTeacherEdition.root.newdata;

public class NormalBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
