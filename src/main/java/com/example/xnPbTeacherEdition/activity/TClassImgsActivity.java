/*
 * Manages the class group photos, up to six at a time. getData loads all photos for the stored
 * class id, and flush replaces the list and toggles the empty view. Adding runs as a chain: the
 * picker returns one JPEG or PNG to onActivityResult, lubanImg compresses it to a folder on
 * external storage, uploadImg sends the file, addImg registers the returned path, and the add
 * reply reloads everything. Deleting records the tapped row in curPos, shows a popup, and waits
 * for the "tImgsDelete" message before sending the remove request; its reply removes that row
 * locally.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTClassImgAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupDeleteClassImgs;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.root.TClassImgRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TClassImgsActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty;
    private List<TClassImgRoot.DataBean> data;
    private MyTClassImgAdapter adapter;
    private TextView tvAdd;
    /**
     * Holds the single file moving through the add chain. It is refilled first with the picked
     * original and then with the compressed result, which is what uploadImg sends.
     */
    private ArrayList<File> image;
    private int pageNumber = 1;
    /**
     * Index of the row whose delete icon was tapped. deleteImg and the DeleteClassImgT reply both
     * read it, so it must still point at the same row when the reply arrives.
     */
    private int curPos = 0;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_imgs);
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        // init has to run before the adapter is created, because the adapter binds to rl, and rl
        // is looked up in init.
        init();
        data = new ArrayList<>();
        image = new ArrayList<>();
        adapter = new MyTClassImgAdapter(this, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // The position is saved now, because the delete request is sent later from
                        // event, after the popup confirms.
                        curPos = position;
                        PopupDeleteClassImgs popupDeleteClassImgs = new PopupDeleteClassImgs(TClassImgsActivity.this, R.layout.activity_t_class_imgs);
                        popupDeleteClassImgs.onStart();
                        break;
                    default:
                        break;
                }
            }
        });
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("班级合影");
        srl = (SmartRefreshLayout) findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl_list);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // The cap counts the rows currently loaded. With 6 rows the picker never opens;
                // with 5, one more can be added.
                if (data.size() == 6) {
                    ToastUtils.showToast(mContext, "最多上传6张");
                    return;
                }
                // The picker opens only when both Power checks return true; otherwise the click
                // does nothing further.
                if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                    // The picker allows a single JPEG or PNG, with camera capture through the
                    // given file provider authority. Request code 1 must match the check in
                    // onActivityResult.
                    Matisse.from(this)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .theme(R.style.Matisse_Zhihu)
                            .imageEngine(new PicassoEngine())
                            .forResult(1);
                }
                break;
        }
    }

    private void getData() {
        Map<String, Object> json = new HashMap<>();
        json.put("classId", SharedPreferencesUtils.getClassId(mContext));
        Log.e("Demo", "getData: 班级合影" + SharedPreferencesUtils.getClassId(mContext));
        JSONObject jsonObject = new JSONObject(json);
        HttpUtil.loadOk(this, "https://www.teacher-app.example/api/teacherClass/getClassImg", jsonObject.toString(), this, "GetClassImgT", true);
    }

    private void deleteImg() {
        Map<String, Object> json = new HashMap<>();
        // The row is looked up by curPos at the moment the request is built.
        json.put("classImgId", data.get(curPos).getId());
        JSONObject jsonObject = new JSONObject(json);
        HttpUtil.loadOk(this, "https://www.teacher-app.example/api/teacherClass/removeClassImg", jsonObject.toString(), this, "DeleteClassImgT", true);
    }

    private void addImg(String img) {
        Map<String, Object> json = new HashMap<>();
        json.put("classId", SharedPreferencesUtils.getClassId(mContext));
        json.put("img", img);
        JSONObject jsonObject = new JSONObject(json);
        HttpUtil.loadOk(this, "https://www.teacher-app.example/api/teacherClass/addClassImg", jsonObject.toString(), this, "AddClassImgT", true);
    }

    private void uploadImg() {
        // This overload of loadOk sends the files in image, which holds only the compressed file
        // by this point, and routes the reply as "GetImgFile".
        HttpUtil.loadOk(this, "https://www.teacher-app.example/api/common/upload", this, "GetImgFile", image);
    }

    @Override
    public void flush(String json, String flag) {
        super.flush(json, flag);
        switch (flag) {
            case "GetClassImgT":
                TClassImgRoot root = JSON.parseObject(json, TClassImgRoot.class);
                // The reply carries the whole set of photos, so the list is replaced rather than
                // appended to.
                data.clear();
                data.addAll(root.getData());
                llEmpty.setVisibility(data.size() <= 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "GetImgFile":
                ImgFileRoot rootFile = JSON.parseObject(json, ImgFileRoot.class);
                // The upload reply's data string is passed on unchanged as the img value of the
                // add request.
                addImg(rootFile.getData());
                break;
            case "AddClassImgT":
                // After an add, the full list is reloaded instead of inserting a row, so the new
                // photo's id comes from the server.
                getData();
                break;
            case "DeleteClassImgT":
                ToastUtils.showToast(mContext, "删除成功");
                // The row is removed at curPos and then announced with notifyItemRemoved. When the
                // last photo goes, the empty view is shown again.
                data.remove(curPos);
                adapter.notifyItemRemoved(curPos);
                llEmpty.setVisibility(data.size() <= 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or a cancelled picker, are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Only the first path is used, which matches maxSelectable(1).
            String path = Matisse.obtainPathResult(data).get(0);
            // image is cleared first, so only the newly picked file is compressed and uploaded.
            image.clear();
            image.add(new File(path));
            lubanImg();
        }
    }

    public void lubanImg() {
        // The target folder is created if it is missing, since Luban writes its output into it.
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");
        if (!file.exists()) {
            file.mkdirs();
        }
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are kept out of compression. Every other file
                        // is compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The original is swapped for the compressed file, so the upload sends the
                        // smaller copy.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // On failure the chain stops at this point and only a toast is shown;
                        // nothing is uploaded.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                })
                .launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Listens for the popup's confirmation. Only "tImgsDelete" triggers deleteImg, which uses the
     * curPos stored when the icon was tapped.
     */
    @Subscribe
    public void event(String message) {
        switch (message) {
            case "tImgsDelete":
                deleteImg();
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
