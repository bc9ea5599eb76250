/*
 * Robolectric tests of the parent's "mine" screens, run against the stub server of the
 * Screens.Server rule. Before each test, setUp stores the login of parent 3002 and the current
 * child 2002, grants camera and storage permissions, and calls Screens.pickerStorage. Tests open
 * screens through the open helpers and wait for texts with shows. They reach rows through row and
 * popup views through popup, and read started intents in order through started. Some tests seed
 * the store first, with bought or direct adds. Each then checks both the screen and the records
 * written to server.store.
 */
package com.example.xnPbTeacherEdition.mine;

import static com.example.xnPbTeacherEdition.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.CateActivityDetailActivity;
import com.example.xnPbTeacherEdition.activity.CourseDetailActivity;
import com.example.xnPbTeacherEdition.activity.CourseDetailVideoActivity;
import com.example.xnPbTeacherEdition.activity.HomeActivity;
import com.example.xnPbTeacherEdition.activity.HomeTeacherCommentActivity;
import com.example.xnPbTeacherEdition.activity.LoginIdentityActivity;
import com.example.xnPbTeacherEdition.activity.MineCancelActivity;
import com.example.xnPbTeacherEdition.activity.MineChildActivity;
import com.example.xnPbTeacherEdition.activity.MineChildMsgActivity;
import com.example.xnPbTeacherEdition.activity.MineCollectActivity;
import com.example.xnPbTeacherEdition.activity.MineCourseActivity;
import com.example.xnPbTeacherEdition.activity.MineHistoryActivity;
import com.example.xnPbTeacherEdition.activity.MineMsgActivity;
import com.example.xnPbTeacherEdition.activity.MineMsgDetailActivity;
import com.example.xnPbTeacherEdition.activity.MineSettingActivity;
import com.example.xnPbTeacherEdition.activity.MineSettingUserNameActivity;
import com.example.xnPbTeacherEdition.activity.MineSignActivity;
import com.example.xnPbTeacherEdition.activity.MineSuggestActivity;
import com.example.xnPbTeacherEdition.activity.MineWebActivity;
import com.example.xnPbTeacherEdition.activity.MyLookImgActivity;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parent's "mine" screens, as parent 3002 (刘芳, not a member, current child 2002) logged in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * A new instance per test gives each test its own server and store.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // What LoginIdentityActivity stores for a parent, and the child HomeFragment stores.
        Screens.parent("3002", "13900000004");
        // Stores the current child locally, where the child screens read it.
        SharedPreferencesUtils.saveChildId(app, "2002");
        // Granted up front, so the avatar and picker flows need no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.pickerStorage();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent is used as given, so it must already name the activity class. The
        // one-argument overload builds such an intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    private static boolean shows(Activity a, String... texts) throws InterruptedException {
        // Waits up to 10 s until every given text is among the screen's texts.
        return Screens.waitUntil(() -> Screens.texts(a).containsAll(Arrays.asList(texts)), 10000);
    }

    /** Row pos of a list, laid out so that it can be clicked. */
    private static View row(Activity a, int listId, int pos) {
        RecyclerView rv = a.findViewById(listId);
        // A 20000-pixel layout lets many rows get view holders. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, which would throw on the next line.
        Screens.layOut(rv, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A view in the shown popup windows (the newest first). */
    private static View popup(int id) throws Exception {
        // Popup windows are not part of any activity's view tree, so the window manager's private
        // list of root views is read by reflection.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        // The copy is a snapshot, so the loop is unaffected if a window opens or closes meanwhile.
        List<?> views = new ArrayList<>((List<?>) f.get(wm));
        // Searching from the last root goes newest first, so the top popup wins when several share
        // an id. The method returns null when no window has the id.
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = ((View) views.get(i)).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private Intent started(Activity a) {
        // Each call removes the intent it returns. Repeated calls walk the started intents in
        // order and give null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A picture as the picker hands it back. */
    private Intent picked() throws Exception {
        File f = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 20×20 PNG is written to the cache directory, so the screen gets a real file to
            // decode and upload.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The courses' paid orders, as WeChat's notify leaves them (the parent's courses are the ones bought). */
    private void bought(String... lessonIds) {
        for (String id : lessonIds) {
            // One paid lesson order of parent 3002 is stored per id, so bought("503", "505") adds
            // two records.
            server.store.add("payOrders", new JSONObject().fluentPut("userId", "3002").fluentPut("kind", "lesson").fluentPut("ref", id)
                    .fluentPut("paid", "1"));
        }
    }

    private String parent(String key) {
        return server.store.get("parents", "3002").getString(key);
    }

    @Test
    public void mineTabShowsServerProfileAndOpensItsEntries() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("flag", 2));
        home.switchView(home.findViewById(R.id.nav_mine));
        // The name and the number come from parent 3002's stored record.
        assertTrue(shows(home, "刘芳", "198"));
        // Not a member: the price line shows, the member line does not; one unread message.
        assertTrue(home.findViewById(R.id.ll_user_memeber).isShown());
        assertFalse(home.findViewById(R.id.ll_user_memeber2).isShown());
        // The red dot stands for the one unread message.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_red).getVisibility());
        assertTrue(Screens.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rl_history)).getAdapter().getItemCount() == 3, 10000));

        home.findViewById(R.id.ll_contact).performClick();
        // The contact popup shows the phone number in its text view, and its yes button starts a
        // dial intent for that number.
        assertEquals("400-800-1234", ((TextView) popup(R.id.tv_delete)).getText().toString());
        popup(R.id.tv_yes).performClick();
        Intent dial = started(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // Back to this tab after another one: the fragment's view is created again.
        home.switchView(home.findViewById(R.id.nav_cate));
        // Idling the main looper runs the pending fragment transaction before the next tab switch.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.switchView(home.findViewById(R.id.nav_mine));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.tv_user_nick).isShown());

        row(home, R.id.rl_history, 0).performClick();
        Intent course = started(home);
        // The first history row opens the video course screen with course id 506.
        assertEquals(CourseDetailVideoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("506", course.getStringExtra("id"));
        home.findViewById(R.id.ll_set).performClick();
        assertEquals(MineSettingActivity.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.ll_mine4).performClick();
        assertEquals(MineSignActivity.class.getName(), started(home).getComponent().getClassName());

        // Once a member, the tab shows the expiry date instead.
        server.store.get("parents", "3002").fluentPut("status", "1").put("exAt", "2099-12-31");
        home.switchView(home.findViewById(R.id.nav_cate));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.switchView(home.findViewById(R.id.nav_mine));
        assertTrue(shows(home, "有效期至2099-12-31"));
        assertFalse(home.findViewById(R.id.ll_user_memeber).isShown());
    }

    @Test
    public void settingsChangeNicknameAndAvatarThenLogOut() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("flag", 2));
        home.switchView(home.findViewById(R.id.nav_mine));
        assertTrue(shows(home, "刘芳"));
        home.findViewById(R.id.ll_set).performClick();
        Activity set = Screens.next(home);
        assertTrue(shows(set, "刘芳"));
        assertTrue(Screens.texts(set).containsAll(Arrays.asList("头像", "修改密码", "注销账号", "用户协议及隐私政策")));
        // contains matches whole texts, so "修改密码" does not count as "密码".
        assertFalse(Screens.texts(set).contains("密码"));

        set.findViewById(R.id.ll_user_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty nickname is refused before any request.
        dialog.findViewById(R.id.tv_comment_submit).performClick();
        assertTrue(toast("请输入昵称"));
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("小刘妈妈");
        dialog.findViewById(R.id.tv_comment_submit).performClick();
        assertTrue(toast("昵称修改成功"));
        assertEquals("小刘妈妈", parent("name"));
        assertTrue(shows(set, "小刘妈妈"));

        set.findViewById(R.id.ll_user_img).performClick();
        // The picker intent started by the avatar row is answered with the picked image. The
        // upload then stores a /files/ address as the avatar.
        shadowOf(set).receiveResult(started(set), Activity.RESULT_OK, picked());
        assertTrue(Screens.waitUntil(() -> parent("avator").contains("/files/"), 10000));

        set.findViewById(R.id.btn_logout).performClick();
        popup(R.id.tv_yes).performClick();
        assertEquals(LoginIdentityActivity.class.getName(), started(set).getComponent().getClassName());
        // Logging out starts exactly one screen, the login, and clears the stored user id to an
        // empty string.
        assertNull(started(set));
        assertEquals("", SharedPreferencesUtils.getUserId(app));
    }

    @Test
    public void nicknameEditorSavesName() throws Exception {
        MineSettingUserNameActivity a = open(MineSettingUserNameActivity.class,
                new Intent(app, MineSettingUserNameActivity.class).putExtra("nick", ""));
        a.findViewById(R.id.tv_autograph_submit).performClick();
        assertTrue(toast("昵称不能为空"));
        ((EditText) a.findViewById(R.id.et_user_autograph)).setText("刘老师家长");
        a.findViewById(R.id.tv_autograph_submit).performClick();
        assertTrue(Screens.waitUntil(a::isFinishing, 10000));
        assertEquals("刘老师家长", parent("name"));
    }

    @Test
    public void childrenListSwitchAndChildAvatar() throws Exception {
        // This screen is opened before the switch and stays open. The later check shows that it
        // follows the child change without reopening.
        Activity comments = open(HomeTeacherCommentActivity.class);
        assertTrue(shows(comments, "李思琪"));
        MineChildActivity list = open(MineChildActivity.class);
        assertTrue(shows(list, "李思琪", "陈浩然", "一年级(1)班 阳光实验小学"));
        assertFalse(list.findViewById(R.id.tv_empty).isShown());
        // Switching to the second child stores 2003 both locally and on the parent record as
        // studentId.
        row(list, R.id.rl, 1).findViewById(R.id.tv_change).performClick();
        assertTrue(Screens.waitUntil(() -> "2003".equals(SharedPreferencesUtils.getChildId(app)), 10000));
        assertEquals("2003", parent("studentId"));
        assertTrue(shows(comments, "陈浩然"));

        row(list, R.id.rl, 1).performClick();
        Activity child = Screens.next(list);
        assertEquals(MineChildMsgActivity.class, child.getClass());
        assertTrue(shows(child, "阳光实验小学", "13900000005"));
        // The birthday field holds the child's stored date as plain text.
        assertEquals("2016-11-20", ((EditText) child.findViewById(R.id.et_birthday)).getText().toString());
        child.findViewById(R.id.iv_img).performClick();
        // The child's avatar goes through the same picker answer and upload as the parent's
        // avatar.
        shadowOf(child).receiveResult(started(child), Activity.RESULT_OK, picked());
        assertTrue(toast("修改成功"));
        assertTrue(server.store.get("students", "2003").getString("avator").contains("/files/"));
    }

    @Test
    public void favouritesPageCancelAndOpenCourse() throws Exception {
        MineCollectActivity a = open(MineCollectActivity.class);
        RecyclerView rv = a.findViewById(R.id.rl_collect_list);
        // The first page holds ten favourites. Scrolling to the end loads the next page, which
        // adds one more.
        assertTrue(Screens.waitUntil(() -> rv.getAdapter().getItemCount() == 10, 10000));
        assertTrue(shows(a, "小熊绘本共读"));
        // Scrolled to the end of the list: the next page.
        scrollToEnd(rv);
        assertTrue(Screens.waitUntil(() -> rv.getAdapter().getItemCount() == 11, 10000));

        row(a, R.id.rl_collect_list, 0).findViewById(R.id.tv_cancel).performClick();
        assertTrue(toast("取消成功"));
        // Cancelling removes one of the eleven stored favourites and leaves ten.
        assertEquals(10, server.store.where("collects", "userId", "3002").size());
        row(a, R.id.rl_collect_list, 0).performClick();
        Intent course = started(a);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // After the cancel, the first row is course 502.
        assertEquals("502", course.getStringExtra("id"));
    }

    /** Lays the list out on a phone-sized screen and scrolls to its end, which asks for the next page. */
    private static void scrollToEnd(RecyclerView rv) {
        // An 800-pixel layout shows only part of the list. The 100000-pixel scroll then reaches
        // its end, which asks for the next page.
        Screens.layOut(rv, 800);
        rv.scrollBy(0, 100000);
    }

    @Test
    public void cancelOnTheFirstPageKeepsTheNextPagesFavourite() throws Exception {
        MineCollectActivity a = open(MineCollectActivity.class);
        RecyclerView rv = a.findViewById(R.id.rl_collect_list);
        assertTrue(Screens.waitUntil(() -> rv.getAdapter().getItemCount() == 10, 10000));
        row(a, R.id.rl_collect_list, 0).findViewById(R.id.tv_cancel).performClick();
        assertTrue(toast("取消成功"));
        scrollToEnd(rv);
        // The ten favourites left all show: the eleventh moved up onto the first page.
        assertTrue(Screens.waitUntil(() -> rv.getAdapter().getItemCount() == 10, 10000));
    }

    @Test
    public void myCoursesAndHistoryShowTheParentsCourses() throws Exception {
        // The courses list shows only the seeded paid lessons. The second row opens course 505.
        bought("503", "505");
        MineCourseActivity courses = open(MineCourseActivity.class);
        assertTrue(shows(courses, "名师讲绘本", "好习惯养成21天"));
        row(courses, R.id.rl, 1).performClick();
        Intent course = started(courses);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("505", course.getStringExtra("id"));

        MineHistoryActivity history = open(MineHistoryActivity.class);
        // The history list shows each course's name, study count and VIP price text. Its first row
        // is 科学小实验.
        assertTrue(shows(history, "科学小实验", "45次学习", "VIP免费", "VIP¥19"));
        assertEquals("科学小实验", ((TextView) row(history, R.id.rl, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void messagesOpenOneAndClearAll() throws Exception {
        MineMsgActivity a = open(MineMsgActivity.class);
        assertTrue(shows(a, "亲子阅读沙龙报名开始", "欢迎使用家长端"));
        assertFalse(a.findViewById(R.id.tv_list_null).isShown());
        row(a, R.id.rl_list, 0).performClick();
        Activity detail = Screens.next(a);
        assertEquals(MineMsgDetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "亲子阅读沙龙报名开始", "2024-05-08 10:30"));
        assertFalse(Screens.texts(detail).contains("内容"));
        // After notice 2 is opened, its stored num is 1.
        assertEquals(1, server.store.get("myNotices", "2").getIntValue("num"));

        // The right-hand title text clears every message. This empties the list and removes all of
        // the parent's stored notices, so a reopened screen shows none.
        a.findViewById(R.id.tv_right_text).performClick();
        assertTrue(Screens.waitUntil(() -> a.findViewById(R.id.ll_empty).isShown(), 10000));
        assertTrue(server.store.where("myNotices", "userId", "3002").isEmpty());
        assertFalse(Screens.texts(open(MineMsgActivity.class)).contains("欢迎使用家长端"));
    }

    @Test
    public void signUpsOpenTheSalon() throws Exception {
        // One stored sign-up for salon 601 makes that salon the list's only row, and clicking it
        // opens the salon detail with id 601.
        server.store.add("salonApplies", new JSONObject().fluentPut("userId", "3002").fluentPut("salonId", "601"));
        MineSignActivity a = open(MineSignActivity.class);
        assertTrue(shows(a, "亲子阅读沙龙", "12月20日 | 1人报名"));
        row(a, R.id.rl_collect_list, 0).performClick();
        Intent salon = started(a);
        assertEquals(CateActivityDetailActivity.class.getName(), salon.getComponent().getClassName());
        assertEquals("601", salon.getStringExtra("id"));
    }

    @Test
    public void cancelAccountAndSuggestionReachTheServer() throws Exception {
        MineCancelActivity cancel = open(MineCancelActivity.class);
        cancel.findViewById(R.id.btn_cacel).performClick();
        assertTrue(toast("提交成功，请耐心等待"));
        // The cancel request is stored once, and a reopened cancel screen hides its button area.
        assertEquals(1, server.store.where("cancelRequests", "userId", "3002").size());
        assertFalse(open(MineCancelActivity.class).findViewById(R.id.ll_cacel).isShown());

        MineSuggestActivity suggest = open(MineSuggestActivity.class);
        suggest.findViewById(R.id.btn_submit).performClick();
        // An empty suggestion is refused with the field's hint text. A filled one is stored in
        // mailbox.
        assertTrue(toast("描述您的建议和意见"));
        ((EditText) suggest.findViewById(R.id.et_content)).setText("希望多办亲子活动");
        suggest.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("提交成功"));
        assertEquals("希望多办亲子活动", server.store.first("mailbox", "userId", "3002").getString("content"));
    }

    @Test
    public void webPagesByFlagAndImageViewer() throws Exception {
        // The flag extra picks the page. "0" shows the user agreement title and loads
        // privacy2.html from the stub server, and "1" shows the privacy policy title.
        MineWebActivity terms = open(MineWebActivity.class, new Intent(app, MineWebActivity.class).putExtra("flag", "0"));
        assertTrue(Screens.texts(terms).contains("用户协议"));
        assertTrue(shadowOf((android.webkit.WebView) terms.findViewById(R.id.web)).getLastLoadedUrl()
                .equals(server.baseUrl() + "/api/privacy2.html"));
        MineWebActivity privacy = open(MineWebActivity.class, new Intent(app, MineWebActivity.class).putExtra("flag", "1"));
        assertTrue(Screens.texts(privacy).contains("隐私政策"));

        ArrayList<String> images = new ArrayList<>(Arrays.asList(server.baseUrl() + "/static/school.png",
                server.baseUrl() + "/static/student.png"));
        MyLookImgActivity look = open(MyLookImgActivity.class, new Intent(app, MyLookImgActivity.class)
                .putStringArrayListExtra("images", images).putExtra("position", 1));
        // The position extra is counted from zero and the counter from one, so position 1 of two
        // images reads "2/2".
        assertTrue(Screens.texts(look).contains("2/2"));
        androidx.viewpager.widget.ViewPager vp = look.findViewById(R.id.vp);
        // The pager needs a layout before it has page views. The last child is long-pressed to
        // open the save popup.
        Screens.layOut(vp, 1920);
        vp.getChildAt(vp.getChildCount() - 1).performLongClick();
        // The save popup (saving itself goes through FileDownloader's service, which Robolectric does not bind).
        assertTrue(popup(R.id.tv_save).isShown());
    }

    @Test
    public void mineTabCopyShowsOrderCountsCoursesAndCards() throws Exception {
        bought("503", "505");
        // Four orders are seeded with statuses 1, 4, 4 and 7, all with coment "1".
        for (int status : new int[]{1, 4, 4, 7}) {
            server.store.add("shopOrders", new JSONObject().fluentPut("userId", "3002").fluentPut("status", status).fluentPut("coment", "1"));
        }
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("flag", 2));
        // The alternative mine fragment replaces the content area of the home screen.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_fragment_content, com.example.xnPbTeacherEdition.fragment.MineFragmentCopy.newInstance()).commit();
        assertTrue(shows(home, "刘芳", "名师讲绘本", "好习惯养成21天", "VIP季卡"));
        // One order with status 1 gives a pay count of "1", and two with status 4 give a receipt
        // count of "2". The status-7 order already carries coment "1", and the deliver and
        // evaluate counts are expected to stay hidden.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_order_pay_num)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_order_take_num)).getText().toString());
        assertFalse(home.findViewById(R.id.tv_order_deliver_num).isShown());
        assertFalse(home.findViewById(R.id.tv_order_evaluate_num).isShown());
    }
}
