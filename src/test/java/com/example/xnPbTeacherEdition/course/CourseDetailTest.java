/*
 * Drives course detail screens as parent 3002: the intro, the chapter tab, collecting, the buy
 * buttons, the VIP gate, the membership page and search. open picks CourseDetailVideoActivity for
 * course 503 and CourseDetailActivity for any other id. Tests assert the shown prices, then the
 * orders the buttons leave in payOrders and their prices. CourseScreens.paySucceeds turns an order
 * into a purchase or membership, and only screens built after it are checked. Membership comes
 * either from buying a card or from writing the parent's status and exAt fields straight into
 * server.store.
 */
package com.example.xnPbTeacherEdition.course;

import static com.example.xnPbTeacherEdition.course.CateTest.popupShows;
import static com.example.xnPbTeacherEdition.course.CateTest.toast;
import static com.example.xnPbTeacherEdition.course.CourseScreens.click;
import static com.example.xnPbTeacherEdition.course.CourseScreens.collected;
import static com.example.xnPbTeacherEdition.course.CourseScreens.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.CourseDetailActivity;
import com.example.xnPbTeacherEdition.activity.CourseDetailVideoActivity;
import com.example.xnPbTeacherEdition.activity.CourseSearchActivity;
import com.example.xnPbTeacherEdition.activity.MineVipActivity;
import com.example.xnPbTeacherEdition.fragment.CourseIntroFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.stream.Collectors;

