/*
 * Shows one salon activity, identified by the "id" intent extra, and lets the user sign up for it.
 * onCreate sends two requests, for the detail and for the lesson list. flush handles each reply by
 * its tag and fills the header, the HTML web view, the banner or video, and the shared lesson
 * list. On submit, a free activity is applied for at once. A paid one first asks for a WeChat pay
 * order, and MyReceiver calls submit only when it gets a success result. isPay, set from the
 * detail reply or after a successful apply, decides whether tapping a lesson opens it. EventBus is
 * used both ways: this screen posts "activityRefresh" after applying and closes when it receives
 * "cateActivityClose".
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyCateActivityCourseAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupCateActivitySuccess;
import com.example.xnPbTeacherEdition.root.CateActivityCourseRoot;
import com.example.xnPbTeacherEdition.root.CateActivityDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.view.MyWebView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CateActivityDetailActivity extends BaseActivity {
    /**
     * Salon id read in init; sent as salonId in every request and embedded in both share links.
     */
    private String id;
    private MyReceiver myReceiver;
    /**
     * True once the detail reply reports isApply > 0 or an apply succeeds; the lesson list opens
     * lessons only while this is true.
     */
    private boolean isPay;
    /**
     * Selected tab: 0 shows the HTML detail web view, 1 shows the lesson list; setTitleStyle reads
     * it.
     */
    private int flag;
    /**
     * Parsed detail reply, null until GetActivityDetail arrives; the share buttons and the success
     * popup read it.
     */
    private CateActivityDetailRoot detailRoot;
    private ImageView ivStar, ivRight, ivBack, ivBanner, ivVideoBanner;
    private TextView tvHeadTitle, tvTitle, tvTime, tvNum, tvTitle1, tvEmpty, tvTitle2;
    private JzvdStd jzvd;
    private FrameLayout flVideo, flVideoStar, flTitle1, flTitle2;
    private Button btnSubmit;
    private NestedScrollView nsv;
    private RelativeLayout rlTitle;
    private View viewLine, viewTitle1, viewTitle2;
    private EditText etName, etPhone, etAge, etTip, etSchrool, etNameChild;
    /**
     * Trimmed form values captured when submit is clicked; submit reads them later, possibly after
     * the pay broadcast, so they must stay set until then.
     */
    private String name, phone, age, tip, schrool, nameChild;
    private RecyclerView rlList;
    /**
     * Backing list handed to adapterList; flush refills this same instance so the adapter keeps
     * seeing it.
     */
    private ArrayList<CateActivityCourseRoot.DataBean.ListBean> data;
    private MyCateActivityCourseAdapter adapterList;
    private BottomSheetDialog bsdShare;
    private MyWebView web;
    private String imgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_activity_detail);
        // Registers the String subscriber below; onDestroy unregisters it, so the two calls stay
        // paired.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Listens for the pay result broadcast on this action; as a not-exported receiver,
        // broadcasts from other apps are not delivered to it.
        IntentFilter intentFilter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        ContextCompat.registerReceiver(this, myReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // init must run first because both requests read id, which init sets from the intent.
        init();
        initDialog();
        if (detailRoot == null) {
            // Both requests start together and their replies reach flush separately, in either
            // order.
            getData();
            getCourseData();
        }
    }

    private void init() {
        id = getIntent().getStringExtra("id");
        ivStar = findViewById(R.id.iv_start);
        ivVideoBanner = findViewById(R.id.iv_video_banner);
        ivBack = findViewById(R.id.iv_back_icon);
        ivRight = findViewById(R.id.iv_right_icon);
        ivBanner = findViewById(R.id.iv_banner);
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvNum = findViewById(R.id.tv_num);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvEmpty = findViewById(R.id.tv_empty);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etAge = findViewById(R.id.et_age);
        etTip = findViewById(R.id.et_tip);
        etSchrool = findViewById(R.id.et_schrool);
        etNameChild = findViewById(R.id.et_name_child);
        nsv = findViewById(R.id.nsv);
        rlTitle = findViewById(R.id.rl_title);
        jzvd = findViewById(R.id.jzvd);
        web = findViewById(R.id.web);
        btnSubmit = findViewById(R.id.btn_submit);
        viewLine = findViewById(R.id.view_line);
        flVideo = findViewById(R.id.fl_video);
        flVideoStar = findViewById(R.id.fl_video_star);
        flTitle1 = findViewById(R.id.fl_title1);
        flTitle2 = findViewById(R.id.fl_title2);
        viewTitle1 = findViewById(R.id.view_title1);
        viewTitle2 = findViewById(R.id.view_title2);
        rlList = findViewById(R.id.rl_list);
        // The list sits inside the NestedScrollView, so its own scrolling and focus are turned off
        // and the outer view does all the scrolling.
        rlList.setFocusable(false);
        rlList.setNestedScrollingEnabled(false);
        web.getSettings().setJavaScriptEnabled(true);// 可用JS
        web.getSettings().setLoadsImagesAutomatically(true);// 支持自动加载图片
        web.requestFocus();
        // Every link clicked in the detail HTML loads inside this same web view instead of leaving
        // the app.
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        tvHeadTitle.setText("活动沙龙");
        ivStar.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        flTitle1.setOnClickListener(this);
        flTitle2.setOnClickListener(this);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Header switches at 400 px: at scrollY 401 it turns white with dark icons, a
                // visible title and a divider line; at 400 or less it is transparent with white
                // icons.
                boolean style = scrollY > 400;
                rlTitle.setBackgroundColor(getResources().getColor(style ? R.color.white : R.color.transform));
                tvHeadTitle.setVisibility(style ? View.VISIBLE : View.INVISIBLE);
                viewLine.setVisibility(style ? View.VISIBLE : View.GONE);
                ivBack.setImageResource(style ? R.mipmap.left_back : R.mipmap.left_back_white);
                ivRight.setImageResource(style ? R.mipmap.share_yellow : R.mipmap.share_white);
            }
        });

        data = new ArrayList<>();
        // A one-column grid, so lessons are laid out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rlList.setLayoutManager(gridLayoutManager);
        adapterList = new MyCateActivityCourseAdapter(this, data);
        adapterList.bindToRecyclerView(rlList);
        adapterList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before the user has applied, a lesson tap only shows a toast telling them to
                // sign up with the button below.
                if (isPay) {
                    // Stores the lesson cover before opening the lesson, which also receives its
                    // id, cover and video flag.
                    SharedPreferencesUtils.saveVideoCover(mContext, data.get(position).getImgurl());
                    SkipUtils.toCourseDetailActivity(CateActivityDetailActivity.this, data.get(position).getId(), data.get(position).getImgurl(), String.valueOf(data.get(position).getVideoFlag()));
                } else {
                    ToastUtils.showToast(mContext, "点击下方按钮报名成功后即可学习当前课程");
                }
            }
        });
    }

    private void initDialog() {
        bsdShare = new BottomSheetDialog(this);
        bsdShare.setCanceledOnTouchOutside(true);
        // The share sheet's three buttons all route to this activity's onClick.
        LinearLayout llView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        llView.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llView.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        bsdShare.setContentView(llView);
        // Makes the sheet's container transparent so only the inflated layout's own background
        // shows.
        bsdShare.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        // A single handler serves the tabs, submit, video start, header icons and share sheet
        // buttons.
        switch (v.getId()) {
            case R.id.fl_title1:
                flag = 0;
                setTitleStyle();
                break;
            case R.id.fl_title2:
                flag = 1;
                setTitleStyle();
                break;
            case R.id.btn_submit:
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                nameChild = etNameChild.getText().toString().trim();
                age = etAge.getText().toString().trim();
                schrool = etSchrool.getText().toString().trim();
                tip = etTip.getText().toString().trim();
                // Fields are checked in order and the first empty one stops with a toast; the
                // remark field (tip) is optional.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入您的姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入您的联系电话");
                    return;
                }
                if (TextUtils.isEmpty(nameChild)) {
                    ToastUtils.showToast(mContext, "请输入孩子姓名");
                    return;
                }
                if (TextUtils.isEmpty(age)) {
                    ToastUtils.showToast(mContext, "请输入孩子的年龄");
                    return;
                }
                if (TextUtils.isEmpty(schrool)) {
                    ToastUtils.showToast(mContext, "请输入孩子学校");
                    return;
                }
                // A money value parsing to 0 applies directly; any other amount requests a pay
                // order first. For example "0" goes to submit and "9.9" goes to pay. flush turns
                // empty money into "0" so this parse has a number.
                if (Double.valueOf(detailRoot.getData().getMoney()) == 0) {
                    submit();
                } else {
                    pay();
                }
                break;
            case R.id.iv_start:
                // Hides the cover overlay before playback begins.
                flVideoStar.setVisibility(View.GONE);
                jzvd.startVideo();
                break;
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.iv_right_icon:
                bsdShare.show();
                break;
            case R.id.ll_wx_circle:
                // Before the detail reply arrives, tapping a share button does nothing and the
                // sheet stays open.
                if (detailRoot == null) break;
                UMImage imageCircle = new UMImage(this, detailRoot.getData().getImgurl());
                // The shared link carries the current user id and the salon id; title, thumbnail
                // and description come from the detail reply.
                UMWeb web = new UMWeb("https://share.service.example//patriarch?userId=" + SharedPreferencesUtils.getUserId(mContext) + "&salonId=" + id);
                web.setTitle(detailRoot.getData().getName());
                web.setThumb(imageCircle);
                web.setDescription(detailRoot.getData().getTeacher() + " " + detailRoot.getData().getIntro());//描述
                // Moments and friend sharing differ only in the target platform; the share outcome
                // goes to the empty shareListener.
                new ShareAction(this).withMedia(web).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                // Closes the sheet once the share has been launched.
                bsdShare.cancel();
                break;
            case R.id.ll_wx_friend:
                if (detailRoot == null) break;
                UMImage image = new UMImage(this, detailRoot.getData().getImgurl());
                UMWeb webFriend = new UMWeb("https://share.service.example//patriarch?userId=" + SharedPreferencesUtils.getUserId(mContext) + "&salonId=" + id);
                webFriend.setTitle(detailRoot.getData().getName());
                webFriend.setThumb(image);
                webFriend.setDescription(detailRoot.getData().getTeacher() + " " + detailRoot.getData().getIntro());//描述
                new ShareAction(this).withMedia(webFriend).setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                bsdShare.cancel();
                break;
            case R.id.tv_cancle:
                bsdShare.cancel();
                break;
        }
    }

    /**
     * Sends userId with salonId so the detail reply can report whether this user has already
     * applied (isApply).
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("salonId", id);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.service.example/api/schoolSalon/getSalonInfo", new JSONObject(map).toString(),
                this, "GetActivityDetail", true);
    }

    /**
     * Asks for page 1 with size 100 and requests no further page, so at most 100 lessons are
     * listed.
     */
    private void getCourseData() {
        Map<String, String> map = new HashMap<>();
        map.put("salonId", id);
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        HttpUtil.loadOk(this, "https://www.service.example/api/schoolSalon/getLessonBySalon", new JSONObject(map).toString(),
                this, "GetActivityCourse", true);
    }

    /**
     * Builds the apply request from the captured form fields; tip is sent as remark, nameChild as
     * stuName and schrool as schoolName.
     */
    private void submit() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("salonId", id);
        map.put("name", name);
        map.put("age", age);
        map.put("phone", phone);
        map.put("remark", tip);
        map.put("stuName", nameChild);
        map.put("schoolName", schrool);
        HttpUtil.loadOk(this, "https://www.service.example/api/schoolSalon/applySalon", new JSONObject(map).toString(),
                this, "SubmitActivityDetail", true);
    }

    /**
     * Asks the server for a WeChat pay order for this user and salon; the reply is handled under
     * the "WxPayCateActivity" tag.
     */
    private void pay() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("salonId", id);
        HttpUtil.loadOk(this, "https://www.service.example/api/pay/wechatPaySalon", new JSONObject(map).toString(), this, "WxPayCateActivity", true);
    }

    /**
     * Dispatches each reply by the same tag string that was passed to HttpUtil.loadOk; unknown
     * tags are ignored.
     */
    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "GetActivityCourse":
                CateActivityCourseRoot courseRoot = JSON.parseObject(data, CateActivityCourseRoot.class);
                // Clear then addAll keeps the list instance the adapter was built with.
                this.data.clear();
                this.data.addAll(courseRoot.getData().getList());
                adapterList.notifyDataSetChanged();
                break;
            case "GetActivityDetail":
                detailRoot = JSON.parseObject(data, CateActivityDetailRoot.class);
                // Empty money becomes "0" so the button label here and the free-or-paid check in
                // onClick can parse it.
                if (TextUtils.isEmpty(detailRoot.getData().getMoney())) {
                    detailRoot.getData().setMoney("0");
                }
                // CSS placed before the server HTML makes the body fill the width with no margin,
                // and scales any wider image down to the screen width while keeping its aspect
                // ratio.
                web.loadDataWithBaseURL(null, "<style type=\"text/css\"> body {width: 100%;margin:0;padding:0;}" +
                        "img{max-width:100%!important;height:auto!important;}</style>" + detailRoot.getData().getContent(), "text/html", "UTF-8", null);
                // Status 0 shows the image banner and status 1 shows the video frame; any other
                // status hides both.
                ivBanner.setVisibility(detailRoot.getData().getStatus() == 0 ? View.VISIBLE : View.GONE);
                flVideo.setVisibility(detailRoot.getData().getStatus() == 1 ? View.VISIBLE : View.GONE);
                // The else branch runs for every non-zero status, loading the cover into the video
                // banner.
                if (detailRoot.getData().getStatus() == 0) {
                    ImgUtils.loaderSquare(mContext, detailRoot.getData().getImg(), ivBanner);
                } else {
                    ImgUtils.loaderSquare(mContext, detailRoot.getData().getImgurl(), ivVideoBanner);
                    // getImg is the banner image for status 0 but is passed to the player as its
                    // source here; the player's title view is hidden right after.
                    jzvd.setUp(detailRoot.getData().getImg(), detailRoot.getData().getImgurl(), 1);
                    jzvd.findViewById(R.id.title).setVisibility(View.GONE);
                }
                tvTitle.setText(detailRoot.getData().getName());
                tvTime.setText(Tools.getDateMonthDay(detailRoot.getData().getAcDate()));
                // Shows the count followed by a people suffix, e.g. 12 gives "12人".
                tvNum.setText(detailRoot.getData().getCount() + "人");
                // The server's isApply marks an earlier application; any value above 0 unlocks the
                // lessons.
                isPay = detailRoot.getData().getIsApply() > 0;
                // A free activity shows the plain sign-up label; a paid one shows the amount
                // before the label, e.g. "9.9" gives "9.9报名".
                btnSubmit.setText(Double.valueOf(detailRoot.getData().getMoney()) == 0 ? "立即报名" : detailRoot.getData().getMoney() + "报名");
                // Returns to the top once new content is bound.
                nsv.scrollTo(0, 0);
                break;
            case "SubmitActivityDetail":
                // The success popup shows code and codeTitle from the detail reply, so it relies
                // on detailRoot already being loaded.
                new PopupCateActivitySuccess(this, R.layout.activity_cate_activity_detail, detailRoot.getData().getCode(), detailRoot.getData().getCodeTitle()).onStart();
                // Unlocks the lessons right away without reloading the detail.
                isPay = true;
                // Tells other subscribers to refresh. This activity also receives the post, and
                // event ignores it.
                EventBus.getDefault().post("activityRefresh");
                // Clears every form field, including the optional remark, so the form is empty for
                // another entry.
                etName.setText("");
                etPhone.setText("");
                etAge.setText("");
                etTip.setText("");
                etNameChild.setText("");
                etSchrool.setText("");
                break;
            case "WxPayCateActivity":
                // Hands the raw order reply to the payment helper; the result comes back later
                // through MyReceiver.
                PayUtils.wxPay(this, data);
                break;
        }
    }

    /**
     * flag decides the underline, tab text colour and which of the web view or list is visible.
     * The empty hint shows only on the lesson tab while data has no items at the moment of the
     * switch.
     */
    private void setTitleStyle() {
        viewTitle1.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
        viewTitle2.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        tvTitle1.setTextColor(getResources().getColor(flag == 0 ? R.color.mainYellow : R.color.grey_f6));
        tvTitle2.setTextColor(getResources().getColor(flag == 1 ? R.color.mainYellow : R.color.grey_f6));
        web.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
        rlList.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(flag == 1 && data.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * All callbacks are empty, so the result of a share, including errors and cancels, has no
     * effect on this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onBackPressed() {
        // The video player handles back first, for example to leave full screen; the activity
        // closes only when it has nothing to handle.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases all players whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume---------------");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the web view's state with the activity state; onRestoreInstanceState restores it
        // from the same bundle.
        web.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        web.restoreState(savedInstanceState);
    }

    /**
     * Maps apply_result from the pay broadcast: 0 (also the default when the extra is missing)
     * does nothing, 1 shows a cancelled toast, 2 a failed toast, and 3 applies. Other values are
     * ignored.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + result);
            switch (result) {
                case 0:
                    break;
                case 1:
                    Log.e("orderPayActivity", "用户取消支付----------");
                    ToastUtils.showToast(mContext, "取消支付");
                    break;
                case 2:
                    Log.e("orderPayActivity", "支付失败----------");
                    ToastUtils.showToast(mContext, "支付失败");
                    break;
                case 3:
                    Log.e("orderPayActivity", "支付成功----------");
                    // Payment succeeded, so this applies with the form values captured when submit
                    // was clicked.
                    submit();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate; the null check covers a receiver that was
        // never created.
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * Receives every String posted on the default bus. Only "cateActivityClose" has an effect,
     * which is to close this screen.
     */
    @Subscribe
    public void event(String info) {
        switch (info) {
            case "cateActivityClose":
                finish();
                break;
        }
    }
}
