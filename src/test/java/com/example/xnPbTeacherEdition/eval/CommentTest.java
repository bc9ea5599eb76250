/*
 * Covers the teacher side of student assessment after Eval.teacher signs in a teacher before each
 * test. A round is started from the rounds list and a student is picked. The evaluation is filled
 * with text, stars and a recorded voice clip, then submitted. The test checks the stored
 * assessEvals row, the uploaded audio and the drop in pending students. Other tests check that an
 * evaluation needs text or voice, and that a finished round opens a student's evaluation
 * read-only. The label-based comment screens are also exercised: editing a stored comment and
 * adding one, checked in teacherComments.
 */
package com.example.xnPbTeacherEdition.eval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.TCommentHistoryActivity;
import com.example.xnPbTeacherEdition.activity.TCommentPublishActivityCopy;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentActivityCopy;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentPublishActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentPublishActivity_teacher;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity;
import com.example.xnPbTeacherEdition.widget.RecordButton;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/** Assessment rounds, evaluating a student (stars, text, voice), the finished round and the label-based comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        Eval.teacher();
    }

    @Test
    public void newRoundThenEvaluateAStudentWithVoice() throws Exception {
        Activity rounds = Eval.open(TCommentActivity.class, new Intent());
        // The rounds list shows its date range before tv_add opens the confirm dialog.
        Eval.shows(rounds, "2024年01月10日-2024年01月12日");
        rounds.findViewById(R.id.tv_add).performClick();
        // Confirming in the dialog starts the new round's student list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Activity students = Eval.next(rounds);
        assertEquals(TCommentStudentActivity.class, students.getClass());
        // Three students are pending before the evaluation. The count must drop to 2 after it.
        Eval.shows(students, "待评价（3）");
        Eval.click(students, "张小明");

        TCommentPublishActivity publish = (TCommentPublishActivity) Eval.next(students);
        Eval.shows(publish, "积极发言");
        ((EditText) publish.findViewById(R.id.etInputContent)).setText("本学期进步很大");
        // Clicks the star bar. The submit below then carries the rating along with the text and
        // voice.
        publish.findViewById(R.id.ratingbar).performClick();
        // record returns the bytes it fed to btnAudio, so the uploaded clip can be compared byte
        // for byte.
        byte[] audio = Eval.record(publish.findViewById(R.id.btnAudio));
        publish.findViewById(R.id.llRight).performClick();
        // The screen finishes only after the submit succeeds, before the success toast is checked.
        assertTrue(Screens.waitUntil(publish::isFinishing, 10000));
        Eval.toast("评价成功");

        // The second assessEvals row of student 2001 must be the one just written: status 1 and
        // the typed text.
        JSONObject e = server.store.where("assessEvals", "studentId", "2001").get(1);
        assertEquals(1, e.getIntValue("status"));
        assertEquals("本学期进步很大", e.getString("detail"));
        // The voice file may be stored after the screen closes, so this waits for it before
        // comparing bytes.
        assertTrue(Screens.waitUntil(() -> Eval.fetch(e.getString("voice")) != null, 10000));
        assertArrayEquals(audio, Eval.fetch(e.getString("voice")));
        Eval.shows(students, "待评价（2）");
    }

    @Test
    public void evaluationNeedsTextOrVoice() throws Exception {
        Intent intent = new Intent().putExtra("studentId", "2001").putExtra("assId", "1").putExtra("studentName", "张小明");
        Activity publish = Eval.open(TCommentPublishActivity.class, intent);
        // The stored text loads into the field first. Clearing it leaves no text and no voice.
        Eval.shows(publish, "上课专注，积极发言。");
        ((EditText) publish.findViewById(R.id.etInputContent)).setText("");
        publish.findViewById(R.id.llRight).performClick();
        Eval.toast("文字评价或者语音评价必填一项");
        // A refused submit keeps the screen open.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void finishedRoundOpensAStudentsEvaluation() throws Exception {
        Activity rounds = Eval.open(TCommentActivity.class, new Intent());
        Eval.shows(rounds, "2024年01月10日-2024年01月12日");
        Eval.clickItem(rounds, "2024年01月10日-2024年01月12日");
        Activity history = Eval.next(rounds);
        assertEquals(TCommentHistoryActivity.class, history.getClass());
        Eval.shows(history, "陈浩然");
        // ll_look beside 陈浩然's row opens that student's stored evaluation.
        Eval.clickBeside(history, "陈浩然", R.id.ll_look);
        Activity publish = Eval.next(history);
        Eval.shows(publish, "乐于助人，热爱劳动。");
        // A finished evaluation is read-only: the submit area llRight is not shown.
        assertFalse(publish.findViewById(R.id.llRight).isShown());
    }

    @Test
    public void olderRoundsScreenListsTheRounds() throws Exception {
        Activity rounds = Eval.open(TCommentActivityCopy.class, new Intent());
        Eval.shows(rounds, "2024年01月10日-2024年01月12日");
    }

    @Test
    public void labelCommentIsEditedAndAdded() throws Exception {
        // A commentId with isSubmit opens stored comment 1 for editing.
        Intent edit = new Intent().putExtra("studentId", "2001").putExtra("commentId", "1").putExtra("isSubmit", true);
        Activity teacher = Eval.open(TCommentPublishActivity_teacher.class, edit);
        Eval.shows(teacher, "阅读进步明显");
        Eval.click(teacher, "团结同学");
        Eval.click(teacher, "提交");
        assertTrue(Screens.waitUntil(teacher::isFinishing, 10000));
        Eval.toast("修改成功");
        // The stored comment now includes the added label.
        assertTrue(server.store.get("teacherComments", "1").toJSONString().contains("团结同学"));

        // Without a commentId, the copy screen adds a new comment for student 2002 on the given
        // day.
        Intent add = new Intent().putExtra("studentId", "2002").putExtra("days", "2024-06-01").putExtra("isSubmit", true);
        Activity copy = Eval.open(TCommentPublishActivityCopy.class, add);
        Eval.shows(copy, "专心听讲");
        Eval.click(copy, "提交");
        // Submitting with no label chosen and no text is refused. Choosing 专心听讲 then lets the
        // submit through.
        Eval.toast("请选择或填写评价内容");
        Eval.click(copy, "专心听讲");
        Eval.click(copy, "提交");
        assertTrue(Screens.waitUntil(copy::isFinishing, 10000));
        Eval.toast("评价成功");
        assertTrue(server.store.where("teacherComments", "studentId", "2002").get(0).toJSONString().contains("专心听讲"));
    }
}
