package com.example.xnPbTeacherEdition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.utils.Backend;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

/** Runs the app's screens under Robolectric against the stand-in backend: shared by the tests and the start. */
public final class Screens {

    private Screens() {
    }

    /** Starts a fresh backend on a free port and points the app's URLs at it. */
    public static BackendServer backend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(Backend.PROPERTY, server.baseUrl());
        return server;
    }

    /** A fresh backend for each test (started before the test's @Before, stopped after its @After); its state in store. */
    public static final class Server extends ExternalResource {
        private BackendServer server;
        public Store store;

        @Override
        protected void before() throws Throwable {
            server = backend();
            store = server.store;
        }

        @Override
        protected void after() {
            server.stop();
        }

        public String baseUrl() {
            return server.baseUrl();
        }
    }

    /** The teacher's login state as LoginTeacherActivity stores it. */
    public static void teacher(String teacherId, String classId) {
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), teacherId);
        SharedPreferencesUtils.saveClassId(RuntimeEnvironment.getApplication(), classId);
    }

    /** The parent's login state as LoginIdentityActivity stores it. */
    public static void parent(String userId, String phone) {
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), userId);
        SharedPreferencesUtils.saveUserPhone(RuntimeEnvironment.getApplication(), phone);
        SharedPreferencesUtils.saveIdentity(RuntimeEnvironment.getApplication(), "1");
    }

    /** Waits up to 10 s for the latest toast to show the text. */
    public static boolean toast(String text) throws InterruptedException {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Waits up to 10 s for the screen to show the text. */
    public static boolean shows(Activity a, String text) throws InterruptedException {
        return waitUntil(() -> texts(a).contains(text), 10000);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Points external storage, where the pickers' camera files go, at one folder, and makes FileProvider forget the
     * roots it kept from an earlier test.
     */
    public static void pickerStorage() throws Exception {
        java.nio.file.Path sd = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "xnpb-test-sd");
        java.nio.file.Files.createDirectories(sd);
        ShadowEnvironment.setExternalStorageDirectory(sd);
        ShadowEnvironment.setExternalStoragePublicDirectory(sd);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds or the time is up (network answers come on other threads). */
    public static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** Opens the activity that the given one started last, as the system would; null if it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the view out 1080 pixels wide and height high, as on a phone's screen. */
    public static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The texts that the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
