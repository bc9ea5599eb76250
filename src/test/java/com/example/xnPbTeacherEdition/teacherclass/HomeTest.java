/*
 * Robolectric tests of the teacher home tab. The first test opens the posts entry and checks that
 * its "classId" extra is the stored class. It then uses the picker dialog to switch to the second
 * class and checks the label, the stored id and the posts shown. The second test clicks nine
 * entries in order and matches each click to the activity it starts. wheel does a depth-first
 * search of the dialog's view tree, because the picker's WheelView is reached only through that
 * tree.
 */
package com.example.xnPbTeacherEdition.teacherclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.teacherside.ClassDynamicsActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.HomeTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.IncomeBreakdownActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ParentFeedBackActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TClassActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TResultAnalysisActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TStudentListActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TTeacherMsgActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TWithdrawActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The teacher home tab: the class switcher and its entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ClassScreens {

    /**
     * Returns the view itself if it is a WheelView. Otherwise it searches the children in order
     * and returns the first match at any depth, or null when the subtree has none.
     */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        // The instanceof test sits in the loop condition, so it guards both casts. For a plain
        // View the body never runs and the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void switchingClassStoresItAndThePostsEntryFollowsIt() throws Exception {
        Activity home = open(HomeTeacherActivity.class);
        await(() -> shows(home, "一年级(1)班") && shows(home, "王丽"));
        // Before any switch the posts entry carries the stored class.
        home.findViewById(R.id.ll_clip).performClick();
        // getNextStartedActivity removes the intent it returns. Later checks therefore see only
        // the activities started after this click.
        assertEquals("101", shadowOf(home).getNextStartedActivity().getStringExtra("classId"));

        home.findViewById(R.id.iv_change).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The second wheel entry, index 1, is expected to be 二年级(3)班 with id "102". If the dialog
        // held no WheelView, wheel would return null and this line would throw.
        wheel(picker.getWindow().getDecorView()).setCurrentItem(1);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        await(() -> shows(home, "二年级(3)班"));
        // Reading the id back through SharedPreferencesUtils checks that the switch is stored, not
        // only shown.
        assertEquals("102", SharedPreferencesUtils.getClassId(home));

        home.findViewById(R.id.ll_clip).performClick();
        // This second click on the same entry must now open posts of the new class, so the extra
        // follows the switch.
        Activity posts = Screens.next(home);
        assertEquals(ClassDynamicsActivity.class, posts.getClass());
        await(() -> shows(posts, "二年级(3)班运动会圆满结束。"));
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        Activity home = open(HomeTeacherActivity.class);
        await(() -> shows(home, "一年级(1)班"));
        // The trailing ".0" is part of the expected text, so a change to how the amount is
        // formatted fails here.
        assertEquals("368.0", ((TextView) home.findViewById(R.id.tv_money)).getText().toString());
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. An entry is
        // added or moved in both arrays at once, or the index pairing breaks.
        int[] ids = {R.id.ll_student, R.id.ll_comment, R.id.ll_analysis, R.id.ll_clip, R.id.ll_class, R.id.ll_t_msg,
                R.id.ll_Parent_feedback, R.id.tv_to_withdraw, R.id.tv_to_withdraw_note};
        Class<?>[] screens = {TStudentListActivity.class, TCommentActivity.class, TResultAnalysisActivity.class,
                ClassDynamicsActivity.class, TClassActivity.class, TTeacherMsgActivity.class, ParentFeedBackActivity.class,
                TWithdrawActivity.class, IncomeBreakdownActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // Each click's intent is removed as it is read, so each pass sees only its own click.
            // An entry that starts nothing yields null and fails with an exception.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
