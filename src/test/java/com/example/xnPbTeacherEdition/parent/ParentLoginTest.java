/*
 * Robolectric tests that drive the parent's sign-in screens against a test server rule and then
 * check the server's store, the toasts and the activities started. The helper code() taps a
 * screen's code button and reads back the SMS code the server saved for that phone, so a test can
 * type the real code. The helper bindScreen() saves user 3003 and identity "1" in shared
 * preferences, opens the bind screen and types the phone. Each test then taps through the screen's
 * checks in turn and asserts on toasts, the next started activity and the stored parent record.
 */
package com.example.xnPbTeacherEdition.parent;

import static com.example.xnPbTeacherEdition.Screens.toast;
import static com.example.xnPbTeacherEdition.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.ForgetPwdActivity;
import com.example.xnPbTeacherEdition.activity.HomeActivity;
import com.example.xnPbTeacherEdition.activity.LoginIdentityActivity;
import com.example.xnPbTeacherEdition.activity.LoginNextActivity;
import com.example.xnPbTeacherEdition.activity.MineSettingActivity;
import com.example.xnPbTeacherEdition.activity.RegisterActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent's entry: WeChat sign-in, binding a phone with the server's SMS code, registering, resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class ParentLoginTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own Server
     * instance from this field.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();

    /** Asks the server for a code for the phone (through the screen's button) and returns the code it keeps. */
    private String code(Activity a, int button, String phone) throws Exception {
        // The click has to come first: the server only holds a code for the phone once the screen
        // has asked for one.
        a.findViewById(button).performClick();
        // The success toast shows that the request went through before the stored code is read.
        assertTrue(toast("验证码获取成功"));
        // first() returns the first smsCodes record whose phone matches, and its code is what the
        // screen expects to be typed.
        return server.store.first("smsCodes", "phone", phone).getString("code");
    }

    /** LoginNextActivity as LoginIdentityActivity opens it after a WeChat sign-in without a phone (user 3003). */
    private Activity bindScreen() throws Exception {
        // The user id and identity are stored before the activity is built, so they are already in
        // preferences when it starts.
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "3003");
        SharedPreferencesUtils.saveIdentity(RuntimeEnvironment.getApplication(), "1");
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready when get() returns.
        Activity a = Robolectric.buildActivity(LoginNextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNextActivity.class).putExtra("isFromLogin", true)).setup().get();
        type(a, R.id.et_phone, "13900000003");
        return a;
    }

    @Test
    public void weChatSignInShowsItsFailure() throws Exception {
        Activity a = Robolectric.buildActivity(LoginIdentityActivity.class).setup().get();
        a.findViewById(R.id.btn_parent).performClick();
        assertTrue(toast("您没有安装微信!"));
        // peekNextStartedActivity leaves the queue as it is; null means the tap started no screen.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void bindPhoneWithServerCodeReachesHome() throws Exception {
        // The settings screen is built before the bind, so the last assertion checks that an
        // already open screen picks up the new phone.
        Activity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        Activity a = bindScreen();
        type(a, R.id.et_code, code(a, R.id.tv_code, "13900000003"));
        a.findViewById(R.id.btn_login).performClick();
        // waitUntil polls for up to 10000 ms for the login reply to start the next screen.
        assertTrue(Screens.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Activity home = Screens.next(a);
        assertEquals(HomeActivity.class, home.getClass());
        // The phone is written to parent 3003's server record, not only on the device.
        assertEquals("13900000003", server.store.get("parents", "3003").getString("phone"));
        assertEquals("13900000003", ((TextView) settings.findViewById(R.id.tv_user_phone)).getText().toString());
        // The child registered with that phone is now the parent's.
        assertTrue(Screens.waitUntil(() -> Screens.texts(home).contains("李思琪"), 10000));
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() throws Exception {
        Activity a = bindScreen();
        // The returned code is ignored; "000000" is typed in its place so the server's check is
        // the step that fails.
        code(a, R.id.tv_code, "13900000003");
        type(a, R.id.et_code, "000000");
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(toast("验证码错误"));
        assertNull(shadowOf(a).peekNextStartedActivity());
        // The refused bind leaves the stored phone as an empty string.
        assertEquals("", server.store.get("parents", "3003").getString("phone"));
    }

    @Test
    public void registerAddsTheAccount() throws Exception {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_register_phone, "13900000009");
        type(a, R.id.et_register_nick, "新家长");
        type(a, R.id.et_register_pwd, "abc123");
        type(a, R.id.et_register_code, code(a, R.id.btn_register_code, "13900000009"));
        a.findViewById(R.id.btn_reg).performClick();
        // Tapping register before the agreement is ticked is refused first, even with all fields
        // filled.
        assertTrue(toast("你还未同意隐私协议"));
        // Tapping ll_agree ticks the privacy agreement, so the next refusal can only come from the
        // password mismatch.
        a.findViewById(R.id.ll_agree).performClick();
        type(a, R.id.et_register_pwd_again, "abc124");
        a.findViewById(R.id.btn_reg).performClick();
        assertTrue(toast("两次密码不一致"));
        // A refused registration adds no parents record for the phone.
        assertNull(server.store.first("parents", "phone", "13900000009"));
        type(a, R.id.et_register_pwd_again, "abc123");
        a.findViewById(R.id.btn_reg).performClick();
        assertTrue(toast("注册成功"));
        // Once the passwords match, the new record holds the nickname typed above.
        assertEquals("新家长", server.store.first("parents", "phone", "13900000009").getString("name"));
    }

    @Test
    public void forgetPwdSetsTheNewPassword() throws Exception {
        Activity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.et_phone, "13900000001");
        // Phone 13900000001 belongs to parent 3001, whose password is checked below.
        type(a, R.id.et_code, code(a, R.id.btn_code, "13900000001"));
        type(a, R.id.et_pwd, "newpass1");
        type(a, R.id.et_pwd_again, "newpass2");
        a.findViewById(R.id.btn_submit).performClick();
        // The mismatch is caught before the server is asked, and the code field keeps its value
        // for the retry.
        assertTrue(toast("两次密码不一致"));
        type(a, R.id.et_pwd_again, "newpass1");
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("密码重置成功"));
        assertEquals("newpass1", server.store.get("parents", "3001").getString("password"));
        // After a successful reset the screen closes itself.
        assertTrue(a.isFinishing());
    }
}
