/*
 * Lets the user write an opinion on a forum circle, attach up to nine images and submit it. Picked
 * images live in image, which ends in an empty-string entry that the adapter shows as the add tile
 * whenever fewer than nine images are held, and every path that adds or removes images keeps that
 * trailing entry in step. On submit, the real images are first sent through the multi-file upload.
 * Its response in flush fills imageUrl with server paths and only then calls commentOk, so the
 * comment goes out after the upload returns. flush is the shared callback for every HttpUtil
 * request and branches on the tag string each request was issued with.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlImageAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.root.ImgsFileRoot;
import com.example.xnPbTeacherEdition.root.OrderDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HomeForumPublishActivityCopy extends BaseActivity {

    private RecyclerView rl;
    private TextView tv_point, tv_pj_ok;
    private EditText et_msg;
    /**
     * Read from the intent; commentOk sends status "0" when this is true and "1" otherwise.
     */
    private boolean isAgree;
    private int grade = 5;
    /**
     * id is the circle id sent as circleId, and name is shown in tv_point.
     */
    private String id, name, curImg;
    //adapter
    private MyRlImageAdapter adapter;
    //图片集合
    private ArrayList<String> image, imageUrl, imageLuan;
    //实体类
    private OrderDetailRoot detailRoot;
    private ArrayList<File> uploadImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_forum_publish);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        image = new ArrayList<>();
        imageUrl = new ArrayList<>();
        imageLuan = new ArrayList<>();
        uploadImage = new ArrayList<>();
        // Seeds the placeholder: an empty string is the add tile, so a fresh screen shows one tile
        // and no images.
        image.add("");
        adapter = new MyRlImageAdapter(this, image);
        // Three-column grid for the image tiles.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
        rl.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_img: {
                        // Only the empty placeholder tile opens the picker; taps on real images
                        // fall through to break.
                        if (TextUtils.isEmpty(image.get(position))) {
                            ArrayList<String> imageHere = new ArrayList<>();
                            imageHere.addAll(image);
                            // Drops the trailing placeholder from the copy, so imageHere.size()
                            // counts real images only.
                            if (TextUtils.isEmpty(imageHere.get(imageHere.size() - 1))) {
                                imageHere.remove(imageHere.size() - 1);
                            }
                            // Remaining capacity: with 4 images held, 9 - 4 = 5, so the picker
                            // opens with maxSelectable 5; at 9 images the toast shows instead.
                            if ((9 - imageHere.size()) > 0) {
                                // The picker opens only when both Power checks return true;
                                // otherwise this tap does nothing further here.
                                if (Power.getCameraPower(HomeForumPublishActivityCopy.this) && Power.getWritePower(HomeForumPublishActivityCopy.this)) {
                                    // Request code 1 is what onActivityResult matches to read the
                                    // chosen paths; capture(true) also offers taking a photo,
                                    // which is saved through the given file provider authority.
                                    Matisse.from(HomeForumPublishActivityCopy.this)
                                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))
                                            .countable(true)
                                            .maxSelectable(9 - imageHere.size())
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                            .thumbnailScale(0.85f)
                                            .theme(R.style.Matisse_Zhihu)
                                            .imageEngine(new PicassoEngine())
                                            .forResult(1);
                                }
                            } else {
                                ToastUtils.showToast(mContext, "最多只能选9张图片");
                            }
                        }
                        break;
                    }
                    case R.id.iv_del: {
                        // If the list was full at nine images with no placeholder, the last entry
                        // is now a real path, so a new "" tile is appended. Example: delete one of
                        // 9 images, 8 paths remain and the tile returns; with 5 images plus tile
                        // the last entry is already "" and nothing is added.
                        image.remove(position);
                        if (image.size() < 9) {
                            if (!TextUtils.isEmpty(image.get(image.size() - 1))) {
                                image.add("");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("发布观点");
        //获取数据
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        isAgree = getIntent().getBooleanExtra("isAgree", false);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_pj_ok = (TextView) findViewById(R.id.tv_pj_ok);
        et_msg = (EditText) findViewById(R.id.et_msg);
        rl = (RecyclerView) findViewById(R.id.rl);
        //数据源
        tv_point.setText(name);
        //监听
        tv_pj_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pj_ok:
                // The trimmed text must be non-empty; whitespace-only input is rejected with a
                // toast.
                if (TextUtils.isEmpty(et_msg.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请填写你的观点");
                    return;
                }
                //去掉+号
                ArrayList<String> imageHere = new ArrayList<>();
                imageHere.addAll(image);
                if (TextUtils.isEmpty(imageHere.get(imageHere.size() - 1))) {
                    imageHere.remove(imageHere.size() - 1);
                }
                // With at least one real image the comment is deferred: uploadImgs runs, and
                // commentOk is called from the GetImgFiles branch of flush once the server returns
                // the paths. With no images commentOk runs now and sends imageUrl as it stands.
                if (imageHere.size() > 0) {
                    uploadImgs();
                    return;
                }
                commentOk();
                break;
        }
    }

    private void commentOk() {
        // Builds the JSON body from the circle id, the stored user id, status and trimmed content;
        // imgList is imageUrl, so it must already hold the uploaded server paths when this runs.
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", id);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("status", isAgree ? "0" : "1");
        //图片
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imageUrl.size(); i++) {
            builder.append(imageUrl.get(i)).append(i == (imageUrl.size() - 1) ? "" : ",");
        }
        map.put("content", et_msg.getText().toString().trim());
        map.put("imgList", imageUrl);
        // The reply is handled in flush under the tag SubmitForumComment.
        HttpUtil.loadOk(this, "https://www.app-service.example/api/SchoolMemberCircle/addComment", new JSONObject(map).toString(), this, "SubmitForumComment", true);
    }

    //上传图片(多图)
    private void uploadImgs() {
        //上传的是集合
        ArrayList<String> imageHere = new ArrayList<>();
        imageHere.addAll(image);
        //去掉+
        if (TextUtils.isEmpty(imageHere.get(imageHere.size() - 1))) {
            imageHere.remove(imageHere.size() - 1);
        }
        // All real image paths go in one multi-file request; its reply is handled in flush under
        // GetImgFiles.
        HttpUtil.loadOkFiles(this, "https://www.app-service.example/api/common/uploads", this, "GetImgFiles", imageHere);
    }

    //上传图片(单图)
    private void uploadImg() {
        // Sends uploadImage in one request; its reply is handled under GetImgFile, which appends
        // one server path to imageUrl.
        HttpUtil.loadOk(this, "https://www.app-service.example/api/common/upload", this, "GetImgFile", uploadImage);
    }

    //图片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将图片添加到集合中
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> strings = Matisse.obtainPathResult(data);
            for (String s : strings) {
                // Paths already in the list are skipped, so selecting an image that is already
                // attached does not add it twice.
                if (!image.contains(s)) {
                    // Replaces the trailing placeholder with the new path and re-adds a
                    // placeholder while under nine. Example: ["a", ""] plus "b" becomes ["a"],
                    // then ["a", "b"], then ["a", "b", ""]; with eight paths plus tile, the ninth
                    // path fills the list and no tile follows.
                    image.remove(image.size() - 1);
                    image.add(s);
                    if (image.size() < 9) {
                        image.add("");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "SubmitForumComment":
                // Posts the string "forumRefresh" on the default EventBus so subscribers can
                // reload, then closes this screen.
                EventBus.getDefault().post("forumRefresh");
                ToastUtils.showToast(mContext, "观点发布成功");
                finish();
                break;
            case "GetImgFile":
                ImgFileRoot imgFileRoot = JSON.parseObject(json, ImgFileRoot.class);
                // Appends the single returned path, then keeps the add tile in step with the
                // upload count: under nine paths a missing tile is added, and at nine or more an
                // existing tile is removed.
                imageUrl.add(imgFileRoot.getData());
                if (imageUrl.size() < 9 && !TextUtils.isEmpty(image.get(image.size() - 1))) {
                    image.add("");
                }
                if (imageUrl.size() > 8 && TextUtils.isEmpty(image.get(image.size() - 1))) {
                    image.remove(image.size() - 1);
                }
                adapter.notifyDataSetChanged();
                break;
            case "GetImgFiles": {
                ImgsFileRoot imgsFileRoot = JSON.parseObject(json, ImgsFileRoot.class);
                // Replaces rather than appends, so the comment carries only the server paths of
                // this upload batch, then posts the comment.
                imageUrl.clear();
                imageUrl.addAll(imgsFileRoot.getData());
                commentOk();
            }
        }
    }

    /**
     * Compresses every real image into a folder under external storage, creating the folder first
     * if it is missing. The filter skips empty paths and .gif files, and ignoreBy(100) leaves
     * files below that size threshold uncompressed. Each success only logs the output size; a
     * failure logs the error and shows a toast.
     */
    public void lubanImg() {
        //压缩图片
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!file.exists()) {
            file.mkdirs();
        }
        //压缩去掉+号
        ArrayList<String> imageHere = new ArrayList<>();
        imageHere.addAll(image);
        if (TextUtils.isEmpty(imageHere.get(imageHere.size() - 1))) {
            imageHere.remove(imageHere.size() - 1);
        }

        Luban.with(HomeForumPublishActivityCopy.this)
                .load(imageHere)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")//压缩图片路径
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("mCamera", "image-------chenggong-------------------" + file.length());
                    }

                    @Override
                    public void onError(Throwable e) {
                        //如果图片因为某些原因压缩失败，会导致该方法报错，阻断流程
                        Log.e("mCamera", "onError-------e------------" + e);
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
