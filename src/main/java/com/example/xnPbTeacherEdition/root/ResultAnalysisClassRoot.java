package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ResultAnalysisClassRoot {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
