/*
 * Covers the teacher's holiday-notice screens and the per-student exam-paper screens against the
 * Screens.Server store. A holiday notice is opened from its student list, gets a score added and a
 * score blanked through the score dialog, then a message and a recorded voice, and is submitted.
 * The store's bookScores and studentBooks rows and the list's pending count are then checked. A
 * second test opens a notice directly and checks that a score without a subject is refused. The
 * third test checks that a photo picked for one exam subject stays in that subject's grid only,
 * even after the rows are rebound.
 */
package com.example.xnPbTeacherEdition.eval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.teacherside.FinalExamPaperActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.HolidayNoticeActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity_FinalExamPaper;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity_notice;
import com.example.xnPbTeacherEdition.assess.AssessTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/** Holiday notices (students, scores, message, voice) and the exam papers per student. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        Eval.teacher();
    }

    /**
     * Works on ShadowDialog.getLatestDialog, so it must follow the click that opened the score
     * dialog. It fills the subject and score fields, presses save and returns the dialog.
     */
    private Dialog scoreDialog(String subject, String score) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_holiday_notice_add_score_subject)).setText(subject);
        ((EditText) d.findViewById(R.id.et_holiday_notice_add_score_score)).setText(score);
        d.findViewById(R.id.btn_holiday_notice_add_score_save).performClick();
        return d;
    }

    @Test
    public void studentsNoticeGetsScoresMessageAndVoice() throws Exception {
        Activity list = Eval.open(TCommentStudentActivity_notice.class, new Intent().putExtra("adviceId", "1"));
        // Two students are pending before the submit; the same list shows one pending once this
        // notice is saved.
        Eval.shows(list, "待完成（2）");
        Eval.click(list, "张小明");
        HolidayNoticeActivity notice = (HolidayNoticeActivity) Eval.next(list);
        Eval.shows(notice, "数学");

        RecyclerView scores = notice.findViewById(R.id.rv_holiday_notice_test_score);
        // The last tile of the score grid is the one that opens an empty dialog for a new score,
        // which the add toast confirms.
        scores.getChildAt(scores.getChildCount() - 1).findViewById(R.id.fl_v).performClick();
        scoreDialog("英语", "95");
        Eval.toast("添加成功");
        Eval.shows(notice, "英语");
        // A score of 95 is stored as 9500, so scores are kept multiplied by 100. The delta of 0
        // demands an exact match.
        assertEquals(9500, server.store.first("bookScores", "name", "英语").getDoubleValue("score"), 0);

        // Editing a score to blank keeps one tile for the subject.
        Eval.clickBeside(notice, "数学", R.id.fl_v);
        // Counts the tiles before the edit, so the check can tell whether saving a blank score
        // adds or drops a tile.
        int tiles = scores.getAdapter().getItemCount();
        scoreDialog("数学", "");
        assertEquals(tiles, scores.getAdapter().getItemCount());
        Eval.toast("修改成功");
        // A blank score is stored as -1, not as 0 and not as a deleted row.
        assertEquals(-1, server.store.first("bookScores", "name", "数学").getDoubleValue("score"), 0);

        ((EditText) notice.findViewById(R.id.et_holiday_notice_teacher_message)).setText("假期注意安全");
        // record passes a temp file straight to the button's finished-record listener, because the
        // recorder writes no audio in the test.
        byte[] audio = Eval.record(notice.findViewById(R.id.btnAudio));
        notice.findViewById(R.id.tv_right_submit_holiday_notice).performClick();
        Eval.toast("寒假通知书修改成功");
        // The submit writes the teacher's message into detail and the uploaded recording's url
        // into voice on studentBooks row 1.
        JSONObject book = server.store.get("studentBooks", "1");
        assertEquals("假期注意安全", book.getString("detail"));
        assertTrue(Screens.waitUntil(() -> Eval.fetch(book.getString("voice")) != null, 10000));
        assertArrayEquals(audio, Eval.fetch(book.getString("voice")));
        Eval.shows(list, "待完成（1）");
    }

    @Test
    public void scoreNeedsASubject() throws Exception {
        // Opens the notice with the extras that the list would pass, for student book 2, skipping
        // the list.
        Intent intent = new Intent().putExtra("studentId", "2002").putExtra("studentBookId", "2").putExtra("studentName", "李思琪");
        Activity notice = Eval.open(HolidayNoticeActivity.class, intent);
        // A fixed 500 ms pause lets the score grid bind. Book 2 has no scores, so its only tile,
        // at index 0, is the add tile.
        Screens.waitUntil(() -> false, 500);
        RecyclerView scores = notice.findViewById(R.id.rv_holiday_notice_test_score);
        scores.getChildAt(0).findViewById(R.id.fl_v).performClick();
        scoreDialog("", "90");
        Eval.toast("科目不能为空");
        // The refused save sends nothing, so book 2 still has no bookScores rows.
        assertEquals(0, server.store.where("bookScores", "bookId", "2").size());
    }

    @Test
    public void examPapersPerStudentOpenTheirPhotos() throws Exception {
        Activity list = Eval.open(TCommentStudentActivity_FinalExamPaper.class, new Intent().putExtra("days", "2024-01-15"));
        Eval.shows(list, "待完成（2）");
        Eval.shows(list, "陈浩然");
        Eval.click(list, "李思琪");
        Activity papers = Eval.next(list);
        assertEquals(FinalExamPaperActivity.class, papers.getClass());
        Eval.shows(papers, "0打白骨精");

        RecyclerView subjects = papers.findViewById(R.id.rv_final_exam_subject);
        // The paper screen lists five subjects, each with its own photo grid.
        assertEquals(5, subjects.getAdapter().getItemCount());
        // The first subject's add-photo tile opens the picker; the photo joins that subject's grid only.
        shadowOf(papers.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView first = subjects.getChildAt(0).findViewById(R.id.rl);
        AssessTest.pickImage(papers, first.getChildAt(0).findViewById(R.id.iv_img));
        // The first subject's grid grows from one tile to two: the add tile plus the photo. The
        // last subject still has only its add tile.
        assertEquals(2, first.getAdapter().getItemCount());
        RecyclerView last = subjects.getChildAt(subjects.getChildCount() - 1).findViewById(R.id.rl);
        assertEquals(1, last.getAdapter().getItemCount());
        // On a short screen, scrolling to the last subject and back binds the first one again; its
        // photo stays.
        Screens.layOut(subjects, 150);
        subjects.scrollBy(0, 100000);
        subjects.scrollBy(0, -100000);
        assertEquals(2, ((RecyclerView) subjects.getChildAt(0).findViewById(R.id.rl)).getAdapter().getItemCount());
    }
}
