package com.example.xnPbTeacherEdition.root;

public class NewDataRoot4 {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
