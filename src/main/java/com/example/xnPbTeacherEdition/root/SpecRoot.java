/*
 * One specification: a name plus a list of value entries, each holding only a value name. Field
 * names keep their underscores, so the accessors read getSpec_name and getSpec_values.
 */
package com.example.xnPbTeacherEdition.root;

import java.util.List;

public class SpecRoot {

    private String spec_name;
    private List<SpecValuesBean> spec_values;

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public List<SpecValuesBean> getSpec_values() {
        return spec_values;
    }

    public void setSpec_values(List<SpecValuesBean> spec_values) {
        this.spec_values = spec_values;
    }

    /**
     * A single option of a spec; wrapping the name in its own type makes spec_values a list of
     * objects rather than of plain strings.
     */
    public static class SpecValuesBean {

        private String spec_value_name;

        public String getSpec_value_name() {
            return spec_value_name;
        }

        public void setSpec_value_name(String spec_value_name) {
            this.spec_value_name = spec_value_name;
        }
    }
}
