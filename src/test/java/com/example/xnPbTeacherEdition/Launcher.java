/*
 * A manual run of the app's start under Robolectric, printing screens instead of asserting.
 * Start.run brings up the backend first, so the app's URLs point at it before SplashActivity is
 * built. It then advances the main looper, opens whatever the splash started, and optionally fills
 * in the teacher login from system properties. show prints the visible texts of each screen that
 * Screens.texts collects.
 */
package com.example.xnPbTeacherEdition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.example.xnPbTeacherEdition.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/**
 * The start: starts the stand-in backend, launches SplashActivity under Robolectric, lets its timer run and prints
 * the screen it reaches. With -Dphone=... -Dpassword=... it logs in on the teacher login and prints the next screen.
 * Run: mvn -q test -Dtest='Launcher$Start' [-Dphone=13800000000 -Dpassword=123456]
 */
public class Launcher {

    /**
     * Lets the same test run as a plain Java main through JUnitCore.
     */
    public static void main(String[] args) {
        JUnitCore.main(Start.class.getName());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void run() throws Exception {
            // Must come before the splash is built, since it sets the property that the app's URLs
            // read.
            BackendServer server = Screens.backend();
            System.out.println("backend: " + server.baseUrl());
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash);
            // Advances the looper clock by 3 s so the splash's delayed step fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Activity screen = Screens.next(splash);
            // The condition never holds, so this just pumps the main looper for 2 s to let network
            // replies land.
            Screens.waitUntil(() -> false, 2000);
            show(screen);
            String phone = System.getProperty("phone");
            // Logs in only when a phone is given and the splash opened a screen.
            if (phone != null && screen != null) {
                ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
                ((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btn_login).performClick();
                final Activity login = screen;
                // Uses peek, so Screens.next can still take the intent afterwards.
                Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10000);
                Activity next = Screens.next(login);
                // If no activity was started, the login screen and its latest toast are printed
                // instead.
                if (next == null) {
                    show(login);
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                } else {
                    Screens.waitUntil(() -> false, 3000);
                    show(next);
                }
            }
            // Stops the backend started at the top.
            server.stop();
        }

        /**
         * A null activity prints a placeholder instead of failing.
         */
        private static void show(Activity activity) {
            if (activity == null) {
                System.out.println("(no screen)");
                return;
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            for (String text : Screens.texts(activity)) {
                System.out.println("  " + text);
            }
        }
    }
}
