/*
 * Shows a class detail's images in item_home_new_work_img cells, each sized to a fixed square
 * worked out from the screen width when the adapter is built. It needs a BaseActivity rather than
 * a plain Context because it reads the window's display size.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TClassDetailRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyClassDetailImgAdapter extends BaseQuickAdapter<TClassDetailRoot.DataBean.ImgListBean, BaseViewHolder> {
    /**
     * Typed as BaseActivity because the constructor calls getWindowManager on it.
     */
    private BaseActivity mContext;
    private LinearLayout.LayoutParams lp1;
    /**
     * Display width in pixels, read once in the constructor.
     */
    private int width;

    public MyClassDetailImgAdapter(BaseActivity mContext, @Nullable List<TClassDetailRoot.DataBean.ImgListBean> data) {
        super(R.layout.item_home_new_work_img, data);
        this.mContext = mContext;
        this.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // One shared LayoutParams gives each cell a side of width / 3 - 52. On a 1080-pixel-wide
        // screen that is 360 - 52 = 308 pixels square.
        lp1 = new LinearLayout.LayoutParams(width / 3 - 52, width / 3 - 52);
    }

    @Override
    protected void convert(BaseViewHolder helper, TClassDetailRoot.DataBean.ImgListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Every image view gets the same LayoutParams instance, so all cells stay the same
            // size and follow any change to lp1.
            helper.getView(R.id.iv_evaluate).setLayoutParams(lp1);

            ImgUtils.loaderSquare(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_evaluate));
        } catch (Exception e) {

            // An exception is printed, and the cell keeps any image it showed before.
            e.printStackTrace();
        }
    }

    /**
     * Same signature as MyClassCircleImgAdapter.ItemClick: image index, post position and an
     * action string.
     */
    public interface ItemClick{
        public void onItemClickListener(int img, int position, String pass);
    }
}
