/*
 * Fills each student row with a name and a square avatar and hides the phone icon. A tap on the
 * name becomes a "selStudent" callback. The group index given at construction is sent as
 * parentPosition along with the student's own position, which matches the two-level layout built
 * by MyTCommentStudentAdapter.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.TCommentStudentRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentStudentItemAdapter extends BaseQuickAdapter<TCommentStudentRoot.DataBean.MapListBean.StudentListBean, BaseViewHolder> {

    private ItemClick itemClick;
    private Context mContext;
    /**
     * Group index supplied by the parent adapter at bind time; it stays the same for the life of
     * this adapter.
     */
    private int position;

    public MyTCommentStudentItemAdapter(Context mContext, @Nullable List<TCommentStudentRoot.DataBean.MapListBean.StudentListBean> data, int position, ItemClick itemClick) {
        super(R.layout.item_t_student_item, data);
        this.mContext = mContext;
        this.position = position;
        this.itemClick = itemClick;
    }


    @Override
    protected void convert(BaseViewHolder helper, TCommentStudentRoot.DataBean.MapListBean.StudentListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.itemView.findViewById(R.id.iv_phone).setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getName());
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView)helper.getView(R.id.iv_img));


            // Only the name view is clickable; taps on the avatar or elsewhere on the row are not
            // reported.
            helper.itemView.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("www", "onClick: 第一个position" + helper.getAdapterPosition() + "==========第二" + position);
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "selStudent");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface ItemClick {
        void onItemClickListener(int clickPosition, int parentPosition, String tag);
    }
}
