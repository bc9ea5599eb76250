/*
 * Shows a course's introduction HTML with two purchase buttons, one for the single course and one
 * for membership. The course bean and id arrive through the argument Bundle. The first
 * onCreateView inflates the layout, loads the outline into a WebView, sets the course price on the
 * buy button and fetches member-center data, whose price is later sent with a membership order. A
 * button tap saves an order type and sends an order request, and flush passes the order response
 * to the payment helper. The pay-result broadcast then reads the saved order type to mark the bean
 * as bought or as a member.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.CourseDetailRoot;
import com.example.xnPbTeacherEdition.root.MineRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;

import java.util.HashMap;

import org.json.JSONObject;

public class CourseIntroFragment extends BaseFragment {

    private View view;
    /**
     * Read from the arguments; when null, init leaves the WebView empty and the price label unset.
     */
    private CourseDetailRoot.DataBean bean;
    private LinearLayout llBuy;
    private String id;
    private WebView web, web1, web2, web3, web4;
    private TextView btnBuy, btnBuyMember;
    private MineRoot mineRoot;
    /**
     * Filled from the member-center response and sent as the price of a membership order.
     */
    private String price;
    private CustomViewpager vp;
    private MyReceiver myReceiver;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    /**
     * The bean travels in the argument Bundle with the id; the pager is kept only as a field.
     */
    public static CourseIntroFragment newInstance(String id, CourseDetailRoot.DataBean bean, boolean statusIsBlack, CustomViewpager vp) {
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        args.putSerializable("bean", bean);
        args.putBoolean("statusIsBlack", statusIsBlack);
        CourseIntroFragment fragment = new CourseIntroFragment();
        fragment.setArguments(args);
        fragment.setVp(vp);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so init and the member-center request run only on the first
        // inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_course_intro, container, false);
            if (vp != null) {
                // Hands this view to the pager under index 0; the catalog fragment uses index 1.
                vp.setObjectForPosition(view, 0);
            }
            // 判断是否设置黑色状态栏
            if (getArguments().getBoolean("statusIsBlack", false)) {
                StatusBarUtil.StatusBarLightMode(getActivity());
            }
            id = getArguments().getString("id");
            bean = (CourseDetailRoot.DataBean) getArguments().getSerializable("bean");
            init(view);
            getUserData();
        }
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Apply_AliPay");
        myReceiver = new MyReceiver();
        // Registered on every onCreateView and unregistered in onDestroyView.
        ContextCompat.registerReceiver(mContext, myReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    private void init(View view) {
        web = view.findViewById(R.id.web);
        web1 = view.findViewById(R.id.web1);
        web2 = view.findViewById(R.id.web2);
        web3 = view.findViewById(R.id.web3);
        web4 = view.findViewById(R.id.web4);
        btnBuy = view.findViewById(R.id.btn_buy);
        btnBuyMember = view.findViewById(R.id.btn_buy_member);
        llBuy = view.findViewById(R.id.ll_buy);
        btnBuy.setOnClickListener(this);
        btnBuyMember.setOnClickListener(this);
        // Both buttons are wired before this check, so they respond even when there is no bean.
        if (bean == null) {
            return;
        }
        WebSettings setting = web.getSettings();
        // Enables JavaScript for the outline HTML.
        setting.setJavaScriptEnabled(true);
        // 自动加载图片
        web.getSettings().setLoadsImagesAutomatically(true);
        web.requestFocus();
        // 当页面单击是跳转也在WebView内
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true after loadUrl keeps the navigation in this WebView instead of
                // handing it to another app.
                webView.loadUrl(s);
                return true;
            }
        });

        // The prepended style rule scales every image to the WebView's width; with no base URL,
        // relative paths in the outline have nothing to resolve against.
        web.loadDataWithBaseURL(null, "<style type=\"text/css\"> img {width:100%;height:auto!important;max-width:100%!important;}</style>" + bean.getOutline(),
                "text/html", "UTF-8", null);
        // Members ("1") see priceVip and everyone else sees price; with priceVip "59" the label
        // reads "单课：￥59".
        btnBuy.setText("单课：￥" + (bean.getIsMember().equals("1") ? bean.getPriceVip() : bean.getPrice()));
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        JSONObject obj = new JSONObject(map);
        String s = obj.toString();
        HttpUtil.loadOk(getActivity(), "https://www.lessons.example/api/school/getLesson", s, this, "GetCourseDetail", true);
    }

    private void getUserData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject obj = new JSONObject(map);
        String s = obj.toString();
        // The response comes back through flush with the flag "GetMineMsg".
        HttpUtil.loadOk(getActivity(), "https://www.lessons.example/api/member/getMemberCenter", s, this, "GetMineMsg", true);
    }

    private void userMemberPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "2");
        map.put("price", price);
        JSONObject obj = new JSONObject(map);
        String s = obj.toString();
        HttpUtil.loadOk(getActivity(), "https://www.lessons.example/api/pay/wechatPayMember", s, this, "WxPayVIP", true);
    }

    @Override
    public void onClick(View v) {
        // This local id holds only the clicked view's id and hides the lesson id field within
        // onClick.
        int id = v.getId();
        switch (id) {
            case R.id.btn_buy:
                // 购买课程标识
                SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                buyCourse();
                break;
            case R.id.btn_buy_member:
                SharedPreferencesUtils.saveOrderPayType(mContext, "vip");
                userMemberPay();
                break;
        }
    }

    private void buyCourse() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        // Same price choice as the button label, so the amount sent matches what was shown.
        map.put("price", bean.getIsMember().equals("1") ? bean.getPriceVip() : bean.getPrice());
        JSONObject obj = new JSONObject(map);
        String s = obj.toString();
        HttpUtil.loadOk(getActivity(), "https://www.lessons.example/api/pay/wechatPay", s, this, "WxPayCourse", true);
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            case "GetCourseDetail":
                // The detail response is ignored here.
                break;
            case "GetMineMsg":
                mineRoot = JSON.parseObject(result, MineRoot.class);
                // Kept for the next membership order.
                price = mineRoot.getData().getPrice();
                break;
            case "WxPayCourse":
                // Both order kinds go to the same payment helper; only the saved order type tells
                // them apart afterwards.
                PayUtils.wxPay(getActivity(), result);
                break;
            case "WxPayVIP":
                PayUtils.wxPay(getActivity(), result);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销广播
        if (myReceiver != null) {
            // Skipped if no receiver was ever registered.
            mContext.unregisterReceiver(myReceiver);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 支付结果：1 取消支付，2 支付失败，3 支付成功
            int result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + result);
            switch (result) {
                case 0:
                    break;
                case 1:
                    Log.e("orderPayActivity", "courseIntro----用户取消支付----------");
                    ToastUtils.showToast(mContext, "取消支付");
                    break;
                case 2:
                    Log.e("orderPayActivity", "courseIntro----支付失败----------");
                    ToastUtils.showToast(mContext, "支付失败");
                    break;
                case 3:
                    Log.e("orderPayActivity", "courseIntro----支付成功----------");
                    // Changes only the in-memory bean; no request is sent and no view is updated
                    // after it.
                    if (SharedPreferencesUtils.getOrderPayType(mContext).equals("course")) {
                        // 购买课程成功
                        bean.setIsBuy("1");
                    }
                    if (SharedPreferencesUtils.getOrderPayType(mContext).equals("vip")) {
                        // 购买会员成功
                        bean.setIsMember("1");
                    }
                    break;
            }

        }
    }
}
