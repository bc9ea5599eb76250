/*
 * Binds each student of one group into a row showing the name and a square avatar, with the phone
 * icon hidden. A tap on the ll_look area is reported to the owner through ItemClick with the tag
 * "lookHistory". The group index stored at construction goes out with every callback, so the
 * listener gets both the student's place in this list and the group that holds it.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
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

public class MyTCommentHistoryItemAdapter extends BaseQuickAdapter<TCommentStudentRoot_New.DataBean.MapListBean.StudentListBean, BaseViewHolder> {
    private ItemClick itemClick;
    private Context mContext;
    /**
     * Index of the enclosing group row, fixed when the parent builds this adapter and sent as
     * parentPosition on every click.
     */
    private int position;

    public MyTCommentHistoryItemAdapter(Context mContext, @Nullable List<TCommentStudentRoot_New.DataBean.MapListBean.StudentListBean> data, int position, ItemClick itemClick) {
        super(R.layout.item_t_student_item, data);
        this.mContext = mContext;
        this.position = position;
        this.itemClick = itemClick;
    }


    @Override
    protected void convert(BaseViewHolder helper, TCommentStudentRoot_New.DataBean.MapListBean.StudentListBean item) {
        // Any failure while binding, such as a missing view id, is printed and swallowed, so the
        // row stays partly filled instead of crashing the list.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.itemView.findViewById(R.id.iv_phone).setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getName());
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView)helper.getView(R.id.iv_img));


            helper.itemView.findViewById(R.id.ll_look).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row position is read when the tap happens, not when the row is bound, so
                    // a moved or reused row reports its current index; it is -1 (NO_POSITION)
                    // while the row is detached.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "lookHistory");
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
