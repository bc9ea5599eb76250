/*
 * Shows a member's status and price, and sells three VIP cards. The intent's isBuy and price fill
 * the header until the member-center reply replaces them. That reply also supplies the three card
 * prices, which are built into the grid. Tapping a card sends a WeChat pay order, and its reply
 * starts the payment.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyMineVipAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.MineRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会员中心: the member state ("isBuy" until the member center answers), the member price ("price")
 * and the month, season and year cards; a card is paid with WeChat (wechatPayMember, type = its
 * position).
 */
public class MineVipActivity extends BaseActivity {

    private TextView tvStatus, tvPrice;
    private RecyclerView rlVip;
    private MyMineVipAdapter vipAdapter;
    /**
     * Each entry holds "name" and "money" in month, season, year order. An entry's position is
     * also the type sent with the order.
     */
    private List<Map<String, String>> vipList;
    /**
     * This is set only by the GetMineMsg reply, and initVipData needs it to be set first.
     */
    private MineRoot mineRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_vip);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // The request is sent after init because its reply writes to the views and the adapter.
        getMineMsg();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("会员中心");
        tvStatus = findViewById(R.id.tv_status);
        tvPrice = findViewById(R.id.tv_price);
        rlVip = findViewById(R.id.rl_vip);
        tvStatus.setText(getIntent().getBooleanExtra("isBuy", false) ? "您已是会员" : "您还不是会员");
        tvPrice.setText(getIntent().getStringExtra("price"));
        // With three columns, the three cards fit in one row.
        rlVip.setLayoutManager(new GridLayoutManager(mContext, 3));
        vipList = new ArrayList<>();
        vipAdapter = new MyMineVipAdapter(mContext, vipList);
        vipAdapter.bindToRecyclerView(rlVip);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The order sends the tapped card's price as shown in the list.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 0 the month card, 1 the season card, 2 the year card, in the order of initVipData.
                orderPay(String.valueOf(position), vipList.get(position).get("money"));
            }
        });
    }

    /**
     * Sends the user id and the stored child id under the tag "GetMineMsg".
     */
    private void getMineMsg() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        HttpUtil.loadOk(this, "https://www.app.example/api/member/getMemberCenter", new JSONObject(map).toString(), this, "GetMineMsg", true);
    }

    /**
     * type is the card position as a string, for example "2" for the year card. The reply arrives
     * in flush as "WxPayVIP".
     */
    private void orderPay(String type, String price) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", type);
        map.put("price", price);
        HttpUtil.loadOk(this, "https://www.app.example/api/pay/wechatPayMember", new JSONObject(map).toString(), this, "WxPayVIP", true);
    }

    /**
     * Rebuilds the list from scratch, so repeated replies never duplicate cards. prices[i] pairs
     * with names[i]; for example, getPriceS fills the season card at index 1.
     */
    private void initVipData() {
        vipList.clear();
        String[] names = {"VIP月卡", "VIP季卡", "VIP年卡"};
        String[] prices = {mineRoot.getData().getPriceM(), mineRoot.getData().getPriceS(), mineRoot.getData().getPriceY()};
        for (int i = 0; i < names.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", names[i]);
            map.put("money", prices[i]);
            vipList.add(map);
        }
        vipAdapter.notifyDataSetChanged();
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetMineMsg":
                mineRoot = JSON.parseObject(json, MineRoot.class);
                // Status "0": not a member; "1": a member until exAt; any other: expired.
                String status = mineRoot.getData().getStatus();
                tvStatus.setText(status.equals("0") ? "您还不是会员" : status.equals("1") ? "有效期至" + mineRoot.getData().getExAt() : "会员已过期");
                // The price from the reply replaces the one passed in the intent.
                tvPrice.setText(mineRoot.getData().getPrice());
                initVipData();
                break;
            case "WxPayVIP":
                // The order kind "vip" is stored before PayUtils.wxPay receives the order reply.
                SharedPreferencesUtils.saveOrderPayType(mContext, "vip");
                PayUtils.wxPay(this, json);
                break;
        }
    }
}
