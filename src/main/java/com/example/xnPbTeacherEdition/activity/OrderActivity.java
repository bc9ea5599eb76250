/*
 * Confirms an order in one of two modes chosen by the "bean" extra: a single product (buy now) or,
 * when the extra is absent, cart mode, where setPrice totals the items in data. The shipping
 * address comes from getAddress and its "GetAddress" reply, and is then kept current by EventBus
 * address events. Submitting runs a chain of requests through flush: orderPay creates the order
 * ("OrderOk"), orderPayWx requests WeChat payment data ("WxPay"), and PayUtils.wxPay starts
 * payment. MyReceiver then handles the payment result broadcast and opens the order list. The
 * EventBus registration and the receiver are both released in onDestroy.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlOrderAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.AddressRoot;
import com.example.xnPbTeacherEdition.root.GoodDetailRoot;
import com.example.xnPbTeacherEdition.root.OrderCreateRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ScrollView sv;
    private TextView tv_order_ok;
    /**
     * Product passed in the "bean" extra; null selects cart mode in init.
     */
    private GoodDetailRoot.DataBean.ProductListBean bean;
    private TextView tv_tel;
    private TextView tv_address;
    private TextView tv_name;
    private EditText et_msg;
    private TextView tvCoupon;
    private TextView tv_price;
    private TextView tv_coupon;
    private TextView tv_yf;
    private RecyclerView rl;
    private List<GoodDetailRoot.DataBean.ProductListBean> data;
    private MyRlOrderAdapter adapter;
    private int pos = -1;
    private int oldPos = -1;
    private TextView tvGoodsNumTotal;
    private TextView tvGoodsPriceTotal;
    private LinearLayout rlAddressMsg;
    private RelativeLayout rlAddressNull;
    private LinearLayout ll_dz;
    /**
     * Current shipping address. It is null until the address list arrives, and an empty DataBean
     * with no id when the user has none, so callers check both.
     */
    private AddressRoot.DataBean aBean;
    private LinearLayout ll_yhj;
    private boolean isCoupon;
    /**
     * Payable amount as a two-decimal string, the same value shown in tv_price.
     */
    private String total;
    private MyReceiver myReceiver;
    private boolean isCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
        //用户地址信息
        getAddress();
        OverScrollDecoratorHelper.setUpOverScroll(sv);

        IntentFilter aliPayFilter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        // RECEIVER_NOT_EXPORTED lets only broadcasts from this app's own package reach MyReceiver;
        // the registration is undone in onDestroy.
        ContextCompat.registerReceiver(mContext, myReceiver, aliPayFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("确认订单");
        bean = (GoodDetailRoot.DataBean.ProductListBean) getIntent().getSerializableExtra("bean");
        sv = findViewById(R.id.sv);
        et_msg = findViewById(R.id.et_msg);
        tv_price = findViewById(R.id.tv_price);
        tv_yf = findViewById(R.id.tv_yf);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_order_ok = findViewById(R.id.tv_order_ok);
        tv_name = findViewById(R.id.tv_name);
        tvGoodsNumTotal = findViewById(R.id.tv_goods_num_total);
        tvGoodsPriceTotal = findViewById(R.id.tv_goods_price_total);
        tv_tel = findViewById(R.id.tv_tel);
        tv_address = findViewById(R.id.tv_address);
        tvCoupon = findViewById(R.id.tv_yh);
        ll_dz = findViewById(R.id.ll_dz);
        ll_yhj = findViewById(R.id.ll_yhj);
        rl = findViewById(R.id.rl);
        rlAddressMsg = findViewById(R.id.rl_address_msg);
        rlAddressNull = findViewById(R.id.rl_address_null);

        // event() receives messages only after this call, and the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);

        ll_dz.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        tv_order_ok.setOnClickListener(this);

        data = new ArrayList<>();
        if (bean == null) {
            //购物车
            isCart = true;
            setPrice();
        } else {
            //立即购买
            try {
                isCart = false;
                data.add(bean);
                DecimalFormat dfs = new DecimalFormat("#0.00");
                // The price goes through String.valueOf and Float.valueOf, so this is float
                // arithmetic; price 12.5 with buyNum 2 formats as "25.00". The "#0.00" pattern
                // always prints two decimals and at least one integer digit, so 0.5 becomes
                // "0.50".
                String tolal1 = dfs.format(Float.valueOf(String.valueOf(bean.getPrice())) * bean.getBuyNum());
                DecimalFormat df = new DecimalFormat("#0.00");
                // The payable total adds postage to the goods total: 12.5 × 2 + 6 gives "31.00". A
                // value that fails to parse lands in the catch, which shows a toast and leaves
                // these views as laid out.
                total = df.format(Float.valueOf(String.valueOf(bean.getPrice())) * bean.getBuyNum() + Float.valueOf(bean.getPostFee()));
                tvGoodsNumTotal.setText("总共" + bean.getBuyNum() + "件商品");
                tvGoodsPriceTotal.setText("¥" + tolal1);
                tv_yf.setText("¥" + bean.getPostFee());
                tv_price.setText("¥" + total);
            } catch (Exception e) {
                ToastUtils.showToast(mContext, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        adapter = new MyRlOrderAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
    }

    /**
     * Sums price × buyNum in double precision over every entry in data. Postage is not added, so
     * the payable price and the goods total show the same figure: items 10.00×2 and 3.50×1 give
     * "23.50" and "总共3件商品". An empty list gives "0.00" and 0 items.
     */
    private void setPrice() {
        double priceT = 0;
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            GoodDetailRoot.DataBean.ProductListBean b = data.get(i);
            priceT = priceT + (Double.parseDouble(String.valueOf(b.getPrice())) * (Integer.valueOf(b.getBuyNum())));
            num = num + Integer.valueOf(b.getBuyNum());
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        total = df.format(priceT);
        tvGoodsNumTotal.setText("总共" + num + "件商品");
        tv_price.setText("￥" + total);
        tvGoodsPriceTotal.setText("￥" + total);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_ok:
                orderPay();
                break;
            case R.id.ll_dz:
                // Opens the address screen. An address that later arrives as an "area" event
                // replaces aBean and refreshes the header.
                SkipUtils.toShopAreaActivity(this, true);
                break;
        }
    }

    /**
     * 生成订单并支付
     */
    private void orderPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // One test covers both "list not loaded yet" (null) and "user has no address" (placeholder
        // with an empty id).
        if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
            ToastUtils.showToast(mContext, "您还没有收货地址，请先创建收货地址");
            return;
        }
        map.put("addressId", aBean.getId());

        Map<String, Object> map2;
        // In cart mode each cart line gets its own entry carrying the same buyer message. Buy now
        // instead sends goods and product ids, with quantity and postage as strings.
        if (isCart) {
            //购物车
            List<Map<String, Object>> lists = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                map2 = new HashMap<>();
                map2.put("cartId", data.get(i).getCartId());
                map2.put("buyerMsg", et_msg.getText().toString());
                lists.add(map2);
            }

            map.put("cartList", lists);
        } else {
            //立即购买
            map.put("goodsId", bean.getGoodId());
            map.put("productId", bean.getId());
            map.put("total", String.valueOf(bean.getBuyNum()));
            map.put("postFee", String.valueOf(bean.getPostFee()));
            map.put("buyerMsg", et_msg.getText().toString());
        }


        String jsonStr = new JSONObject(map).toString();
        // The endpoint depends on the mode, but both replies use the tag "OrderOk", so flush
        // handles them the same way.
        HttpUtil.loadOk(this, isCart ? "https://shop.example/api/order/cart/create" : "https://shop.example/api/order/addGoodsOrder", jsonStr, this, "OrderOk", true);
    }

    /**
     * Asks the server for WeChat payment parameters for the created order. The reply comes back to
     * flush under the "WxPay" tag.
     */
    private void orderPayWx(String id) {
        //微信
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        String jsonStr = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://shop.example/api/pay/wechatPayGoods", jsonStr, this, "WxPay", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without these unregister calls, EventBus and the system would keep holding this finished
        // activity and keep sending it events.
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
        }
    }

    /**
     * Address events from other screens: "area" always replaces the address, "areaUpdate" and
     * "areaDelete" act only when they concern the address now shown, and "areaCreate" reloads only
     * when none is held.
     */
    @Subscribe
    public void event(EventMsg msg) {
        switch (msg.getFlag()) {
            case "area":
                aBean = (AddressRoot.DataBean) msg.getO();
                setAddress();
                break;
            case "areaUpdate":
                //地址编辑页面
                AddressRoot.DataBean ax = (AddressRoot.DataBean) msg.getO();
                // The placeholder address has an empty id, so equals fails and an edit never
                // replaces it.
                if (aBean != null && ax.getId().equals(aBean.getId())) {
                    aBean = ax;
                    setAddress();
                }
                break;
            case "areaCreate":
                //当前没有地址时重新获取
                if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
                    getAddress();
                }
                break;
            case "areaDelete":
                AddressRoot.DataBean a = (AddressRoot.DataBean) msg.getO();
                if (aBean != null && a.getId().equals(aBean.getId())) {
                    getAddress();
                }
                break;
        }
    }

    private void setAddress() {
        // With no usable address the method does nothing, so the visibility chosen in flush stays.
        if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
        } else {
            rlAddressMsg.setVisibility(View.VISIBLE);
            rlAddressNull.setVisibility(View.GONE);
            tv_name.setText("收货人:" + aBean.getFullName());
            tv_tel.setText(aBean.getPhone());
            tv_address.setText("收货地址:" + aBean.getProvince() + " " + aBean.getCity() + " " + aBean.getCounty() + " " + aBean.getAddress());
        }
    }

    /**
     * 获取地址信息
     */
    private void getAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String jsonStr = new JSONObject(map).toString();
        HttpUtil.loadOk(this, "https://shop.example/api/member/address/list", jsonStr, this, "GetAddress", false);
    }

    @Override
    public void flush(String strbody, String tag) {
        super.flush(strbody, tag);
        switch (tag) {
            case "GetAddress":
                //地址信息，优先取默认地址（defaultValue 为 0），否则取第一个
                AddressRoot addressRoot = JSON.parseObject(strbody, AddressRoot.class);
                AddressRoot.DataBean bean = null;
                int t = 0;
                // Trace: defaultValue list [1,0,1] stops the loop at the second entry and sets t
                // to 1. With [1,1] the loop ends on the last entry with t still 0, so the first
                // entry is used.
                if (addressRoot.getData().size() != 0) {
                    rlAddressMsg.setVisibility(View.VISIBLE);
                    rlAddressNull.setVisibility(View.GONE);
                    for (int i = 0; i < addressRoot.getData().size(); i++) {
                        bean = addressRoot.getData().get(i);
                        if (bean.getDefaultValue() == 0) {
                            t = 1;
                            break;
                        }
                    }
                    if (t == 0) {
                        bean = addressRoot.getData().get(0);
                    }
                    aBean = bean;
                    setAddress();
                } else {
                    // An empty placeholder rather than null, so orderPay shows the "create an
                    // address" toast and an "areaCreate" event triggers a reload.
                    aBean = new AddressRoot.DataBean();
                    rlAddressMsg.setVisibility(View.GONE);
                    rlAddressNull.setVisibility(View.VISIBLE);
                }
                break;
            case "OrderOk":
                // Disabling the button after the order is created stops a second tap from
                // submitting the same order again.
                tv_order_ok.setClickable(false);
                // A plain String is posted, so only subscribers that accept String receive it.
                // event() here takes EventMsg and does not.
                EventBus.getDefault().post("orderCreate");
                OrderCreateRoot orderCreateRoot = JSON.parseObject(strbody, OrderCreateRoot.class);
                if (isCart) {
                    //购物车
                    orderPayWx(orderCreateRoot.getData().getId());
                } else {
                    orderPayWx(orderCreateRoot.getData().getId());
                }
                //订单创建成功之后需要刷新订单页面和购物车页面
                break;
            case "WxPay":
                // Payment starts first and the type "good" is saved right after; MyReceiver acts
                // on a result only while this saved type is "good".
                PayUtils.wxPay(OrderActivity.this, strbody);
                SharedPreferencesUtils.saveOrderPayType(mContext, "good");
                break;
        }
    }

    /**
     * Result codes: 1 cancelled, 2 failed, 3 succeeded. Each opens the order list at index 0 and
     * finishes this screen. Any other value, including the default 0 when the extra is missing,
     * does nothing.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + result);

            // Result broadcasts for payments whose saved type is not "good" are ignored here.
            if (SharedPreferencesUtils.getOrderPayType(mContext).equals("good")) {
                //判断是否是商品支付
                switch (result) {
                    case 1:
                        Log.e("orderPayActivity", "用户取消支付----------");
                        ToastUtils.showToast(mContext, "取消支付");
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 0);
                        finish();
                        break;
                    case 2:
                        Log.e("orderPayActivity", "支付失败----------");
                        ToastUtils.showToast(mContext, "支付失败");
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 0);
                        finish();
                        break;
                    case 3:
                        Log.e("orderPayActivity", "支付成功----------");
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 0);
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