/** A course's detail (intro, chapters, collect, buy, the VIP gate), the video course, search and the membership page. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /** ll_try_see's text: shown only when a trial ends. */
    private static final String TRIAL_ENDED = "试看结束，购买后观看完整课程";

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        CourseScreens.loginParent("3002", "13900000004", "2002");
    }

    @Test
    public void detailShowsChaptersCollectsAndBuysAfterPayment() throws Exception {
        Activity detail = open("501");
        // Course 501 shows a full price of 39 and a VIP price of 19. The order checks below rely
        // on these numbers.
        assertTrue(Screens.waitUntil(() -> Screens.texts(detail).containsAll(Arrays.asList("小熊绘本共读", "128人观看", "原价：￥39", "VIP折扣价：¥19")), 10000));
        ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(1).select();
        // Tab 1 lists the chapters. Before buying, they show 试听 and 购买.
        assertTrue(Screens.waitUntil(() -> Screens.texts(detail).containsAll(Arrays.asList("第二课 提问的技巧", "试听", "购买")), 10000));
        // 501 is one of 3002's favourites (seed-mine.json): the first click takes it out, the second puts it back.
        detail.findViewById(R.id.iv_collect).performClick();
        assertTrue(Screens.waitUntil(() -> !collected(server, "501"), 10000));
        detail.findViewById(R.id.iv_collect).performClick();
        assertTrue(Screens.waitUntil(() -> collected(server, "501"), 10000));
        // btn_buy2 orders at the full price, so the one order must carry price 39.
        detail.findViewById(R.id.btn_buy2).performClick();
        assertTrue(Screens.waitUntil(() -> orders(server, "3002").size() == 1, 10000));
        assertEquals("39", orders(server, "3002").get(0).getString("price"));
        CourseScreens.paySucceeds(server, detail, orders(server, "3002").get(0));
        // A new screen is built because only a fresh load reflects the paid order: chapters then
        // show 播放 and no 购买.
        Activity again = open("501");
        ((TabLayout) again.findViewById(R.id.tab)).getTabAt(1).select();
        assertTrue(Screens.waitUntil(() -> Screens.texts(again).contains("播放") && !Screens.texts(again).contains("购买"), 10000));
        // This is checked after the wait, so the trial-ended bar is known to stay hidden once the
        // chapters show as bought.
        assertFalse(Screens.texts(again).contains(TRIAL_ENDED));
    }

    @Test
    public void nonMemberGoesFromVipGateToMembershipAndBecomesMember() throws Exception {
        Activity detail = open("504");
        // A VIP price of ¥0 marks course 504 as open to members only.
        assertTrue(Screens.waitUntil(() -> Screens.texts(detail).contains("VIP折扣价：¥0"), 10000));
        // bottom() is needed because the intro page has a btn_buy_member too.
        bottom(detail, R.id.btn_buy_member).performClick();
        assertTrue(Screens.waitUntil(() -> popupShows("你还不是会员，马上去开通"), 5000));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_yes).performClick();
        // Tapping tv_yes in the popup starts the membership page.
        Activity vip = Screens.next(detail);
        assertEquals(MineVipActivity.class, vip.getClass());
        // A non-member sees the not-a-member line and the card prices: 30 for the month card, 80,
        // and 198.
        assertTrue(Screens.waitUntil(() -> Screens.texts(vip).containsAll(Arrays.asList("您还不是会员", "198", "VIP月卡", "30元", "80元", "198元")), 10000));
        // Choosing the month card orders it, so the order's price is 30.
        click(vip, "VIP月卡");
        assertTrue(Screens.waitUntil(() -> orders(server, "3002").size() == 1, 10000));
        JSONObject order = orders(server, "3002").get(0);
        assertEquals("30", order.getString("price"));
        CourseScreens.paySucceeds(server, vip, order);
        // Built after payment so it loads the new state. The expiry line is today plus one month
        // in LocalDate's yyyy-MM-dd form.
        Activity after = Robolectric.buildActivity(MineVipActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.texts(after).contains("有效期至" + LocalDate.now().plusMonths(1)), 10000));
        // As a member, course 504's chapters now offer 播放.
        Activity member = open("504");
        ((TabLayout) member.findViewById(R.id.tab)).getTabAt(1).select();
        assertTrue(Screens.waitUntil(() -> Screens.texts(member).contains("播放"), 10000));
    }

    @Test
    public void introBuysMembershipAtTheMemberPrice() throws Exception {
        // The intro fragment is found only once its view exists, so the wait checks intro(detail)
        // for null first.
        FragmentActivity detail = open("501");
        assertTrue(Screens.waitUntil(() -> intro(detail) != null && Screens.texts(detail).contains("小熊绘本共读"), 10000));
        // The intro's own button orders membership: price 198, kind member.
        intro(detail).getView().findViewById(R.id.btn_buy_member).performClick();
        assertTrue(Screens.waitUntil(() -> orders(server, "3002").size() == 1, 10000));
        assertEquals("198", orders(server, "3002").get(0).getString("price"));
        assertEquals("member", orders(server, "3002").get(0).getString("kind"));
    }

    @Test
    public void memberOrdersAtTheVipOrTheFullPriceTheButtonsShow() throws Exception {
        // Sets status 1 and an expiry one month ahead directly in the store, so parent 3002 is
        // loaded as a member.
        server.store.get("parents", "3002").put("status", "1");
        server.store.get("parents", "3002").put("exAt", LocalDate.now().plusMonths(1).toString());
        FragmentActivity detail = open("501");
        // btn_buy stands in ll_try_see, which shows when a trial ends.
        assertTrue(Screens.waitUntil(() -> Screens.texts(detail).contains("单课：￥19") && buyText(detail).equals("¥19立即购买"), 10000));
        // Each click below adds one order. Members pay the VIP price here, 19.
        detail.findViewById(R.id.ll_try_see).findViewById(R.id.btn_buy).performClick();
        // The intro's btn_buy also orders 501 at 19.
        intro(detail).getView().findViewById(R.id.btn_buy).performClick();
        Activity video = open("503");
        // For video course 503, the member price on the button is 49.
        assertTrue(Screens.waitUntil(() -> buyText(video).equals("¥49立即购买"), 10000));
        video.findViewById(R.id.ll_try_see).findViewById(R.id.btn_buy).performClick();
        // A member may also order at the full price (原价).
        detail.findViewById(R.id.btn_buy2).performClick();
        // Four clicks give four orders: 19, 19, 49, and 39 from btn_buy2.
        assertTrue(Screens.waitUntil(() -> orders(server, "3002").size() == 4, 10000));
        // The prices are compared as strings, sorted. All four have two digits, so text order
        // matches numeric order: 19, 19, 39, 49.
        assertEquals(Arrays.asList("19", "19", "39", "49"), orders(server, "3002").stream().map(o -> o.getString("price")).sorted().collect(Collectors.toList()));
    }

    private static String buyText(Activity a) {
        // Reads btn_buy inside ll_try_see, not the intro fragment's button with the same id.
        return ((TextView) a.findViewById(R.id.ll_try_see).findViewById(R.id.btn_buy)).getText().toString();
    }

    @Test
    public void videoCoursePlaysATappedChapterBeforePlayAndCollectsFromThePlayer() throws Exception {
        // Screens of earlier tests stay registered on the default EventBus: start with a fresh one.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        Activity video = open("503");
        // 300人观看 shows that course 503's detail has loaded before the tab is switched.
        assertTrue(Screens.waitUntil(() -> Screens.texts(video).contains("300人观看"), 10000));
        ((TabLayout) video.findViewById(R.id.tab)).getTabAt(1).select();
        assertTrue(Screens.waitUntil(() -> Screens.texts(video).contains("第一讲 好饿的毛毛虫"), 10000));
        // The chapter is tapped before 播放 is pressed. The player error below proves the chapter's
        // video was still set.
        click(video, "第一讲 好饿的毛毛虫");
        // The stand-in player cannot reach the VOD service: its error names the chapter's video once that is set.
        assertTrue(Screens.waitUntil(() -> Screens.texts(video).stream().anyMatch(t -> t.contains("vod-5031")), 10000));
        // 全屏 is pressed before collecting, so the 收藏 control is used from the full-screen player.
        click(video, "全屏");
        // 503 is one of 3002's favourites: the player's 收藏 takes it out.
        click(video, "已收藏");
        // Taking the course out of the favourites must also turn the label back to 收藏.
        assertTrue(Screens.waitUntil(() -> !collected(server, "503") && Screens.texts(video).contains("收藏"), 10000));
    }

    @Test
    @Config(qualifiers = "land")
    public void opensInLandscape() throws Exception {
        Activity detail = open("501");
        Activity video = open("503");
        // ¥99 is video course 503's price. Seeing it shows that its landscape screen loaded data
        // too.
        assertTrue(Screens.waitUntil(() -> Screens.texts(detail).contains("小熊绘本共读") && Screens.texts(video).contains("¥99"), 10000));
    }

    @Test
    public void searchOpensTheVideoCourseAndBuysIt() throws Exception {
        Activity search = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
        EditText et = search.findViewById(R.id.et_search);
        // An empty query is refused with a toast before any search runs.
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(toast("还未输入搜索内容"));
        et.setText("绘本");
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitUntil(() -> Screens.texts(search).containsAll(Arrays.asList("小熊绘本共读", "名师讲绘本")), 10000));
        // A result list without 汉字的故事 shows that the query filtered the courses.
        assertTrue(!Screens.texts(search).contains("汉字的故事"));
        click(search, "名师讲绘本");
        Activity video = Screens.next(search);
        assertEquals(CourseDetailVideoActivity.class, video.getClass());
        assertTrue(Screens.waitUntil(() -> Screens.texts(video).containsAll(Arrays.asList("¥99", "300人观看")), 10000));
        // A fresh, unbought video course must not show the trial-ended bar.
        assertFalse(Screens.texts(video).contains(TRIAL_ENDED));
        video.findViewById(R.id.btn_buy2).performClick();
        assertTrue(Screens.waitUntil(() -> orders(server, "3002").size() == 1, 10000));
        // btn_buy2 on the video course orders at its full price of 99.
        assertEquals("99", orders(server, "3002").get(0).getString("price"));
    }

    /** The activity's own bar (the intro page has views with the same ids). */
    private static View bottom(Activity a, int id) {
        // Searches only inside ll_bottom, so the activity's button is found and not the intro's.
        return a.findViewById(R.id.ll_bottom).findViewById(id);
    }

    private static CourseIntroFragment intro(FragmentActivity a) {
        // Returns the first CourseIntroFragment that already has a view. Otherwise it returns
        // null, so callers wait on it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseIntroFragment && f.getView() != null) {
                return (CourseIntroFragment) f;
            }
        }
        return null;
    }

    private static FragmentActivity open(String id) {
        // 503 is the only id mapped to the video course screen.
        Class<? extends FragmentActivity> type = "503".equals(id) ? CourseDetailVideoActivity.class : CourseDetailActivity.class;
        return Robolectric.buildActivity(type, new Intent().putExtra("id", id).putExtra("banner", "")).setup().get();
    }
}
