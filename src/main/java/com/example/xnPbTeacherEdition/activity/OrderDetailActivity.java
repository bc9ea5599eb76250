/*
 * Shows the details of one shop order. onCreate reads the order id from the launching intent,
 * binds the views and posts a JSON request; the base class answers through flush with the
 * "OrderDetail" tag. flush parses the reply into OrderDetailRoot, turns the numeric status into a
 * label and icon, and fills in the address, the first goods item, the fee, the total and the
 * timestamps. A tap on the refund button opens the refund screen with the same id. An
 * "orderRefresh" string posted on EventBus closes the screen, and the EventBus registration made
 * in onCreate is undone in onDestroy.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.OrderDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {


    /**
     * Comes from the "id" intent extra and is null if that extra is absent. It is sent as orderId
     * in the request and passed on to the refund screen.
     */
    private String id;
    private SmartRefreshLayout srl;
    private TextView tvOrderStatus, tvAddressName, tvAddressPhone, tvAddressDetail, tvGoodName, tvGoodSpec, tvGoodNum, tvGoodPrice,
            tvRefund, tvService, tvOrderNum, tvTimeCreate, tvTimePay, tvTimeDeliver, tvTimeComplete,
            tvOrderNotice, tvFee, tvPriceTotal;
    private ImageView ivOrderStatus, ivGoodImg;
    /**
     * Holds the most recent parsed reply; flush replaces it on each "OrderDetail" response.
     */
    private OrderDetailRoot detailRoot;
    private LinearLayout llOrderNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtil.StatusBarLightMode(this);
        // Registration lets the @Subscribe method below receive posted strings. It must be paired
        // with the unregister in onDestroy, or the bus keeps holding this finished activity.
        EventBus.getDefault().register(this);
        init();
        // Must come after init, because the request reads id, which init sets.
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("订单详情");
        id = getIntent().getStringExtra("id");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvAddressName = (TextView) findViewById(R.id.tv_address_name);
        tvAddressPhone = (TextView) findViewById(R.id.tv_address_phone);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        tvGoodName = (TextView) findViewById(R.id.tv_good_name);
        tvGoodSpec = (TextView) findViewById(R.id.tv_good_spec);
        tvGoodNum = (TextView) findViewById(R.id.tv_good_num);
        tvGoodPrice = (TextView) findViewById(R.id.tv_good_price);
        tvRefund = (TextView) findViewById(R.id.tv_refund);
        tvService = (TextView) findViewById(R.id.tv_service);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvTimeCreate = (TextView) findViewById(R.id.tv_order_time_create);
        tvTimePay = (TextView) findViewById(R.id.tv_order_time_pay);
        tvTimeDeliver = (TextView) findViewById(R.id.tv_order_time_deliver);
        tvTimeComplete = (TextView) findViewById(R.id.tv_order_time_complete);
        tvOrderNotice = (TextView) findViewById(R.id.tv_order_notice);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvPriceTotal = (TextView) findViewById(R.id.tv_price_total);
        ivOrderStatus = (ImageView) findViewById(R.id.iv_order_status);
        ivGoodImg = (ImageView) findViewById(R.id.iv_good_img);
        llOrderNotice = (LinearLayout) findViewById(R.id.ll_order_notice);

        // Refresh and load-more are both disabled while over-scroll drag stays on, so the layout
        // only bounces and dragging never reloads the order.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setEnableOverScrollDrag(true);

        // Clicks are routed to onClick below, where tv_refund opens the refund screen.
        tvRefund.setOnClickListener(this);
        tvService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refund:
                SkipUtils.toOrderRefundActivity(this, id);
                break;
        }
    }

    /**
     * The body is a JSON string with userId from preferences and orderId. Passing this activity as
     * the callback with the tag "OrderDetail" sends the reply to flush.
     */
    private void orderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        HttpUtil.loadOk(this, "https://www.shop.example/api/order/getOrderById", new JSONObject(map).toString(), this, "OrderDetail", true);
    }


    @Override
    public void flush(String data, String tag) {
        // Lets the base class handle the reply before this screen reads it.
        super.flush(data, tag);
        switch (tag) {
            case "OrderDetail":
                // Everything below reads getData() and getGoodsList() from this object without
                // null checks.
                detailRoot = JSON.parseObject(data, OrderDetailRoot.class);
                // The flags are tested in the order bd, bfh, bsh, bge, bpl, and the first true one
                // picks the label and icon; any other status falls through to "已完成" (completed).
                // For example, status 7 with coment "0" gives "待评价" and order4, while status 7
                // with any other coment gives "已完成" and order5.
                boolean bd = detailRoot.getData().getStatus() == 1;
                boolean bfh = detailRoot.getData().getStatus() == 3;
                boolean bsh = detailRoot.getData().getStatus() == 4;
                boolean bge = detailRoot.getData().getStatus() == 8;
                // && short-circuits, so coment is only read when the status is 7.
                boolean bpl = detailRoot.getData().getStatus() == 7 && detailRoot.getData().getComent().equals("0");
                // The refund button shows only for status 4, the "待收货" (awaiting receipt) state.
                tvRefund.setVisibility(bsh ? View.VISIBLE : View.GONE);
                tvOrderStatus.setText(bd ? "待付款" : bfh ? "待发货" :
                        bsh ? "待收货" : bge ? "已取消" : bpl ? "待评价" : "已完成");
                // Status 8 and the fallback case share the order5 icon and differ only in their
                // label.
                ivOrderStatus.setImageResource(bd ? R.mipmap.order1 : bfh ? R.mipmap.order2 :
                        bsh ? R.mipmap.order3 : bge ? R.mipmap.order5 : bpl ? R.mipmap.order4 : R.mipmap.order5);
                tvAddressName.setText("收货人:" + detailRoot.getData().getReceiver_name());
                tvAddressPhone.setText(detailRoot.getData().getReceiver_phone());
                // Province, city, county and street are joined with no separator between them.
                tvAddressDetail.setText("收货地址:" + detailRoot.getData().getReceiver_province()
                        + detailRoot.getData().getReceiver_city()
                        + detailRoot.getData().getReceiver_county()
                        + detailRoot.getData().getReceiver_address());
                // Only the first goods entry is shown, so get(0) needs the list to hold at least
                // one item.
                ImgUtils.loaderSquare(mContext, detailRoot.getData().getGoodsList().get(0).getImgurl(), ivGoodImg);
                tvGoodName.setText(detailRoot.getData().getGoodsList().get(0).getGoodsName());
                tvGoodSpec.setText(detailRoot.getData().getGoodsList().get(0).getSpec());
                tvGoodNum.setText("x" + detailRoot.getData().getGoodsList().get(0).getTotal());
                tvGoodPrice.setText("¥" + detailRoot.getData().getGoodsList().get(0).getGoodsPrice());

                // The fee and payment are shown exactly as the server sends them, with only a ¥
                // prefix and no number formatting.
                tvFee.setText("¥" + detailRoot.getData().getPost_fee());
                tvPriceTotal.setText("¥" + detailRoot.getData().getPayment());
                tvOrderNum.setText("订单编号：" + detailRoot.getData().getOrder_sn());
                tvTimeCreate.setText("创建时间：" + detailRoot.getData().getCreate_at());
                tvTimePay.setText("付款时间：" + detailRoot.getData().getPay_at());
                tvTimeDeliver.setText("发货时间：" + detailRoot.getData().getConsign_at());

                // The pay-time and ship-time rows are hidden when their value is null or empty.
                // The completion-time row is always hidden and never given text here.
                tvTimePay.setVisibility(TextUtils.isEmpty(detailRoot.getData().getPay_at()) ? View.GONE : View.VISIBLE);
                tvTimeDeliver.setVisibility(TextUtils.isEmpty(detailRoot.getData().getConsign_at()) ? View.GONE : View.VISIBLE);
                tvTimeComplete.setVisibility(View.GONE);

                // TextUtils.isEmpty covers both null and "", so a missing buyer message shows "无"
                // (none).
                tvOrderNotice.setText(TextUtils.isEmpty(detailRoot.getData().getBuyer_msg()) ? "无" : detailRoot.getData().getBuyer_msg());
                break;
        }
    }

    /**
     * This receives every String posted on the default bus, but only "orderRefresh" has an effect,
     * which is to close the screen.
     */
    @Subscribe
    public void event(String event) {
        switch (event) {
            case "orderRefresh":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
