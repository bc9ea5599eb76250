package com.example.xnPbTeacherEdition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.example.xnPbTeacherEdition.activity.SplashActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.HomeTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.LoginTeacherActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: splash routing, teacher login and the teacher home it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new backend per test keeps stored state from one test from reaching the next.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();

    /**
     * The 3 s advance lets the splash's delay run; asserting isFinishing proves it moved on rather
     * than stalling.
     */
    private Activity afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return Screens.next(splash);
    }

    /**
     * Returns the login activity, not the next one, because the request answers asynchronously and
     * callers wait on it.
     */
    private Activity login(String phone, String password) throws Exception {
        Activity login = afterSplash();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void splashWithoutUserOpensTeacherLogin() {
        assertEquals(LoginTeacherActivity.class, afterSplash().getClass());
    }

    @Test
    public void splashWithStoredUserOpensTeacherHome() {
        // A stored user id makes the splash skip the login.
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "1001");
        assertEquals(HomeTeacherActivity.class, afterSplash().getClass());
    }

    @Test
    public void loginReachesTeacherHomeWithServerData() throws Exception {
        Activity login = login("13800000000", "123456");
        // peek leaves the intent in place for Screens.next to consume.
        assertTrue(Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        Activity home = Screens.next(login);
        assertEquals(HomeTeacherActivity.class, home.getClass());
        // Login is expected to store the user id the backend returns for this phone.
        assertEquals("1001", SharedPreferencesUtils.getUserId(home));
        // Both texts come from server data, so the wait covers the home screen's own requests.
        assertTrue(Screens.waitUntil(() -> Screens.texts(home).contains("一年级(1)班")
                && Screens.texts(home).contains("128.5"), 10000));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = login("13800000000", "000000");
        // The toast text is expected to come from the server's reply.
        assertTrue(Screens.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
        Activity login = login("", "123456");
        // A short 300 ms pump is enough, since this refusal needs no network reply.
        Screens.waitUntil(() -> false, 300);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No activity may start when the phone check fails.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
