package com.example.xnPbTeacherEdition.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A bottom-navigation tab: a radio button in the tab bar's RadioGroup, so checking one tab
 * unchecks the others.
 */
public class TabRadioButton extends AppCompatRadioButton {

    public TabRadioButton(Context context) {
        super(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
