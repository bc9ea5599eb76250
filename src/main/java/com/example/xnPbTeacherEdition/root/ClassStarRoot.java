/*
 * Holds a bare list of DataBean entries in data, each only a name and a title string. Unlike the
 * paged holders, it has no hasNextPage flag, and data is null until setData runs.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ClassStarRoot {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String title;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
