/*
 * Drives the category tab and salon sign-up screens as parent 3002 with child 2002, whose login
 * setUp stores before each test, against the Screens.Server rule's data. Each test builds an
 * activity, clicks its views or shown texts, waits for the expected texts, toasts or popups, then
 * checks what the app's calls left in server.store. A free salon writes its salonApplies row on
 * submit. A paid salon first writes only a payOrders row, and the sign-up row appears after
 * CourseScreens.paySucceeds marks that order paid and broadcasts the result. CourseDetailTest and
 * HomeListsTest reuse the static toast and popupShows helpers.
 */
package com.example.xnPbTeacherEdition.course;

import static com.example.xnPbTeacherEdition.course.CourseScreens.click;
import static com.example.xnPbTeacherEdition.course.CourseScreens.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.CateActivityDetailActivity;
import com.example.xnPbTeacherEdition.activity.CourseDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category tab (classes, ages, salons) and a salon's sign-up, free and paid. */
@RunWith(RobolectricTestRunner.class)
public class CateTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        CourseScreens.loginParent("3002", "13900000004", "2002");
    }

    @Test
    public void categoryTabShowsClassesAgesCoursesAndSalons() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab);
        // The tab bar counts as ready once it has four tabs and shows both a class title and a
        // salon title, so the first lists have loaded.
        assertTrue(Screens.waitUntil(() -> tabs.getTabCount() == 4 && Screens.texts(home).contains("小熊绘本共读")
                && Screens.texts(home).contains("亲子阅读沙龙"), 10000));
        assertTrue(Screens.texts(home).containsAll(java.util.Arrays.asList("亲子阅读", "习惯养成", "3-6岁", "6-9岁", "精选绘本课", "名师绘本课")));
        click(home, "识字");
        assertTrue(Screens.waitUntil(() -> Screens.texts(home).contains("汉字的故事"), 10000));
        // After picking 识字, only matching courses may remain: the other course is gone, and the
        // empty-list text does not appear instead.
        assertFalse(Screens.texts(home).contains("名师绘本课") || Screens.texts(home).contains("暂无数据"));
        click(home, "汉字的故事");
        // getNextStartedActivity only reads the intent the click sent, so this checks the target
        // class without building the detail screen.
        assertEquals(CourseDetailActivity.class.getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Index 3 is the fourth tab. Its list must show a salon course and no longer the class
        // title.
        tabs.getTabAt(3).select();
        assertTrue(Screens.waitUntil(() -> Screens.texts(home).contains("名师讲绘本") && !Screens.texts(home).contains("小熊绘本共读"), 10000));
        click(home, "家庭教育讲座");
        Activity salon = Screens.next(home);
        assertTrue(Screens.waitUntil(() -> Screens.texts(salon).contains("50报名"), 10000));
    }

    @Test
    public void freeSalonSignUpChecksFieldsAndCounts() throws Exception {
        Activity salon = open("601");
        // 0人 is salon 601's sign-up count before anyone has joined.
        assertTrue(Screens.waitUntil(() -> Screens.texts(salon).contains("立即报名") && Screens.texts(salon).contains("0人"), 10000));
        assertFalse(Screens.texts(salon).contains("暂无数据"));
        salon.findViewById(R.id.btn_submit).performClick();
        // An empty form is refused on the screen itself, and the first check names the name field.
        assertTrue(toast("请输入您的姓名"));
        fill(salon);
        salon.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitUntil(() -> popupShows("扫码加入沙龙群"), 10000));
        assertEquals("刘芳", server.store.first("salonApplies", "salonId", "601").getString("name"));
        // A fresh screen reloads the count, so after one sign-up it must read 1人.
        Activity again = open("601");
        assertTrue(Screens.waitUntil(() -> Screens.texts(again).contains("1人"), 10000));
        fill(again);
        again.findViewById(R.id.btn_submit).performClick();
        // Submitting the same data again is refused with the already-signed-up toast instead of a
        // second popup.
        assertTrue(Screens.waitUntil(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void paidSalonSignsUpOnlyAfterPayment() throws Exception {
        Activity salon = open("602");
        assertTrue(Screens.waitUntil(() -> Screens.texts(salon).contains("50报名"), 10000));
        // fl_title2 switches to the part of the screen that lists the salon's course.
        salon.findViewById(R.id.fl_title2).performClick();
        click(salon, "家长必修：情绪管理");
        // Before sign-up, tapping the course only gives this hint toast.
        assertTrue(toast("点击下方按钮报名成功后即可学习当前课程"));
        fill(salon);
        salon.findViewById(R.id.btn_submit).performClick();
        // For a paid salon, submit creates one order, and the next line checks that no sign-up row
        // exists yet.
        assertTrue(Screens.waitUntil(() -> orders(server, "3002").size() == 1, 10000));
        assertTrue(server.store.where("salonApplies", "salonId", "602").isEmpty());
        CourseScreens.paySucceeds(server, salon, orders(server, "3002").get(0));
        assertTrue(Screens.waitUntil(() -> popupShows("扫码进入讲座群"), 10000));
        assertEquals("3002", server.store.first("salonApplies", "salonId", "602").getString("userId"));
        // After payment, the same course opens another screen instead of the hint toast.
        click(salon, "家长必修：情绪管理");
        assertNotNull(Screens.next(salon));
    }

    /**
     * Only the latest toast is compared, so a matching toast followed by any other toast counts as
     * a miss. The wait here is at most 5000 ms.
     */
    static boolean toast(String text) throws InterruptedException {
        return Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * Checks once without waiting, so callers wrap it in Screens.waitUntil. The text must equal a
     * shown view's trimmed text exactly, as CourseScreens.find matches it.
     */
    static boolean popupShows(String text) {
        android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w != null && w.isShowing() && CourseScreens.find(w.getContentView(), text) != null;
    }

    private static Activity open(String id) {
        return Robolectric.buildActivity(CateActivityDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    /**
     * Every call writes the same values, so a second sign-up for one salon repeats the first. The
     * phone equals the logged-in parent's.
     */
    private static void fill(Activity a) {
        ((EditText) a.findViewById(R.id.et_name)).setText("刘芳");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000004");
        ((EditText) a.findViewById(R.id.et_name_child)).setText("李思琪");
        ((EditText) a.findViewById(R.id.et_age)).setText("9");
        ((EditText) a.findViewById(R.id.et_schrool)).setText("实验小学");
    }
}
