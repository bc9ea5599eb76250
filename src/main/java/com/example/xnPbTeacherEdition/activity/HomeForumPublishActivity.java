/*
 * Screen where the user writes an opinion for one circle, may attach up to nine pictures, and
 * submits it. The image list backs the picture grid and is kept ending with an empty-string
 * placeholder while fewer than nine pictures are chosen; the adapter shows that placeholder as the
 * add tile. With no pictures, submit posts the comment at once. Otherwise lubanImgs() compresses
 * the pictures and uploads them in one batch, flush() receives the returned URLs, and commentOk()
 * posts the comment. Every network reply comes back through flush() keyed by the tag string passed
 * with the request.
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HomeForumPublishActivity extends BaseActivity {

    /**
     * Circle identifier from the intent, sent as circleId.
     */
    private String id;
    private String name;
    /**
     * Sent as status "0" when true and "1" when false.
     */
    private boolean isAgree;
    private OrderDetailRoot detailRoot;
    private int grade = 5;
    private TextView tv_point;
    private TextView tv_pj_ok;
    private EditText et_msg;
    private RecyclerView rl;
    private MyRlImageAdapter adapter;
    /**
     * Local picture paths plus the trailing "" placeholder. The code edits this list and then
     * notifies the adapter it was passed to.
     */
    private ArrayList<String> image;
    /**
     * Server URLs returned by uploads, sent as imgList in the comment body.
     */
    private ArrayList<String> imageUrl;
    private ArrayList<String> imageLuan;
    /**
     * Compressed files collected by lubanImgs() before the batch upload.
     */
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
        // Seeding the placeholder makes the grid start with a single add tile.
        image.add("");
        adapter = new MyRlImageAdapter(this,image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        rl.addItemDecoration(new RecyclerItemDecoration(5,3));
        rl.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
        // The view ids below are child views inside each grid cell: the picture itself and its
        // delete button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_img:
                        // Only the empty placeholder opens the picker, so tapping a real picture
                        // does nothing here.
                        if (TextUtils.isEmpty(image.get(position))){
                            ArrayList<String> images = new ArrayList<>();
                            images.addAll(image);
                            // The placeholder is dropped so only real pictures are counted. For
                            // example, 4 pictures plus a placeholder counts as 4, and the picker
                            // then allows 5 more.
                            if (TextUtils.isEmpty(images.get(images.size()-1))){
                                images.remove(images.size()-1);
                            }
                            if ((9-images.size())>0){
                                // The picker opens only when both checks return true; otherwise
                                // nothing opens from this tap.
                                if (Power.getCameraPower(HomeForumPublishActivity.this)
                                        &&Power.getWritePower(HomeForumPublishActivity.this)) {
                                    // The chosen paths come back in onActivityResult under request
                                    // code 1.
                                    Matisse.from(HomeForumPublishActivity.this)
                                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//照片视频全部显示MimeType.allOf()
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                                            .countable(true)
                                            .maxSelectable((9 - images.size()))
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向。
                                            .thumbnailScale(0.85f)//图片显示表格的大小
                                            .theme(R.style.Matisse_Zhihu)//有默认主题样式可以不设置
                                            .imageEngine(new PicassoEngine())//加载方式
                                            .forResult(1);
                                }
                            }else{
                                ToastUtils.showToast(mContext,"最多只能选9张图片");
                            }
                        }
                        break;
                    case R.id.iv_del:
                        // After a removal the placeholder is restored if missing. A full list of
                        // nine real pictures has no placeholder, so deleting one leaves eight and
                        // appends "" again.
                        image.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (image.size()<9&&!TextUtils.isEmpty(image.get(image.size()-1))){
                            image.add("");
                            adapter.notifyItemInserted(image.size()-1);
                        }
                        break;
                }
            }
        });
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("发布观点");
        // The id and name identify the circle, and name is shown in tv_point.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        isAgree = getIntent().getBooleanExtra("isAgree",false);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_pj_ok = (TextView) findViewById(R.id.tv_pj_ok);
        et_msg = (EditText) findViewById(R.id.et_msg);
        rl = (RecyclerView) findViewById(R.id.rl);
        tv_point.setText(name);
        tv_pj_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pj_ok:
                // Trimming rejects text made only of whitespace.
                if (TextUtils.isEmpty(et_msg.getText().toString().trim())){
                    ToastUtils.showToast(mContext,"请填写你的观点");
                }else {
                    ArrayList<String> imageS = new ArrayList<>();
                    imageS.addAll(image);
                    // The placeholder is stripped only to decide whether any real picture exists.
                    if (TextUtils.isEmpty(imageS.get(imageS.size()-1))){
                        imageS.remove(imageS.size()-1);
                    }
                    if (imageS.size()>0){
                        // Path with pictures: compress, upload as "GetImgFiles2", then commentOk()
                        // runs from flush().
                        lubanImgs();
                    }else{
                        commentOk();
                    }
                }
                break;
        }
    }

    /**
     * Builds the comment body from the circle id, the stored user id, the status, the trimmed text
     * and the current imageUrl list, and posts it as JSON.
     */
    private void commentOk() {
        HashMap<String, Object> commentObject = new HashMap<>();
        commentObject.put("circleId", id);
        commentObject.put("userId", SharedPreferencesUtils.getUserId(mContext));
        commentObject.put("status", isAgree?"0":"1");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imageUrl.size(); i++) {
            sb.append(imageUrl.get(i)).append(i==(imageUrl.size()-1)?"":",");
        }
        commentObject.put("content", et_msg.getText().toString().trim());
        commentObject.put("imgList", imageUrl);
        // The map, including the imageUrl list, is serialised with org.json.
        JSONObject commentDate = new JSONObject(commentObject);
        // The reply arrives in flush() under the tag "SubmitForumComment".
        HttpUtil.loadOk(this, "https://www.school-api.example/api/SchoolMemberCircle/addComment", commentDate.toString(), this, "SubmitForumComment", true);
    }

    /**
     * Uploads the original local paths without compression, with the reply tagged "GetImgFiles".
     */
    private void uploadImgs() {
        ArrayList<String> imageS = new ArrayList<>();
        imageS.addAll(image);
        if (TextUtils.isEmpty(imageS.get(imageS.size()-1))){
            imageS.remove(imageS.size()-1);
        }
        HttpUtil.loadOkFiles(HomeForumPublishActivity.this,"https://www.school-api.example/api/common/uploads",HomeForumPublishActivity.this,"GetImgFiles",imageS);
    }

    private void uploadImg() {
        // Sends the uploadImage files to the single-file endpoint, with the reply tagged
        // "GetImgFile".
        HttpUtil.loadOk(HomeForumPublishActivity.this,"https://www.school-api.example/api/common/upload",HomeForumPublishActivity.this,"GetImgFile",uploadImage);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if (resultCode==RESULT_OK){
                    //返回手机中所选图片的路径
                    List<String> paths = Matisse.obtainPathResult(data);
                    // Each new path replaces the trailing placeholder, and a fresh placeholder is
                    // appended while under nine. Picking b and c onto [a, ""] gives [a, b, ""] and
                    // then [a, b, c, ""]. Paths already in the list are skipped.
                    for (String path : paths){
                        if (!image.contains(path)){
                            image.remove(image.size()-1);
                            image.add(path);
                            // The picker limit of nine minus the current count means the ninth
                            // picture leaves no placeholder.
                            if (image.size()<9){
                                image.add("");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void timeOut(String flag, String msg) {
        // Timeouts get no handling beyond the base class.
        super.timeOut(flag, msg);
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        // The tag chosen when a request was sent selects which reply branch runs.
        switch (tag) {
            case "SubmitForumComment":
                // The "forumRefresh" string event lets subscribers reload before this screen
                // closes.
                EventBus.getDefault().post("forumRefresh");
                ToastUtils.showToast(mContext, "观点发布成功");
                finish();
                break;
            case "GetImgFile":
                // One uploaded URL is appended, and the placeholder is then fixed by URL count.
                // Under nine URLs a missing placeholder is added; above eight a trailing
                // placeholder is removed.
                ImgFileRoot imgFileRoot = JSON.parseObject(data,ImgFileRoot.class);
                imageUrl.add(imgFileRoot.getData());
                if (imageUrl.size()<9 && !TextUtils.isEmpty(image.get(image.size() - 1))){
                    image.add("");
                }
                if (imageUrl.size()>8 && TextUtils.isEmpty(image.get(image.size() - 1))){
                    image.remove(image.size()-1);
                }
                adapter.notifyDataSetChanged();
                break;
            case "GetImgFiles":
                ImgsFileRoot imgsFileRoot = JSON.parseObject(data, ImgsFileRoot.class);
                // The list is replaced rather than appended to, so imgList holds exactly this
                // batch's URLs.
                imageUrl.clear();
                imageUrl.addAll(imgsFileRoot.getData());
                commentOk();
                break;
            case "GetImgFiles2":
                ImgsFileRoot imgsFileRoot2 = JSON.parseObject(data, ImgsFileRoot.class);
                imageUrl.clear();
                imageUrl.addAll(imgsFileRoot2.getData());
                commentOk();
                break;
        }
    }

    /**
     * Compresses the current selection into the app folder on external storage. It only logs the
     * result size or shows a toast on failure, and uploads nothing.
     */
    public void lubanImg() {
        // The target folder must exist before Luban writes output files into it.
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!file.exists()) {
            file.mkdirs();
        }
        ArrayList<String> imageS = new ArrayList<>();
        imageS.addAll(image);
        if (TextUtils.isEmpty(imageS.get(imageS.size()-1))){
            imageS.remove(imageS.size()-1);
        }
        Luban.with(this)
                .load(imageS)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files make the predicate return false, so Luban does
                        // not compress them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File saveImg) {
                        Log.e("mCamera", "image-------chenggong-------------------" + (saveImg.length()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();

    }
    /**
     * Counts compression successes in the current batch so lubanImgs() knows when every picture is
     * done.
     */
    private int luanI = 0;
    public void lubanImgs(){
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!file.exists()) {
            file.mkdirs();
        }
        ArrayList<String> imageS = new ArrayList<>();
        imageS.addAll(image);
        if (TextUtils.isEmpty(imageS.get(imageS.size()-1))){
            imageS.remove(imageS.size()-1);
        }
        // The counter is reset on each submit, because Luban reports each file through its own
        // onSuccess call.
        luanI = 0;
        Luban.with(HomeForumPublishActivity.this)
                .load(imageS)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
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
                    public void onSuccess(File files) {
                        Log.e("mCamera", "onSuccess-------------------" +luanI);
                        Log.e("mCamera", "onSuccess-------------------" + (files.length()));
                        // The first success of a batch clears files left over from an earlier
                        // attempt.
                        if (luanI==0){
                            uploadImage.clear();
                        }
                        uploadImage.add(files);
                        luanI++;
                        // upload once every selected image has been compressed
                        if (luanI==imageS.size()){
                            // The reply arrives in flush() as "GetImgFiles2", which stores the
                            // URLs and posts the comment.
                            HttpUtil.loadOkFiles2(HomeForumPublishActivity.this,"https://www.school-api.example/api/common/uploads",HomeForumPublishActivity.this,"GetImgFiles2",uploadImage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // On a compression error the counter stops short of the picture count, so
                        // no upload or comment follows from this batch.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
