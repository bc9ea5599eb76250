/*
 * Holds a single string as data, which stays null until setData is called.
 */
package com.example.xnPbTeacherEdition.root;

public class ImgFileRoot {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
