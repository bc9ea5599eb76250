/*
 * Binds one student row for the holiday-notice screen, using the same row layout as the comment
 * adapter. The phone icon is hidden, the name and square avatar are filled in, and a tap on either
 * the name or the avatar fires ItemClick. The callback gets the row's current index, the group
 * index given to the constructor, and the fixed action key "selStudent".
 */
package com.example.xnPbTeacherEdition.adapter.fakedata;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.newdata.HolidayNotice_StudentListBean;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyTCommentStudentItemAdapter_Notice extends BaseQuickAdapter<HolidayNotice_StudentListBean.DataBean.MapListBean.StudentListBean, BaseViewHolder> {

    private Context mContext;
    private ItemClick itemClick;
    /**
     * Index of the group this adapter's rows belong to, returned as groupIndex with every click.
     */
    private int position;
    public MyTCommentStudentItemAdapter_Notice(Context context, @Nullable List<HolidayNotice_StudentListBean.DataBean.MapListBean.StudentListBean> data, int position, ItemClick itemClick) {
        super(R.layout.item_t_student_item, data);
        this.mContext = context;
        this.position = position;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HolidayNotice_StudentListBean.DataBean.MapListBean.StudentListBean item) {
        try {

            AutoUtils.autoSize(helper.itemView);
            View findViewById = helper.itemView.findViewById(R.id.iv_phone);
            findViewById.setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getName());
            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_img));
            helper.itemView.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, so a row that has moved since
                    // binding still reports its current index.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "selStudent");
                }
            });
            // The avatar is a second tap target with the same callback and the same arguments, so
            // the owner cannot tell which of the two was tapped.
            helper.itemView.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "selStudent");
                }
            });
        } catch (Exception e) {
            // A failure while binding is printed and leaves this row partly filled instead of
            // stopping the list.
            e.printStackTrace();
        }

    }

    public interface ItemClick {
        public void onItemClickListener(int childIndex, int groupIndex, String selStudent);
    }


}
