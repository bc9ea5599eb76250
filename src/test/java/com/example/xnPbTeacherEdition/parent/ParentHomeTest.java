/*
 * Starts the parent shell HomeActivity as different parents and checks the home tab, the pop-ups
 * it opens, its category entries and the tab buttons. home saves the user id and identity before
 * building the activity, so each call switches parent. The store in Screens.Server supplies the
 * child, school and pop-up data that comes back. Started activities are read back as intents
 * through Robolectric's shadow rather than launched.
 */
package com.example.xnPbTeacherEdition.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.HomeActivity;
import com.example.xnPbTeacherEdition.activity.HomeClassStyleActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewsActivityCopy;
import com.example.xnPbTeacherEdition.activity.MineChildActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.widget.PopupWindow;

/** The parent shell: the home tab with the child's data, its popups and entries, the contact tab. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    /**
     * Returns the most recent PopupWindow recorded by the application shadow, so each call sees
     * whichever popup was shown last.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Saves the user id and identity 1 before building the activity, which reads them during
     * setup; flag travels as an intent extra and picks the starting tab, 0 for home and 1 for
     * category in these tests.
     */
    static Activity home(String userId, int flag) {
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), userId);
        SharedPreferencesUtils.saveIdentity(RuntimeEnvironment.getApplication(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void homeTabShowsTheChildAndOpensItsEntries() throws Exception {
        Activity a = home("3001", 0);
        assertTrue(Screens.waitUntil(() -> Screens.texts(a).contains("张小明") && Screens.texts(a).contains("92分")
                && Screens.texts(a).contains("小熊绘本共读"), 10000));
        // No test code saves a child id, so 2001 must have been stored by the home screen while
        // loading the parent's child.
        assertEquals("2001", SharedPreferencesUtils.getChildId(a));
        assertTrue(Screens.texts(a).contains("阳光实验小学"));
        // The school's pop-up: its banner first; closing it shows the notice text.
        TextView notice = popup().getContentView().findViewById(R.id.tv_content);
        assertEquals("本周五下午召开家长会，请各位家长准时参加。", notice.getText().toString());
        popup().dismiss();

        // Each getNextStartedActivity call takes the next started intent off the queue, so every
        // check sees the one its own click started.
        RecyclerView cate = a.findViewById(R.id.rl_cate);
        cate.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent school = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeNewsActivityCopy.class.getName(), school.getComponent().getClassName());
        assertEquals("1", school.getStringExtra("scroolId"));
        cate.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent cls = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeClassStyleActivity.class.getName(), cls.getComponent().getClassName());
        assertEquals("101", cls.getStringExtra("classId"));

        // 3002 has two children, 2002 by phone and 2003 by a link: the avatar opens the child list.
        Activity two = home("3002", 0);
        assertTrue(Screens.waitUntil(() -> Screens.texts(two).contains("李思琪"), 10000));
        two.findViewById(R.id.iv_children).performClick();
        assertEquals(MineChildActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentWithoutChildGetsTheBindPopup() throws Exception {
        Activity a = home("3003", 0);
        // Waits until the parent's record exists and no child id is saved; the fixed 500 ms pause
        // then lets the home tab settle before the score entry is clicked.
        assertTrue(Screens.waitUntil(() -> SharedPreferencesUtils.getChildId(a).isEmpty()
                && server.store.get("parents", "3003") != null, 5000));
        Screens.waitUntil(() -> false, 500);
        a.findViewById(R.id.ll_score).performClick();
        // With no child, the score entry shows a pop-up with a confirm button and starts no
        // activity.
        assertTrue(popup().getContentView().findViewById(R.id.tv_yes) != null);
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void tabsShowTheirFragmentAndButton() throws Exception {
        Activity a = home("3001", 0);
        a.findViewById(R.id.nav_middle).performClick();
        assertTrue(Screens.waitUntil(() -> Screens.texts(a).contains("联系我们") && Screens.texts(a).contains("联系电话"), 10000));
        // Opened on the category tab (flag 1, as "全部分类" elsewhere does): its own button is the checked one.
        Activity cate = home("3001", 1);
        assertTrue(((RadioButton) cate.findViewById(R.id.nav_cate)).isChecked());
    }
}
