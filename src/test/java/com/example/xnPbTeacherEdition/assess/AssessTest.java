package com.example.xnPbTeacherEdition.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopicOneActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopicThreeActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopicTwoActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessDrawActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessFamilyActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessResultActivity;
import com.example.xnPbTeacherEdition.fragment.AssessDrawFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

/** Growth tests, the drawing test, the family forms and questionnaires, the reports. */
@RunWith(RobolectricTestRunner.class)
public class AssessTest {

    /**
     * A new backend per test, so rows a test adds to store, such as the 45 reports below, stay
     * within that test.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();
    /**
     * Used to build intents, and through its shadow to grant permissions and reach the latest
     * popup window.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The parent as LoginIdentityActivity stores it.
        Screens.parent("3001", "13900000001");
    }

    /**
     * Unlike Screens.shows, this matches a substring and checks only once, so "得分148/185" is found
     * inside a longer line; callers wrap it in waitUntil when they need to wait.
     */
    public static boolean shows(Activity a, String text) {
        for (String t : Screens.texts(a)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the list row that shows the text. */
    public static void clickRow(View root, String text) {
        // The text must be shown exactly in some TextView. The loop climbs to the direct child of
        // the RecyclerView, so the click lands on the row item rather than on the inner TextView.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * A depth-first search returning the first exact match, or null. Unlike Screens.texts, it does
     * not skip hidden views and does not trim the text.
     */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Pulls up to load the next page of a fragment's list. */
    public static void loadMore(Fragment f) throws Exception {
        // startLoadMore is private in SmartRefreshLayout, so reflection calls it on the fragment's
        // R.id.srl as a pull-up would.
        Method m = SmartRefreshLayout.class.getDeclaredMethod("startLoadMore");
        m.setAccessible(true);
        m.invoke(f.getView().findViewById(R.id.srl));
    }

    public static int rows(Fragment f) {
        // Counts the adapter's data, not the laid-out children, so rows that are off screen still
        // count.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.rl)).getAdapter()).getData().size();
    }

    public static void assertToast(String text) throws InterruptedException {
        // Waits 2 s, and the expected text doubles as the failure message.
        assertTrue(text, Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    /**
     * setup runs the activity through create, start and resume with a layout pass, so its views
     * and first requests exist on return.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the picker the screen started with a small image file. */
    public static void pickImage(Activity a, View picker) throws Exception {
        // Runs before the click so the camera file path lands in a known folder and FileProvider
        // builds fresh roots.
        Screens.pickerStorage();
        picker.performClick();
        File f = new File(a.getCacheDir(), "draw.png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Takes the request the click started and delivers RESULT_OK with the file's Uri, as a
        // picker would.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void growthTestsByCategoryOpenAndResultPopupOpensReports() throws Exception {
        // The category and test names come from the backend, hence the wait.
        HomeAssessActivity home = open(HomeAssessActivity.class, new Intent(app, HomeAssessActivity.class));
        assertTrue(Screens.waitUntil(() -> shows(home, "学习能力") && shows(home, "儿童性格类型测试"), 10000));
        clickRow(home.getWindow().getDecorView(), "儿童性格类型测试");
        // Clicking a test row starts a web screen whose url extra points at the backend's page.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/api/assess-character.html", web.getStringExtra("url"));

        // The right icon opens a popup, and its draw-result entry opens the reports screen.
        home.findViewById(R.id.iv_right_icon).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_result_draw).performClick();
        Activity reports = Screens.next(home);
        assertEquals(HomeAssessResultActivity.class, reports.getClass());
        assertTrue(Screens.waitUntil(() -> shows(reports, "画面完整") && shows(reports, "得分148/185"), 10000));
        // The empty placeholder must not show once rows arrive.
        assertFalse(shows(reports, "暂无数据"));
    }

    @Test
    public void reportsPageOnEachScrollToTheEndKeepingEarlierRows() throws Exception {
        // 45 type-0 rows for user 3001. The pages seen below are 20, 40 and then 46, so the store
        // holds one more matching row than the 45 added here.
        for (int i = 0; i < 45; i++) {
            JSONObject r = new JSONObject();
            r.put("userId", "3001");
            r.put("type", "0");
            // The minutes run from 10:10 to 10:54, so each row has its own time.
            r.put("caAt", "2023-01-01 10:" + (10 + i));
            r.put("content", "报告" + i);
            server.store.add("assessResults", r);
        }
        HomeAssessResultActivity reports = open(HomeAssessResultActivity.class, new Intent(app, HomeAssessResultActivity.class));
        List<Fragment> fragments = reports.getSupportFragmentManager().getFragments();
        // The fragment order is not assumed: it takes whichever of the first two is the
        // AssessDrawFragment.
        Fragment draw = fragments.get(fragments.get(0) instanceof AssessDrawFragment ? 0 : 1);
        assertTrue(Screens.waitUntil(() -> rows(draw) == 20, 10000));
        RecyclerView list = draw.getView().findViewById(R.id.rl);
        // A scroll far past the end reaches the last row, which triggers the next page.
        list.scrollBy(0, 100000);
        assertTrue(Screens.waitUntil(() -> rows(draw) == 40, 10000));
        // The answered page ends the load-more, so scrolling to the end again loads page 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second scroll to the end, after the 1 s pause, asks for page 3.
        list.scrollBy(0, 100000);
        // 40 plus the last 6 rows gives 46, with the earlier rows kept.
        assertTrue(Screens.waitUntil(() -> rows(draw) == 46, 10000));
    }

    @Test
    public void drawingTestUploadsPhotoAndSubmitsAReport() throws Exception {
        HomeAssessDrawActivity draw = open(HomeAssessDrawActivity.class, new Intent(app, HomeAssessDrawActivity.class));
        // The shadow records the last loadDataWithBaseURL call, so this waits until the page
        // content was loaded.
        assertTrue(Screens.waitUntil(() -> shadowOf((android.webkit.WebView) draw.findViewById(R.id.web)).getLastLoadDataWithBaseURL() != null, 10000));
        assertTrue(shadowOf((android.webkit.WebView) draw.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("房树人"));
        // With the form empty, the name check is the first to fail.
        draw.findViewById(R.id.btn_submit).performClick();
        assertToast("请输入您的名字");

        ((EditText) draw.findViewById(R.id.et_name)).setText("张小明");
        draw.findViewById(R.id.rb_sex_boy).performClick();
        ((EditText) draw.findViewById(R.id.et_age)).setText("7");
        ((EditText) draw.findViewById(R.id.et_education)).setText("小学");
        draw.findViewById(R.id.btn_submit).performClick();
        // With the text fields and sex filled, the image is the next requirement.
        assertToast("请上传图片");

        // Granted before the picker click, so the click goes straight to the picker rather than a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickImage(draw, draw.findViewById(R.id.fl_img));
        // The photo is compressed and uploaded; then submit sends its URL.
        Screens.waitUntil(() -> false, 1000);
        // Counted first, so the check does not depend on rows the backend already holds.
        int before = server.store.where("assessResults", "type", "0").size();
        draw.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitUntil(() -> server.store.where("assessResults", "type", "0").size() > before, 10000));
        JSONObject review = server.store.all("drawReviews").get(0);
        assertEquals("张小明", review.getString("name"));
        // An imgurl under the backend's /files/ shows the upload finished before submit sent the
        // URL.
        assertTrue(review.getString("imgurl").startsWith(server.baseUrl() + "/files/"));
        // The success popup's yes button is expected to finish the screen.
        assertTrue(Screens.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing(), 5000));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        assertTrue(draw.isFinishing());
    }

    @Test
    public void familyFormsLoadAndSaveForEachStage() throws Exception {
        // The chooser's three entries open forms stored under infant-, small- and big- keys with
        // the user id; fl_assess1 opens the first.
        HomeAssessFamilyActivity chooser = open(HomeAssessFamilyActivity.class, new Intent(app, HomeAssessFamilyActivity.class));
        chooser.findViewById(R.id.fl_assess1).performClick();
        Activity one = Screens.next(chooser);
        EditText child = one.findViewById(R.id.et_child_name);
        // The child name comes from the saved form on the backend.
        assertTrue(Screens.waitUntil(() -> "张小明".equals(child.getText().toString()), 10000));
        assertTrue(shows(one, "2017年3月"));
        child.setText("张小红");
        one.findViewById(R.id.tv_right_text).performClick();
        assertTrue(Screens.waitUntil(one::isFinishing, 10000));
        // Saving from the top-right text writes the child name into field zr of infant-3001.
        assertEquals("张小红", server.store.get("familyForms", "infant-3001").getString("zr"));

        // The expected first validation toast for each of the other two forms, which open empty.
        String[] firstChecks = {"请输入填表人姓名", "请选择填表人身份"};
        for (int i = 0; i < 2; i++) {
            // i = 0 opens fl_assess2, saved as small-3001; i = 1 opens fl_assess3, saved as
            // big-3001.
            chooser.findViewById(i == 0 ? R.id.fl_assess2 : R.id.fl_assess3).performClick();
            Activity form = Screens.next(chooser);
            // Gives the form's load request 500 ms to answer.
            Screens.waitUntil(() -> false, 500);
            // No saved form yet: the form opens empty and its start checks the first field.
            form.findViewById(R.id.btn_top_topic).performClick();
            assertToast(firstChecks[i]);
            ((EditText) form.findViewById(R.id.et_name)).setText("李娜");
            form.findViewById(R.id.tv_right_text).performClick();
            assertTrue(Screens.waitUntil(form::isFinishing, 10000));
        }
        // Both forms store the filler's name in field za.
        assertEquals("李娜", server.store.get("familyForms", "small-3001").getString("za"));
        assertEquals("李娜", server.store.get("familyForms", "big-3001").getString("za"));
    }

    @Test
    public void questionnaireLoadsSavedAnswersAndSubmitIsScored() throws Exception {
        Activity one = open(com.example.xnPbTeacherEdition.activity.AssessFamilyTopOneActivity.class,
                new Intent(app, com.example.xnPbTeacherEdition.activity.AssessFamilyTopOneActivity.class));
        // The form shows the saved child name once loaded.
        assertTrue(Screens.waitUntil(() -> shows(one, "张小明"), 10000));
        // Opens the questionnaire, which is expected to receive the saved answers.
        one.findViewById(R.id.btn_top_topic).performClick();
        Activity topic = Screens.next(one);
        assertEquals(AssessFamilyTopicOneActivity.class, topic.getClass());
        // Prefilled from the saved form.
        assertEquals("画画、唱歌", ((TextView) topic.findViewById(R.id.et_like)).getText().toString());
        ((EditText) topic.findViewById(R.id.et_child_short)).setText("做事拖拉");
        topic.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A successful submit finishes both the questionnaire and the form that opened it.
        assertTrue(topic.isFinishing() && one.isFinishing());
        // The edited field is stored as yu in infant-3001.
        assertEquals("做事拖拉", server.store.get("familyForms", "infant-3001").getString("yu"));

        HomeAssessResultActivity reports = open(HomeAssessResultActivity.class, new Intent(app, HomeAssessResultActivity.class));
        // The reports screen shows the scored line for the submitted questionnaire.
        assertTrue(Screens.waitUntil(() -> shows(reports, "家庭情况测评-幼儿：共40题，得分161/200（80分）"), 10000));
    }

    @Test
    public void questionnaireChecksAnswersAndSavesTheOtherField() throws Exception {
        // 30 answers, "答0" to "答29", passed in the answer extra together with empty data.
        ArrayList<CharSequence> answers = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            answers.add("答" + i);
        }
        Intent two = new Intent(app, AssessFamilyTopicTwoActivity.class).putExtra("answer", answers).putExtra("jsonData", "{\"data\":{}}");
        Activity topicTwo = open(AssessFamilyTopicTwoActivity.class, two);
        // With empty data, submit stops at the first question's check.
        topicTwo.findViewById(R.id.btn_submit).performClick();
        assertToast("第01题还未完善");

        Intent three = new Intent(app, AssessFamilyTopicThreeActivity.class).putExtra("answer", answers).putExtra("jsonData", "{\"data\":{}}");
        Activity topic = open(AssessFamilyTopicThreeActivity.class, three);
        ((EditText) topic.findViewById(R.id.et_other)).setText("孩子住校");
        // Saving with the other field filled writes it to big-3001.
        topic.findViewById(R.id.tv_right_text).performClick();
        assertTrue(Screens.waitUntil(topic::isFinishing, 10000));
        JSONObject saved = server.store.get("familyForms", "big-3001");
        assertEquals("孩子住校", saved.getString("other"));

        // Wraps the saved row as {"data": ...}, the same shape as the jsonData extra, so the
        // screen can reopen with it.
        JSONObject reply = new JSONObject();
        reply.put("data", saved);
        // putExtra replaces jsonData on the same intent, keeping the answers.
        Activity again = open(AssessFamilyTopicThreeActivity.class, three.putExtra("jsonData", reply.toJSONString()));
        // The reopened screen refills the other field from the saved data.
        assertEquals("孩子住校", ((EditText) again.findViewById(R.id.et_other)).getText().toString());
        assertNotNull(again);
    }
}
