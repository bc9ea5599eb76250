/*
 * Gives an edit field focus and then asks the input method to show the keyboard for it.
 */
package com.example.xnPbTeacherEdition.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void openKeybord(EditText editText, Context context) {
        // Focus comes first because the input method shows the keyboard only for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
