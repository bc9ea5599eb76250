/*
 * Binds one student row of a grouped list: it hides the phone icon, shows the student's name and
 * square avatar, and reports taps on the name through ItemClick. Each adapter instance serves a
 * single group, whose index is fixed at construction. The callback therefore receives the row's
 * index within this adapter, that group index, and the action key "selStudent".
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.TCommentStudentRoot_New;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentStudentItemAdapter_Comment extends BaseQuickAdapter<TCommentStudentRoot_New.DataBean.MapListBean.StudentListBean, BaseViewHolder> {

    private Context mContext;
    private ItemClick itemClick;
    /**
     * Index of the group this adapter's list belongs to; it is passed back unchanged as groupIndex
     * on every click.
     */
    private int position;
    public MyTCommentStudentItemAdapter_Comment(Context context, @Nullable List<TCommentStudentRoot_New.DataBean.MapListBean.StudentListBean> data, int position, ItemClick itemClick) {
        super(R.layout.item_t_student_item, data);
        this.mContext = context;
        this.position = position;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TCommentStudentRoot_New.DataBean.MapListBean.StudentListBean item) {
        try {

            AutoUtils.autoSize(helper.itemView);
            // The shared row layout has a phone icon that this list does not use, so it is hidden
            // on every bind.
            View findViewById = helper.itemView.findViewById(R.id.iv_phone);
            findViewById.setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getName());
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_img));
            helper.itemView.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("www", "onClick: 第一个position" + helper.getAdapterPosition() + "==========第二" + position);
                    // The child index is read when the tap happens rather than captured at bind
                    // time, so it follows any moves in the list since binding.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "selStudent");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Implemented by the owning screen; childIndex is the row within this adapter and groupIndex
     * is the constructor's position.
     */
    public interface ItemClick {
        public void onItemClickListener(int childIndex, int groupIndex, String selStudent);
    }


}
