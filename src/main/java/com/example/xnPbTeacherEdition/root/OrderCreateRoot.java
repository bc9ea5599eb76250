/*
 * Holds one DataBean whose only field is an id String; getData is null until setData is called.
 */
package com.example.xnPbTeacherEdition.root;

public class OrderCreateRoot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
