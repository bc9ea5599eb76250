/*
 * Walks the parent home tab's service screens one by one, each opened through
 * SchoolPagesTest.open, and checks them against records in the Screens.Server store. The usual
 * pattern is an empty submit that must toast a prompt, then a filled one whose effect is polled
 * for in the store and on the screen. The phone and child id saved in setUp feed into what is
 * stored and loaded. The child id tags the suggestion and the score page URL, and the saved phone
 * hides the montage's bind prompt.
 */
package com.example.xnPbTeacherEdition.parent;

import static com.example.xnPbTeacherEdition.Screens.toast;
import static com.example.xnPbTeacherEdition.Screens.type;
import static com.example.xnPbTeacherEdition.parent.SchoolPagesTest.open;
import static com.example.xnPbTeacherEdition.parent.SchoolPagesTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.HomeContactDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeContactPlatformActivity;
import com.example.xnPbTeacherEdition.activity.HomeExpertDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeExpertListActivity;
import com.example.xnPbTeacherEdition.activity.HomePersonClipActivity;
import com.example.xnPbTeacherEdition.activity.HomeResultAnalysisActivity;
import com.example.xnPbTeacherEdition.activity.HomeSolonActivity;
import com.example.xnPbTeacherEdition.activity.HomeSuggestActivity;
import com.example.xnPbTeacherEdition.activity.HomeTeacherCommentActivity;
import com.example.xnPbTeacherEdition.activity.HomeTeacherCommentHistoryActivity;
import com.example.xnPbTeacherEdition.activity.NoticeDetailActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home tab's services: notices, mailbox, consultations, experts, teacher comments, scores and montage. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        // Each test runs as parent 3001 with a saved phone and child 2001; several tests below
        // rely on both.
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "3001");
        SharedPreferencesUtils.saveUserPhone(RuntimeEnvironment.getApplication(), "13900000001");
        SharedPreferencesUtils.saveChildId(RuntimeEnvironment.getApplication(), "2001");
    }

    @Test
    public void noticesOpenTheirDetail() throws Exception {
        Activity a = open(HomeSolonActivity.class);
        assertTrue(shows(a, "亲子阅读周活动通知", "端午节放假通知"));
        ((RecyclerView) a.findViewById(R.id.rl)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Screens.next(a);
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).contains("端午节放假通知"));
        assertFalse(Screens.texts(detail).contains("内容"));
    }

    @Test
    public void mailboxKeepsTheSuggestion() throws Exception {
        Activity a = open(HomeSuggestActivity.class);
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("描述您的建议和意见"));
        type(a, R.id.et_content, "希望增加课后托管");
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("提交成功"));
        // The stored suggestion carries studentId 2001, the child id saved in setUp.
        assertEquals("2001", server.store.first("mailbox", "content", "希望增加课后托管").getString("studentId"));
    }

    @Test
    public void consultationsSearchAndSend() throws Exception {
        Activity a = open(HomeContactPlatformActivity.class);
        assertTrue(shows(a, "孩子写作业拖拉怎么办", "如何培养阅读习惯"));
        EditText search = a.findViewById(R.id.et_search);
        // Searching with an empty field only toasts; after typing a keyword the list narrows to
        // exactly one consultation.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(toast("还未输入搜索内容"));
        search.setText("阅读");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = a.findViewById(R.id.rl);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        // The contact button opens the chat, which already holds a reply, so its empty view must
        // be hidden.
        a.findViewById(R.id.ll_contact).performClick();
        Activity chat = Screens.next(a);
        assertEquals(HomeContactDetailActivity.class, chat.getClass());
        assertTrue(shows(chat, "您好，请具体说说孩子的情况。"));
        assertFalse(chat.findViewById(R.id.tv_empty).isShown());
        type(chat, R.id.et_commit, "孩子晚上睡得太晚");
        chat.findViewById(R.id.tv_send).performClick();
        // Sending brings this parent's stored platform messages to three, so two exist beforehand;
        // the input is then cleared and the sent text shown.
        assertTrue(Screens.waitUntil(() -> server.store.where("platformMessages", "userId", "3001").size() == 3, 10000));
        assertTrue(Screens.waitUntil(() -> ((EditText) chat.findViewById(R.id.et_commit)).getText().length() == 0, 10000));
        assertTrue(shows(chat, "孩子晚上睡得太晚"));
    }

    @Test
    public void expertThreadTakesAQuestion() throws Exception {
        Activity a = open(HomeExpertListActivity.class);
        assertTrue(shows(a, "周敏", "吴涛"));
        ((RecyclerView) a.findViewById(R.id.rl)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chat = Screens.next(a);
        assertEquals(HomeExpertDetailActivity.class, chat.getClass());
        assertTrue(shows(chat, "多陪伴，多倾听，先了解原因。"));
        assertFalse(chat.findViewById(R.id.tv_empty).isShown());
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(toast("请输入发送内容"));
        type(chat, R.id.et_commit, "谢谢您的建议");
        chat.findViewById(R.id.tv_send).performClick();
        // Exactly one stored message carries the sent text, after which the input clears.
        assertTrue(Screens.waitUntil(() -> server.store.where("expertMessages", "content", "谢谢您的建议").size() == 1, 10000));
        assertTrue(Screens.waitUntil(() -> ((EditText) chat.findViewById(R.id.et_commit)).getText().length() == 0, 10000));
        assertTrue(shows(chat, "谢谢您的建议"));
    }

    @Test
    public void teacherCommentIsRated() throws Exception {
        Activity a = open(HomeTeacherCommentActivity.class);
        assertTrue(shows(a, "张小明", "王丽", "李强"));
        RecyclerView list = a.findViewById(R.id.rl);
        int row = 1; // newest first: comment 2 is the second row
        // Picks four stars on that row; the fixed 100 ms pause lets the choice settle before
        // submit sends it.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_star4).performClick();
        Screens.waitUntil(() -> false, 100);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_submit).performClick();
        // Stored comment 2 must end up with score 4; the history screen then lists both comments'
        // texts.
        assertTrue(Screens.waitUntil(() -> server.store.get("teacherComments", "2").getIntValue("score") == 4, 10000));
        assertTrue(shows(open(HomeTeacherCommentHistoryActivity.class), "本学期进步明显，继续加油！", "英语口语大胆流利。"));
    }

    @Test
    public void scoreReportAndMontageLoad() throws Exception {
        Activity a = open(HomeResultAnalysisActivity.class, "className", "一年级(1)班");
        // Polls until a WebView inside the scroll view has loaded the performance URL for child
        // 2001 and the class name; Uri.encode percent-encodes the name's characters, so the suffix
        // matches the URL as loaded.
        assertTrue(Screens.waitUntil(() -> a.findViewById(R.id.nsv) != null && findWeb(a.findViewById(R.id.nsv)) != null
                && String.valueOf(shadowOf((android.webkit.WebView) findWeb(a.findViewById(R.id.nsv))).getLastLoadedUrl())
                .endsWith("performance?studentId=2001&className=" + android.net.Uri.encode("一年级(1)班")), 10000));
        // The history sheet switches to the other class.
        a.findViewById(R.id.iv_right_icon).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.lab)).getChildAt(1).performClick();
        sheet.findViewById(R.id.tv_yes).performClick();
        // The activity's private web field is read by reflection to check that the reloaded URL
        // now names the other class.
        WebView web = ReflectionHelpers.getField(a, "web");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("className=" + android.net.Uri.encode("幼儿园大(2)班")));
        Activity clip = open(HomePersonClipActivity.class);
        assertTrue(shows(clip, "2024年春季"));
        assertFalse(clip.findViewById(R.id.btn_bind).isShown()); // a parent with a phone gets no bind prompt
    }

    /**
     * Depth-first search: returns v itself when it is a WebView, else the first WebView found
     * among its children in child order, else null, which also covers a null v. For a scroll view
     * holding a layout whose second child is the WebView, the first child yields null and the loop
     * returns the second.
     */
    private static android.view.View findWeb(android.view.View v) {
        if (v instanceof android.webkit.WebView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
