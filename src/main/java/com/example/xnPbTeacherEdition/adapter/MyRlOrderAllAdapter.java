/*
 * Binds one row of the all-orders list. The order's status code picks the status label, the text
 * of the two action buttons and whether each button shows. Five flags are set from the status. The
 * label, both button texts and both visibilities are then read from those flags in the same order.
 * Only the first entry of the order's detail list fills the product fields.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyRlOrderAllAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {


    /**
     * Activity used both to load the product image and to show the toast on binding errors.
     */
    private BaseActivity mContext;

    public MyRlOrderAllAdapter(BaseActivity context, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        try {
            boolean isfail = false;
            boolean iswl = false;
            boolean iswc = false;
            boolean iszc = false;
            boolean isPj = false;
            // Each check compares against a different code, so at most one flag is set. Status 7
            // counts as awaiting review only when getComent() is "0"; with any other comment value
            // it falls through to the completed case.
            if (item.getStatus() == 1) {
                isfail = true;
            }
            if (item.getStatus() == 3) {
                iswl = true;
            }
            if (item.getStatus() == 4) {
                iswc = true;
            }
            if (item.getStatus() == 8) {
                iszc = true;
            }
            if (item.getStatus() == 7 && item.getComent().equals("0")) {
                isPj = true;
            }

            // Example: status 1 gives "取消订单" and "去支付", and status 4 gives "查看物流" and "确认收货".
            // Status 7 with comment "1" gives "删除订单" and an empty second button.
            String btn1 = "";
            String btn2 = "";
            //判断按钮显示什么文字
            if (isfail) {
                btn1 = "取消订单";
            } else if (iswl) {
            } else if (iswc) {
                btn1 = "查看物流";
            } else if (iszc) {

            } else if (isPj) {
            } else {
                btn1 = "删除订单";
            }


            if (isfail) {
                btn2 = "去支付";
            } else if (iswl) {
                btn2 = "";
            } else if (iswc) {
                btn2 = "确认收货";
            } else if (iszc) {
            } else if (isPj) {
                btn2 = "去评价";
            }
            // Listeners on both buttons, the nested list area and the product block pass clicks to
            // this adapter's child-click listener, which tells them apart by view id.
            helper.setText(R.id.tv_btn1, btn1)
                    .setText(R.id.tv_btn2, btn2)
                    .setText(R.id.tv_order_create_time, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_order_status, isfail ? "待支付" : iswl ? "待发货" : iswc ? "待收货" : iszc ? "已取消" : isPj ? "待评价" : "已完成")
                    .setText(R.id.tv_title, item.getDetailList().get(0).getGoodName())
                    .setText(R.id.tv_spec, item.getDetailList().get(0).getSpec())
                    .setText(R.id.tv_num, "x" + item.getDetailList().get(0).getTotal())
                    .setText(R.id.tv_price, "¥" + item.getDetailList().get(0).getPrice())
            .addOnClickListener(R.id.tv_btn1)
            .addOnClickListener(R.id.tv_btn2)
            .addOnClickListener(R.id.rl)
                    .addOnClickListener(R.id.ll_good_msg);

            //总计信息
            helper.setText(R.id.tv_num2, "共"+item.getAllTotal()+"件商品 合计: ")
                    .setText(R.id.tv_total, item.getPayment());

            // get(0) needs at least one detail entry; an empty detail list throws here, and the
            // catch below shows the message as a toast.
            ImgUtils.loaderSquare(mContext,item.getDetailList().get(0).getImgurl(),(ImageView)helper.itemView.findViewById(R.id.iv));

            // Button one is hidden while awaiting shipment, when cancelled and while awaiting
            // review. It shows while awaiting payment, while awaiting receipt and when completed.
            if(!iswl&&!iszc&&!isPj){
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.VISIBLE);
            }else {
                helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.GONE);
            }


            //隐藏按钮
            if(!isfail&&!iswc&&!isPj){
                // Button two shows only while awaiting payment, awaiting receipt or awaiting
                // review, the three states that give it text.
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.GONE);
            }else {
                helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The row stays partly bound; the message is shown to the user and the stack trace is
            // printed.
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
