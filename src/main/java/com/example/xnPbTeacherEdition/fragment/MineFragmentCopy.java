/*
 * Builds the member-center screen: the root view is inflated once and cached, its buttons open
 * other screens, and three lists (VIP tiers, viewing history, chosen courses) are filled from
 * server replies. Each request goes through HttpUtil.loadOk with this fragment as callback and a
 * string tag, and flush picks the handling branch by that tag. A VIP purchase runs from a tier
 * click through orderPay, then the WxPayVIP reply starts the WeChat payment and stores the pay
 * type "vip". MyReceiver then gets the payment result broadcast and acts on it only while that
 * stored type is "vip". onResume requests all three data sets again once isFirst is false.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyMineCourseAdapter;
import com.example.xnPbTeacherEdition.adapter.MyMineHistoryAdapter;
import com.example.xnPbTeacherEdition.adapter.MyMineVipAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.MineChoseListRoot;
import com.example.xnPbTeacherEdition.root.MineHistoryListRoot;
import com.example.xnPbTeacherEdition.root.MineRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineFragmentCopy extends BaseFragment {

    /**
     * Cached root view; onCreateView inflates and loads data only while this is null, so later
     * calls reuse the same views, adapters and lists.
     */
    private View v;
    private LinearLayout llUserMsg, llConsult, llFree, llChildren, llLookVip,
            llCourse, llCollect, llSet, llContact,
            llOrderPay, llOrderDeliver, llOrderTake, llOrderEvaluate, llOrderRefund,
            llOrderAll, llHistory;

    private TextView tvPayNum, tvDeliverNum, tvTakeNum, tvEvaluateNum, tvRefundNum,
            tvEmptyHistory, tvEmptyCourse,
            tvUserNick, tvUserMember;

    private RecyclerView rlCourse;
    private MyMineCourseAdapter courseAdapter;
    private List<MineChoseListRoot.DataBean.ListBean> courseList;

    private SmartRefreshLayout srl;
    private ImageView ivUserImg;
    private RelativeLayout rlOrderAll;
    private MineRoot mineRoot;

    private RecyclerView rlVip;
    private MyMineVipAdapter vipAdapter;
    private List<Map<String, String>> vipList;

    private RecyclerView rlHistory;
    private FrameLayout flTop;
    private MyMineHistoryAdapter historyAdapter;
    private List<MineHistoryListRoot.DataBean.ListBean> historyList;

    private MyReceiver myReceiver;

    public static MineFragmentCopy newInstance() {
        return new MineFragmentCopy();
    }

    /**
     * Page of the course list sent by getCourseList: load-more adds one, onResume resets it to 1,
     * and flush clears the list only when it is 1.
     */
    private int pagNum = 1;
    /**
     * Set to false once the first view has been built; onResume requests fresh data only while it
     * is false.
     */
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_mine_copy, null);
            init(v);
            // The first loads pass true to HttpUtil.loadOk, while the reloads in onResume and
            // after payment pass false.
            getMineMsg(true);
            getHistory(true);
            getCourseList(true);
            isFirst = false;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The status-bar padding and full-size layout params are applied on every call, including
        // when the cached view is returned.
        flTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        flTop.setLayoutParams(layoutParams);
        // onCreateView can run again with the cached view, so the check keeps the fragment from
        // being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The receiver is created and registered only once, for the "Apply_AliPay" action that
        // carries the payment result.
        if (myReceiver == null) {
            //注册广播
            IntentFilter filter = new IntentFilter("Apply_AliPay");
            myReceiver = new MyReceiver();
            mContext.registerReceiver(myReceiver, filter);
        }
        return v;
    }

    private void init(View v) {
        srl = v.findViewById(R.id.srl);
        tvUserNick = v.findViewById(R.id.tv_user_nick);
        tvUserMember = v.findViewById(R.id.tv_user_memeber);
        tvEmptyHistory = v.findViewById(R.id.tv_empty_history);
        tvEmptyCourse = v.findViewById(R.id.tv_empty_course);
        tvPayNum = v.findViewById(R.id.tv_order_pay_num);
        tvDeliverNum = v.findViewById(R.id.tv_order_deliver_num);
        tvTakeNum = v.findViewById(R.id.tv_order_take_num);
        tvEvaluateNum = v.findViewById(R.id.tv_order_evaluate_num);
        tvRefundNum = v.findViewById(R.id.tv_order_refund_num);
        llUserMsg = v.findViewById(R.id.ll_user_msg);
        llConsult = v.findViewById(R.id.ll_consult);
        llFree = v.findViewById(R.id.ll_free);
        llChildren = v.findViewById(R.id.ll_children);
        llLookVip = v.findViewById(R.id.ll_look_vip);
        llCourse = v.findViewById(R.id.ll_course);
        llCollect = v.findViewById(R.id.ll_collect);
        llSet = v.findViewById(R.id.ll_set);
        llContact = v.findViewById(R.id.ll_contact);
        llOrderPay = v.findViewById(R.id.ll_mine_order_pay);
        llOrderDeliver = v.findViewById(R.id.ll_mine_order_deliver);
        llOrderTake = v.findViewById(R.id.ll_mine_order_take);
        llOrderEvaluate = v.findViewById(R.id.ll_mine_order_evaluate);
        llOrderRefund = v.findViewById(R.id.ll_mine_order_refund);
        llOrderAll = v.findViewById(R.id.ll_order_all);
        llHistory = v.findViewById(R.id.ll_history);
        ivUserImg = v.findViewById(R.id.iv_mine_user);
        rlVip = v.findViewById(R.id.rl_vip);
        rlHistory = v.findViewById(R.id.rl_history);
        rlCourse = v.findViewById(R.id.rl_course);
        flTop = v.findViewById(R.id.fl_top);
        rlOrderAll = v.findViewById(R.id.rl_mine_order_all);

        llUserMsg.setOnClickListener(this);
        llConsult.setOnClickListener(this);
        llFree.setOnClickListener(this);
        llChildren.setOnClickListener(this);
        llLookVip.setOnClickListener(this);
        llCourse.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llSet.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llOrderPay.setOnClickListener(this);
        llOrderDeliver.setOnClickListener(this);
        llOrderTake.setOnClickListener(this);
        llOrderEvaluate.setOnClickListener(this);
        llOrderRefund.setOnClickListener(this);
        llHistory.setOnClickListener(this);
        rlOrderAll.setOnClickListener(this);

        // Pull-to-refresh stays off, and load-more stays off until a GetMineChosen reply reports
        // that a next page exists.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is appended, because flush clears courseList only when pagNum is
                // 1.
                pagNum++;
                getCourseList(true);
            }
        });

        vipList = new ArrayList<>();
        historyList = new ArrayList<>();
        courseList = new ArrayList<>();
        // Three columns, one per VIP tier that initVipData adds.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rlVip.setLayoutManager(gridLayoutManager);
        rlVip.setFocusable(false);
        rlVip.setNestedScrollingEnabled(false);
        vipAdapter = new MyMineVipAdapter(getActivity(), vipList);
        vipAdapter.bindToRecyclerView(rlVip);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position becomes the order "type": 0, 1 or 2 in the order initVipData
                // adds the tiers. The price is read from the same map's "money" entry.
                orderPay(String.valueOf(position), vipList.get(position).get("money"));
            }
        });

        rlHistory.setFocusable(false);
        rlHistory.setNestedScrollingEnabled(false);
        historyAdapter = new MyMineHistoryAdapter(getActivity(), historyList);
        historyAdapter.bindToRecyclerView(rlHistory);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens course detail with the id, image URL and video flag of the tapped history
                // record.
                SkipUtils.toCourseDetailActivity(getActivity(), historyList.get(position).getId(), historyList.get(position).getImgurl(), historyList.get(position).getVideoFlag());
            }
        });

        // A one-column grid shows the chosen courses as a plain vertical list.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 1);
        rlCourse.setLayoutManager(gridLayoutManager1);
        rlCourse.setFocusable(false);
        rlCourse.setNestedScrollingEnabled(false);
        courseAdapter = new MyMineCourseAdapter(getActivity(), courseList);
        courseAdapter.bindToRecyclerView(rlCourse);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipUtils.toCourseDetailActivity(getActivity(), courseList.get(position).getId(), courseList.get(position).getImgurl(), courseList.get(position).getVideoFlag());
            }
        });

    }

    /**
     * Rebuilds the three VIP tiers from mineRoot's three prices, so mineRoot must already be
     * parsed; flush calls this right after the GetMineChosen-independent GetMineMsg reply is
     * parsed.
     */
    public void initVipData() {
        vipList.clear();
        Map<String, String> map1 = new HashMap<>();
        map1.put("name", "VIP月卡");
        map1.put("money", mineRoot.getData().getPriceM());
        vipList.add(map1);

        Map<String, String> map2 = new HashMap<>();
        map2.put("name", "VIP季卡");
        map2.put("money", mineRoot.getData().getPriceS());
        vipList.add(map2);

        Map<String, String> map3 = new HashMap<>();
        map3.put("name", "VIP年卡");
        map3.put("money", mineRoot.getData().getPriceY());
        vipList.add(map3);
        vipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Order buttons pass a tab index to the order screen: 0 for all, then 1 to 4 for the four
        // status buttons. Refunds open their own list instead.
        switch (v.getId()) {
            case R.id.rl_mine_order_all:
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                break;
            case R.id.ll_set:
            // Both entries open settings with the member data, and taps do nothing until the first
            // GetMineMsg reply has set mineRoot.
            case R.id.ll_user_msg:
                if (mineRoot != null) {
                    SkipUtils.toSettingActivity(mContext, mineRoot.getData());
                }
                break;
            case R.id.ll_contact:
                callPhone("12300000000");
                break;
            case R.id.ll_collect:
                SkipUtils.toCollectActivity(getActivity());
                break;
            case R.id.ll_course:
                SkipUtils.toMineCourseActivity(getActivity());
                break;
            case R.id.ll_history:
                SkipUtils.toMineHistoryActivity(getActivity());
                break;
            case R.id.ll_mine_order_pay:
                SkipUtils.toOrderAllActivity(getActivity(), 1);
                break;
            case R.id.ll_mine_order_deliver:
                SkipUtils.toOrderAllActivity(getActivity(), 2);
                break;
            case R.id.ll_mine_order_take:
                SkipUtils.toOrderAllActivity(getActivity(), 3);
                break;
            case R.id.ll_mine_order_evaluate:
                SkipUtils.toOrderAllActivity(getActivity(), 4);
                break;
            case R.id.ll_mine_order_refund:
                SkipUtils.toOrderRefundListActivity(getActivity());
                break;
        }
    }

    /**
     * Requests member-center data for the stored user id; the reply arrives in flush under the tag
     * "GetMineMsg".
     */
    private void getMineMsg(boolean b) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject params = new JSONObject(param);
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/member/getMemberCenter", params.toString(), this, "GetMineMsg", b);
    }

    /**
     * History always asks for page 1 with 10 items, and flush replaces the list with it.
     */
    private void getHistory(boolean b) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        param.put("pageNum", "1");
        param.put("pageSize", "10");
        JSONObject params = new JSONObject(param);
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/member/getMyRecord", params.toString(), this, "GetMineHistory", b);
    }

    /**
     * Asks for page pagNum with 10 items; the reply arrives under the tag "GetMineChosen".
     */
    private void getCourseList(boolean b) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        param.put("pageNum", String.valueOf(pagNum));
        param.put("pageSize", "10");
        JSONObject params = new JSONObject(param);
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/member/getGoodLesson", params.toString(), this, "GetMineChosen", b);
    }

    /**
     * Sends the tier index as type and the tier price as price; the WxPayVIP reply carries the
     * payment data that flush hands to PayUtils.wxPay.
     */
    private void orderPay(String pos, String money) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        param.put("type", pos);
        param.put("price", money);
        JSONObject params = new JSONObject(param);
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/pay/wechatPayMember", params.toString(), this, "WxPayVIP", true);
    }

    /**
     * Called with each reply body and the tag given to HttpUtil.loadOk; unknown tags fall through
     * after the base handling.
     */
    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "WxPayVIP":
                PayUtils.wxPay(getActivity(), result);
                // Saving "vip" lets MyReceiver tell that the next payment broadcast belongs to
                // this VIP purchase.
                SharedPreferencesUtils.saveOrderPayType(mContext, "vip");
                break;
            case "GetMineMsg":
                mineRoot = JSON.parseObject(result, MineRoot.class);
                initVipData();
                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivUserImg);
                tvUserNick.setText(mineRoot.getData().getName());
                // Status "0" hides the label, "1" shows the expiry time, and any other value shows
                // the expired text.
                tvUserMember.setVisibility(mineRoot.getData().getStatus().equals("0") ? View.GONE : View.VISIBLE);
                tvUserMember.setText(mineRoot.getData().getStatus().equals("1") ? "到期时间:" + mineRoot.getData().getExAt() : "会员已过期");
                setOrdereNum(tvPayNum, mineRoot.getData().getPayNum());
                setOrdereNum(tvDeliverNum, mineRoot.getData().getFaNum());
                setOrdereNum(tvTakeNum, mineRoot.getData().getShouNum());
                setOrdereNum(tvEvaluateNum, mineRoot.getData().getPingNum());
                break;
            case "GetMineHistory":
                MineHistoryListRoot mineHistoryListRoot = JSON.parseObject(result, MineHistoryListRoot.class);
                historyList.clear();
                historyList.addAll(mineHistoryListRoot.getData().getList());
                // The span count equals the item count, so all history items sit in one row; for
                // example, 4 items give 4 columns. An empty list uses 2 because the span count
                // must be positive.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), historyList.size() > 0 ? historyList.size() : 2);
                rlHistory.setLayoutManager(gridLayoutManager);
                tvEmptyHistory.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
                historyAdapter.notifyDataSetChanged();
                break;
            case "GetMineChosen":
                // Ends the load-more animation before the reply is parsed.
                srl.finishLoadMore(true);
                MineChoseListRoot mineChoseListRoot = JSON.parseObject(result, MineChoseListRoot.class);
                // Page 1 replaces the list and later pages append to it.
                if (pagNum == 1) {
                    courseList.clear();
                }
                // Load-more stays on only while the server reports another page, so the last page
                // switches it off.
                srl.setEnableLoadMore(mineChoseListRoot.getData().isHasNextPage());
                courseList.addAll(mineChoseListRoot.getData().getList());
                tvEmptyCourse.setVisibility(courseList.size() == 0 ? View.VISIBLE : View.GONE);
                courseAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads start again at page 1, so the course list is replaced rather than appended to.
        if (!isFirst) {
            pagNum = 1;
            getMineMsg(false);
            getHistory(false);
            getCourseList(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus; the receiver is unregistered only if it was created.
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
        }
    }

    @Subscribe
    public void event(String str) {
        switch (str) {
        }
    }

    public void callPhone(String phonenumber) {

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);

        Uri data = Uri.parse("tel:" + phonenumber);

        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Parses the count string: 0 hides the badge, above 99 appends "+" to the number itself, and
     * anything else is shown as is. For example, "150" shows "150+" and "5" shows "5".
     */
    public void setOrdereNum(TextView tv, String result) {
        int num = Integer.valueOf(result);
        if (num == 0) {
            tv.setVisibility(View.GONE);
            return;
        } else if (num > 99) {
            result = num + "+";
        }
        tv.setVisibility(View.VISIBLE);
        tv.setText(result);
    }

    /**
     * Handles the payment result broadcast sent under the "Apply_AliPay" action registered in
     * onCreateView.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An absent extra reads as 0, which matches no case below, so nothing happens.
            int apply_result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + apply_result);
            // Only the "vip" pay type saved in flush is handled; any other stored type is ignored.
            switch (SharedPreferencesUtils.getOrderPayType(mContext)) {
                case "vip":
                    // 1: cancelled, 2: failed, 3: succeeded
                    switch (apply_result) {
                        case 2:
                            Log.e("orderPayActivity", "支付失败----------");
                            ToastUtils.showToast(mContext, "支付失败");
                            break;
                        case 1:
                            Log.e("orderPayActivity", "用户取消支付----------");
                            ToastUtils.showToast(mContext, "取消支付");
                            break;
                        case 3:
                            Log.e("orderPayActivity", "支付成功----------");
                            // After a successful payment, member data is fetched again so status,
                            // expiry and prices update.
                            getMineMsg(false);
                            break;
                    }
                    break;
            }
        }
    }

}
