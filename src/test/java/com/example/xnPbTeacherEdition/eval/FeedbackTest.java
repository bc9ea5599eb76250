/*
 * Drives the teacher's parent-feedback screens against the Screens.Server rule and checks the
 * results by reading and changing that server's store. setUp stores the seeded teacher's login,
 * grants recording and makes the media player accept any source. One test follows a list row into
 * its thread, checks that opening it marks it read, and sends a text reply and a voice reply. It
 * then deletes the text reply. The other test counts unread rows before and after clearing the
 * list.
 */
package com.example.xnPbTeacherEdition.eval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.teacherside.FeedbackDetailActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ParentFeedBackActivity;
import com.example.xnPbTeacherEdition.view.ChatInput;
import com.example.xnPbTeacherEdition.widget.RecordButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Parents' feedback: the list, clearing it (the home badge follows), a thread with text and voice replies. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        Eval.teacher();
    }

    /**
     * Counts the studentAssess rows of class 101 whose isRead is 0. fastjson's getIntValue reads a
     * missing isRead as 0, so such a row also counts as unread.
     */
    private int unread() {
        int n = 0;
        for (JSONObject a : server.store.where("studentAssess", "classId", "101")) {
            n += a.getIntValue("isRead") == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void threadIsReadAndAnsweredByTextAndVoice() throws Exception {
        Activity list = Eval.open(ParentFeedBackActivity.class, new Intent());
        Eval.shows(list, "陈浩然 监护人");
        Eval.clickItem(list, "陈浩然 监护人");
        Activity thread = Eval.next(list);
        assertEquals(FeedbackDetailActivity.class, thread.getClass());
        Eval.shows(thread, "孩子这两天感冒，请假一天。");
        // Opening the thread is enough to set isRead to 1 on row 4. No reply has been sent yet at
        // this point.
        assertEquals(1, server.store.get("studentAssess", "4").getIntValue("isRead"));

        ChatInput input = thread.findViewById(R.id.chat_input_feedback_details);
        EditText text = input.getInputContent();
        text.setText("好的，注意休息");
        // Firing the send IME action on the field is what sends the text; no button is clicked.
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Eval.shows(thread, "好的，注意休息");

        Eval.click(thread, "语音");
        // Takes the input's third child as its RecordButton, so the cast fails if the ChatInput
        // layout changes order.
        byte[] audio = Eval.record((RecordButton) input.getChildAt(2));
        // Rows with pid 4 are the replies to thread 4. After the text reply and the voice reply
        // there are two, and the voice one is at index 1.
        assertTrue(Screens.waitUntil(() -> server.store.where("studentAssess", "pid", "4").size() == 2, 10000));
        String voice = server.store.where("studentAssess", "pid", "4").get(1).getString("voice");
        // fetch returns null while the url answers with JSON, so this waits until the uploaded
        // audio is served. It then compares those bytes with the bytes record wrote.
        assertTrue(Screens.waitUntil(() -> Eval.fetch(voice) != null, 10000));
        assertArrayEquals(audio, Eval.fetch(voice));

        Eval.clickBeside(thread, "好的，注意休息", R.id.tv_delete_by_teacher_feedback_detail);
        Eval.toast("删除成功");
        // Deleting the text reply leaves only the voice reply under pid 4.
        assertEquals(1, server.store.where("studentAssess", "pid", "4").size());
        Eval.shows(Eval.open(FeedbackDetailActivity.class, new Intent().putExtra("assId", "1").putExtra("studentId", "2001")), "20:00");
    }

    @Test
    public void clearAllEmptiesTheListAndTheBadge() throws Exception {
        // The seed holds three unread feedback rows for class 101.
        assertEquals(3, unread());
        Activity list = Eval.open(ParentFeedBackActivity.class, new Intent());
        Eval.shows(list, "李思琪 妈妈");
        Eval.shows(list, "20:05");
        // A parent's text feedback shows as it is, not as a gift ("赠送了 …").
        Eval.shows(list, "想了解一下孩子这周的数学作业情况。");
        list.findViewById(R.id.ll_Parent_feedback_right_cleanup).performClick();
        Eval.toast("清除成功");
        assertEquals(0, unread());
        Activity again = Eval.open(ParentFeedBackActivity.class, new Intent());
        // The condition never holds, so this is a fixed one-second pause that gives the reopened
        // list time to load before its texts are read.
        Screens.waitUntil(() -> false, 1000);
        List<String> texts = Screens.texts(again);
        assertFalse(texts.toString(), texts.contains("李思琪 妈妈"));
    }
}
