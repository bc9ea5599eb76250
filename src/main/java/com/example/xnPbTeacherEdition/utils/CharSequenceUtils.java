package com.example.xnPbTeacherEdition.utils;

public class CharSequenceUtils {

    /**
     * Index of searchChar in cs at or after start, or -1.
     */
    public static int indexOf(CharSequence cs, CharSequence searchChar, int start) {
        return cs.toString().indexOf(searchChar.toString(), start);
    }
}
