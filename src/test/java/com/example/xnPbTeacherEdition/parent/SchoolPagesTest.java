/*
 * Robolectric tests for the school's page and its teacher pages, each opened with the intent
 * extras the app passes and then checked by polling the texts on screen until the server's replies
 * arrive. setUp stores parent 3001 and child 2001 before every test. open() turns alternating
 * key/value strings into string extras, shows() waits until all the given texts are on screen at
 * once, bannerPages() counts the banner's pages, and loadMore() starts the list's load-more by
 * reflection. The tests add news records to the store, switch tabs, tap rows and check the started
 * activities and the extras they carry.
 */
package com.example.xnPbTeacherEdition.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.HomeNewDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewHonorActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewTeacherActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewTeacherMoreActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewTxtActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewVideoActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewWorkActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewsActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewsActivityCopy;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The school's page (as HomeFragment opens it) and its news, teacher, works and honours pages. */
@RunWith(RobolectricTestRunner.class)
public class SchoolPagesTest {

    /**
     * JUnit makes a new test object for each method, so each test has its own Server instance.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        // The ids are saved before any page is built, so pages that read them at start find them.
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "3001");
        SharedPreferencesUtils.saveChildId(RuntimeEnvironment.getApplication(), "2001");
    }

    static Activity open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come in key/value pairs, e.g. ("scroolId","1","schoolName","…") puts two extras;
        // an odd count throws ArrayIndexOutOfBoundsException at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static boolean shows(Activity a, String... texts) throws InterruptedException {
        // Every text must be present in the same poll; after 10000 ms without that, waitUntil
        // gives false.
        return Screens.waitUntil(() -> {
            for (String t : texts) {
                if (!Screens.texts(a).contains(t)) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }

    /** The school banner's pages (each image, and a copy of the first and the last). */
    static int bannerPages(Activity a) {
        // The banner's first child is cast to ViewPager; any other view there throws
        // ClassCastException.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        // Before the banner has data the adapter is null, which counts as 0 pages so that
        // waitUntil keeps polling instead of failing.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Pulls the list up as the user does at its end (the stand-in's load-more start). */
    static void loadMore(SmartRefreshLayout srl) throws Exception {
        // startLoadMore is not public, so it is looked up and opened with setAccessible; if the
        // name changes, getDeclaredMethod throws NoSuchMethodException.
        Method m = SmartRefreshLayout.class.getDeclaredMethod("startLoadMore");
        m.setAccessible(true);
        m.invoke(srl);
    }

    @Test
    public void schoolPageShowsNewsPagesAndTimeline() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Dates run "2023-01-00" to "2023-01-09" because i is added after "2023-01-0".
            server.store.add("schoolNews", new JSONObject().fluentPut("schoolId", "1").fluentPut("title", "旧闻" + i)
                    .fluentPut("caAt", "2023-01-0" + i).fluentPut("img", "").fluentPut("content", ""));
        }
        Activity a = open(HomeNewsActivityCopy.class, "scroolId", "1", "schoolName", "阳光实验小学");
        assertTrue(shows(a, "教师:4人", "王丽", "家长开放日活动"));
        assertTrue(Screens.waitUntil(() -> bannerPages(a) == 3, 10000));
        RecyclerView news = a.findViewById(R.id.rl1);
        // The first page of news holds 10 rows.
        assertEquals(10, news.getAdapter().getItemCount());
        loadMore(a.findViewById(R.id.srl));
        // Loading the next page brings the list to 13 rows.
        assertTrue(Screens.waitUntil(() -> news.getAdapter().getItemCount() == 13, 10000));
        // The timeline is one page of its own, whatever page the news list is on.
        a.findViewById(R.id.ll_scrool2).performClick();
        assertTrue(shows(a, "学校创办", "新校区启用"));

        // Back on the news tab, the first row opens that news item's detail.
        a.findViewById(R.id.ll_scrool1).performClick();
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Screens.next(a);
        assertEquals(HomeNewDetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "家长开放日活动"));
        // The detail page must not show the text "内容" anywhere on screen.
        assertFalse(Screens.texts(detail).contains("内容"));
    }

    @Test
    public void departmentTeacherOpensThatTeacher() throws Exception {
        Activity a = open(HomeNewsActivityCopy.class, "scroolId", "1", "schoolName", "阳光实验小学");
        a.findViewById(R.id.ll_scrool5).performClick();
        RecyclerView depts = a.findViewById(R.id.rl5);
        assertTrue(Screens.waitUntil(() -> depts.getAdapter().getItemCount() == 3, 10000));
        // The department grid reports (cell, group) as its adapter does: the first teacher of the third group.
        ((HomeNewsActivityCopy) a).onItemClickListener(0, 2, "teacher");
        // getNextStartedActivity removes the intent from the queue as it reads it; teacher 1003 is
        // the first of the third group.
        assertEquals("1003", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        // HomeNewsActivity gets the same extras and is expected to show the same teacher count,
        // leader and banner.
        Activity other = open(HomeNewsActivity.class, "scroolId", "1", "schoolName", "阳光实验小学");
        assertTrue(shows(other, "教师:4人", "王丽"));
        assertTrue(Screens.waitUntil(() -> bannerPages(other) == 3, 10000));
        // A school the server does not know: the leader and share taps wait for a reply that never comes.
        Activity unknown = open(HomeNewsActivity.class, "scroolId", "99", "schoolName", "");
        // The server's reply for school 99 is shown as a toast.
        assertTrue(Screens.toast("学校不存在"));
        unknown.findViewById(R.id.ll_leader).performClick();
        unknown.findViewById(R.id.iv_right_icon).performClick();
        // Neither tap started any screen.
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void teacherPagesShowTheirWorks() throws Exception {
        // Each teacher page takes the teacher's id as its extra and is checked for texts the
        // server holds for teacher 1001 or the school.
        Activity t = open(HomeNewTeacherActivity.class, "id", "1001", "subject", "");
        assertTrue(shows(t, "王丽", "用心陪伴每一个孩子", "如何陪孩子读好一本书"));
        assertTrue(shows(open(HomeNewTeacherMoreActivity.class, "scroolId", "1", "scroolName", "阳光实验小学"), "王丽", "李强", "陈静"));
        assertTrue(shows(open(HomeNewWorkActivity.class, "id", "1001"), "学生作文展", "读书角布置"));
        assertTrue(shows(open(HomeNewHonorActivity.class, "id", "1001"), "区优秀班主任"));
        assertTrue(shows(open(HomeNewTxtActivity.class, "id", "1001"), "如何陪孩子读好一本书"));
        assertTrue(shows(open(HomeNewVideoActivity.class, "id", "1001"), "古诗朗读示范课"));
    }
}
