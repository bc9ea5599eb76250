/*
 * Exercises the parent's view of a class page and a post's comment screen against the
 * Screens.Server store, reusing open and shows from SchoolPagesTest. Each test acts as parent 3001
 * with child 2001 and clicks through rows of the posts list or a comment dialog. It then checks
 * both the screen text and the count of matching store records.
 */
package com.example.xnPbTeacherEdition.parent;

import static com.example.xnPbTeacherEdition.parent.SchoolPagesTest.open;
import static com.example.xnPbTeacherEdition.parent.SchoolPagesTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.HomeClassCommentActivity;
import com.example.xnPbTeacherEdition.activity.HomeClassStyleActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The child's class page: teachers, stars, duty roster, posts with likes, and the comments on a post. */
@RunWith(RobolectricTestRunner.class)
public class ClassPageTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        // Every test runs as parent 3001 with child 2001 chosen, so the pages load data for that
        // child.
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "3001");
        SharedPreferencesUtils.saveChildId(RuntimeEnvironment.getApplication(), "2001");
    }

    @Test
    public void classPageShowsTheClassAndLikesAPost() throws Exception {
        Activity a = open(HomeClassStyleActivity.class, "classId", "101", "className", "一年级(1)班");
        assertTrue(shows(a, "王丽", "李强", "阅读之星", "周五值日", "数学课上大家用积木认识了立体图形。"));
        // Three duties fit the collapsed list: no toggle.
        assertEquals(View.GONE, a.findViewById(R.id.ll_more_post).getVisibility());
        RecyclerView posts = a.findViewById(R.id.rl_circle);
        // Liking the first post raises the like count for post 1 to two, so one like is already
        // stored before the click; the poll allows up to 10 seconds.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_like).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.where("classLikes", "dynamicId", "1").size() == 2, 10000));
        // The second row's comment button opens the comment screen, which shows that post's
        // existing comment.
        posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_comment).performClick();
        Activity comments = Screens.next(a);
        assertEquals(HomeClassCommentActivity.class, comments.getClass());
        assertTrue(shows(comments, "孩子回家也背给我们听了！"));
    }

    @Test
    public void commentGoesThroughTheInputDialog() throws Exception {
        Activity a = open(HomeClassCommentActivity.class, "id", "4");
        assertTrue(shows(a, "孩子回家也背给我们听了！"));
        a.findViewById(R.id.ll_comment).performClick();
        // The input dialog is the latest one shown; submitting it empty only toasts the content
        // prompt.
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.tv_comment_submit).performClick();
        assertTrue(Screens.toast("请填写评论内容"));
        ((EditText) input.findViewById(R.id.et_comment)).setText("老师辛苦了");
        input.findViewById(R.id.tv_comment_submit).performClick();
        // After a filled submit the comment appears on the page and post 4 has two stored
        // comments, the one shown earlier plus the new one.
        assertTrue(shows(a, "老师辛苦了"));
        assertEquals(2, server.store.where("classComments", "dynamicId", "4").size());
    }
}
