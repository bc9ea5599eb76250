/*
 * Declares a Serializable nested DataBean with no fields, so its instances carry no state of their
 * own.
 */
package com.example.xnPbTeacherEdition.root;

import java.io.Serializable;

public class CartListRoot {

    public static class DataBean implements Serializable {
    }
}
