/*
 * Shows one pager page listing the user's return/refund orders (type "5"), ten per page, with
 * pull-to-refresh and load-more. onCreate builds the page view in init, then initData wires the
 * adapter and pager and sends the first request. getData posts a JSON body, and the reply comes
 * back through flush under the "OrderRefundList" tag. onRefresh and onLoadMore move pageNumber1
 * and set isClear1, which flush reads to decide whether the new page replaces or extends data1.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlOrderRefundAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTitleAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OrderRefundListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        StatusBarUtil.StatusBarLightMode(this);

        // srls must exist before init, because init adds srl1 to it and initData later reads
        // srls.get(0).
        srls = new ArrayList<>();
        init();
        initData();
    }


    private TextView tv_empty1;
    private RecyclerView rl1;
    private int pageNumber1 = 1 ;
    private ArrayList<OrderListRoot.DataBean.ListBean> data1;
    private MyRlOrderRefundAdapter adapter1 ;
    private ViewPager vp ;
    private View v1;
    private ArrayList<String> titles;
    private MyTitleAdapter adapter;
    private int pos;
    private ArrayList<View> list;
    private ArrayList<SmartRefreshLayout> srls;

    private void init() {
        setBtnBackEnable();
        setTitleTxt("售后/退货");
        vp = findViewById(R.id.vp);

        // The page content is inflated on its own, not found in the activity layout, so srl1, rl1
        // and tv_empty1 are looked up on v1; v1 only appears on screen once initData hands it to
        // the ViewPager adapter.
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);
        srls.add(srl1);
        tv_empty1.setText("您暂无相关类型订单");

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        rl1.setLayoutManager(manager1);
    }

    private void initData() {
        data1 = new ArrayList<>();
        adapter1 = new MyRlOrderRefundAdapter(OrderRefundListActivity.this,data1);
        // Until the first reply fills data1, the adapter shows the loading layout as its empty
        // view.
        adapter1.setEmptyView(View.inflate(mContext,R.layout.item_loading,null));
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);

        list = new ArrayList<>();
        list.add(v1);
        titles = new ArrayList<>();
        titles.add("退货/退款");
        // MyTitleAdapter takes pages and titles as parallel lists, here one view with one title;
        // pos is still 0 at this point, so the pager opens on that single page.
        adapter = new MyTitleAdapter(list,titles);
        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);

        setSmartRefreshLayout(srls.get(0),"1");
        // The activity itself listens for refresh and load-more, so onRefresh and onLoadMore below
        // drive every later request.
        srl1.setOnRefreshLoadMoreListener(this);

        // type 5：退货/退款
        getData("5",pageNumber1);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Each request sends userId, type, pageSize "10" and the page number as strings in one JSON
     * object, and flush matches the "OrderRefundList" tag to handle the reply; for example, a
     * second load-more sends pageNumber "3".
     */
    private void getData(String type, int pageNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("type", type);
        params.put("pageSize", "10");
        params.put("pageNumber",pageNumber+ "");
        JSONObject object = new JSONObject(params);

        HttpUtil.loadOk(OrderRefundListActivity.this, "https://www.server.example/api/order/getOrderList", object.toString(), this, "OrderRefundList",false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.ll_good_msg:

                break;

            default:
                break;
        }
    }

    private SmartRefreshLayout srl1;

    private boolean isClear1;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh sets isClear1 so that its response replaces the list.
        isClear1 = true;
        pageNumber1 = 1 ;
        getData("5",pageNumber1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Setting the flag false makes the next reply append, so with 10 rows shown, page 2 adds
        // its rows after them.
        isClear1 = false;
        pageNumber1++;
        getData("5",pageNumber1);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        OrderListRoot root = JSON.parseObject(json, OrderListRoot.class);
        switch (tag){

            default:
                break;

            case "OrderRefundList":
                // hasNextPage switches load-more off after the last page, so onLoadMore is not
                // raised past it.
                srl1.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear1){
                    data1.clear();
                }
                data1.addAll(root.getData().getList());
                adapter1.notifyDataSetChanged();
                // The flag goes back to true after every page, so only a reply to onLoadMore,
                // which sets it false just before its request, appends; the first load appends
                // into an empty data1, which has the same effect.
                isClear1 = true;
                // tv_empty1 shows only when the merged list has no rows.
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE :View.GONE);
                break;

        }
    }
}
