/*
 * Lets the user review the first goods line of one order, attach up to six pictures, and submit
 * the review. init reads the order id from the intent and requests the order detail; flush fills
 * the header from it and keeps it for the detailId used on submit. Picked pictures go into image
 * for display and are uploaded one at a time through the uploading queue, and each returned URL is
 * appended to imageUrl. Submitting joins imageUrl with commas and posts a one-entry comment list;
 * on success an "orderRefresh" event is posted and the screen closes.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlImageAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ImgFileRoot;
import com.example.xnPbTeacherEdition.root.OrderDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentEditActivity extends BaseActivity {
    private EditText et_msg;
    private LinearLayout llUpload;
    private RecyclerView rl;
    /**
     * Local paths in pick order; the adapter is built on this same list, so every add or remove
     * here must be followed by a notify call.
     */
    private ArrayList<String> image;
    /**
     * Uploaded URLs, where entry i belongs to image entry i, so this list is always a
     * prefix-aligned, never longer, companion of image.
     */
    private ArrayList<String> imageUrl;
    // Local paths waiting for their upload; the first one is the upload in flight.
    private ArrayList<String> uploading = new ArrayList<>();
    private MyRlImageAdapter adapter;
    private RoundedImageView iv;
    private ImageView iv_pic;
    private TextView tv_name, tv_spec;
    private String id;
    /**
     * Set when the "OrderDetail" response arrives; commentOk reads the detailId of its first goods
     * entry.
     */
    private OrderDetailRoot detailRoot;
    private int grade = 5;
    private TextView tv_pj_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        image = new ArrayList<>();
        imageUrl = new ArrayList<>();
        // The adapter shares the image list instead of copying it, which is why later code changes
        // image directly and then notifies.
        adapter = new MyRlImageAdapter(this, image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
        rl.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each uploaded URL sits at the index of its local path; a picture whose upload
                // has not returned yet has no URL to remove.
                image.remove(position);
                if (position < imageUrl.size()) {
                    imageUrl.remove(position);
                }
                adapter.notifyItemRemoved(position);
                // The upload button hides once six URLs are stored (size > 5); deleting one of six
                // leaves 5 and shows it again.
                llUpload.setVisibility(imageUrl.size() > 5 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("评价");
        // Order id, sent as "orderId" both when loading the order and when submitting the review.
        id = getIntent().getStringExtra("id");
        iv = findViewById(R.id.iv_good);
        iv_pic = findViewById(R.id.iv_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_spec = findViewById(R.id.tv_spec);
        tv_pj_ok = findViewById(R.id.tv_pj_ok);
        et_msg = findViewById(R.id.et_msg);
        llUpload = findViewById(R.id.ll_upload);
        rl = findViewById(R.id.rl);
        llUpload.setOnClickListener(this);
        tv_pj_ok.setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_upload:
                // Free slots are counted against image, so pictures still uploading also use a
                // slot; with 4 pictures the picker allows 2 more.
                if ((6 - image.size()) > 0) {
                    // The picker opens only when both permission checks return true; otherwise the
                    // tap does nothing here.
                    if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                        // Request code 1 is the one onActivityResult checks for.
                        Matisse.from(CommentEditActivity.this) //图片选择
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG)) //图片类型
                                .capture(true) //true:选择图片时显示拍照 false:选择图片时不显示拍照
                                .captureStrategy(new CaptureStrategy(true, "com.example.shopfdd.fileprovider")) //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2为FileProvider的authorities
                                .countable(true) //true:选中后显示数字 false:选中后显示对号
                                .maxSelectable(6 - image.size()) //最多还能选择的数量，总数不超过6张
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //图片显示表格的方向
                                .thumbnailScale(0.85f) //缩放比例
                                .theme(R.style.Matisse_Zhihu) //主题
                                .imageEngine(new PicassoEngine()) //加载方式
                                .forResult(1);
                    }

                } else {
                    ToastUtils.showToast(mContext, "最多只能选6张图片");
                }
                break;
            case R.id.tv_pj_ok:
                //提交评价
                if (TextUtils.isEmpty(et_msg.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "您还没有填写评价内容");
                    break;
                }
                commentOk();
                break;
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        // The answer arrives in flush under the tag "OrderDetail".
        HttpUtil.loadOk(this, "https://www.app.example/api/order/getOrderById", new JSONObject(map).toString(), this, "OrderDetail", true);
    }

    private void commentOk() {
        List<Object> comment = new ArrayList<>();
        Map<String, Object> commentMap = new HashMap<>();
        commentMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        commentMap.put("orderId", id);
        StringBuilder imageUrlStr = new StringBuilder();
        // Joins the URLs with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c" and an
        // empty list gives "". Pictures whose upload has not returned are left out.
        for (int i = 0; i < imageUrl.size(); i++) {
            imageUrlStr.append(imageUrl.get(i));
            imageUrlStr.append(i == imageUrl.size() - 1 ? "" : ",");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("content", et_msg.getText().toString().trim());
        map.put("imgurls", imageUrlStr.toString());
        // Only the first goods entry of the order is reviewed.
        map.put("detailId", detailRoot.getData().getGoodsList().get(0).getDetailId());
        comment.add(map);
        // The request carries a list holding one comment map under the key "comentList".
        commentMap.put("comentList", comment);
        HttpUtil.loadOk(this, "https://www.app.example/api/order/setComent", new JSONObject(commentMap).toString(), this, "CommentEdit", true);
    }

    private void uploadImg(String img) {
        // Sends the file at local path img; the reply is handled in flush under "GetImgFile", and
        // timeOut also reacts to that flag.
        HttpUtil.loadOk(this, "https://www.app.example/api/common/upload", this, "GetImgFile", img, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            for (String s : pathList) {
                // A path that is already shown is skipped, so a picture picked twice is displayed
                // and uploaded once.
                if (!image.contains(s)) {
                    image.add(s);
                    uploading.add(s);
                    // An upload starts only when the queue was empty before this add; otherwise
                    // the running upload's reply starts the next one. Picking A and B on an empty
                    // queue uploads A now and leaves B waiting.
                    if (uploading.size() == 1) {
                        uploadImg(s);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "OrderDetail":
                detailRoot = JSON.parseObject(data, OrderDetailRoot.class);
                // The spec line is hidden when the goods entry has no spec text.
                tv_spec.setVisibility(TextUtils.isEmpty(detailRoot.getData().getGoodsList().get(0).getSpec()) ? View.GONE : View.VISIBLE);
                ImgUtils.loaderSquare(mContext, detailRoot.getData().getGoodsList().get(0).getImgurl(), iv);
                tv_name.setText(detailRoot.getData().getGoodsList().get(0).getGoodsName());
                tv_spec.setText(detailRoot.getData().getGoodsList().get(0).getSpec());
                break;
            case "CommentEdit":
                // Other screens subscribed to EventBus can react to this string and reload their
                // orders.
                EventBus.getDefault().post("orderRefresh");
                ToastUtils.showToast(mContext, "提交评论成功");
                finish();
                break;
            case "GetImgFile":
                ImgFileRoot root = JSON.parseObject(data, ImgFileRoot.class);
                // Uploads run one at a time in pick order, so this response belongs to the first
                // waiting path; its URL is kept only if that path is the next one without a URL.
                String path = uploading.remove(0);
                // With image [A, B, C] and imageUrl [urlA], path B is at index 1, which equals the
                // size 1, so its URL is added. If B was deleted meanwhile, indexOf gives -1 and
                // the URL is dropped.
                if (image.indexOf(path) == imageUrl.size()) {
                    imageUrl.add(root.getData());
                }
                if (!uploading.isEmpty()) {
                    uploadImg(uploading.get(0));
                }
                // Same six-URL rule as after a deletion.
                llUpload.setVisibility(imageUrl.size() > 5 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void timeOut(String flag, String msg) {
        super.timeOut(flag, msg);
        // A failed upload leaves its picture without a URL: the picture is taken out and the
        // next waiting upload starts.
        if ("GetImgFile".equals(flag) && !uploading.isEmpty()) {
            // If the picture was already deleted, indexOf gives -1, which is below imageUrl.size()
            // and fails the check, so nothing else is removed.
            int pos = image.indexOf(uploading.remove(0));
            if (pos >= imageUrl.size()) {
                image.remove(pos);
                adapter.notifyItemRemoved(pos);
            }
            if (!uploading.isEmpty()) {
                uploadImg(uploading.get(0));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
