package com.example.xnPbTeacherEdition.popup;

import com.example.xnPbTeacherEdition.base.BaseActivity;

/**
 * Confirmation dialog for removing a student: PopupTStudentSave's dialog with its own prompt, reaching the screen only
 * through the "tStudentDelete" EventBus event.
 */
public class PopupTStudentDelete extends PopupTStudentSave {

    public PopupTStudentDelete(BaseActivity context, int rootView) {
        super(context, rootView, "你确定要删除该学生吗？", "tStudentDelete");
    }
}
