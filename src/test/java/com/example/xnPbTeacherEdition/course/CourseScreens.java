package com.example.xnPbTeacherEdition.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Support of the course tests: the parent's stored login, clicks on shown texts, payments the tests settle. */
final class CourseScreens {

    private CourseScreens() {
    }

    /** The login state LoginIdentityActivity stores for a parent, and the child HomeFragment stores. */
    static void loginParent(String userId, String phone, String childId) {
        Screens.parent(userId, phone);
        SharedPreferencesUtils.saveChildId(RuntimeEnvironment.getApplication(), childId);
    }

    /** The shown view whose text equals text (null if none). */
    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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

    /** Clicks the list row (or button) that shows text. */
    static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The user's orders of a kind, as the pay calls left them. */
    static List<JSONObject> orders(Screens.Server server, String userId) {
        return server.store.where("payOrders", "userId", userId);
    }

    /** Whether parent 3002 has the course among the favourites. */
    static boolean collected(Screens.Server server, String lessonId) {
        return server.store.where("collects", "userId", "3002").stream().anyMatch(c -> lessonId.equals(c.getString("lessonId")));
    }

    /** What WeChat's notify does on the server and its SDK's callback in the app: the order is paid, "Apply_AliPay" 3. */
    static void paySucceeds(Screens.Server server, Activity activity, JSONObject order) {
        order.put("paid", "1");
        Intent intent = new Intent("Apply_AliPay");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("apply_result", 3);
        activity.sendBroadcast(intent);
    }
}
