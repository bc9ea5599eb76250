/*
 * Binds an order row in the refunds list, using the same item_rl_order_all layout as
 * MyRlOrderAllAdapter. It hides both action buttons and the single-product block, and instead
 * fills the nested list R.id.rl with every product of the order through MyRlOrderAllListAdapter.
 * The status label has two values: code 5 reads "退货中" and any other code reads "退货成功". Errors
 * while binding are shown as a toast and printed.
 */
package com.example.xnPbTeacherEdition.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.List;

public class MyRlOrderRefundAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {


    private BaseActivity mContext;

    public MyRlOrderRefundAdapter(BaseActivity context, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        try {
            // These views are hidden on every bind because this layout is shared with the
            // all-orders row, where they are used.
            helper.itemView.findViewById(R.id.tv_btn1).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.tv_btn2).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.ll_good_msg).setVisibility(View.GONE);
            //下级列表
            RecyclerView shoppingrecyclerview = helper.getView(R.id.rl);
            // A new layout manager and child adapter are created on every bind, so a reused row
            // shows the products of the order it now holds. Focus and nested scrolling are turned
            // off so the inner list does not scroll apart from the outer one.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            shoppingrecyclerview.setLayoutManager(linearLayoutManager);
            shoppingrecyclerview.setFocusable(false);
            shoppingrecyclerview.setNestedScrollingEnabled(false);
            MyRlOrderAllListAdapter shoppingadapter = new MyRlOrderAllListAdapter(mContext, item.getDetailList());
            shoppingadapter.bindToRecyclerView(shoppingrecyclerview);

            // Clicks on ll_all and ll_good_msg reach this adapter's child-click listener by view
            // id. Unlike the all-orders adapter, this one registers no click on the nested list.
            helper.setText(R.id.tv_order_create_time, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_order_status, item.getStatus() == 5 ? "退货中" : "退货成功")

                    .addOnClickListener(R.id.ll_all)
                    .addOnClickListener(R.id.ll_good_msg)
            //总计信息
            .setText(R.id.tv_num2, "共"+item.getAllTotal()+"件商品 合计: ")
                    .setText(R.id.tv_total, item.getPayment());
        }catch (Exception e){
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
