/*
 * Robolectric tests of a class roster and the student form, checked against the in-test server's
 * store. The first test reads the roster's badges, dials a parent from the contact dialog and
 * tries the WeChat share. The second adds a student with an avatar, then edits and removes that
 * student, following the roster count and the store at each step. The third walks the form's
 * checks in the order they fire and ends with the server refusing a known student. row, get and
 * type are small lookups used by these tests.
 */
package com.example.xnPbTeacherEdition.teacherclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.teacherside.TStudentAddActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TStudentListActivity;
import com.example.xnPbTeacherEdition.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;

/** The class roster and the add/edit/remove student form. */
@RunWith(RobolectricTestRunner.class)
public class StudentTest extends ClassScreens {

    /**
     * Walks up from the name's view to the first ancestor whose subtree holds the id, and returns
     * that view. If a row lacks the id, the walk climbs past the row to a shared ancestor and may
     * return another student's view.
     */
    private static View row(Activity list, String name, int id) {
        View v = withText(list.getWindow().getDecorView(), name);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /**
     * Turns the checked IllegalAccessException into an unchecked one. The field must already be
     * made accessible, as the avatar test does before using it.
     */
    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void rosterShowsTheClassAndCallsAParent() throws Exception {
        Activity list = open(TStudentListActivity.class);
        // The store holds 4 students, since the form test ends with 4, but the roster shows 3人.
        // One stored student is therefore left out, and 赵雨桐 must not appear.
        await(() -> shows(list, "张小明") && shows(list, "3人"));
        assertFalse(shows(list, "赵雨桐"));
        // Badges follow each student: members and students whose parent downloaded the app.
        assertEquals(View.VISIBLE, row(list, "张小明", R.id.iv_vip_sign).getVisibility());
        assertEquals(View.GONE, row(list, "李思琪", R.id.iv_vip_sign).getVisibility());
        assertEquals(View.GONE, row(list, "陈浩然", R.id.iv_download_sign).getVisibility());
        row(list, "陈浩然", R.id.iv_phone).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // For this student the dialog shows only the other-phone row, and the mother's row is
        // gone.
        assertEquals("13900000006", ((TextView) contact.findViewById(R.id.tv_phone_other)).getText().toString());
        assertEquals(View.GONE, contact.findViewById(R.id.ll_phone_mom).getVisibility());
        contact.findViewById(R.id.ll_phone_other).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000006", dial.getDataString());
        // Sharing the download link needs WeChat, which is not installed here.
        list.findViewById(R.id.ll_download_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_friend).performClick();
        toast("您没有安装微信!");
    }

    @Test
    public void addEditAndRemoveAStudentChangeTheRoster() throws Exception {
        // Granted first because picking the avatar needs camera and storage access.
        grantCameraAndStorage();
        Activity list = open(TStudentListActivity.class);
        await(() -> shows(list, "3人"));
        list.findViewById(R.id.ll_add).performClick();
        // The add button opens a popup, and only its confirm button leads on to the form.
        popup().findViewById(R.id.btn_add_student_confirm).performClick();
        Activity add = Screens.next(list);
        type(add, R.id.et_name, "王小虎");
        type(add, R.id.et_id_card, "201801010055");
        type(add, R.id.et_phone_mom, "13900000009");
        add.findViewById(R.id.ll_sex_man).performClick();
        add.findViewById(R.id.ll_birthday).performClick();
        // The date picker is confirmed without being moved, so it keeps its start value.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The picker starts at yesterday, the latest birthday it allows.
        String yesterday = Tools.getDateDay(Tools.addDayOfMonth(new Date(), -1));
        assertEquals(yesterday, ((TextView) add.findViewById(R.id.tv_birthday)).getText().toString());
        add.findViewById(R.id.ll_img).performClick();
        pickImage(add);
        // The avatar is compressed and uploaded before the save is sent.
        Field img = TStudentAddActivity.class.getDeclaredField("img");
        img.setAccessible(true);
        await(() -> get(img, add) != null);
        add.findViewById(R.id.btn_submit).performClick();
        // Adding one student takes the store from 4 to 5.
        await(() -> server.store.all("students").size() == 5);
        JSONObject saved = server.store.first("students", "name", "王小虎");
        assertEquals("W", saved.getString("acronym"));
        // Choosing ll_sex_man is stored as "0".
        assertEquals("0", saved.getString("sex"));
        assertEquals(yesterday, saved.getString("birthday"));
        assertTrue(saved.getString("avator").startsWith(server.baseUrl() + "/files/"));
        await(() -> shows(list, "王小虎") && shows(list, "4人"));

        row(list, "王小虎", R.id.tv_name).performClick();
        Activity edit = Screens.next(list);
        // The new name is typed only after the form shows the stored name, so the edit starts from
        // loaded data.
        await(() -> "王小虎".equals(((EditText) edit.findViewById(R.id.et_name)).getText().toString()));
        type(edit, R.id.et_name, "王小龙");
        edit.findViewById(R.id.tv_save).performClick();
        confirmPopup();
        await(() -> shows(list, "王小龙"));
        // Editing only the name must keep the mother's phone given at creation.
        assertEquals("13900000009", server.store.get("students", saved.getString("id")).getString("phoneMama"));

        row(list, "王小龙", R.id.tv_name).performClick();
        Activity remove = Screens.next(list);
        remove.findViewById(R.id.tv_delete).performClick();
        confirmPopup();
        // Removing the student takes the roster back to 3人.
        await(() -> shows(list, "3人") && !shows(list, "王小龙"));
        assertNull(server.store.get("students", saved.getString("id")));
    }

    @Test
    public void theFormChecksItsFieldsAndTheServerRefusesAKnownStudent() throws Exception {
        // The toasts show the order of the checks: name first, then the 12-digit ID card once
        // birthday and sex are set, then phone completeness, where the 7-digit "1390000" is
        // refused and the 11-digit number passes. Last comes the server's duplicate check.
        Activity add = open(TStudentAddActivity.class);
        add.findViewById(R.id.btn_submit).performClick();
        toast("请填写姓名");
        type(add, R.id.et_name, "李小雨");
        add.findViewById(R.id.ll_birthday).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        add.findViewById(R.id.ll_sex_women).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        toast("请填写身份证后12位");
        type(add, R.id.et_id_card, "201703120011");
        type(add, R.id.et_phone_father, "1390000");
        add.findViewById(R.id.btn_submit).performClick();
        toast("请完善手机号信息");
        type(add, R.id.et_phone_father, "13900000010");
        add.findViewById(R.id.btn_submit).performClick();
        toast("该学生已存在");
        // The refused student is not saved, so the store still holds 4.
        assertEquals(4, server.store.all("students").size());
    }
}
