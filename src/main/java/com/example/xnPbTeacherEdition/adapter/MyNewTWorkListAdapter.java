/*
 * Binds work entries to rows of item_home_new_t_work, filling the content text and building a
 * three-column image grid in each row with a new MyNewTWorkImgAdapter. The click callback and flag
 * given here are passed unchanged into each inner adapter, together with the row's position. Image
 * taps therefore report both the image and its work entry.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNewTWorkListAdapter extends BaseQuickAdapter<NewTeacherWorkRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private MyNewTWorkImgAdapter.ItemClick itemClick;

    private String flag;

    public MyNewTWorkListAdapter(Context context, @Nullable List<NewTeacherWorkRoot.DataBean.ListBean> data, MyNewTWorkImgAdapter.ItemClick itemClick, String flag) {
        super(R.layout.item_home_new_t_work, data);
        this.mContext = context;
        this.itemClick = itemClick;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTeacherWorkRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper.setText(R.id.tv_content, item.getContent());

            RecyclerView rl_evaluate_img = helper.getView(R.id.rl_evaluate_img);

            rl_evaluate_img.setLayoutManager(new GridLayoutManager(mContext, 3));
            rl_evaluate_img.setFocusable(false);
            // The grid neither takes focus nor scrolls by itself, so scrolling stays with the
            // outer list.
            rl_evaluate_img.setNestedScrollingEnabled(false);

            // A fresh inner adapter is made on each bind; getImgList() is handed over as is,
            // without a copy.
            MyNewTWorkImgAdapter myNewTWorkImgAdapter = new MyNewTWorkImgAdapter(mContext, item.getImgList(), helper.getAdapterPosition(), itemClick, flag);
            myNewTWorkImgAdapter.bindToRecyclerView(rl_evaluate_img);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
