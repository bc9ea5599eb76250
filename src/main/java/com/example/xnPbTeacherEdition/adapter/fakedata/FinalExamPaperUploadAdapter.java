/*
 * Lists exam subjects, and each row holds a nested three-column grid of images picked for that
 * subject. Each row's image list lives in a map keyed by its bean, so it survives rebinds. A fresh
 * ExamPaperAdapter over that list is bound on every bind, with this class as its child-click
 * listener. Tapping the add slot opens the Matisse picker for the remaining count with request
 * code 1. The picked paths must then be passed to updateData. Deletes edit the tapped grid's list
 * in place and refresh it.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.newdata.FinalExamPaperBean;
import com.example.xnPbTeacherEdition.utils.Power;
import com.example.xnPbTeacherEdition.utils.RecyclerItemDecoration;
import com.hjq.toast.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//期末试卷上传适配器
public class FinalExamPaperUploadAdapter extends BaseQuickAdapter<FinalExamPaperBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private BaseActivity mContext;
    private ExamPaperAdapter adapter;
    /**
     * The image list and adapter fields are replaced on every bind and on every tap in a grid.
     * updateData acts on the grid tapped most recently.
     */
    private ArrayList<String> image_subject;//保存用户添加进行展示的图片的路径集合
    private ArrayList<String> imageUrl_subject;
    private ArrayList<String> uploadImage_subject;
    private ArrayList<String> imageLuan_subject;
    private ExamPaperAdapter.ItemClick itemClick;
    private HashMap<FinalExamPaperBean, ArrayList<String>> images = new HashMap<>();

    public FinalExamPaperUploadAdapter(BaseActivity context, @Nullable List<FinalExamPaperBean> data) {
        super(R.layout.item_t_student, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FinalExamPaperBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title,item.getSubject());
            RecyclerView rv = helper.getView(R.id.rl);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // The decoration is added only on the first bind of a row view. Rebinding a recycled
            // view would otherwise stack the spacing again on every call.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new RecyclerItemDecoration(5, 2));
            }
            rv.setLayoutManager(gridLayoutManager);
            rv.setFocusable(false);
            rv.setNestedScrollingEnabled(false);

            // Each row keeps its grid list across binds. It starts as one empty string, the
            // add-photo marker, and holds picked paths and at most one trailing marker, with 9
            // entries at most.
            image_subject = images.get(item);
            if (image_subject == null) {
                image_subject = new ArrayList<>();
                image_subject.add("");
                images.put(item, image_subject);
            }
            // The child adapter wraps the row's stored list directly, so later edits to that list
            // show after notifyDataSetChanged on this adapter.
            adapter = new ExamPaperAdapter(mContext, image_subject);
            adapter.bindToRecyclerView(rv);
            adapter.setOnItemChildClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds each picked path that is not already in the current grid list and shows a toast for
     * duplicates. Each addition drops the trailing add marker, appends the path, and puts the
     * marker back while the list has fewer than 9 entries. For example, ["x", ""] plus ["y"]
     * becomes ["x", "y", ""]. Eight images plus the marker, given one more path, become nine
     * images with no marker. convert or a tap must have run first, since image_subject starts
     * null.
     */
    public void updateData(List<String> list) {
        Log.i(TAG, "updateData: ");

        for (String item : list) {
            if (!image_subject.contains(item)) {
                Log.e("onActivityResult", "image--------" + image_subject);
                image_subject.remove(image_subject.size() - 1);//集合的最后一项的数据是图片添加标记，是一样的，所以必须将其删除
                image_subject.add(item);
                if (image_subject.size() < 9) {//如果集合长度未满足要求，添加一个图片添加标记，一样的
                    image_subject.add("");
                }
                Log.e("onActivityResult", "image---after-----" + image_subject);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show("有重复图片，请重新选择");
            }
        }

    }

    /**
     * Takes the tapped grid's adapter and list as the current ones, so a following updateData
     * writes into this grid.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter = (ExamPaperAdapter) adapter;
        image_subject = (ArrayList<String>) adapter.getData();
        switch (view.getId()) {
            case R.id.iv_img:
                Log.i(TAG, "setAdapterListener: 点击添加");
                // Only the add slot reacts to an image tap; tapping a picked image does nothing
                // here.
                if (TextUtils.isEmpty(image_subject.get(position))) {
                    ArrayList<String> images = new ArrayList<>();
                    images.addAll(image_subject);
                    if (TextUtils.isEmpty(images.get(images.size() - 1))) {
                        images.remove(images.size() - 1);
                    }
                    // Remaining picks are 9 minus the real images, counted by copying the list and
                    // dropping a trailing marker. Three images plus the marker allow six more.
                    if (9 - images.size() > 0) {
                        // The picker opens only when both Power checks return true; otherwise
                        // nothing more happens in this method. With forResult(1), the selection
                        // comes back to the activity under request code 1.
                        if (Power.getCameraPower(mContext) && Power.getWritePower(mContext)) {
                            //打开图片选择器
                            Matisse.from(mContext)
                                    //图片类型
                                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                    //是否可以拍照
                                    .capture(true)
                                    //拍照保存所用的FileProvider
                                    .captureStrategy(new CaptureStrategy(true, "com.example.xnPbTeacherEdition.fileprovider"))
                                    //可以选择的数量
                                    .countable(true)
                                    //可选择的最大数量
                                    .maxSelectable(9 - images.size())
                                    //屏幕翻转
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    //缩略图大小
                                    .thumbnailScale(0.85f)
                                    //设置主题
                                    .theme(R.style.Matisse_Zhihu)
                                    //加载图片
                                    .imageEngine(new PicassoEngine()).forResult(1);
                        }
                    } else {
                        ToastUtils.show("最多只能选9张图片");
                    }
                }
                break;
            case R.id.iv_del:
                Log.i(TAG, "setAdapterListener: 点击删除");
                // Removes the tapped entry, then re-adds the add marker if the list is under 9 and
                // its last entry is a path. For example, nine images with no marker lose one,
                // leaving eight, so a marker is appended.
                image_subject.remove(position);
                if (image_subject.size() < 9) {
                    if (!TextUtils.isEmpty(image_subject.get(image_subject.size() - 1))) image_subject.add("");
                }
                this.adapter.notifyDataSetChanged();
                break;
        }
    }
}
