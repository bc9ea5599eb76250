/*
 * Robolectric tests for the teacher's class screens, built on ClassScreens: the server rule,
 * teacher 1001 with class 101, and helpers for opening screens, waiting, popups, rows and picked
 * images. Each test adds or reads records in the server's store, opens a screen, waits until the
 * server data shows on screen, and then works through taps on buttons, bottom-sheet dialogs and
 * confirmation popups. After each add, edit or delete, both the list on screen and the matching
 * store record are checked.
 */
package com.example.xnPbTeacherEdition.teacherclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.TClassImgsActivity;
import com.example.xnPbTeacherEdition.activity.TClassJobActivity;
import com.example.xnPbTeacherEdition.activity.TClassStarActivity;
import com.example.xnPbTeacherEdition.activity.TClassTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TClassActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity_FinalExamPaper;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity_notice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Class management: the hub, subject teachers, group photos, duties and stars of the week. */
@RunWith(RobolectricTestRunner.class)
public class ClassTest extends ClassScreens {

    /**
     * The next started intent is removed from the queue as it is read; if no screen was started, i
     * is null and getComponent throws.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getClassName();
    }

    @Test
    public void hubOpensTheToolsAndSendsTheNoticeSubjects() throws Exception {
        // An assessment round opened on 2024-05-01, its evaluations still pending.
        JSONObject round = server.store.add("assessRounds", new JSONObject().fluentPut("classId", "101").fluentPut("caAt", "2024-05-01"));
        // The evaluation is tied to the round through the id the store gave the round when it was
        // added; status 2 marks it as pending.
        server.store.add("assessEvals", new JSONObject().fluentPut("assId", round.getString("id")).fluentPut("status", 2));
        Activity hub = open(TClassActivity.class);
        // The notice date shows that the hub's data has loaded.
        await(() -> shows(hub, "2024-07-05"));
        assertFalse(shows(hub, "暂无通知"));
        int[] tools = {R.id.ll_class1, R.id.ll_class2, R.id.ll_class3, R.id.ll_class4};
        Class<?>[] screens = {TClassTeacherActivity.class, TClassImgsActivity.class, TClassJobActivity.class, TClassStarActivity.class};
        // tools[i] and screens[i] go in pairs, and next() takes each intent off the queue, so each
        // loop only sees the screen its own tap started.
        for (int i = 0; i < tools.length; i++) {
            hub.findViewById(tools[i]).performClick();
            assertEquals(screens[i].getName(), next(hub));
        }
        // The exam papers follow the open assessment round.
        hub.findViewById(R.id.ll_exam_paper).performClick();
        Intent papers = shadowOf(hub).getNextStartedActivity();
        assertEquals(TCommentStudentActivity_FinalExamPaper.class.getName(), papers.getComponent().getClassName());
        // The exam papers get the open round's date, the caAt stored above, as the "days" extra.
        assertEquals("2024-05-01", papers.getStringExtra("days"));

        hub.findViewById(R.id.ll_holiday_notice).performClick();
        View popup = popup();
        // The popup content is measured and laid out by hand, 1080 px wide and at most 4000 px
        // tall, so its views have a size before its buttons are tapped.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 1080, popup.getMeasuredHeight());
        popup.findViewById(R.id.btn_add_subject_confirm).performClick();
        // An empty subject name is refused with a toast.
        toast("您还没有添加特色科目名称");
        type(popup, R.id.et_holiday_notice_add_score_subject, "书法");
        popup.findViewById(R.id.btn_add_subject_confirm).performClick();
        // The notice screen starts only after the server saves the subject.
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent notice = shadowOf(hub).getNextStartedActivity();
        assertEquals(TCommentStudentActivity_notice.class.getName(), notice.getComponent().getClassName());
        assertEquals("1", notice.getStringExtra("adviceId"));
        // The subject is stored under the advice id that was passed on.
        assertEquals("书法", server.store.first("adviceSubjects", "adviceId", "1").getString("subject"));
    }

    @Test
    public void subjectTeachersAreAddedAndRemoved() throws Exception {
        Activity list = open(TClassTeacherActivity.class);
        await(() -> shows(list, "数学老师") && shows(list, "李强"));
        list.findViewById(R.id.tv_add).performClick();
        Activity add = Screens.next(list);
        // The add form checks the name first, then the subject, and only then asks the server for
        // the teacher.
        add.findViewById(R.id.btn_submit).performClick();
        toast("请填写姓名");
        type(add.getWindow().getDecorView(), R.id.et_name, "张三");
        type(add.getWindow().getDecorView(), R.id.et_id_card, "198001010011");
        add.findViewById(R.id.btn_submit).performClick();
        toast("请选择学科");
        add.findViewById(R.id.ll_subject).performClick();
        // The subject dialog's "确定" button is found by its text and confirms the subject it has
        // selected.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        add.findViewById(R.id.btn_submit).performClick();
        // A name the server does not know is refused even with the ID number and subject filled
        // in.
        toast("未找到该老师，请确认姓名");
        type(add.getWindow().getDecorView(), R.id.et_name, "周华");
        add.findViewById(R.id.btn_submit).performClick();
        await(() -> shows(list, "周华") && shows(list, "语文老师"));

        row(list, "李强").findViewById(R.id.tv_delete).performClick();
        confirmPopup();
        await(() -> !shows(list, "李强"));
        // Deleting 李强's row removes teacher 1002's classTeachers record.
        assertNull(server.store.first("classTeachers", "teacherId", "1002"));
    }

    @Test
    public void groupPhotosAreUploadedDeletedAndCappedAtSix() throws Exception {
        // Permissions and storage are set before the screen opens, so the add tap can start the
        // picker.
        grantCameraAndStorage();
        TClassImgsActivity imgs = open(TClassImgsActivity.class);
        androidx.recyclerview.widget.RecyclerView rl = imgs.findViewById(R.id.rl_list);
        // The class starts with two photos.
        await(() -> rl.getAdapter().getItemCount() == 2);
        imgs.findViewById(R.id.tv_add).performClick();
        // pickImage answers the picker that the add tap opened.
        pickImage(imgs);
        await(() -> rl.getAdapter().getItemCount() == 3);
        assertEquals(3, server.store.where("classImgs", "classId", "101").size());
        // The main looper is run until idle so the list has laid out its rows before
        // getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();
        rl.getChildAt(0).findViewById(R.id.iv_del).performClick();
        confirmPopup();
        await(() -> rl.getAdapter().getItemCount() == 2);
        // The first row is photo "1", and its store record is gone.
        assertNull(server.store.get("classImgs", "1"));
        // Four more photos bring class 101 to six.
        for (int i = 0; i < 4; i++) {
            JSONObject img = new JSONObject();
            img.put("classId", "101");
            img.put("img", server.baseUrl() + "/static/school.png");
            server.store.add("classImgs", img);
        }
        TClassImgsActivity full = open(TClassImgsActivity.class);
        androidx.recyclerview.widget.RecyclerView rl6 = full.findViewById(R.id.rl_list);
        await(() -> rl6.getAdapter().getItemCount() == 6);
        full.findViewById(R.id.tv_add).performClick();
        // At six photos, the add tap is refused with a toast.
        toast("最多上传6张");
    }

    @Test
    public void dutiesAreAddedEditedAndDeleted() throws Exception {
        Activity jobs = open(TClassJobActivity.class);
        await(() -> shows(jobs, "班长") && shows(jobs, "学习委员"));
        jobs.findViewById(R.id.tv_add).performClick();
        // Later steps keep using this sheet's view, so the row taps below fill the same sheet for
        // editing and deleting.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.tv_save).performClick();
        // A save with no duty title is refused with a toast.
        toast("请输入班内职务");
        type(sheet, R.id.et_job, "体育委员");
        type(sheet, R.id.et_name, "陈浩然");
        sheet.findViewById(R.id.tv_save).performClick();
        await(() -> shows(jobs, "体育委员"));

        // Tapping the row fills the sheet with that duty for tv_update or tv_delete.
        row(jobs, "体育委员").performClick();
        type(sheet, R.id.et_job, "劳动委员");
        sheet.findViewById(R.id.tv_update).performClick();
        await(() -> shows(jobs, "劳动委员") && !shows(jobs, "体育委员"));
        // The edit changes the stored title of 陈浩然's duty.
        assertEquals("劳动委员", server.store.first("classDuties", "name", "陈浩然").getString("title"));

        row(jobs, "劳动委员").performClick();
        sheet.findViewById(R.id.tv_delete).performClick();
        confirmPopup();
        await(() -> !shows(jobs, "劳动委员"));
        // After delete and confirm, the record is gone.
        assertNull(server.store.first("classDuties", "name", "陈浩然"));
    }

    @Test
    public void starsOfTheWeekAreAddedEditedAndDeleted() throws Exception {
        Activity stars = open(TClassStarActivity.class);
        // The seeded list shows a week date, a count of two and a star title.
        await(() -> shows(stars, "2024-05-06 ：") && shows(stars, "2人") && shows(stars, "阅读之星："));
        stars.findViewById(R.id.tv_add).performClick();
        Activity add = Screens.next(stars);
        add.findViewById(R.id.tv_add).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(sheet, R.id.et_job, "书写之星");
        sheet.findViewById(R.id.tv_save).performClick();
        // A save with no student name is refused with a toast.
        toast("请输入学生姓名");
        type(sheet, R.id.et_name, "李思琪");
        sheet.findViewById(R.id.tv_save).performClick();
        await(() -> shows(add, "书写之星"));
        // The new star's record gives the days and id used in the checks below.
        JSONObject saved = server.store.first("classStars", "title", "书写之星");
        // A new star goes to this week, which then leads the list.
        await(() -> shows(stars, saved.getString("days") + " ：") && shows(stars, "1人"));

        row(add, "书写之星").performClick();
        type(sheet, R.id.et_job, "朗读之星");
        sheet.findViewById(R.id.tv_update).performClick();
        // The edit replaces the old title on the add screen.
        await(() -> shows(add, "朗读之星") && !shows(add, "书写之星"));
        row(add, "朗读之星").performClick();
        sheet.findViewById(R.id.tv_delete).performClick();
        confirmPopup();
        await(() -> !shows(add, "朗读之星"));
        // Deleting removes the record by the id the store gave it.
        assertNull(server.store.get("classStars", saved.getString("id")));
        await(() -> !shows(stars, saved.getString("days") + " ："));
        // Once its only star is deleted, the week and the title are gone from the list.
        assertFalse(shows(stars, "朗读之星："));
    }
}
