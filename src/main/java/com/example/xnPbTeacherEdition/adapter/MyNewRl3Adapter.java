/*
 * Binds image entries to rows of item_new_rl3 and highlights one row through view_bg, based on
 * curPos, which the caller sets. Setting curPos only stores the value; only rows bound afterwards,
 * for example after a notify call, pick up the new value. Exceptions show a toast and are printed.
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
import com.example.xnPbTeacherEdition.root.NewDataRoot3;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNewRl3Adapter extends BaseQuickAdapter<NewDataRoot3.DataBean.ImgListBean, BaseViewHolder> {

    private Context mContext;

    /**
     * One-based index of the highlighted row; the default 0 matches no row, so nothing is
     * highlighted until it is set.
     */
    private int curPos = 0;

    public MyNewRl3Adapter(Context context, @Nullable List<NewDataRoot3.DataBean.ImgListBean> data) {
        super(R.layout.item_new_rl3, data);
        this.mContext = context;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewDataRoot3.DataBean.ImgListBean item) {

        try {
            AutoUtils.autoSize(helper.itemView);

            View view_bg = helper.itemView.findViewById(R.id.view_bg);
            // curPos is compared with position plus one, so curPos 3 highlights the row at adapter
            // position 2.
            view_bg.setVisibility(curPos == (helper.getAdapterPosition() + 1) ? View.VISIBLE : View.INVISIBLE);


            ImageView iv_img = helper.itemView.findViewById(R.id.iv_img);

            ImgUtils.loaderSquare(mContext, item.getImg(), iv_img);

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
