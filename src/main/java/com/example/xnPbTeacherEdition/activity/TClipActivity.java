/*
 * Manages a grid of up to five class photos for one student, loaded from the server's history and
 * added by camera or gallery. imageUrl backs the grid and, like imageLicense, carries a trailing
 * empty entry that serves as the add tile, while licenseNum counts the real pictures. The code
 * that changes the lists drops that tile once five pictures are shown and restores it when one is
 * removed. New picks flow from onActivityResult through lubanImg compression to uploadImg, and
 * flush appends the returned server URL. submit joins imageUrl with "!" and posts it, and each
 * request's reply reaches flush under its tag.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTClipImgAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.root.TClipHistoryRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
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

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TClipActivity extends BaseActivity {

    //调用摄像头/相册返回
    private static final int Request_File = 1;

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private Button btnSubmit;
    private MyTClipImgAdapter adapter;

    private String id;
    private ArrayList<File> image;
    private ArrayList<String> imageLicense; //本地图片路径
    private ArrayList<String> imageUrl; //服务器图片路径
    /**
     * Number of real pictures, not counting the add tile. It caps the chooser at 5 - licenseNum
     * and decides when the add tile comes back.
     */
    private int licenseNum = 0;//拍照成功后 数量自增
    /**
     * Local path of the latest picture taken from the chooser result; the GetImgFile branch stores
     * it in imageLicense.
     */
    private String curLicensePath;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_clip);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("班级风采");
        id = getIntent().getStringExtra("id");

        srl = (SmartRefreshLayout) findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl_list);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // Refresh and load-more are switched off, so the layout only gives an over-scroll bounce
        // around the grid.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        btnSubmit.setOnClickListener(this);

        image = new ArrayList<>();
        imageLicense = new ArrayList<>();
        imageUrl = new ArrayList<>();

        // The adapter is given imageUrl itself, so the grid is updated by changing that list and
        // then notifying.
        adapter = new MyTClipImgAdapter(this, imageUrl);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
        rl.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);

        // Both lists start with one empty entry, the add tile, so an empty screen still offers a
        // way to add a picture.
        imageLicense.add("");
        imageUrl.add("");
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Removes the same position from both lists. When the count drops from
                        // five to four, the grid had no add tile, so one is appended again. For
                        // example, with five pictures, deleting one gives licenseNum 4, and the
                        // lists grow back to five entries with the last one empty.
                        licenseNum--;//删除成功后 数量自减
                        imageLicense.remove(position);
                        imageUrl.remove(position);
                        if (licenseNum == 4) {
                            imageLicense.add("");
                            imageUrl.add("");
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_img:
                        // Opens the chooser only when the last entry is the add tile (fewer than
                        // five pictures) and camera and write permissions are granted. The check
                        // reads the last entry, not the tapped one.
                        if (TextUtils.isEmpty(imageUrl.get(imageUrl.size() - 1))
                                && Power.getCameraPower(TClipActivity.this)
                                && Power.getWritePower(TClipActivity.this)) {
                            // maxSelectable uses the remaining room: two pictures allow three
                            // more.
                            Matisse.from(TClipActivity.this)
                                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                                    .maxSelectable(5 - licenseNum)//最大选择数量
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)//缩放比例
                                    .theme(R.style.Matisse_Zhihu)//主题
                                    .imageEngine(new PicassoEngine())//加载方式
                                    .forResult(Request_File);//请求码

                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // At five pictures the add tile has been dropped, so the size then equals the
                // picture count.
                if (imageUrl.size() == 1) {//没有风采提交过  //大于1 说明有风采
                    ToastUtils.showToast(mContext, "请上传学生班级风采");
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // The student id is the intent extra read in init, and it is null if the caller passed
        // none.
        params.put("stuId", id);
        params.put("tearchId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.app-server.example/api/teacher/getPicHistory", new JSONObject(params).toString(), this, "ClipHistory", true);
    }

    //上传图片
    private void uploadImg() {
        // Sends the files in image, which by now holds only the one compressed file. The reply
        // arrives in flush as GetImgFile.
        HttpUtil.loadOk(this, "https://www.app-server.example/api/common/upload", this, "GetImgFile", image);
    }

    /**
     * 提交
     */
    private void submit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("teacherId", SharedPreferencesUtils.getUserId(mContext));
        params.put("studentId", id);
        StringBuilder sb = new StringBuilder();
        // Joins every entry, including the add tile when it is present. For example, ["a","b",""]
        // gives "a!b!", while five pictures give four separators.
        for (int i = 0; i < imageUrl.size(); i++) {
            // 拼接以!分割的字符串
            sb.append(imageUrl.get(i));
            // 不是最后一个元素，则拼接!
            sb.append(i == imageUrl.size() - 1 ? "" : "!");
        }
        params.put("imgurls", sb.toString());
        HttpUtil.loadOk(this, "https://www.app-server.example/api/teacher/addPic", new JSONObject(params).toString(), this, "ClipSubmit", true);
    }

    @Override
    public void flush(String info, String tag) {
        super.flush(info, tag);
        switch (tag) {
            case "ClipHistory":
                TClipHistoryRoot root = JSON.parseObject(info, TClipHistoryRoot.class);
                // With no history, the initial add tile is left in place.
                if (root.getData().size() == 0) return;//若无数据则不后面操作

                // The add tile is taken off, the history URLs are appended to both lists, and the
                // tile is put back at the end.
                imageLicense.remove(imageLicense.size() - 1);//删除+号操作
                imageUrl.remove(imageUrl.size() - 1);
                for (int i = 0; i < root.getData().size(); i++) {
                    imageLicense.add(root.getData().get(i).getImgurl());
                    imageUrl.add(root.getData().get(i).getImgurl());
                }
                imageUrl.add("");
                imageLicense.add("");//加载数据后在最后添加一个用为+号
                // Computed while the add tile is still present, so it equals the number of history
                // pictures. For example, five items give size six and licenseNum 5, and the tile
                // is then removed, leaving five entries.
                licenseNum = imageUrl.size()-1;
                if (imageUrl.size() > 5) {//若图片数据数量大于5，删除+加号模块
                    if (TextUtils.isEmpty(imageUrl.get(imageUrl.size() - 1))) {
                        imageUrl.remove(imageUrl.size() - 1);
                        imageLicense.remove(imageLicense.size() - 1);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case "GetImgFile":
                imageLicense.add(curLicensePath);
                ImgFileRoot fileRoot = JSON.parseObject(info, ImgFileRoot.class);
                // The add tile is replaced by the uploaded file's server URL and then added again.
                // For example, four pictures plus the tile (size 5) become five plus the tile
                // (size 6), and the tile is then dropped.
                imageUrl.remove(imageUrl.size() - 1);
                imageUrl.add(fileRoot.getData());
                imageUrl.add("");
                licenseNum++;
                if (imageUrl.size() > 5) {
                    if (TextUtils.isEmpty(imageUrl.get(imageUrl.size() - 1))) {
                        imageUrl.remove(imageUrl.size() - 1);
                        imageLicense.remove(imageLicense.size() - 1);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case "ClipSubmit":
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }

    //拍照或选图成功后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes.
        if (requestCode == Request_File && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            for (String s : result) {
                // image is cleared for each path, so each pick is compressed and uploaded on its
                // own, and curLicensePath keeps the latest path.
                if (!image.contains(s)) {
                    curLicensePath = s;
                    image.clear();
                    image.add(new File(s));
                    lubanImg();
                }
            }
        }
    }

    /**
     * 压缩
     */
    public void lubanImg() {
        // Makes sure the target folder on external storage exists before Luban writes compressed
        // files there.
        File file = new File(Environment.getExternalStorageDirectory() + "/xnPbTeacherEdition/");  //获取SD卡路径
        if (!file.exists()) {
            file.mkdirs(); // 创建文件夹
        }

        // ignoreBy(100) leaves files under about 100 KB uncompressed, and the filter skips empty
        // paths and GIFs.
        Luban.with(this)
                .load(image)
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
                    public void onSuccess(File file) {
                        // The compressed file replaces the original in image so that uploadImg
                        // sends it.
                        image.clear();
                        image.add(file);
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is uploaded and the lists stay unchanged; the user is
                        // asked to take the photo again.
                        Log.e("mCamera", "onError-------e------------" + e);
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    /**
     * Public and taking a View, which is the form a layout android:onClick handler needs; it only
     * closes the screen.
     */
    public void goBack(View view) {
        finish();
    }

}
