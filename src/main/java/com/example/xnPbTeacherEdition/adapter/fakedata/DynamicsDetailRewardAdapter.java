/*
 * Binds reward order entries into rows that show the giver's avatar, the student's name and a gift
 * line. Each row uses item_dynamics_detail_reward_list and fills its three views from the entry's
 * getters.
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TClassDetailRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//学员动态详情打赏适配器
public class DynamicsDetailRewardAdapter extends BaseQuickAdapter<TClassDetailRoot.DataBean.OrderGiftOrderListBean, BaseViewHolder> {

    private Context mContext;

    public DynamicsDetailRewardAdapter(Context context,@Nullable List<TClassDetailRoot.DataBean.OrderGiftOrderListBean> data) {
        super(R.layout.item_dynamics_detail_reward_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassDetailRoot.DataBean.OrderGiftOrderListBean item) {
        // A null item or a failing getter lands in the catch and is only printed, leaving the
        // row's views as they were.
        try {
            AutoUtils.autoSize(helper.itemView);
            Log.i(TAG, "convert: "+item);
            ImgUtils.loaderSquare(mContext,item.getAvator(),(ImageView)helper.getView(R.id.iv_dynamics_detail_reward_avatar));
            helper.setText(R.id.tv_dynamics_detail_reward_name,item.getStudentName());
            // The gift line shows the raw gift id after the fixed prefix, so an id of 3 reads "赠送了
            // 3"; no name lookup happens here.
            helper.setText(R.id.tv_dynamics_detail_reward_gift_name,"赠送了  "+item.getGiftId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
