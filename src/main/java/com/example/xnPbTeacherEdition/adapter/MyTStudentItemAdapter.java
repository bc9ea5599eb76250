/*
 * Binds the students of one group. Each row shows a name, a square avatar, and VIP and download
 * badges that are turned on or off per item. Taps on the phone icon and on the name go to the
 * ItemClick callback with the role strings "lookContact" and "update". The parent group index is
 * fixed when the adapter is built, while the child index is read when the tap happens.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.TStudentListBean;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTStudentItemAdapter extends BaseQuickAdapter<TStudentListBean.DataBean.MapListBean.StudentListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Index of the enclosing group row. It is set once in the constructor and passed as
     * parentPosition on every click.
     */
    private int position;
    private ItemClick itemClick;
    public MyTStudentItemAdapter(Context context, @Nullable List<TStudentListBean.DataBean.MapListBean.StudentListBean> data, int position, ItemClick itemClick) {
        super(R.layout.item_t_student_item, data);
        this.mContext = context;
        this.position = position;
        this.itemClick =itemClick;
    }

    /**
     * Receives taps from student rows. position is the child row, parentPosition is the group row,
     * and role is "lookContact" for the phone icon or "update" for the name.
     */
    public interface ItemClick {
        void onItemClickListener(int position, int parentPosition, String role);
    }

    @Override
    protected void convert(BaseViewHolder helper, TStudentListBean.DataBean.MapListBean.StudentListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper
                    .setText(R.id.tv_name, item.getName())
            ;

            // Loads the avatar URL into the square image view each time the row is bound.
            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.getView(R.id.iv_img));


            // A new listener replaces the old one on each bind. The child index comes from
            // getAdapterPosition at tap time, so it follows moves. itemClick must not be null,
            // because the call inside onClick runs outside the try below.
            helper.itemView.findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "lookContact");
                }
            });

            String isVip =item.getIsVip();
            String downLoad =item.getDownLoad();
            // contains matches any value holding a 1, such as "1" or "10". Badges are shown or
            // hidden on every bind. A null isVip or downLoad hides the badge.
            if(isVip != null && isVip.contains("1")){
                helper.itemView.findViewById(R.id.iv_vip_sign).setVisibility(View.VISIBLE);
            } else {
                helper.itemView.findViewById(R.id.iv_vip_sign).setVisibility(View.GONE);
            }
            if(downLoad != null && downLoad.contains("1")){
                helper.itemView.findViewById(R.id.iv_download_sign).setVisibility(View.VISIBLE);
            } else {
                helper.itemView.findViewById(R.id.iv_download_sign).setVisibility(View.GONE);
            }

            // The name text is a second tap target. It reports the same indices as the phone icon,
            // but with the role "update".
            helper.itemView.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "update");
                }
            });







        } catch (Exception e) {
            // An exception stops the bind at that step, so the listeners or badges set after it
            // may be left from a recycled row.
            e.printStackTrace();
        }


    }

}
