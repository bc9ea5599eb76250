/*
 * Shows the chapter list for one lesson, loaded from the server, and lets a tap on a chapter
 * either start a purchase or tell other screens which chapter to play. onCreateView inflates the
 * layout once, then registers for EventBus messages and the pay-result broadcast and requests the
 * lesson detail. flush receives both the detail response, which fills data and the adapter, and
 * the order response, which it hands to the payment helper. The click handler and buyCourse read
 * prices and membership from detailRoot, so they need a detail response to have arrived first. A
 * "curVideo" event moves the adapter's current chapter, and a success broadcast reloads the list.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyCourseCatalogAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.CourseDetailRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CourseCatalogFragment extends BaseFragment {

    private View view;
    private String id;
    private TextView tv_empty;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<CourseDetailRoot.DataBean.ChapterListBean> data;
    private boolean isBuy;
    private MyCourseCatalogAdapter adapter;
    /**
     * Starts at -1 until a "curVideo" event supplies a chapter index; the adapter gets it at
     * construction and again on each event.
     */
    private int curVideoPosition = -1;
    /**
     * Null until the first "GetCourseDetail" response is parsed, and replaced on every reload.
     */
    private CourseDetailRoot detailRoot;
    private CustomViewpager vp;
    private MyReceiver myReceiver;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    /**
     * id and the status-bar flag go into the argument Bundle that onCreateView reads; the pager is
     * kept only as a field.
     */
    public static CourseCatalogFragment newInstance(String id, boolean statusIsBlack, CustomViewpager vp) {
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        args.putBoolean("statusIsBlack", statusIsBlack);
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        fragment.setArguments(args);
        fragment.setVp(vp);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so a second onCreateView returns it without rerunning init, and the
        // adapter and data keep their contents.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_course_catalog, container, false);
            if (vp != null) {
                // Hands this view to the pager under index 1; the intro fragment uses index 0.
                vp.setObjectForPosition(view, 1);
            }
            // 判断是否设置黑色状态栏
            if (getArguments().getBoolean("statusIsBlack", false)) {
                StatusBarUtil.StatusBarLightMode(getActivity());
            }
            id = getArguments().getString("id");
            init(view);
        }
        // Paired with the unregister in onDestroyView, since both run once per view lifecycle.
        EventBus.getDefault().register(this);
        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Apply_AliPay");
        myReceiver = new MyReceiver();
        // Listens only for the "Apply_AliPay" action and only from inside the app; it is
        // unregistered in onDestroyView.
        ContextCompat.registerReceiver(mContext, myReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Runs on every onCreateView, so coming back to this page reloads the chapters.
        getData();
        return view;
    }

    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = view.findViewById(R.id.rl);
        // Not focusable and without nested scrolling, so the list scrolls with its surrounding
        // layout.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // Refresh and load-more are both off, leaving only the over-scroll drag effect.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        data = new ArrayList<>();
        // 布局
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
        // Shares data with this fragment, so notifyDataSetChanged after changing data is enough to
        // redraw.
        adapter = new MyCourseCatalogAdapter(mContext, data, curVideoPosition, 0);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // IsAudition 为 0 时需购买课程
                if (data.get(position).getIsAudition() == 0) {
                    buyCourse();
                } else {
                    // True when the course is bought, when the price that applies to the user's
                    // membership parses to zero, or when the tapped chapter is an audition
                    // chapter; a non-numeric price makes Double.valueOf throw.
                    boolean isBuy = detailRoot.getData().getIsBuy().equals("1") ||
                            (Double.valueOf(detailRoot.getData().getPrice()) == 0 && detailRoot.getData().getIsMember().equals("0")) ||
                            (Double.valueOf(detailRoot.getData().getPriceVip()) == 0 && detailRoot.getData().getIsMember().equals("1")) ||
                            data.get(position).getIsAudition() != 0;
                    SharedPreferencesUtils.saveIsBuy(mContext, isBuy);
                    // The flag is saved before the event is posted, so a subscriber handling
                    // "courseClick" can already read it.
                    EventBus.getDefault().post(new EventMsg("courseClick", position));
                }
            }
        });

    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        JSONObject obj = new JSONObject(map);
        String s = obj.toString();
        // The response comes back through flush with the flag "GetCourseDetail".
        HttpUtil.loadOk(getActivity(), "https://www.lessons.example/api/school/getLesson", s, this, "GetCourseDetail", false);
    }

    private void buyCourse() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        // Non-members ("0") pay price and everyone else pays priceVip; with isMember "1", price
        // "99" and priceVip "59", "59" is sent.
        map.put("price", detailRoot.getData().getIsMember().equals("0") ? detailRoot.getData().getPrice() : detailRoot.getData().getPriceVip());
        JSONObject obj = new JSONObject(map);
        String s = obj.toString();
        // The order response comes back through flush with the flag "WxPayCourse".
        HttpUtil.loadOk(getActivity(), "https://www.lessons.example/api/pay/wechatPay", s, this, "WxPayCourse", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void flush(String result, String flag) {
        super.flush(result, flag);
        switch (flag) {
            case "GetCourseDetail":
                detailRoot = JSON.parseObject(result, CourseDetailRoot.class);
                adapter.setFlag(detailRoot.getData().getFlag());
                data.clear();
                // The whole chapter list is replaced in the order the server sends it.
                data.addAll(detailRoot.getData().getChapterList());
                adapter.notifyDataSetChanged();
                // The empty text shows only when the lesson has no chapters.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "WxPayCourse":
                // 购买课程标识
                SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                PayUtils.wxPay(getActivity(), result);
                break;
        }
    }

    @Subscribe
    public void event(EventMsg event) {
        switch (event.getFlag()) {
            case "curVideo":
                // The payload must be an Integer; any other type throws ClassCastException here.
                curVideoPosition = (int) event.getO();
                adapter.setPosition(curVideoPosition);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        //注销广播
        if(myReceiver!=null){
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
                    Log.e("orderPayActivity", "courseCatalog----用户取消支付----------");
                    ToastUtils.showToast(mContext, "取消支付");
                    break;
                case 2:
                    Log.e("orderPayActivity", "courseCatalog----支付失败----------");
                    ToastUtils.showToast(mContext, "支付失败");
                    break;
                case 3:
                    Log.e("orderPayActivity", "courseCatalog----支付成功----------");
                    // Reloads the detail, so detailRoot and the chapter list reflect the purchase.
                    getData();
                    break;
            }

        }
    }
}
