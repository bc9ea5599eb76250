package com.example.xnPbTeacherEdition.eval;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.widget.RecordButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Support of the evaluation tests: the teacher's stored login, opening screens, finding and clicking what they show. */
final class Eval {

    private Eval() {
    }

    /** The teacher of the seed (王丽, class 101) as LoginTeacherActivity stores them; players accept any source. */
    static void teacher() {
        Screens.teacher("1001", "101");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits until the screen shows the text. */
    static void shows(Activity a, String text) throws Exception {
        assertTrue("shows " + text + " in " + Screens.texts(a), Screens.waitUntil(() -> Screens.texts(a).contains(text), 10000));
    }

    /** Waits for the activity that a started, then opens it. */
    static Activity next(Activity a) throws Exception {
        assertTrue(Screens.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        return Screens.next(a);
    }

    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    /** Clicks the list item (the RecyclerView's child) that shows the text. */
    static void clickItem(Activity a, String text) {
        clickItem(a.getWindow().getDecorView(), text);
    }

    static void clickItem(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Waits for the toast. */
    static void toast(String text) throws Exception {
        assertTrue("toast " + text, Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Clicks the view with the id in the same list item as the text. */
    static void clickBeside(Activity a, String text, int id) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bytes the server serves at the url, or null. */
    static byte[] fetch(String url) {
        try {
            java.net.URLConnection c = new java.net.URL(url).openConnection();
            return String.valueOf(c.getContentType()).contains("json") ? null : c.getInputStream().readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    /** Hands the screen a finished recording the way RecordButton does (its recorder writes no audio here). */
    static byte[] record(RecordButton button) throws Exception {
        File f = File.createTempFile("voice", ".aac");
        byte[] audio = "recorded voice".getBytes();
        Files.write(f.toPath(), audio);
        Field field = RecordButton.class.getDeclaredField("finishedRecordListener");
        field.setAccessible(true);
        ((RecordButton.OnFinishedRecordListener) field.get(button)).onFinishedRecord(f.getPath(), 3000);
        return audio;
    }
}
