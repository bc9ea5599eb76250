package com.example.xnPbTeacherEdition.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field to at most the given count of digits after the decimal point, e.g. with 2
 * "12.345" cannot be typed but "12.34" can.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > decimalDigits) {
            // Rejects this edit and keeps the replaced text.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
