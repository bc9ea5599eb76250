/*
 * Robolectric tests for the teacher's account screens against the test server. Before each test,
 * signIn stores teacher 1001 of class 101 through Screens.teacher and sets identity "0"; a test
 * may call it again to switch teacher or to clear the ids. mineTab builds the home screen on its
 * mine tab, open taps a view and returns the screen that started, and login fills in and submits
 * the login form without waiting. The tests then check toasts, stored preferences, the server's
 * records and the URLs the web views load. loginsStarted drains each activity's started intents to
 * count the login screens opened.
 */
package com.example.xnPbTeacherEdition.teacher;

import static com.example.xnPbTeacherEdition.Screens.shows;
import static com.example.xnPbTeacherEdition.Screens.toast;
import static com.example.xnPbTeacherEdition.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.MineAboutActivity;
import com.example.xnPbTeacherEdition.activity.MyWebView2;
import com.example.xnPbTeacherEdition.activity.TCancelActivity;
import com.example.xnPbTeacherEdition.activity.TUpdatePwdActivity;
import com.example.xnPbTeacherEdition.activity.Web2Activity;
import com.example.xnPbTeacherEdition.activity.teacherside.HomeTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.LoginTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TSettingActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TTeacherMsgActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The teacher's mine tab, settings and logout, password, deletion request, about and web pages, profile, version check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new Server instance is made for each test, because JUnit builds a new test object per
     * method.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        // Each test starts as teacher 1001 of class 101.
        signIn("1001", "101");
    }

    private static void signIn(String teacherId, String classId) {
        Screens.teacher(teacherId, classId);
        // Identity "0" is stored after the teacher's ids.
        SharedPreferencesUtils.saveIdentity(RuntimeEnvironment.getApplication(), "0");
    }

    private static Activity mineTab(String name) throws InterruptedException {
        HomeTeacherActivity home = Robolectric.buildActivity(HomeTeacherActivity.class).setup().get();
        // The mine tab is chosen through switchView with its nav view, and shows() waits until the
        // given name or text appears.
        home.switchView(home.findViewById(R.id.nav_mine));
        assertTrue(shows(home, name));
        return home;
    }

    /** The login screens the activities started (other starts, e.g. permission requests, are skipped). */
    private static int loginsStarted(Activity... from) {
        int n = 0;
        for (Activity a : from) {
            // getNextStartedActivity removes each intent it returns, so this loop empties each
            // activity's queue until it gets null.
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
                // Only intents with a component whose short class name contains ".Login" are
                // counted, e.g. one for LoginTeacherActivity; intents with no component add 0.
                n += i.getComponent() != null && i.getComponent().getShortClassName().contains(".Login") ? 1 : 0;
            }
        }
        return n;
    }

    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        // Screens.next is expected to return the activity that the click started.
        return Screens.next(from);
    }

    private Activity login(String phone, String password) {
        LoginTeacherActivity login = Robolectric.buildActivity(LoginTeacherActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns at once; callers wait for the toast or the stored id that the server's reply
        // brings.
        return login;
    }

    @Test
    public void mineTabShowsProfileAndSettingsLogOutToOneLogin() throws Exception {
        // Waiting for the motto shows that the profile reply has arrived; the name is checked
        // afterwards without waiting.
        Activity home = mineTab("用心陪伴每一个孩子");
        assertTrue(Screens.texts(home).contains("王丽"));
        Activity settings = open(home, R.id.ll_system_setting);
        assertEquals(TSettingActivity.class, settings.getClass());
        settings.findViewById(R.id.ll_clear).performClick();
        // Clearing the cache sets the size text to "0.00M".
        assertEquals("0.00M", ((TextView) settings.findViewById(R.id.tv_clear)).getText().toString());

        settings.findViewById(R.id.btn_logout).performClick();
        // The logout confirmation is a PopupWindow, found through the application's shadow rather
        // than the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_yes).performClick();
        // Logging out empties the stored user id.
        assertEquals("", SharedPreferencesUtils.getUserId(settings));
        assertTrue(home.isFinishing() && settings.isFinishing());
        assertEquals(LoginTeacherActivity.class.getName(),
                shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
        // Both the settings and the home screen are drained, and only one login screen may have
        // been started between them.
        assertEquals(1, loginsStarted(settings, home));
    }

    @Test
    public void subjectTeacherChangesOwnPasswordForNextLogin() throws Exception {
        signIn("1003", "101"); // a subject teacher: the stored class is led by teacher 1001
        Activity home = mineTab("陈静");
        Activity pwd = open(home, R.id.ll_user_pwd);
        assertEquals(TUpdatePwdActivity.class, pwd.getClass());
        type(pwd, R.id.et_pwd_old, "123456");
        type(pwd, R.id.et_pwd_new, "654321");
        type(pwd, R.id.et_pwd_again, "654321");
        pwd.findViewById(R.id.btn_submit).performClick();
        // The new password is accepted and the screen closes itself.
        assertTrue(toast("修改成功"));
        assertTrue(pwd.isFinishing());

        // Empty ids store no signed-in teacher, so the logins below start from scratch.
        signIn("", "");
        Activity old = login("13800000002", "123456");
        // Phone 13800000002 is teacher 1003, whose old password is now refused, and no user id is
        // saved.
        assertTrue(toast("账号或密码错误"));
        assertEquals("", SharedPreferencesUtils.getUserId(old));
        Activity fresh = login("13800000002", "654321");
        // The new password signs in as 1003.
        assertTrue(Screens.waitUntil(() -> "1003".equals(SharedPreferencesUtils.getUserId(fresh)), 10000));
        // Teacher 1001's password stays unchanged, so only the signed-in teacher's record was
        // written.
        assertEquals("123456", server.store.get("teachers", "1001").getString("password"));
    }

    @Test
    public void passwordChecks() throws Exception {
        Activity pwd = Robolectric.buildActivity(TUpdatePwdActivity.class).setup().get();
        // The checks run in this order: empty old password, new one under 6 characters ("12345"
        // has 5), mismatch, then wrong old password.
        pwd.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("旧密码不能为空"));
        type(pwd, R.id.et_pwd_old, "123456");
        type(pwd, R.id.et_pwd_new, "12345");
        pwd.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("新密码不够6位"));
        type(pwd, R.id.et_pwd_new, "1234567");
        type(pwd, R.id.et_pwd_again, "7654321");
        pwd.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("两次密码不一致"));
        // With the new password and its repeat both "1234567", only the old password "000000" can
        // be what fails.
        type(pwd, R.id.et_pwd_old, "000000");
        type(pwd, R.id.et_pwd_again, "1234567");
        pwd.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("旧密码错误"));
        // None of the refused attempts changed the stored password.
        assertEquals("123456", server.store.get("teachers", "1001").getString("password"));
    }

    @Test
    public void cancelRequestReachesServerAndShowsTipNextTime() throws Exception {
        Activity cancel = Robolectric.buildActivity(TCancelActivity.class).setup().get();
        // With no request on record, the tip is hidden.
        assertEquals(View.GONE, cancel.findViewById(R.id.ll_tip).getVisibility());
        cancel.findViewById(R.id.btn_cacel).performClick();
        assertTrue(toast("提交成功，请耐心等待"));
        // The request is stored under the signed-in teacher's id.
        assertEquals("1001", server.store.all("cancelRequests").get(0).getString("teacherId"));
        Activity again = Robolectric.buildActivity(TCancelActivity.class).setup().get();
        // A second opening finds the request and shows the tip in place of the cancel area.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_tip).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_cacel).getVisibility());
    }

    @Test
    public void aboutShowsContactsAndOpensServedPages() throws Exception {
        Activity about = open(mineTab("王丽"), R.id.ll_about);
        assertEquals(MineAboutActivity.class, about.getClass());
        assertTrue(shows(about, "400-800-1234"));
        assertTrue(Screens.texts(about).contains("service@xnpb.example"));
        Activity page = open(about, R.id.tv_agree2);
        assertEquals(MyWebView2.class, page.getClass());
        assertTrue(Screens.texts(page).contains("隐私政策"));
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        // The page is loaded from the test server's base URL, so the next line can fetch the real
        // HTML.
        assertEquals(server.baseUrl() + "/api/privacy3.html", url);
        // The page is fetched over HTTP from the test server and decoded as UTF-8.
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(html.contains("我们重视您和孩子的隐私"));

        Activity login = Robolectric.buildActivity(LoginTeacherActivity.class).setup().get();
        // On the login screen, tv_tip opens the agreement page, privacy2.
        Activity agreement = open(login, R.id.tv_tip);
        assertEquals(server.baseUrl() + "/api/privacy2.html",
                shadowOf((WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());

        Intent file = new Intent(RuntimeEnvironment.getApplication(), Web2Activity.class)
                .putExtra("url", "https://www.school-app.example/api/privacy.html").putExtra("title", "协议");
        Activity web2 = Robolectric.buildActivity(Web2Activity.class, file).setup().get();
        // The page loads from the server's base URL with the same path.
        assertEquals(server.baseUrl() + "/api/privacy.html",
                shadowOf((WebView) web2.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void profileEditsAndAvatarAreSavedAndShownAgain() throws Exception {
        // Screens.pickerStorage is called before the profile screen is built.
        Screens.pickerStorage();
        TTeacherMsgActivity msg = Robolectric.buildActivity(TTeacherMsgActivity.class).setup().get();
        EditText job = msg.findViewById(R.id.et_job);
        // The job field shows 班主任 once the profile has loaded from the server.
        assertTrue(Screens.waitUntil(() -> "班主任".equals(job.getText().toString()), 10000));
        // Camera and storage permissions are granted before the avatar tap, so the tap starts the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        msg.findViewById(R.id.ll_img).performClick();
        File png = File.createTempFile("avatar", ".png");
        // createTempFile has already made the file, so the copy needs REPLACE_EXISTING.
        Files.copy(new File("stubs/server/static/teacher2.png").toPath(), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The seed image is returned as the result of the intent that the avatar tap started.
        shadowOf(msg).receiveResult(shadowOf(msg).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));

        type(msg, R.id.et_name, "");
        // An empty name is refused before anything is sent.
        msg.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("请填写姓名"));
        type(msg, R.id.et_name, "王丽华");
        type(msg, R.id.et_job, "年级组长");
        type(msg, R.id.et_position, "一级教师");
        type(msg, R.id.et_subject, "数学");
        // Submitting waits until the screen's private img field holds an uploaded path; before
        // that, the saved avatar would lack it.
        assertTrue(Screens.waitUntil(() -> uploaded(msg), 10000));
        msg.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("保存成功"));
        // The teacher record's avator field now points at an uploaded file.
        assertTrue(server.store.get("teachers", "1001").getString("avator").contains("/files/"));

        TTeacherMsgActivity again = Robolectric.buildActivity(TTeacherMsgActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> "年级组长".equals(((EditText) again.findViewById(R.id.et_job)).getText().toString()), 10000));
        assertEquals("一级教师", ((EditText) again.findViewById(R.id.et_position)).getText().toString());
        assertEquals("数学", ((EditText) again.findViewById(R.id.et_subject)).getText().toString());
        assertEquals("王丽华", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        // Opened without an id, the screen does not show the save text.
        assertFalse(again.findViewById(R.id.tv_save).isShown());

        // Opened with an id, the screen saves from its save text instead of the submit button.
        Intent withId = new Intent(RuntimeEnvironment.getApplication(), TTeacherMsgActivity.class).putExtra("id", "1001");
        TTeacherMsgActivity update = Robolectric.buildActivity(TTeacherMsgActivity.class, withId).setup().get();
        assertTrue(Screens.waitUntil(() -> "王丽华".equals(((EditText) update.findViewById(R.id.et_name)).getText().toString()), 10000));
        type(update, R.id.et_motto, "静待花开");
        update.findViewById(R.id.tv_save).performClick();
        // The motto reaches the server only after the save text is tapped.
        assertTrue(Screens.waitUntil(() -> "静待花开".equals(server.store.get("teachers", "1001").getString("motto")), 10000));
    }

    private static boolean uploaded(Activity msg) {
        try {
            java.lang.reflect.Field f = TTeacherMsgActivity.class.getDeclaredField("img");
            f.setAccessible(true);
            // A null field becomes "null" through String.valueOf, which does not contain
            // "/files/".
            return String.valueOf(f.get(msg)).contains("/files/");
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes an IllegalStateException, which fails the test.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void serverVersionRecordDecidesUpdateDialog() throws Exception {
        HomeTeacherActivity home = Robolectric.buildActivity(HomeTeacherActivity.class).setup().get();
        // The condition is always false, so this only waits 1500 ms to give the first version
        // check time to answer.
        Screens.waitUntil(() -> false, 1500);
        // With the seeded version record, no update dialog is shown.
        assertNull(updateDialog());
        server.store.get("versions", "teacher").put("currentIndex", 2);
        // currentIndex 2 and number "2" are written to the teacher's version record before a
        // second home screen checks again.
        server.store.get("versions", "teacher").put("number", "2");
        HomeTeacherActivity again = Robolectric.buildActivity(HomeTeacherActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> updateDialog() != null, 10000));
        Dialog dialog = updateDialog();
        // The dialog's title carries the record's number.
        assertEquals("发现最新版本(版本号:2)", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
    }

    private static Dialog updateDialog() {
        // Among the dialogs shown, only one that is still showing and has a tv_version_name view
        // counts; otherwise null is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_version_name) != null) {
                return d;
            }
        }
        return null;
    }
}
