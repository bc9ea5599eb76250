/*
 * Binds the images of one work entry to cells of item_home_new_work_img, loading each URL into
 * iv_evaluate. A tap on the image calls the ItemClick with the cell position, the parent row
 * position and the flag; the last two are fixed when the adapter is built. MyNewTWorkListAdapter
 * creates one of these for each row.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyNewTWorkImgAdapter extends BaseQuickAdapter<NewTeacherWorkRoot.DataBean.ListBean.ImgListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Position of the work entry in the outer list, reported as the parent index on each tap.
     */
    private int position;

    private ItemClick itemClick;

    /**
     * Passed through unchanged to every click; this adapter never reads it otherwise.
     */
    private String flag;

    public MyNewTWorkImgAdapter(Context context, @Nullable List<NewTeacherWorkRoot.DataBean.ListBean.ImgListBean> data, int position, ItemClick itemClick, String flag) {
        super(R.layout.item_home_new_work_img, data);
        this.mContext = context;
        this.position = position;
        this.itemClick = itemClick;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewTeacherWorkRoot.DataBean.ListBean.ImgListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            ImageView iv_evaluate = helper.getView(R.id.iv_evaluate);

            ImgUtils.loaderSquare(mContext, item.getImg(), iv_evaluate);

            helper.itemView.findViewById(R.id.iv_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell position is read at tap time. itemClick must be non-null, since
                    // this runs outside the try block.
                    itemClick.onItemClickListener(helper.getAdapterPosition(), position, flag);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ItemClick {
        /**
         * @param cur    当前位置
         * @param parent 父亲位置
         */
        void onItemClickListener(int cur, int parent, String flag);
    }
}
