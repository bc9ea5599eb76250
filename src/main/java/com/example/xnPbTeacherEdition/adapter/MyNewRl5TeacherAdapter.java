/*
 * Binds teachers to cells of item_new_teacher, showing name and department and loading the avatar
 * URL through ImgUtils. A tap on the image calls the ItemClick given at construction. It passes
 * the cell's own position, the parent row position fixed at construction, and the flag "teacher".
 * Exceptions show a toast and are printed.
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
import com.example.xnPbTeacherEdition.root.NewDataRoot5;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNewRl5TeacherAdapter extends BaseQuickAdapter<NewDataRoot5.DataBean.TeacherListBean, BaseViewHolder> {

    private Context mContext;

    private ItemClick itemClick;

    /**
     * Row position of the enclosing group in the outer list, set once by the constructor and
     * reported unchanged with every click.
     */
    private int position = 0;

    public MyNewRl5TeacherAdapter(Context context, @Nullable List<NewDataRoot5.DataBean.TeacherListBean> data, ItemClick itemClick, int position) {
        super(R.layout.item_new_teacher, data);
        this.mContext = context;
        this.itemClick = itemClick;
        this.position = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewDataRoot5.DataBean.TeacherListBean item) {

        try {
            AutoUtils.autoSize(helper.itemView);


            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_job, item.getDeptName());


            ImageView iv_img = helper.itemView.findViewById(R.id.iv_img);
            ImgUtils.loaderSquare(mContext, item.getAvator(), iv_img);

            helper.itemView.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell position is read when tapped, not at bind time, so it follows later
                    // moves. itemClick must not be null, since this runs later, outside the try
                    // block.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, "teacher");
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * This adapter always passes "teacher" as flag.
     */
    public interface ItemClick {
        /**
         * @param cur    当前位置
         * @param parent 父亲位置
         */
        void onItemClickListener(int cur, int parent, String flag);
    }
}
