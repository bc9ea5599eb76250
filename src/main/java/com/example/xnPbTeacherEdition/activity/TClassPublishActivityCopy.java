/*
 * Lets a teacher write text, attach up to nine images and publish them as a class post. The image
 * list doubles as the grid's data: real paths followed, while fewer than nine are present, by one
 * empty-string entry that opens the picker. Each handler strips or restores that trailing blank.
 * Publishing checks the text, then either uploads all picked files in one request, stores the
 * returned URLs in imageUrl and calls commentOk, or calls commentOk at once when there are no
 * images. On success an EventBus string is posted and the activity finishes.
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

import androidx.annotation.Nullable;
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

public class TClassPublishActivityCopy extends BaseActivity {

    private TextView tv_pj_ok;
    private EditText et_msg;
    /**
     * Grid data: picked file paths plus, while fewer than nine, a trailing empty string acting as
     * the add tile. For example, two picks give [p1, p2, ""], while nine picks give nine paths
     * with no blank.
     */
    private ArrayList<String> image;
    private RecyclerView rl;
    private MyRlImageAdapter adapter;
    private String curImg;
    /**
     * Holds the single compressed file that uploadImg sends; each successful compression refills
     * it.
     */
    private ArrayList<File> uploadImage;

    /**
     * Server URLs of the uploaded images, sent as imgList by commentOk.
     */
    private ArrayList<String> imageUrl;
    private String id;
    private OrderDetailRoot detailRoot;
    /**
     * Source paths handed to Luban compression in lubanImg.
     */
    private ArrayList<String> imageLuan;
    private int grade = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_publish);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        image = new ArrayList<>();
        imageUrl = new ArrayList<>();
        imageLuan = new ArrayList<>();
        uploadImage = new ArrayList<>();
        // Starts with only the blank entry, so the grid first shows just the add tile.
        image.add("");
        adapter = new MyRlImageAdapter(this,image);
        GridLayoutManager gr = new GridLayoutManager(mContext,3);
        rl.addItemDecoration(new RecyclerItemDecoration(5,3));
        rl.setLayoutManager(gr);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // After a removal, a blank is appended only if the list is under nine and
                        // ends in a real path, which happens only when the grid was full. Example:
                        // nine paths, delete one, eight paths remain ending in a path, so the add
                        // tile returns.
                        image.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (image.size() < 9 && !TextUtils.isEmpty(image.get(image.size() - 1))) {
                            image.add("");
                            adapter.notifyItemInserted(image.size() - 1);
                        }
                        break;
                    case R.id.iv_img:
                        // Only the blank tile opens the picker; tapping an existing picture does
                        // nothing.
                        if (!TextUtils.isEmpty(image.get(position)))
                            return;
                        ArrayList<String> items = new ArrayList<>();
                        items.addAll(image);
                        // Counts real pictures only, so the picker's limit is nine minus that
                        // count. With three pictures, up to six more may be chosen.
                        if (TextUtils.isEmpty(items.get(items.size() - 1))) {
                            items.remove(items.size() - 1);
                        }
                        if (9 - items.size() > 0) {
                            // The picker opens only when both the camera and write permission
                            // checks return true. Request code 1 is matched in onActivityResult.
                            if (Power.getCameraPower(TClassPublishActivityCopy.this) && Power.getWritePower(TClassPublishActivityCopy.this))
                                Matisse.from(TClassPublishActivityCopy.this)
                                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                        .capture(true)
                                        .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))
                                        .countable(true)
                                        .maxSelectable(9 - items.size())
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .thumbnailScale(0.85f)
                                        .theme(R.style.Matisse_Zhihu)
                                        .imageEngine(new PicassoEngine())
                                        .forResult(1);
                        } else
                            ToastUtils.showToast(mContext, "最多只能选9张图片");
                        break;
                }
            }
        });
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("发布动态");
        id = getIntent().getStringExtra("id");
        tv_pj_ok = findViewById(R.id.tv_pj_ok);
        et_msg = findViewById(R.id.et_msg);
        rl = findViewById(R.id.rl);
        tv_pj_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_pj_ok:
                // Text that is empty after trimming blocks publishing.
                if (TextUtils.isEmpty(et_msg.getText().toString().trim())){
                    ToastUtils.showToast(mContext,"请填写内容");
                }else {
                    ArrayList<String> items = new ArrayList<>();
                    items.addAll(image);
                    // Drops the trailing blank so that only real paths decide between uploading
                    // first and posting directly.
                    if (TextUtils.isEmpty(items.get(items.size()-1))){
                        items.remove(items.size()-1);
                    }
                    if (items.size()>0){
                        uploadImgs();
                    }else {
                        commentOk();
                    }
                }
                break;
        }
    }

    private void commentOk(){
        Map<String,Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i<imageUrl.size();i++){
            sb.append(imageUrl.get(i));
            sb.append(i==imageUrl.size()-1?"":",");
        }
        params.put("content", et_msg.getText().toString().trim());
        // imgList is passed as the list itself, and Android's JSONObject(Map) wraps collections as
        // JSON arrays.
        params.put("imgList", imageUrl);
        HttpUtil.loadOk(this,"https://www.school-app.example/api/teacherClass/saveClassDynamic",new JSONObject(params).toString(),this,"AddClassDataT",true);
    }

    private void uploadImgs(){
        ArrayList<String> items = new ArrayList<>();
        items.addAll(image);
        if (TextUtils.isEmpty(items.get(items.size()-1))){
            items.remove(items.size()-1);
        }
        // Sends all real paths in one call tagged GetImgFiles. flush then replaces imageUrl with
        // the returned URLs and calls commentOk.
        HttpUtil.loadOkFiles(this,"https://www.school-app.example/api/common/uploads",this,"GetImgFiles",items);
    }

    private void uploadImg(){
        // Uploads the one file held in uploadImage; its reply is handled under GetImgFile.
        HttpUtil.loadOk(this, "https://www.school-app.example/api/common/upload",this,"GetImgFile",uploadImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 equals Activity.RESULT_OK. Paths already in the list are skipped so a
        // picture is not added twice.
        if (requestCode==1&&resultCode==-1){
            List<String> paths = Matisse.obtainPathResult(data);
            for (String path:paths){
                if (!image.contains(path)){
                    Log.e("onActivityResult","image--------" + image);
                    // replace the trailing "add" placeholder with the picked image
                    image.remove(image.size()-1);
                    image.add(path);
                    // A blank is appended only while fewer than nine entries exist, so adding a
                    // ninth picture leaves the grid without an add tile.
                    if (image.size()<9){
                        image.add("");
                    }
                    Log.e("onActivityResult","image---after-----" + image);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "GetImgFile":
                ImgFileRoot root = JSON.parseObject(data,ImgFileRoot.class);
                // Appends one uploaded URL, then keeps the add tile in step with the URL count. A
                // blank is added while there are fewer than nine URLs and the last entry is a real
                // path, and removed once nine URLs exist.
                imageUrl.add(root.getData());
                Log.e("onActivityResult","imageUrl----size----" + imageUrl.size() + "----image-----size----" + image.size());
                Log.e("onActivityResult","image--------" + image);
                if (imageUrl.size()<9&&!TextUtils.isEmpty(image.get(image.size()-1)))
                image.add("");
                if (imageUrl.size()>8&&TextUtils.isEmpty(image.get(image.size()-1)))
                    image.remove(image.size()-1);
                adapter.notifyDataSetChanged();
                break;
            case "AddClassDataT":
                // Posts "tCommentUpdate" on EventBus, then shows the success toast and closes this
                // screen.
                EventBus.getDefault().post("tCommentUpdate");
                ToastUtils.showToast(mContext,"发布成功");
                finish();
                break;
            case "GetImgFiles":
                ImgsFileRoot root1 = JSON.parseObject(data,ImgsFileRoot.class);
                imageUrl.clear();
                // The batch reply replaces any earlier URLs, so imgList matches exactly the
                // pictures just uploaded.
                imageUrl.addAll(root1.getData());
                commentOk();
                break;
        }
    }

    public void lubanImg() {
        // Creates the target directory under external storage if it is missing, since Luban writes
        // compressed files there.
        String path = Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/";
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        Luban.with(this).load(imageLuan)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Each compressed result replaces uploadImage and is uploaded on its own, so one
                // upload runs per compressed file.
                uploadImage.clear();
                uploadImage.add(file);
                uploadImg();
            }

            @Override
            public void onError(Throwable e) {
                // A failure only logs and shows a toast; nothing is uploaded for that image.
                Log.e("mCamera","onError-------e------------" + e);
                ToastUtils.showToast(mContext, "图片过大，请重新拍照");
            }
        }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
