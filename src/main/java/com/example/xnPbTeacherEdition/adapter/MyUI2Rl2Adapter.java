/*
 * Binds class entries into item_rl_ui2_detail rows, one per entry, each showing a name and a
 * square icon loaded from the entry's icon URL. A failed bind is toasted and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.ClassBigListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyUI2Rl2Adapter extends BaseQuickAdapter<ClassBigListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;


    public MyUI2Rl2Adapter(Context context, @Nullable List<ClassBigListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_ui2_detail, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBigListRoot.DataBean.ListBean item) {
        // Unlike the other row adapters in this package, this one does not call
        // AutoUtils.autoSize, so its sizes come straight from the layout.
        try {
            helper.setText(R.id.tv_name, item.getName());
            // The icon view id is iv. Loading goes through ImgUtils.loaderSquare with the
            // adapter's context.
            ImgUtils.loaderSquare(mContext, item.getIcon(), helper.getView(R.id.iv));

        } catch (Exception e) {
            // Shows the exception message to the user. The icon keeps whatever the recycled view
            // held.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }


    }
}
