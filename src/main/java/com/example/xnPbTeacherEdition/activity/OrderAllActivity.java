/*
 * Shows the user's orders in five swipeable tabs, each a pull-to-refresh list fed by paged server
 * requests, and routes the per-row buttons to detail, logistics, comment, pay, cancel, confirm and
 * delete actions. Every network reply comes back through flush with a tag naming the request, and
 * flush appends to or replaces the matching tab's list according to that tab's page counter and
 * isClear flag. Cancel, confirm and delete are two-step: a button click stores the order id and
 * opens a popup, and the request is sent only when the matching EventBus string arrives.
 * Successful order changes, payment broadcasts and several events all trigger refreshAllOrder,
 * which reloads page 1 of every tab.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlOrderAllAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTitleAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupCancelOrder;
import com.example.xnPbTeacherEdition.popup.PopupConfirmOrder;
import com.example.xnPbTeacherEdition.popup.PopupDeleteOrder;
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Each tab owns a parallel set of fields with the same suffix (v1, srl1, rl1, tv_empty1, adapter1,
 * data1, pageNumber1, isClear1), and the tab index 0 to 4 selects which suffix 1 to 5 a handler
 * works on.
 */
public class OrderAllActivity extends BaseActivity {
    private TabLayout tabLayout;
    private TextView tv_right_text;
    private ImageView iv_right_icon;
    private ViewPager vp;

    /**
     * The five page roots are inflated from the same layout, so each child view below is found
     * inside its own page root rather than through the activity.
     */
    private View v1, v2, v3, v4, v5;
    private SmartRefreshLayout srl1, srl2, srl3, srl4, srl5;
    /**
     * Filled in tab order by init, so srls.get(i) is the refresh layout of page i; onCreate
     * creates it before init runs.
     */
    private ArrayList<SmartRefreshLayout> srls;

    private RecyclerView rl1, rl2, rl3, rl4, rl5;
    private TextView tv_empty1, tv_empty2, tv_empty3, tv_empty4, tv_empty5;

    private MyTitleAdapter adapter;
    private MyRlOrderAllAdapter adapter1, adapter2, adapter3, adapter4, adapter5;
    private ArrayList<View> list;
    private ArrayList<String> titles;

    private ArrayList<OrderListRoot.DataBean.ListBean> data1;
    private ArrayList<OrderListRoot.DataBean.ListBean> data2;
    private ArrayList<OrderListRoot.DataBean.ListBean> data3;
    private ArrayList<OrderListRoot.DataBean.ListBean> data4;
    private ArrayList<OrderListRoot.DataBean.ListBean> data5;

