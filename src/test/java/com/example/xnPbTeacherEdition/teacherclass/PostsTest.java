/*
 * Robolectric tests of class posts, checked against the in-test server's store. The first test
 * publishes a post with one picked photo and follows it into the open list, then into its detail
 * screen, then through delete. The second reads a seeded post's counts on one detail screen and
 * deletes it from a second detail screen. The third shows that the video preview picks a
 * horizontal or portrait player from the video's size. The last adds a photo to a student's
 * class-style list and submits it.
 */
package com.example.xnPbTeacherEdition.teacherclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.TClassDetailActivity;
import com.example.xnPbTeacherEdition.activity.TClipActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ClassDynamicsActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ClassDynamicsByParentCommentsActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ClassDynamicsDetailActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.PublishVideoActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TClassPublishActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Class posts: the list, publishing with photos, one post's detail and delete; a video preview; a student's class-style photos. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends ClassScreens {

    /**
     * Content of seeded post "1". It is expected both in class 101's list and on that post's
     * detail screens.
     */
    private static final String TREES = "今天我们开展了春季植树活动，孩子们都很积极！";

    /**
     * Climbs from the text's view to the nearest ancestor whose subtree holds an ll_item, then
     * clicks that ll_item. The loop has no stop of its own, so the text must sit inside a row that
     * has one.
     */
    private static void openPost(Activity list, String content) {
        View v = withText(list.getWindow().getDecorView(), content);
        while (v.findViewById(R.id.ll_item) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.ll_item).performClick();
    }

    @Test
    public void publishingWithPhotosShowsInThePostsAndDeletingRemovesIt() throws Exception {
        Activity posts = open(ClassDynamicsActivity.class, "classId", "101", "className", "一年级(1)班");
        await(() -> shows(posts, TREES) && shows(posts, "05月"));

        // The picked media must point at a real, readable file, so a bundled image is copied into
        // the app cache. The source path is relative, so the test runs from the project root.
        // REPLACE_EXISTING is needed because createTempFile has already made the target, and
        // without it the copy would fail.
        File png = File.createTempFile("photo", ".png", app.getCacheDir());
        Files.copy(new File("stubs/server/static/school.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picked photos arrive as a parcelable list under "mediaList". setup() drives the
        // screen through create, start and resume.
        Intent intent = new Intent(app, TClassPublishActivity.class).putParcelableArrayListExtra("mediaList", picked);
        Activity publish = Robolectric.buildActivity(TClassPublishActivity.class, intent).setup().get();
        // The first submit has a photo but no text and must be refused with 请填写内容.
        publish.findViewById(R.id.tv_pj_ok).performClick();
        toast("请填写内容");
        ((EditText) publish.findViewById(R.id.et_msg)).setText("六一儿童节快乐！");
        publish.findViewById(R.id.tv_pj_ok).performClick();
        toast("发布成功");
        JSONObject saved = server.store.first("classDynamics", "content", "六一儿童节快乐！");
        // Exactly one image url is saved, and it points into the server's /files/ path. This shows
        // the photo was uploaded before the post was saved.
        assertEquals(1, saved.getJSONArray("imgList").size());
        assertTrue(saved.getJSONArray("imgList").getString(0).startsWith(server.baseUrl() + "/files/"));
        assertEquals("1001", saved.getString("teacherId"));
        // The posts list opened before publishing must come to show the new post without being
        // opened again.
        await(() -> shows(posts, "六一儿童节快乐！"));

        openPost(posts, "六一儿童节快乐！");
        Activity detail = Screens.next(posts);
        assertEquals(ClassDynamicsDetailActivity.class, detail.getClass());
        await(() -> shows(detail, "六一儿童节快乐！"));
        // No reward and no comment yet: those sections hide with their count and list.
        assertFalse(detail.findViewById(R.id.tv_num_reward).isShown() || detail.findViewById(R.id.rl_list).isShown());
        detail.findViewById(R.id.tv_delete).performClick();
        confirmPopup();
        // The detail screen must finish and the list must drop the post before the store is
        // checked for the deleted record.
        await(() -> detail.isFinishing() && !shows(posts, "六一儿童节快乐！"));
        assertNull(server.store.get("classDynamics", saved.getString("id")));
    }

    @Test
    public void postDetailShowsLikesRewardsAndCommentsAndIsDeleted() throws Exception {
        // The controller is kept so this screen can be torn down before the other detail screen
        // opens the same post.
        ActivityController<ClassDynamicsDetailActivity> screen = Robolectric.buildActivity(ClassDynamicsDetailActivity.class,
                new Intent(app, ClassDynamicsDetailActivity.class).putExtra("id", "1")).setup();
        Activity detail = screen.get();
        await(() -> shows(detail, TREES) && shows(detail, "孩子回家说特别开心，谢谢老师！"));
        assertTrue(shows(detail, "张小明") && shows(detail, "赠送了  小红花") && shows(detail, "2024-05-08 10:30"));
        // Seeded post "1" has 2 comments and 1 like. Unlike the new post above, its reward and
        // comment sections are visible.
        assertEquals("2", ((android.widget.TextView) detail.findViewById(R.id.tv_num_comment)).getText().toString());
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.tv_num_like)).getText().toString());
        assertTrue(detail.findViewById(R.id.tv_num_reward).isShown() && detail.findViewById(R.id.rl_list).isShown());

        screen.pause().stop().destroy();
        // A second detail screen for the same post, which also shows a comment's time as 13:25.
        Activity old = open(TClassDetailActivity.class, "id", "1");
        await(() -> shows(old, TREES) && shows(old, "辛苦老师了！") && shows(old, "13:25"));
        old.findViewById(R.id.tv_delete).performClick();
        confirmPopup();
        toast("删除成功");
        assertNull(server.store.get("classDynamics", "1"));
        // Deleting the post must also leave no classComments rows with dynamicId "1".
        assertTrue(server.store.where("classComments", "dynamicId", "1").isEmpty());
        // Reopening a deleted post gives the toast 该动态已删除 instead of its content.
        open(TClassDetailActivity.class, "id", "1");
        toast("该动态已删除");
    }

    @Test
    public void videoPreviewAndParentCommentsOpen() throws Exception {
        // The shadow retriever reports these sizes for the path. At 1920 wide and 1080 high only
        // the horizontal player is visible; at 1080 by 1920 the horizontal one is gone and the
        // portrait player gets the path.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/v.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/v.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        Activity video = open(PublishVideoActivity.class, "videoPath", "/sdcard/v.mp4");
        assertEquals(View.VISIBLE, video.findViewById(R.id.jz_video_horizontal_screen).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.jz_video_Portrait).getVisibility());
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/p.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/p.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        Activity portrait = open(PublishVideoActivity.class, "videoPath", "/sdcard/p.mp4");
        assertEquals(View.GONE, portrait.findViewById(R.id.jz_video_horizontal_screen).getVisibility());
        assertEquals("/sdcard/p.mp4", ((cn.jzvd.JzvdStd) portrait.findViewById(R.id.jz_video_Portrait)).jzDataSource.getCurrentUrl());
        // The parent-comments screen is only checked to open and show 家长评论.
        assertTrue(shows(open(ClassDynamicsByParentCommentsActivity.class), "家长评论"));
    }

    @Test
    public void classStylePhotosAreUploadedAndSubmitted() throws Exception {
        // Granted first because the photo pick below needs camera and storage access.
        grantCameraAndStorage();
        TClipActivity empty = open(TClipActivity.class, "id", "2002");
        // The condition is never true, so this call serves only as a fixed 500 ms pause before
        // submitting for student 2002, whose photo list is empty.
        Screens.waitUntil(() -> false, 500);
        empty.findViewById(R.id.btn_submit).performClick();
        toast("请上传学生班级风采");

        TClipActivity clip = open(TClipActivity.class, "id", "2001");
        RecyclerView rl = clip.findViewById(R.id.rl_list);
        await(() -> rl.getAdapter().getItemCount() == 3);
        // Idling the main looper lets the RecyclerView lay out its rows. getChildAt returns only
        // rows that are laid out, so without this the third row may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        rl.getChildAt(2).findViewById(R.id.iv_img).performClick();
        pickImage(clip);
        await(() -> rl.getAdapter().getItemCount() == 4);
        clip.findViewById(R.id.btn_submit).performClick();
        toast("提交成功");
        // The list grows from 3 to 4 items, yet the store ends with 3 pictures for student 2001,
        // so the list count is not the picture count.
        List<JSONObject> pics = server.store.where("studentPics", "studentId", "2001");
        assertEquals(3, pics.size());
        // The third stored picture is expected to be the newly uploaded one.
        assertTrue(pics.get(2).getString("imgurl").startsWith(server.baseUrl() + "/files/"));
        TClipActivity again = open(TClipActivity.class, "id", "2001");
        RecyclerView rl2 = again.findViewById(R.id.rl_list);
        // Reopening shows 4 items again, so the submitted list was saved.
        await(() -> rl2.getAdapter().getItemCount() == 4);
    }
}
