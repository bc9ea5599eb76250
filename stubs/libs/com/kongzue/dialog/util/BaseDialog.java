// Stand-in for kongzue DialogV3 (not served): the base of the dialogs, with the alignment choices.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
    public enum ALIGN {
        DEFAULT, TOP, BOTTOM
    }

    public abstract void doDismiss();
}
