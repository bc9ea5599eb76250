/*
 * Drives the parent-side forum screens against the Screens.Server store, using the helpers of
 * AssessTest to open screens, count and click rows, load more and pick images. setUp stores parent
 * 3001's login. Each test then opens the forum list, a topic or a publish screen and checks both
 * what the screen shows and the rows the server stores. The tests cover paging the topic tabs and
 * liking answers. They also cover the share call, the image viewer, and posting an opinion with or
 * without a photo.
 */
package com.example.xnPbTeacherEdition.forum;

import static com.example.xnPbTeacherEdition.assess.AssessTest.assertToast;
import static com.example.xnPbTeacherEdition.assess.AssessTest.clickRow;
import static com.example.xnPbTeacherEdition.assess.AssessTest.loadMore;
import static com.example.xnPbTeacherEdition.assess.AssessTest.open;
import static com.example.xnPbTeacherEdition.assess.AssessTest.pickImage;
import static com.example.xnPbTeacherEdition.assess.AssessTest.rows;
import static com.example.xnPbTeacherEdition.assess.AssessTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.HomeForumActivity;
import com.example.xnPbTeacherEdition.activity.HomeForumDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeForumPublishActivity;
import com.example.xnPbTeacherEdition.activity.HomeForumPublishActivityCopy;
import com.example.xnPbTeacherEdition.activity.MyLookImgActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The forum, a topic with its answers, posting an opinion, the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Rule
    public final Screens.Server server = new Screens.Server();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Screens.parent("3001", "13900000001");
    }

    /**
     * Builds the intent that opens the topic with the given id.
     */
    private Intent detail(String id) {
        return new Intent(app, HomeForumDetailActivity.class).putExtra("id", id);
    }

    @Test
    public void forumShowsBannerAndTopicsByTabAndPages() throws Exception {
        // Adds 25 topics that are not hot. The all tab loads 20 rows per page: 20 at first, then
        // 27 after one load-more, so two more rows come from the seed (27 − 25). The hot tab shows
        // one row.
        for (int i = 0; i < 25; i++) {
            JSONObject t = new JSONObject();
            t.put("name", "话题" + i);
            t.put("hot", "0");
            server.store.add("forumTopics", t);
        }
        HomeForumActivity forum = open(HomeForumActivity.class, new Intent(app, HomeForumActivity.class));
        assertTrue(Screens.waitUntil(() -> shows(forum, "孩子该不该玩手机 | 2人参与"), 10000));
        List<Fragment> tabs = forum.getSupportFragmentManager().getFragments();
        // Relies on the fragment manager listing the hot tab first and the all tab second.
        Fragment hot = tabs.get(0), all = tabs.get(1);
        assertTrue(Screens.waitUntil(() -> all.getView() != null && rows(all) == 20 && rows(hot) == 1, 10000));
        assertTrue(shows(forum, "小学阶段还是不要碰，伤眼睛。"));
        loadMore(all);
        assertTrue(Screens.waitUntil(() -> rows(all) == 27, 10000));

        // The hot tab's single row is topic 1, so clicking it must start the detail screen with id
        // 1.
        clickRow(hot.getView(), "#2人参与");
        Intent open = shadowOf(forum).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));
    }

    @Test
    public void topicShowsAnswersLikesAndOpensImages() throws Exception {
        HomeForumDetailActivity topic = open(HomeForumDetailActivity.class, detail("1"));
        assertTrue(Screens.waitUntil(() -> shows(topic, "2人参与话题") && shows(topic, "全部回答（2）")
                && shows(topic, "周末可以玩半小时，约定好时间就行。"), 10000));
        RecyclerView answers = topic.findViewById(R.id.rl_list);
        // Sorted by likes: the seed answer liked once comes first; like the second one.
        View second = answers.getChildAt(1);
        assertEquals("0", ((TextView) second.findViewById(R.id.tv_like)).getText().toString());
        second.findViewById(R.id.ll_like).performClick();
        // The like is stored by adding user 3001 to the likes array of comment 2.
        assertTrue(Screens.waitUntil(() -> server.store.get("forumComments", "2").getJSONArray("likes").contains("3001"), 10000));
        // Child 1 is read again, because the list rebinds after the like.
        assertTrue(Screens.waitUntil(() -> "1".equals(((TextView) answers.getChildAt(1).findViewById(R.id.tv_like)).getText().toString()), 5000));

        // Share: the stand-in share service reports an error, so no share is recorded.
        topic.findViewById(R.id.iv_right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_friend).performClick();
        // A fixed 300 ms pause. The topic's num must stay 2 because the share reports an error.
        Screens.waitUntil(() -> false, 300);
        assertEquals(2, server.store.get("forumTopics", "1").getIntValue("num"));

        // The first answer's second image opens the viewer there.
        RecyclerView images = answers.getChildAt(0).findViewById(R.id.rl);
        // Clicking the second image, at index 1, opens the viewer on page 2 of 2.
        images.getChildAt(1).findViewById(R.id.iv_evaluate).performClick();
        Activity viewer = Screens.next(topic);
        assertEquals(MyLookImgActivity.class, viewer.getClass());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.vp);
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_num)).getText().toString());
        // Tapping a page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void opinionWithPhotoShowsInTheTopic() throws Exception {
        HomeForumDetailActivity topic = open(HomeForumDetailActivity.class, detail("1"));
        assertTrue(Screens.waitUntil(() -> shows(topic, "坚决不让玩"), 10000));
        topic.findViewById(R.id.fl_agree_not).performClick();
        Activity publish = Screens.next(topic);
        assertEquals(HomeForumPublishActivity.class, publish.getClass());
        assertTrue(shows(publish, "坚决不让玩"));
        // Sending with an empty text is refused with a prompt, and nothing is posted.
        publish.findViewById(R.id.tv_pj_ok).performClick();
        assertToast("请填写你的观点");

        ((EditText) publish.findViewById(R.id.et_msg)).setText("我家规定只在周末看动画片。");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = publish.findViewById(R.id.rl);
        pickImage(publish, photos.getChildAt(0).findViewById(R.id.iv_img));
        publish.findViewById(R.id.tv_pj_ok).performClick();
        assertToast("观点发布成功");
        // The seed topic has two comments, so the new opinion is the row at index 2. The disagree
        // button gives it status 1, and it carries one image.
        JSONObject posted = server.store.all("forumComments").get(2);
        assertEquals("1", posted.getString("status"));
        assertEquals(1, posted.getJSONArray("imgList").size());
        assertTrue(Screens.waitUntil(() -> shows(topic, "全部回答（3）") && shows(topic, "我家规定只在周末看动画片。"), 10000));
    }

    @Test
    public void opinionWithoutPhotosFromTheOtherPublishScreen() throws Exception {
        // The copy publish screen takes the topic id, the side and the topic name as extras. Here
        // the side is agree, and its post is stored with status 0.
        Intent intent = new Intent(app, HomeForumPublishActivityCopy.class).putExtra("id", "2").putExtra("isAgree", true)
                .putExtra("name", "多报几个");
        Activity publish = open(HomeForumPublishActivityCopy.class, intent);
        ((EditText) publish.findViewById(R.id.et_msg)).setText("孩子喜欢就多报。");
        publish.findViewById(R.id.tv_pj_ok).performClick();
        assertToast("观点发布成功");
        JSONObject posted = server.store.first("forumComments", "circleId", "2");
        assertEquals("孩子喜欢就多报。", posted.getString("content"));
        assertEquals("0", posted.getString("status"));
    }
}