    /**
     * Next page to request per tab; onRefresh and refreshAllOrder reset it to 1, and onLoadMore
     * increments it before asking for that page.
     */
    private int pageNumber1 = 1, pageNumber2 = 1, pageNumber3 = 1, pageNumber4 = 1, pageNumber5 = 1;
    /**
     * When true, the next list reply for that tab clears its list before adding rows; onLoadMore
     * sets it false so page 2 and later are appended, and flush sets it back to true after each
     * list reply.
     */
    private boolean isClear1, isClear2, isClear3, isClear4, isClear5;
    /**
     * Orders waiting for a popup's answer: set when a row button opens a popup, read when the
     * matching EventBus event arrives, and cleared in onPause.
     */
    private String deleteId, cancelId, confirmId;
    /**
     * Tab to open first, taken from the launching intent; it must be 0 to 4 because it indexes
     * srls and the ViewPager.
     */
    private int pos;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private MyReceiver myReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all);
        StatusBarUtil.StatusBarLightMode(this);
        // Registration lets event receive the popup and refresh strings; onDestroy unregisters it.
        EventBus.getDefault().register(this);//eventBus注册

        // Without a "position" extra the first tab is shown.
        pos = getIntent().getIntExtra("position", 0);

        srls = new ArrayList<>();

        // init must run before initData, because initData binds adapters to the RecyclerViews and
        // listeners to the refresh layouts that init looks up.
        init();
        initData();

        // Listens for the "Apply_AliPay" broadcast whose "apply_result" extra reports a payment
        // outcome; MyReceiver reacts only when the stored pay type is "good".
        IntentFilter filter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        mContext.registerReceiver(myReceiver, filter);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        tabLayout = findViewById(R.id.tab);
        tv_right_text = findViewById(R.id.tv_right_text);
        iv_right_icon = findViewById(R.id.iv_right_icon2);
        vp = findViewById(R.id.vp);

        // Each call inflates a fresh, unattached view tree, later handed to MyTitleAdapter as one
        // page each.
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v2 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v3 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v4 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        v5 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);


        srl1 = v1.findViewById(R.id.srl);
        srl2 = v2.findViewById(R.id.srl);
        srl3 = v3.findViewById(R.id.srl);
        srl4 = v4.findViewById(R.id.srl);
        srl5 = v5.findViewById(R.id.srl);

        // Load-more starts off and is switched on by flush only when a reply reports another page.
        srl1.setEnableLoadMore(false);
        srl2.setEnableLoadMore(false);
        srl3.setEnableLoadMore(false);
        srl4.setEnableLoadMore(false);
        srl5.setEnableLoadMore(false);

        // Added in tab order so the ViewPager position can index this list directly.
        srls.add(srl1);
        srls.add(srl2);
        srls.add(srl3);
        srls.add(srl4);
        srls.add(srl5);

        rl1 = v1.findViewById(R.id.rl);
        rl2 = v2.findViewById(R.id.rl);
        rl3 = v3.findViewById(R.id.rl);
        rl4 = v4.findViewById(R.id.rl);
        rl5 = v5.findViewById(R.id.rl);

        tv_empty1 = v1.findViewById(R.id.tv_empty);
        tv_empty2 = v2.findViewById(R.id.tv_empty);
        tv_empty3 = v3.findViewById(R.id.tv_empty);
        tv_empty4 = v4.findViewById(R.id.tv_empty);
        tv_empty5 = v5.findViewById(R.id.tv_empty);

        tv_right_text.setText("售后/退货");
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setOnClickListener(this);
        iv_right_icon.setOnClickListener(this);

        // Every tab shows the same "no orders of this type" text; flush toggles its visibility
        // from whether the tab's list is empty.
        tv_empty1.setText("您暂无相关类型订单");
        tv_empty2.setText("您暂无相关类型订单");
        tv_empty3.setText("您暂无相关类型订单");
        tv_empty4.setText("您暂无相关类型订单");
        tv_empty5.setText("您暂无相关类型订单");

        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        rl1.setLayoutManager(layoutManager1);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        rl2.setLayoutManager(layoutManager2);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(RecyclerView.VERTICAL);
        rl3.setLayoutManager(layoutManager3);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mContext);
        layoutManager4.setOrientation(RecyclerView.VERTICAL);
        rl4.setLayoutManager(layoutManager4);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(mContext);
        layoutManager5.setOrientation(RecyclerView.VERTICAL);
        rl5.setLayoutManager(layoutManager5);

    }

    private void initData() {

        // These lists are the ones the adapters display, so flush changes them in place and then
        // calls notifyDataSetChanged instead of giving the adapter new lists.
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data4 = new ArrayList<>();
        data5 = new ArrayList<>();

        adapter1 = new MyRlOrderAllAdapter(this, data1);
        adapter2 = new MyRlOrderAllAdapter(this, data2);
        adapter3 = new MyRlOrderAllAdapter(this, data3);
        adapter4 = new MyRlOrderAllAdapter(this, data4);
        adapter5 = new MyRlOrderAllAdapter(this, data5);

        // The loading layout serves as each adapter's empty view, so it shows while the list has
        // no rows; tv_empty is a separate view inside the page.
        adapter1.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter2.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter3.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter4.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter5.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));

        adapter1.bindToRecyclerView(rl1);
        adapter2.bindToRecyclerView(rl2);
        adapter3.bindToRecyclerView(rl3);
        adapter4.bindToRecyclerView(rl4);
        adapter5.bindToRecyclerView(rl5);

        // All five adapters report to the same onItemChildClick, which tells them apart only by
        // the selected tab, not by the adapter argument.
        adapter1.setOnItemChildClickListener(this);
        adapter2.setOnItemChildClickListener(this);
        adapter3.setOnItemChildClickListener(this);
        adapter4.setOnItemChildClickListener(this);
        adapter5.setOnItemChildClickListener(this);

        list = new ArrayList<>();
        list.add(v1);
        list.add(v2);
        list.add(v3);
        list.add(v4);
        list.add(v5);

        // Titles are in the same order as the pages and as the request type strings "0" to "4":
        // all, awaiting payment, awaiting shipment, awaiting receipt, awaiting review.
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");

        // Linking the tabs to the ViewPager keeps the selected tab index equal to the shown page
        // index, which every handler that calls getSelectedTabPosition depends on.
        tabLayout.setupWithViewPager(vp);
        adapter = new MyTitleAdapter(list, titles);
        vp.setAdapter(adapter);

        // The starting page's refresh layout is passed to setSmartRefreshLayout here because
        // onPageSelected is not called for the page set before the listener is added.
        vp.setCurrentItem(pos);//传过来的值,设置显示页面
        setSmartRefreshLayout(srls.get(pos), "1");
        // Each page switch hands that page's refresh layout to setSmartRefreshLayout; the two
        // scroll callbacks are left empty.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSmartRefreshLayout(srls.get(position), "1");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // All five layouts share this activity as listener, so onRefresh and onLoadMore work on
        // whichever tab is selected when they fire.
        srl1.setOnRefreshListener(this);
        srl1.setOnLoadMoreListener(this);
        srl2.setOnRefreshListener(this);
        srl2.setOnLoadMoreListener(this);
        srl3.setOnRefreshListener(this);
        srl3.setOnLoadMoreListener(this);
        srl4.setOnRefreshListener(this);
        srl4.setOnLoadMoreListener(this);
        srl5.setOnRefreshListener(this);
        srl5.setOnLoadMoreListener(this);

        //请求数据
        getData("0", pageNumber1);
        // All five tabs load page 1 at start, not just the visible one, so switching tabs shows
        // data already fetched.
        getData("1", pageNumber2);
        getData("2", pageNumber3);
        getData("3", pageNumber4);
        getData("4", pageNumber5);

    }

    /*
     * 获取订单列表
     * */
    private void getData(String str, int number) {

        // Builds the list request body: the user id from preferences, the tab's type string, a
        // fixed page size of 10, and the page number sent as text.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", str);
        map.put("pageSize", "10");
        map.put("pageNumber",String.valueOf(number));
        JSONObject jsonObject = new JSONObject(map);
        // The tag "OrderList" plus the type string, for example "OrderList2" for the
        // awaiting-shipment tab, is the key flush switches on to pick which tab's list to update.
        HttpUtil.loadOk(this, "https://shop.example/api/order/getOrderList", jsonObject.toString(), this, "OrderList" + str, true);
    }

    /*
     * 订单操作
     * */
    private void orderOperate(String id, String type) {
         /*
    取消 8， 确认 7
    * */

        HashMap<String, Object> map = new HashMap<>();
        // Body for a status change on one order; the type "8" cancels and "7" confirms, and the
        // same value ends up in the reply tag.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        map.put("type", type);
        JSONObject jsonObject = new JSONObject(map);

        // The tag becomes "OrderOperate8" or "OrderOperate7", which flush answers with a full
        // refresh and a matching toast.
        HttpUtil.loadOk(this, "https://shop.example/api/order/setStatusOrder", jsonObject.toString(), this, "OrderOperate" + type, true);
    }

    /*
     * 订单删除
     * */
    private void orderRemove() {
        // The delete endpoint takes a list of order ids; here the list holds only the single
        // deleteId chosen in the popup flow.
        List<String> list = new ArrayList<>();
        list.add(deleteId);

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderIdList", list);
        JSONObject jsonObject = new JSONObject(map);

        // flush handles the "OrderRemove" tag by reloading every tab.
        HttpUtil.loadOk(this, "https://shop.example/api/order/removeOrder", jsonObject.toString(), this, "OrderRemove", true);
    }

    @Override
    public void onClick(View v) {
        // Handles the two title-bar controls registered in init: the right icon opens order search
        // and the right text opens the after-sales and returns list.
        switch (v.getId()) {
            case R.id.iv_right_icon2:
                //跳转订单查询
                SkipUtils.toOrderSearchListActivity(OrderAllActivity.this);
                break;
            case R.id.tv_right_text:
                //跳转订单售后和退货
                SkipUtils.toOrderRefundListActivity(OrderAllActivity.this);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_good_msg:
                // Tapping a row's goods area opens the order detail for that row in any of the
                // five tabs.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        //跳转详情页面
                        SkipUtils.toOrderDetailActivity(OrderAllActivity.this, data1.get(position).getId());
                        break;
                    case 1:
                        //跳转详情页面
                        SkipUtils.toOrderDetailActivity(OrderAllActivity.this, data2.get(position).getId());
                        break;
                    case 2:
                        //跳转详情页面
                        SkipUtils.toOrderDetailActivity(OrderAllActivity.this, data3.get(position).getId());
                        break;
                    case 3:
                        //跳转详情页面
                        SkipUtils.toOrderDetailActivity(OrderAllActivity.this, data4.get(position).getId());
                        break;
                    case 4:
                        //跳转详情页面
                        SkipUtils.toOrderDetailActivity(OrderAllActivity.this, data5.get(position).getId());
                        break;
                }
                break;
            // On the "all" tab the first button depends on the row's status: 1 offers cancel, 4
            // offers logistics, and 8, or 7 with coment "1", offers delete; other statuses do
            // nothing. On the other tabs the action is fixed per tab.
            case R.id.tv_btn1:

                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        //[1,'待支付']
                        boolean b1 = data1.get(position).getStatus() == 1;
                        boolean b4 = data1.get(position).getStatus() == 4;
                        // b5 covers two cases: status 8 on its own, or status 7 together with a
                        // coment value of "1"; with status 7 and coment "0" the first button does
                        // nothing.
                        boolean b5 = (data1.get(position).getStatus() == 7 && data1.get(position).getComent().equals("1")) || data1.get(position).getStatus() == 8;

                        // The checks run in order, so a row matches at most one branch, and a
                        // status outside 1, 4, 7 and 8 falls through without action.
                        if (b1) {
                            //取消订单
                            cancelId = data1.get(position).getId();
                            new PopupCancelOrder(OrderAllActivity.this, R.layout.activity_order_all).onStart();
                        } else if (b4) {
                            //物流
                            SkipUtils.toLogisticsActivity(OrderAllActivity.this, data1.get(position).getId());
                        } else if (b5) {
                            //删除订单
                            deleteId = data1.get(position).getId();
                            new PopupDeleteOrder(OrderAllActivity.this, R.layout.activity_order_all).onStart();
                        }
                        break;
                    case 1:
                        //待支付--取消订单

                        cancelId = data2.get(position).getId();
                        // Opening the popup only stores the intent; the cancel request is sent
                        // from event when "orderCancel" arrives while cancelId is still set.
                        new PopupCancelOrder(OrderAllActivity.this, R.layout.activity_order_all).onStart();

                        break;
                    // Tab 2 (awaiting shipment) has no case here or under tv_btn2, so button taps
                    // on that tab are ignored.
                    case 3:
                        //待收货
                        //跳转物流详情页面
                        SkipUtils.toLogisticsActivity(OrderAllActivity.this, data4.get(position).getId());
                        break;
                }
                break;
            // Second button on the "all" tab: status 1 pays, status 4 asks for confirmation, and
            // status 7 with coment "0" opens the comment screen.
            case R.id.tv_btn2:
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        //[1,'待支付']
                        boolean b1 = data1.get(position).getStatus() == 1;
                        boolean b4 = data1.get(position).getStatus() == 4;
                        //未评论---评价
                        boolean b6 = data1.get(position).getStatus() == 7 && data1.get(position).getComent().equals("0");

                        // Same precedence as the first button; only one of b1, b4 and b6 can hold
                        // for a given status, and a row matching none is ignored.
                        if (b1) {
                            //去支付
                            orderPay(data1.get(position).getId());
                        } else if (b4) {
                            //确认信息
                            confirmId = data1.get(position).getId();
                            new PopupConfirmOrder(OrderAllActivity.this, R.layout.activity_order_all).onStart();
                        } else if (b6) {
                            //评价
                            SkipUtils.toOrderCommentActivity(OrderAllActivity.this, data1.get(position).getId());//评价
                        }
                        break;
                    // On the awaiting-payment tab the second button always starts payment for the
                    // row.
                    case 1:
                        //待支付--去支付
                        orderPay(data2.get(position).getId());
                        break;
                    case 3:
                        //待收货--确认信息
                        confirmId = data4.get(position).getId();
                        new PopupConfirmOrder(OrderAllActivity.this, R.layout.activity_order_all).onStart();
                        break;
                    // On the awaiting-review tab the second button always opens the comment screen
                    // for the row.
                    case 4:
                        //待评价--去评价
                        SkipUtils.toOrderCommentActivity(OrderAllActivity.this, data5.get(position).getId());
                        break;
                }
                break;
        }
    }

    /*
     * 订单支付
     * */
    private void orderPay(String id) {
        // Asks the server for WeChat payment parameters for one order; the reply arrives in flush
        // under the "WxPay" tag.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        JSONObject jsonObject = new JSONObject(map);

        HttpUtil.loadOk(this, "https://shop.example/api/pay/wechatPayGoods", jsonObject.toString(), this, "WxPay", true);

    }

    /**
     * Handles pull-to-refresh on the selected tab: its page goes back to 1 and isClear is set so
     * the reply replaces the list, for example three loaded pages of 10 collapse to the fresh
     * first 10.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Page resets to 1, and isClear is set to true so the reply replaces the list.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                isClear1 = true;
                pageNumber1 = 1;
                getData("0", pageNumber1);
                break;
            case 1:
                isClear2 = true;
                pageNumber2 = 1;
                getData("1", pageNumber2);
                break;
            case 2:
                isClear3 = true;
                pageNumber3 = 1;
                getData("2", pageNumber3);
                break;
            case 3:
                isClear4 = true;
                pageNumber4 = 1;
                getData("3", pageNumber4);
                break;
            case 4:
                isClear5 = true;
                pageNumber5 = 1;
                getData("4", pageNumber5);
                break;
        }

    }

    /**
     * Example: after the first load pageNumber1 is 1; pulling up sets isClear1 false and requests
     * page 2, so flush appends those rows instead of replacing the first 10.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.e("onLoadMore", "onLoadMore-----position----" + tabLayout.getSelectedTabPosition());
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                isClear1 = false;
                pageNumber1++;
                getData("0", pageNumber1);
                break;
            case 1:
                isClear2 = false;
                pageNumber2++;
                getData("1", pageNumber2);
                break;
            case 2:
                isClear3 = false;
                pageNumber3++;
                getData("2", pageNumber3);
                break;
            case 3:
                isClear4 = false;
                pageNumber4++;
                getData("3", pageNumber4);
                break;
            case 4:
                isClear5 = false;
                pageNumber5++;
                getData("4", pageNumber5);
                break;
        }
    }

    /**
     * Dispatches each reply by its request tag; list tags update one tab, operation and delete
     * tags reload every tab, and "WxPay" starts the payment.
     */
    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "OrderList0":
                OrderListRoot orderListRoot0 = JSON.parseObject(result, OrderListRoot.class);

                // Load-more follows the server's hasNextPage flag, so pulling up is disabled once
                // the last page has been shown.
                srl1.setEnableLoadMore(orderListRoot0.getData().isHasNextPage());
                // Clearing happens only on refreshes and first loads; a load-more reply arrives
                // with isClear false and is appended.
                if (isClear1) {
                    data1.clear();
                }
                data1.addAll(orderListRoot0.getData().getList());
                adapter1.notifyDataSetChanged();
                // Resetting to true means any later reply for this tab replaces the list unless
                // onLoadMore sets it false again first.
                isClear1 = true;
                // The empty text shows only when the list is still empty after the reply, for
                // example when a refresh returns no rows.
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            case "OrderList1":
                OrderListRoot orderListRoot1 = JSON.parseObject(result, OrderListRoot.class);
                srl2.setEnableLoadMore(orderListRoot1.getData().isHasNextPage());
                if (isClear2) {
                    data2.clear();
                }
                data2.addAll(orderListRoot1.getData().getList());
                adapter2.notifyDataSetChanged();
                isClear2 = true;
                tv_empty2.setVisibility(data2.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderList2":
                OrderListRoot orderListRoot2 = JSON.parseObject(result, OrderListRoot.class);

                srl3.setEnableLoadMore(orderListRoot2.getData().isHasNextPage());
                if (isClear3) {
                    data3.clear();
                }
                data3.addAll(orderListRoot2.getData().getList());
                adapter3.notifyDataSetChanged();
                isClear3 = true;
                tv_empty3.setVisibility(data3.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            case "OrderList3":
                OrderListRoot orderListRoot3 = JSON.parseObject(result, OrderListRoot.class);

                srl4.setEnableLoadMore(orderListRoot3.getData().isHasNextPage());

                if (isClear4) {
                    data4.clear();
                }
                data4.addAll(orderListRoot3.getData().getList());
                adapter4.notifyDataSetChanged();
                isClear4 = true;
                tv_empty4.setVisibility(data4.isEmpty() ? View.VISIBLE : View.GONE);

                break;
            case "OrderList4":
                OrderListRoot orderListRoot4 = JSON.parseObject(result, OrderListRoot.class);

                srl5.setEnableLoadMore(orderListRoot4.getData().isHasNextPage());

                if (isClear5) {
                    data5.clear();
                }
                data5.addAll(orderListRoot4.getData().getList());
                adapter5.notifyDataSetChanged();
                isClear5 = true;
                tv_empty5.setVisibility(data5.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            // A successful cancel, confirm or delete can move an order between tabs, so all five
            // tabs are reloaded rather than just the current one.
            case "OrderOperate8":
                refreshAllOrder();
                ToastUtils.showToast(mContext, "取消成功");
                break;
            case "OrderOperate7":
                refreshAllOrder();
                ToastUtils.showToast(mContext, "确认成功");

                break;
            case "OrderRemove":
                refreshAllOrder();
                ToastUtils.showToast(mContext, "删除成功");

                break;

            case "WxPay":

                // The raw reply text is handed to PayUtils.wxPay, and the pay type "good" is
                // stored so MyReceiver acts on the later payment broadcast.
                PayUtils.wxPay(OrderAllActivity.this, result);
                SharedPreferencesUtils.saveOrderPayType(mContext, "good");
                break;
        }

    }


    /**
     * Every tab goes back to page 1, and isClear is set so each reply replaces its list.
     */
    public void refreshAllOrder() {
        // Every tab goes to page 1 with isClear set, so each of the five list replies replaces its
        // list; any rows loaded beyond page 1 are dropped.
        isClear1 = true;
        isClear2 = true;
        isClear3 = true;
        isClear4 = true;
        isClear5 = true;
        pageNumber1 = 1;
        pageNumber2 = 1;
        pageNumber3 = 1;
        pageNumber4 = 1;
        pageNumber5 = 1;
        getData("0", pageNumber1);
        getData("1", pageNumber2);
        getData("2", pageNumber3);
        getData("3", pageNumber4);
        getData("4", pageNumber5);

    }

    /*
     * eventBus
     * */
    @Subscribe
    public void event(String event) {
        // Strings posted on EventBus drive the second step of the popup flows and refreshes after
        // payment, refund or other changes.
        switch (event) {
            case "orderConfirm":
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                // The null checks mean a popup event only acts when this screen has an id pending;
                // onPause clears the ids, so events posted while another screen is on top do
                // nothing here.
                if (confirmId != null) orderOperate(confirmId, "7");
                break;
            case "orderDelete":
                if (deleteId != null) orderRemove();
                break;
            case "orderRefresh":
                refreshAllOrder();
                break;
            case "orderCancel":
                if (cancelId != null) orderOperate(cancelId, "8");
                break;
            case "orderPayOk":
                Log.e("event", "支付成功--------------");
                refreshAllOrder();
                break;
            case "goodRefund":
                Log.e("event", "Event_good_comment---全部订单----申请成功");
                refreshAllOrder();
                break;
        }
    }


    @Override
    protected void onPause() {
        // Clearing here also drops a pending id if the activity pauses while its own popup is
        // still open, so that popup's event is ignored on return.
        super.onPause();
        // The search screen on top posts the same popup events; only this screen's own popups count.
        deleteId = cancelId = confirmId = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and the broadcast receiver so neither keeps calling into this
        // destroyed activity.
        EventBus.getDefault().unregister(this);//eventBus注销
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);//取消广播
        }
    }

    /**
     * Reacts to the payment result broadcast: success reloads all tabs, failure and user
     * cancellation show a toast.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "apply_result" extra reads as 0, the default state, which the status check
            // below ignores.
            int status = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + status);
            //0:默认状态<br>
            //1:用户取消支付<br>
            //2:支付失败<br>
            //3:支付成功<br>
            if (SharedPreferencesUtils.getOrderPayType(mContext).equals("good")) {
                // Status 0 and any value other than 1, 2 or 3 produce no action; only success
                // changes the order lists.
                if (status != 0) {
                    switch (status) {
                        case 3:
                            Log.e("orderPayActivity", "支付成功----------");
                            refreshAllOrder();
                            break;
                        case 2:
                            Log.e("orderPayActivity", "支付失败----------");
                            ToastUtils.showToast(mContext, "支付失败");

                            break;
                        case 1:
                            Log.e("orderPayActivity", "用户取消支付----------");
                            ToastUtils.showToast(mContext, "取消支付");
                            break;
                    }
                }
            }

        }
    }
}
