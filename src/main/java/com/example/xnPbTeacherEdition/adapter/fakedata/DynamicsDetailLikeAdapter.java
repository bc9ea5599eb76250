/*
 * Shows a list of avatar images, one row per string in the data list. Each string goes to
 * ImgUtils.loaderSquare together with the context given at construction, so the strings must be
 * whatever that loader accepts.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//学员动态详情点赞适配器
public class DynamicsDetailLikeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public DynamicsDetailLikeAdapter(Context context,@Nullable List<String> data) {
        super(R.layout.item_dynamics_detail_like_avatar, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Any exception while binding is only printed, so a row that fails keeps whatever its
        // recycled view showed before.
        try {
            AutoUtils.autoSize(helper.itemView);
            Log.i(TAG, "convert: "+item);
            ImgUtils.loaderSquare(mContext,item,(ImageView)helper.getView(R.id.iv_dynamics_detail_like_avatar));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
