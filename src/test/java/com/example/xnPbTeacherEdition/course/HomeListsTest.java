/*
 * Checks the home course lists, the course video screen and the PDF screen as parent 3002. The
 * list test adds ten courses built from course 501 to server.store before opening the recommend
 * list. The recommend list must page: 10 rows first, 12 after scrolling to the end. The wonderful
 * and self-promote lists must show their own courses. The video test opens CourseVideoActivity
 * with isBuy true and false. Only a bought course gets a data source and a started player.
 * Otherwise a toast appears and the source stays null.
 */
package com.example.xnPbTeacherEdition.course;

import static com.example.xnPbTeacherEdition.course.CateTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.CourseVideoActivity;
import com.example.xnPbTeacherEdition.activity.HomeRecommendActivity;
import com.example.xnPbTeacherEdition.activity.HomeSelfPromoteActivity;
import com.example.xnPbTeacherEdition.activity.HomeWonderfulActivity;
import com.example.xnPbTeacherEdition.activity.PDFActivity;
import com.example.xnPbTeacherEdition.utils.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** The home course lists and their paging, the course video screen and the PDF screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        CourseScreens.loginParent("3002", "13900000004", "2002");
    }

    @Test
    public void homeListsShowTheirCoursesAndPage() throws Exception {
        // Ten extra courses, named 推荐课1 to 推荐课10, each start from course 501's record, so there
        // are enough rows to fill more than one page.
        for (int i = 1; i <= 10; i++) {
            JSONObject c = server.store.get("courses", "501").clone();
            c.put("name", "推荐课" + i);
            server.store.add("courses", c);
        }
        Activity recommend = Robolectric.buildActivity(HomeRecommendActivity.class).setup().get();
        RecyclerView rl = recommend.findViewById(R.id.rl);
        // The first page holds 10 rows.
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 10, 10000));
        // A scroll far past the end reaches the list's bottom, which requests the next page: 12
        // rows in all.
        rl.scrollBy(0, 100000);
        assertTrue(Screens.waitUntil(() -> rl.getAdapter().getItemCount() == 12, 10000));
        Activity wonderful = Robolectric.buildActivity(HomeWonderfulActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.texts(wonderful).containsAll(Arrays.asList("家长必修：情绪管理", "汉字的故事")), 10000));
        Activity self = Robolectric.buildActivity(HomeSelfPromoteActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.texts(self).containsAll(Arrays.asList("家长必修：情绪管理", "名师讲绘本")), 10000));
        // The self-promote list excludes 汉字的故事, which the wonderful list shows.
        assertTrue(!Screens.texts(self).contains("汉字的故事"));
    }

    @Test
    public void courseVideoPlaysOnlyWhenBought() throws Exception {
        String url = server.baseUrl() + "/static/lesson.mp4";
        Activity bought = open(url, true);
        JzvdStd jzvd = bought.findViewById(R.id.jzvd);
        // The expected source is the served URL after Backend.url, the same form the screen must
        // hand to the player.
        assertEquals(Backend.url(url), jzvd.jzDataSource.getCurrentUrl().toString());
        // A bought course must move the player past its idle and normal states, meaning playback
        // was started.
        assertTrue(jzvd.state != Jzvd.STATE_IDLE && jzvd.state != Jzvd.STATE_NORMAL);
        Activity notBought = open(url, false);
        assertTrue(toast("购买后才能学习该课程"));
        // Not bought: the player never gets a data source.
        assertEquals(null, ((JzvdStd) notBought.findViewById(R.id.jzvd)).jzDataSource);
    }

    /** The served PDF reaches PDFView.load(); pdfium's decoder is native (Android only), so here it stops there. */
    @Test
    public void pdfScreenLoadsTheServedPdf() throws Exception {
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "/static/course.pdf").putExtra("title", "家长手册");
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        // The title comes from the title extra.
        assertTrue(Screens.texts(pdf).contains("家长手册"));
        // Success here is the native decoder's failure logged under PDFView, which proves the
        // downloaded bytes reached the load call.
        assertTrue(Screens.waitUntil(() -> ShadowLog.getLogsForTag("PDFView").stream()
                .anyMatch(l -> String.valueOf(l.throwable).contains("nativeOpenMemDocument")), 10000));
    }

    private static Activity open(String url, boolean isBuy) {
        // isBuy alone decides whether the screen plays the url or shows the toast.
        Intent intent = new Intent().putExtra("url", url).putExtra("coverUrl", "").putExtra("isBuy", isBuy);
        return Robolectric.buildActivity(CourseVideoActivity.class, intent).setup().get();
    }
}
