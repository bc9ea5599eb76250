/*
 * Holds a name and a List of ValueBean name/value String pairs, and getValue returns the stored
 * list itself. A List keeps order and allows duplicates, so two entries may share a name and a
 * lookup must pick which one to use.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class ParamRoot {

    private String name;
    private List<ValueBean> value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
