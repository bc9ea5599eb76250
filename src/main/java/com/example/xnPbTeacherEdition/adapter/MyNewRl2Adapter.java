/*
 * Binds timeline entries to rows of item_new_rl2: the year with "年" appended, the title, the
 * content, and an image loaded through ImgUtils. The view_first piece is hidden for the first row
 * only. Binding exceptions are shown as a toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.NewDateRoot2;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNewRl2Adapter extends BaseQuickAdapter<NewDateRoot2.DataBean.LintListBean, BaseViewHolder> {

    private Context mContext;

    public MyNewRl2Adapter(Context context, @Nullable List<NewDateRoot2.DataBean.LintListBean> data) {
        super(R.layout.item_new_rl2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewDateRoot2.DataBean.LintListBean item) {

        try {
            AutoUtils.autoSize(helper.itemView);

            View view_first = helper.itemView.findViewById(R.id.view_first);
            // INVISIBLE rather than GONE keeps view_first's space at position 0, so the first row
            // keeps the same layout as the others. Positions 1 and up show it, and a position of
            // -1 (no position) also counts as not first.
            view_first.setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);

            helper.setText(R.id.tv_year, item.getYears() + "年")
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_desc, item.getContent());

            ImageView iv_img = helper.itemView.findViewById(R.id.iv_img);

            ImgUtils.loaderSquare(mContext, item.getImg(), iv_img);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
