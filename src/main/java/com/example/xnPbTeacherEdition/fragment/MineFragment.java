/*
 * Shows the signed-in user's profile page. It inflates its layout once, sends three JSON POST
 * requests through HttpUtil, and fills the header, membership rows and a study-history grid when
 * the replies arrive in flush, matched by tag. Row clicks open other screens through SkipUtils;
 * the settings, VIP and contact rows do nothing until the matching reply is stored in mineRoot or
 * contactRoot. onResume repeats the three requests once the view exists, and onDestroy undoes the
 * EventBus registration and broadcast receiver set up in onCreateView. The VIP WeChat payment path
 * saves the pay type "vip" first, and MyReceiver acts on a payment-result broadcast only while
 * that saved type is "vip".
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyMineHistoryAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.popup.PopupMineContact;
import com.example.xnPbTeacherEdition.root.MineContactRoot;
import com.example.xnPbTeacherEdition.root.MineHistoryListRoot;
import com.example.xnPbTeacherEdition.root.MineRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * The root view is kept across onCreateView calls, so inflating, binding and the first three
     * requests happen once per fragment instance.
     */
    private View v;
    private MyReceiver myReceiver;
    private TextView tvUserNick, tvUserMember, tvEmptyHistory, tvPrice;
    private LinearLayout llUserMsg, llLookVip, llCourse, llCollect, llSet, llContact,
            llUserMember, llUserMember2, llOrderAll, llHistory, llMine1, llMine2, llMine4;
    private ImageView ivUserImg;
    private RecyclerView rlHistory;
    /**
     * Null until the GetMineMsg reply is parsed; onClick checks it before opening settings or VIP
     * content.
     */
    private MineRoot mineRoot;

    private List<MineHistoryListRoot.DataBean.ListBean> historyList;
    private MyMineHistoryAdapter historyAdapter;

    /**
     * Reset to 1 in onResume, but getHistory always sends page "1" on its own.
     */
    private int pagNum = 1;
    /**
     * Set to false at the end of the first onCreateView; from then on onResume reloads the page
     * data.
     */
    private boolean isFirst = true;
    /**
     * Null until the GetMineContact reply arrives; the contact row checks it before opening the
     * popup.
     */
    private MineContactRoot contactRoot;
    private RelativeLayout rlMsg;
    private View viewRed;
    private SmartRefreshLayout srl;
    private LinearLayout flTop;
    private RelativeLayout rlOrderAll;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The requests here pass true, which HttpUtil takes as the show flag, while the reloads in
        // onResume pass false.
        if (null == v) {
            v = View.inflate(getActivity(), R.layout.fragment_mine, null);
            init(v);
            getMineMsg(true);
            getHistory(true);
            getMineContact(true);
            isFirst = false;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // Pads the top container by the status bar height so its content starts below the bar.
        flTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        flTop.setLayoutParams(layoutParams);
        // onCreateView can run again for the same instance, so the check keeps EventBus from being
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The receiver is created and registered only once; onDestroy unregisters it and clears
        // the field so the pair stays balanced.
        if (myReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("Apply_AliPay");
            myReceiver = new MyReceiver();
            mContext.registerReceiver(myReceiver, intentFilter);
        }
        return v;
    }

    private void init(View v) {
        srl = v.findViewById(R.id.srl);
        tvUserNick = v.findViewById(R.id.tv_user_nick);
        tvUserMember = v.findViewById(R.id.tv_user_memeber);
        tvEmptyHistory = v.findViewById(R.id.tv_empty_history);
        tvPrice = v.findViewById(R.id.tv_price);
        llUserMsg = v.findViewById(R.id.ll_user_msg);
        llLookVip = v.findViewById(R.id.ll_look_vip);
        llCourse = v.findViewById(R.id.ll_course);
        llCollect = v.findViewById(R.id.ll_collect);
        llSet = v.findViewById(R.id.ll_set);
        llContact = v.findViewById(R.id.ll_contact);
        llUserMember = v.findViewById(R.id.ll_user_memeber);
        llUserMember2 = v.findViewById(R.id.ll_user_memeber2);
        llOrderAll = v.findViewById(R.id.ll_order_all);
        llHistory = v.findViewById(R.id.ll_history);
        llMine1 = v.findViewById(R.id.ll_mine1);
        llMine2 = v.findViewById(R.id.ll_mine2);
        llMine4 = v.findViewById(R.id.ll_mine4);
        ivUserImg = v.findViewById(R.id.iv_mine_user);
        rlHistory = v.findViewById(R.id.rl_history);
        rlMsg = v.findViewById(R.id.rl_msg);
        viewRed = v.findViewById(R.id.view_red);
        flTop = v.findViewById(R.id.fl_top);

        llUserMsg.setOnClickListener(this);
        llLookVip.setOnClickListener(this);
        llCourse.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llSet.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llOrderAll.setOnClickListener(this);
        llHistory.setOnClickListener(this);
        llMine1.setOnClickListener(this);
        llMine2.setOnClickListener(this);
        llMine4.setOnClickListener(this);
        rlMsg.setOnClickListener(this);

        // Both pull-to-refresh and load-more are turned off, so this layout never starts a refresh
        // or a page load.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        historyList = new ArrayList<>();
        // Turning off focus and nested scrolling lets the grid scroll with the page instead of
        // scrolling by itself or taking focus.
        rlHistory.setFocusable(false);
        rlHistory.setNestedScrollingEnabled(false);
        // The adapter holds the same historyList instance that flush clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        historyAdapter = new MyMineHistoryAdapter(getActivity(), historyList);
        historyAdapter.bindToRecyclerView(rlHistory);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到课程详情页面
                SharedPreferencesUtils.saveVideoCover(mContext, historyList.get(position).getImgurl());
                // The cover URL is saved before the course detail screen opens, and that screen
                // also gets the record's id, image URL and video flag.
                SkipUtils.toCourseDetailActivity(getActivity(), historyList.get(position).getId()
                        , historyList.get(position).getImgurl(), historyList.get(position).getVideoFlag());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on every view registered in init arrive here, told apart by view id.
        switch (v.getId()) {
            case R.id.ll_user_msg:  // 头像
            case R.id.ll_set:       // 设置
                // The avatar row and the settings row share one case and pass the loaded member
                // data to the settings screen.
                if (mineRoot == null || mineRoot.getData() == null) break;
                SkipUtils.toSettingActivity(getActivity(), mineRoot.getData());
                break;
            case R.id.ll_look_vip:  // vip专属内容
                if (mineRoot == null || mineRoot.getData() == null) break;
                String vipStatus = mineRoot.getData().getStatus();
                // Any status other than "0" is passed as true, together with the price from the
                // member data.
                SkipUtils.toMineVipContentActivity(getActivity(), !vipStatus.equals("0"), mineRoot.getData().getPrice());
                break;
            case R.id.ll_course:    // 我的课程
                SkipUtils.toMineCourseActivity(getActivity());
                break;
            case R.id.ll_collect:   // 收藏
                SkipUtils.toCollectActivity(getActivity());
                break;
            case R.id.ll_contact:   // 联系我们
                if (contactRoot == null || contactRoot.getData() == null) break;
                // The popup gets the phone number from the contact reply.
                new PopupMineContact(getActivity(), R.layout.fragment_mine, contactRoot.getData().getPhone()).onStart();
                break;
            case R.id.ll_order_all: // 全部订单
                // 跳转全部订单
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                break;
            case R.id.ll_history:   // 学习记录
                SkipUtils.toMineHistoryActivity(getActivity());
                break;
            case R.id.ll_mine1:
                SkipUtils.toMineWebActivity(getActivity(), "0");
                break;
            case R.id.ll_mine2:
                SkipUtils.toMineWebActivity(getActivity(), "1");

                break;
            case R.id.ll_mine4:
                SkipUtils.toMineSignActivity(getActivity());
                break;
            case R.id.rl_msg:
                // 跳转消息页面
                SkipUtils.toMineMsgActivity(getActivity());
                break;
        }
    }

    /**
     * 首页信息
     */
    private void getMineMsg(boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        // The user id and student id come from SharedPreferences and are sent as a JSON object
        // built from the map.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/member/getMemberCenter", jsonStr, this, "GetMineMsg", isShow);
    }

    /**
     * 获得联系我们
     */
    private void getMineContact(boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/memberUser/getAboutUs", jsonStr, this, "GetMineContact", isShow);

    }

    /**
     * 获取学习记录
     */
    private void getHistory(boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Always asks for the first 10 records, which fills the grid shown on this page.
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/member/getMyRecord", jsonStr, this, "GetMineHistory", isShow);
    }

    /**
     * vip 微信支付
     */

    private void orderPay(String type, String price) {
        // Sends the user id, a type and a price; the reply is handled under the WxPayVIP tag in
        // flush.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", type);
        map.put("price", price);
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/pay/wechatPayMember", jsonStr, this, "WxPayVIP", true);
    }

    @Override
    public void flush(String json, String tag) {
        // HttpUtil calls this with the tag given to loadOk, so every tag used in the requests
        // above needs a matching case here.
        super.flush(json, tag);
        switch (tag) {
            // 首页信息
            case "GetMineMsg":
                mineRoot = JSON.parseObject(json, MineRoot.class);
                // 加载头像
                ImgUtils.loaderSquare(mContext, mineRoot.getData().getAvator(), ivUserImg);
                tvUserNick.setText(mineRoot.getData().getName());
                // The red dot is shown only when getIsRead is greater than zero.
                viewRed.setVisibility(mineRoot.getData().getIsRead() > 0 ? View.VISIBLE : View.GONE);
                tvPrice.setText(mineRoot.getData().getPrice());
                // Status "0" shows the first membership row and any other status shows the second,
                // so exactly one of the two is visible.
                llUserMember.setVisibility(mineRoot.getData().getStatus().equals("0") ? View.VISIBLE : View.GONE);
                llUserMember2.setVisibility((!mineRoot.getData().getStatus().equals("0")) ? View.VISIBLE : View.GONE);
                // Only status "1" shows the expiry date; any other value, "0" included, gets the
                // expired text.
                tvUserMember.setText(mineRoot.getData().getStatus().equals("1") ? "有效期至" + mineRoot.getData().getExAt() : "会员已过期");
                break;
            // 联系我们
            case "GetMineContact":
                contactRoot = JSON.parseObject(json, MineContactRoot.class);
                break;
            // 查看历史
            case "GetMineHistory":
                // The list is cleared and refilled in place so the adapter's reference stays
                // valid.
                MineHistoryListRoot historyRoot = JSON.parseObject(json, MineHistoryListRoot.class);
                historyList.clear();
                historyList.addAll(historyRoot.getData().getList());
                // The span count equals the number of records so they sit in one row, e.g. 3
                // records give 3 columns; an empty list uses 2, because GridLayoutManager rejects
                // a span count below 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), historyList.size() > 0 ? historyList.size() : 2);
                rlHistory.setLayoutManager(gridLayoutManager);
                tvEmptyHistory.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
                historyAdapter.notifyDataSetChanged();
                break;
            // 微信支付回调 vip
            case "WxPayVIP":
                // The type must be saved before the payment starts, since MyReceiver ignores
                // result broadcasts unless the saved type is "vip".
                SharedPreferencesUtils.saveOrderPayType(mContext, "vip");
                PayUtils.wxPay(getActivity(), json);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads member info, history and contact without the show flag, then posts a
        // "courseDestory" event on EventBus.
        if (!isFirst) {
            pagNum = 1;
            getMineMsg(false);
            getHistory(false);
            getMineContact(false);
            // 课程清除
            EventBus.getDefault().post(new EventMsg("courseDestory", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreateView; the receiver is released here as well.
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);    // 注销广播
            myReceiver = null;
        }
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the message.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "mineContact":
                // Uses the contact phone from the GetMineContact reply.
                callPhone(contactRoot.getData().getPhone());
                break;
        }
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    public void setOrdereNum(TextView ordereNum, String orderNumT) {
        // Throws NumberFormatException for text that is not an integer.
        int orderNum = Integer.valueOf(orderNumT);
        if (orderNum == 0) {
            ordereNum.setVisibility(View.GONE);
            return;
        }
        String finalOrderNum;
        // Counts above 99 show the parsed value plus "+", e.g. "150" shows "150+"; otherwise the
        // original text is shown as given, so "007" stays "007".
        finalOrderNum = orderNum > 99 ? orderNum + "+" : orderNumT;
        ordereNum.setVisibility(View.VISIBLE);
        ordereNum.setText(finalOrderNum);
    }

    // 接收广播
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case and is ignored.
            int msg = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + msg);
            // Results are handled only when the last order saved its pay type as "vip".
            if (SharedPreferencesUtils.getOrderPayType(mContext).equals("vip")) {
                // 3 reloads member info so the membership rows update, 2 and 1 show a failure or
                // cancel toast, and any other value does nothing.
                switch (msg) {
                    case 3:
                        Log.e("orderPayActivity", "支付成功" + "----------");
                        getMineMsg(false);
                        break;
                    case 2:
                        Log.e("orderPayActivity", "支付失败" + "----------");
                        ToastUtils.showToast(mContext, "支付失败");
                        break;
                    case 1:
                        Log.e("orderPayActivity", "用户取消支付" + "----------");
                        ToastUtils.showToast(mContext, "取消支付");
                        break;
                }
            }


        }
    }
}
