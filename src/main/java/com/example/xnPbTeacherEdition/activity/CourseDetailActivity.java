/*
 * Shows one course's detail page with an embedded video player, intro and catalog tabs, and
 * collect, share and purchase actions. onCreate builds the views, the player and the share sheet,
 * then requests the course detail and the member data; each HTTP reply comes back through flush,
 * keyed by a flag string, and the detail reply fills the UI, rebuilds the tab fragments and loads
 * the chapter playlist. The current video id and the playback credentials live in static
 * PlayParameter fields, filled by the STS request and read whenever a VidSts source is built.
 * Fragments and popups reach this screen through EventBus messages handled in event, and payment
 * results arrive as a broadcast to MyReceiver. The last watched chapter and position are saved to
 * SharedPreferences on stop, on back and on the course-destroy event.
 */
package com.example.xnPbTeacherEdition.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.donkingliang.labels.LabelsView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTitleFragmentAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.fragment.CourseCatalogFragment;
import com.example.xnPbTeacherEdition.fragment.CourseIntroFragment;
import com.example.xnPbTeacherEdition.listener.OnChangeQualityListener;
import com.example.xnPbTeacherEdition.listener.OnStoppedListener;
import com.example.xnPbTeacherEdition.popup.PopupBuyVip;
import com.example.xnPbTeacherEdition.root.AlivcVideoInfo;
import com.example.xnPbTeacherEdition.root.CourseDetailRoot;
import com.example.xnPbTeacherEdition.root.MineRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.FixedToastUtils;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.PlayParameter;
import com.example.xnPbTeacherEdition.utils.ScreenUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.utils.VidStsUtil;
import com.example.xnPbTeacherEdition.widget.AliyunScreenMode;
import com.example.xnPbTeacherEdition.widget.AliyunVodPlayerView;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.example.xnPbTeacherEdition.widget.gesturedialog.BrightnessDialog;
import com.example.xnPbTeacherEdition.widget.tipsview.ErrorInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoFrameLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    private Button btnBuy;

    private BottomSheetDialog bsdShare;
    private CollapsingToolbarLayout collapsingLayout;
    private AppBarLayout mAppBarLayout;
    /**
     * Parsed course detail; null until the GetCourseDetail reply reaches flush, so code that may
     * run earlier, such as the tab listener, the share cases and the screen-mode event, checks it
     * first.
     */
    private CourseDetailRoot detailRoot;
    private FrameLayout flStart;
    private ImageView ivBack, ivCollect, ivBanner, ivStart;
    private LabelsView lab;
    private LinearLayout llBottom, ll_toolbar, llTrySee, llBuy;
    // 记录收藏标记
    private String collectFlag = "0";
    /**
     * Fragments behind the two tabs, shared by reference with titleAdapter; empty until the detail
     * reply fills them, so the pager starts with no pages.
     */
    private ArrayList<Fragment> list;
    private SmartRefreshLayout srl;
    private TabLayout tabLayout;
    private ArrayList<String> titles;
    private TextView btnBuy2, tvName, tvNum, btnBuyMember;
    private View viewBehavior;
    private CustomViewpager vp;
    /**
     * id is the lesson id from the launching intent and is sent with every course request; price
     * is the member-center price used by userMemberPay and stays null until GetMineMsg returns.
     */
    private String id, price;
    private MyReceiver myReceiver;
    /**
     * Member-center reply; popBuyVip checks it for null and requests it again if it has not
     * arrived yet.
     */
    private MineRoot mineRoot;
    private List<String> labList;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Tab titles by position: index 0 is the intro tab and index 1 the catalog tab, an order the
     * tab listener relies on when it hides the buy bar.
     */
    private String[] homeTabTxts = {"简介", "目录"};


    /**
     * True when the user may watch beyond the trial: recomputed on each detail reply and on each
     * auto-advance, and mirrored to preferences with saveIsBuy.
     */
    private boolean isBuy;


    // Player
    private AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Each player callback goes through a small listener object that holds the activity weakly;
     * all are created with the activity and registered in initAliyunPlayerView.
     */
    private CourseDetailActivity.MyPrepareListener myPrepareListener = new CourseDetailActivity.MyPrepareListener(this);
    private CourseDetailActivity.MyCompletionListener myCompletionListener = new CourseDetailActivity.MyCompletionListener(this);
    private CourseDetailActivity.MySeekCompleteListener mySeekCompleteListener = new CourseDetailActivity.MySeekCompleteListener(this);
    private CourseDetailActivity.MyFrameInfoListener myFrameInfoListener = new CourseDetailActivity.MyFrameInfoListener(this);
    private CourseDetailActivity.MyOrientationChangeListener myOrientationChangeListener = new CourseDetailActivity.MyOrientationChangeListener(this);
    private CourseDetailActivity.MyNetConnectedListener myNetConnectedListener = new CourseDetailActivity.MyNetConnectedListener(this);
    private CourseDetailActivity.MySeekStartListener mySeekStartListener = new CourseDetailActivity.MySeekStartListener(this);
    private CourseDetailActivity.MyOnErrorListener myOnErrorListener = new CourseDetailActivity.MyOnErrorListener(this);
    private CourseDetailActivity.MyOnScreenBrightnessListener myOnScreenBrightnessListener = new CourseDetailActivity.MyOnScreenBrightnessListener(this);
    private CourseDetailActivity.MyPlayViewClickListener myPlayViewClickListener = new CourseDetailActivity.MyPlayViewClickListener(this);
    private CourseDetailActivity.MyOnTimeExpiredErrorListener myOnTimeExpiredErrorListener = new CourseDetailActivity.MyOnTimeExpiredErrorListener(this);
    private CourseDetailActivity.MyStsListener myStsListener = new CourseDetailActivity.MyStsListener(this);
    private CourseDetailActivity.MyChangeQualityListener myChangeQualityListener = new CourseDetailActivity.MyChangeQualityListener(this);

    private CourseDetailActivity.MyStoppedListener myStoppedListener = new CourseDetailActivity.MyStoppedListener(this);

    private CourseDetailActivity.MyPlayStateBtnClickListener myPlayStateBtnClickListener = new CourseDetailActivity.MyPlayStateBtnClickListener(this);
    /**
     * One entry per chapter in chapter order, so an index here is also an index into detailRoot's
     * chapter list.
     */
    private ArrayList<AlivcVideoInfo.DataBean.VideoListBean> alivcVideoInfos; // 视频列表
    /**
     * Id of the chapter being played; written by loadPlayList and changePlayVidSource and saved in
     * each history string.
     */
    private String chapterId;
    /**
     * Index of the current video in alivcVideoInfos and in the chapter list; onNext wraps it back
     * to 0 after the last video.
     */
    private int currentVideoPosition;
    private boolean isFirst = true;// 是否是第一次播放该视频
    private boolean inRequest;// 判断是否在请求sts

    /**
     * Whether playback should run; fed to setAutoPlay. Set by the start button, catalog clicks and
     * the first rendered frame, cleared by onStop and by the player's stop callback.
     */
    private boolean isStart;
    /**
     * onNext checks this for UnConnectInternet before advancing to the next video.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;

    /**
     * Chapter index from the last catalog-click event, kept even when the click is debounced.
     */
    private int curPosition = 0;
    /**
     * Time in milliseconds of the last accepted click; shared by the 2-second catalog debounce in
     * event and the 1-second player-area debounce in MyPlayViewClickListener.
     */
    private long oldTime;


    /**
     * Lets onPrepared seek to the saved resume time once per activity instance.
     */
    private boolean isFirstPrepared = true;

    // 应用是否处于后台
    private boolean mIsInBackground = false;
    /**
     * Set by onError on ERROR_SERVER_POP_UNKNOWN and cleared by onStsSuccess; while set,
     * changePlayVidSource calls onTimExpiredError and builds no new source.
     */
    private boolean mIsTimeExpired = false;

    /**
     * Last screen mode reported by the orientation listener.
     */
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;

    /**
     * All four callbacks are empty, so share results, errors and cancels get no response on this
     * screen.
     */
    private UMShareListener shareListener = new UMShareListener() {// umeng
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    /**
     * Views, player and share sheet are set up before getData and getUserData run, because their
     * replies in flush write to those views and to the player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        EventBus.getDefault().register(this);
        // On Android O and later the window is switched out of translucent mode through a hidden
        // method; convertActivityFromTranslucent swallows any failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            convertActivityFromTranslucent(this);
        }
        init();
        initAliyunPlayerView();
        initDialog();

        getData();
        getUserData();

        // Payment results arrive as a broadcast with this action. On Android 13 (TIRAMISU) and
        // later the receiver is registered as not exported, so only the app's own broadcasts reach
        // it; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(myReceiver, intentFilter);
        }
    }


    /**
     * 控件初始化
     */
    private void init() {
        // 01------------------
        id = getIntent().getStringExtra("id");
        // The banner address is stored as the video cover; both share actions read it back as the
        // thumbnail.
        SharedPreferencesUtils.saveVideoCover(mContext, getIntent().getStringExtra("banner"));
        // 02------------------
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        // Refresh and load-more are both turned off, so the layout only hosts the content.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
        ivStart = (ImageView) findViewById(R.id.iv_start);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        ll_toolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        flStart = (FrameLayout) findViewById(R.id.fl_start);
        vp = (CustomViewpager) findViewById(R.id.vp);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvName = (TextView) findViewById(R.id.tv_name);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.bl);
        llTrySee = (LinearLayout) findViewById(R.id.ll_try_see);
        btnBuy = (Button) findViewById(R.id.btn_buy);

        collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.main_collapsing_course);

        btnBuy2 = (TextView) findViewById(R.id.btn_buy2);
        btnBuyMember = (TextView) findViewById(R.id.btn_buy_member);

        llBuy = (LinearLayout) findViewById(R.id.ll_buy);
        lab = (LabelsView) findViewById(R.id.lab);

        // Shows the intent's banner before the detail request returns.
        ImgUtils.loaderSquare(mContext, getIntent().getStringExtra("banner"), ivBanner);

        // Each of these clicks goes to onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        ivStart.setOnClickListener(this);
        btnBuy2.setOnClickListener(this);
        btnBuyMember.setOnClickListener(this);

        // 03------------------
        titles = new ArrayList<>();
        list = new ArrayList<>();
        labList = new ArrayList<>();
        alivcVideoInfos = new ArrayList<>();
        // Copies the fixed titles into the list that the adapter and setTabTextStyle index by
        // position.
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }

        // The adapter keeps the same list and titles objects, so flush can refill list and call
        // notifyDataSetChanged without making a new adapter.
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(titleAdapter);
        // Pager swipes update the selected tab, and the listener below moves the pager on tab
        // clicks, keeping the two in step both ways.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));// 01 滑动变化
        tabLayout.setupWithViewPager(vp);// 02 联动
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {// 03 点击变化
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Hides the buy bar on the catalog tab, and on the intro tab when the course is
                // bought or free for the user's tier: price 0 for a non-member, or VIP price 0 for
                // a member. Example: a member with priceVip "0" and price "19.9" sees no bar.
                // Double.valueOf throws NumberFormatException if a price string is not numeric.
                if (detailRoot != null){
                    llBuy.setVisibility(
                            (tab.getPosition() == 1) || (tab.getPosition() == 0
                            && (detailRoot.getData().getIsBuy().equals("1")
                            || (Double.valueOf(detailRoot.getData().getPrice()) == 0
                            && detailRoot.getData().getIsMember().equals("0"))
                            || (Double.valueOf(detailRoot.getData().getPriceVip()) == 0
                            && detailRoot.getData().getIsMember().equals("1"))))
                            ? View.GONE : View.VISIBLE);
                }

                vp.setCurrentItem(tab.getPosition(), true);
                // The selected tab gets black text and its underline shown (0 is View.VISIBLE);
                // onTabUnselected below gives grey text and passes 8, View.GONE.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size15_black, 0);

                // The pager is resized to the selected page's content, since the pages differ in
                // height.
                vp.resetHeight(tab.getPosition());// 自定义方法 让viewpager随不同布局高度自适应
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size15_grey, 8);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // An offscreen limit of 2 keeps both pages alive, and the height is first fitted to page
        // 0, which is selected at start.
        vp.setCurrentItem(0);
        vp.setOffscreenPageLimit(2);
        vp.resetHeight(0);

    }

    /**
     * 弹窗的初始化
     */
    private void initDialog() {
        // 01 分享-----------------
        bsdShare = new BottomSheetDialog(this);
        // Tapping outside the sheet closes it.
        bsdShare.setCanceledOnTouchOutside(true);

        // All three items click into onClick, which handles the two share targets and cancel.
        LinearLayout llDailogShare = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        llDailogShare.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llDailogShare.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llDailogShare.findViewById(R.id.tv_cancle).setOnClickListener(this);

        bsdShare.setContentView(llDailogShare);
        // Clears the bottom-sheet container's default background so only the inflated layout's own
        // background shows.
        bsdShare.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 获取课程详情
     */
    private void getData() {
        // The reply arrives in flush under GetCourseDetail and carries the bought, member,
        // collect, price, chapter and resume fields read there.
        Map<String, Object> params = new HashMap();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("lessonId", id);

        HttpUtil.loadOk(this, "https://api.app.example/api/school/getLesson", new JSONObject(params).toString(), this, "GetCourseDetail", true);
    }

    /**
     * 收藏课程
     */
    private void storeCollect() {
        // flush does not read this reply's body; it flips collectFlag locally on each reply, so
        // each tap toggles the shown state.
        Map<String, Object> params = new HashMap();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("lessonId", id);

        HttpUtil.loadOk(this, "https://api.app.example/api/school/collectLesson", new JSONObject(params).toString(), this, "CourseCollect", true);
    }

    /**
     * 添加播放记录
     */
    private void addHistory(long currentPosition) {
        // Records a resume point: flag is the chapter index and times the playback position,
        // matching the getFlag and getTimes fields that loadPlayList and onPrepared use to resume.
        Map<String, Object> params = new HashMap();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("lessonId", id);
        params.put("chapterId", chapterId);
        params.put("flag", String.valueOf(currentVideoPosition));
        params.put("times", String.valueOf(currentPosition));

        HttpUtil.loadOk(this, "https://api.app.example/api/school/addRecord", new JSONObject(params).toString(), this, "CourseAddHistory", true);
    }

    /**
     * 购买课程
     */
    private void buyCourse(String price) {
        // The caller picks the price (VIP or regular); flush hands the reply to PayUtils.wxPay
        // after saving the order type as "course".
        Map<String, Object> params = new HashMap();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("lessonId", id);
        params.put("price", price);

        HttpUtil.loadOk(this, "https://api.app.example/api/pay/wechatPay", new JSONObject(params).toString(), this, "WxPayCourse", true);
    }

    /**
     * 获取用户信息
     */
    private void getUserData() {
        // The reply sets mineRoot and price in flush under GetMineMsg.
        Map<String, Object> params = new HashMap();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("studentId", SharedPreferencesUtils.getChildId(mContext));

        HttpUtil.loadOk(this, "https://api.app.example/api/member/getMemberCenter", new JSONObject(params).toString(), this, "GetMineMsg", true);
    }

    /**
     * app 内购买VIP
     */
    private void userMemberPay() {
        // Uses the member-center price; flush saves the order type as "vip" before starting
        // payment, so MyReceiver refreshes the detail on success.
        Map<String, Object> params = new HashMap();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("type", "2");
        params.put("price", price);

        HttpUtil.loadOk(this, "https://api.app.example/api/pay/wechatPayMember", new JSONObject(params).toString(), this, "WxPayVIP", true);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // View ids from the activity layout and from the share sheet all arrive here.
        switch (v.getId()) {
            case R.id.ll_wx_circle:
                // The share card needs the course name and intro, so sharing does nothing until
                // the detail has loaded.
                if (detailRoot == null) break;
                UMImage thumb = new UMImage(this, SharedPreferencesUtils.getVideoCover(mContext));
                // The shared page is identified by the lesson id; the title is the course intro
                // and the description its name.
                UMWeb web = new UMWeb("https://share.app.example//details?type=1&id=" + id);
                web.setTitle(detailRoot.getData().getIntro());
                web.setThumb(thumb);
                web.setDescription(detailRoot.getData().getName());
                new ShareAction(this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
                // The sheet is closed right after the share is launched; the outcome goes to
                // shareListener.
                bsdShare.cancel();
                break;
            // Same card as above, sent to the single-chat platform instead of the moments
            // platform.
            case R.id.ll_wx_friend:
                if (detailRoot == null) break;
                UMImage thumbFriend = new UMImage(this, SharedPreferencesUtils.getVideoCover(mContext));
                UMWeb webFriend = new UMWeb("https://share.app.example//details?type=1&id=" + id);
                webFriend.setTitle(detailRoot.getData().getIntro());
                webFriend.setThumb(thumbFriend);
                webFriend.setDescription(detailRoot.getData().getName());
                new ShareAction(this)
                        .withMedia(webFriend)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
                bsdShare.cancel();
                break;
            case R.id.tv_cancle:
                bsdShare.cancel();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
                storeCollect();
                break;
            // Start button on the cover: marks playback as wanted, then builds the source for the
            // chapter loadPlayList chose.
            case R.id.iv_start:
                isStart = true;
                // An empty playlist means the course has no chapters; a toast is shown and the
                // cover overlay stays.
                if (alivcVideoInfos.size() == 0) {
                    ToastUtils.showToast(mContext, "该课程暂未上传视频");
                    break;
                }
                mAliyunVodPlayerView.setAutoPlay(isStart);
                // In vidsts mode this sets nothing while an STS request is still running; playback
                // then waits until a later source change.
                setPlaySource();
                flStart.setVisibility(View.GONE);
                // Tells subscribers which chapter index is now playing.
                EventBus.getDefault().post(new EventMsg("curVideo", currentVideoPosition));
                break;
            case R.id.btn_buy:
                // Members pay the VIP price and others the regular price, the same rule used for
                // this button's label in flush.
                buyCourse(detailRoot.getData().getIsMember().equals("1") ? detailRoot.getData().getPriceVip() : detailRoot.getData().getPrice());
                break;
            case R.id.btn_buy2:
                // Saved before the request so MyReceiver treats a later success as a course
                // payment; flush saves the same value when the order reply arrives.
                SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                buyCourse(detailRoot.getData().getPrice());
                break;
            case R.id.btn_buy_member:
                // Non-members are shown the VIP purchase popup; members buy the course at the VIP
                // price.
                if (detailRoot.getData().getIsMember().equals("0")) {
                    new PopupBuyVip(this, R.layout.activity_course_detail).onStart();
                } else {
                    SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                    buyCourse(detailRoot.getData().getPriceVip());
                }
                break;
        }

    }

    /**
     * handle callback
     *
     * @param data
     * @param flag
     */
    @Override
    public void flush(String data, String flag) {
        // flag names the request this reply belongs to; unknown flags leave cId at -1, which
        // matches no case below.
        super.flush(data, flag);
        int cId = -1;
        switch (flag) {
            case "GetCourseDetail":
                cId = 0;
                break;
            case "CourseAddHistory":
                cId = 1;
                break;
            case "CourseCollect":
                cId = 2;
                break;
            case "WxPayCourse":
                cId = 3;
                break;
            case "GetMineMsg":
                cId = 4;
                break;
            case "WxPayVIP":
                cId = 5;
                break;
        }
        switch (cId) {
            case 0:
                // Every later case and many event handlers read detailRoot, so it is replaced
                // first.
                detailRoot = JSON.parseObject(data, CourseDetailRoot.class);

                // An empty videoFlag is saved as "0".
                SharedPreferencesUtils.saveVideoType(mContext, TextUtils.isEmpty(detailRoot.getData().getVideoFlag()) ? "0" : detailRoot.getData().getVideoFlag());
                // 收藏信息处理
                collectFlag = detailRoot.getData().getCollect();
                // The collect state is also stored in preferences.
                SharedPreferencesUtils.saveStoreFlag(mContext, collectFlag);

                // "1" shows the red collected icon, anything else the white one.
                ivCollect.setImageResource((collectFlag.equals("1") ? R.mipmap.collect_red : R.mipmap.collect_white));

                // 标签处理
                labList.clear();
                // A comma list such as "math,logic" becomes two labels; an empty tag leaves the
                // list cleared, so no labels show.
                if (!TextUtils.isEmpty(detailRoot.getData().getTag())){
                    labList = new ArrayList<>(Arrays.asList(detailRoot.getData().getTag().split(",")));
                }
                lab.setLabels(labList, new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, String s) {
                        return s;
                    }
                });

                tvName.setText(detailRoot.getData().getName());
                // The view count is shown with a fixed suffix after the number.
                tvNum.setText(detailRoot.getData().getNum() + "人观看");

                // Same price choice as the btn_buy handler: VIP price for members, regular price
                // otherwise.
                btnBuy.setText("¥" + (detailRoot.getData().getIsMember().equals("1")? detailRoot.getData().getPriceVip() : detailRoot.getData().getPrice()) + "立即购买");
                // Because && binds tighter than ||, this is (bought or free for the user's tier)
                // || (the chapter list is not empty && chapter 0 has a nonzero audition flag).
                // Example: not bought, price "9.9", non-member, chapter 0 audition 1 gives true;
                // with audition 0 it gives false.
                isBuy = (detailRoot.getData().getIsBuy().equals("1") || (Double.valueOf(detailRoot.getData().getPrice()) == 0 && detailRoot.getData().getIsMember().equals("0")) || (Double.valueOf(detailRoot.getData().getPriceVip()) == 0 && detailRoot.getData().getIsMember().equals("1"))) || detailRoot.getData().getChapterList().size() > 0 && detailRoot.getData().getChapterList().get(0).getIsAudition() != 0;
                SharedPreferencesUtils.saveIsBuy(mContext, isBuy);
                btnBuy2.setText("原价：￥" + detailRoot.getData().getPrice());
                btnBuyMember.setText("VIP折扣价：¥" + detailRoot.getData().getPriceVip());
                // Same rule as the tab listener without the audition clause, so a course with a
                // trial chapter still shows the buy bar until it is bought.
                llBuy.setVisibility((detailRoot.getData().getIsBuy().equals("1") || (Double.valueOf(detailRoot.getData().getPrice()) == 0 && detailRoot.getData().getIsMember().equals("0")) || (Double.valueOf(detailRoot.getData().getPriceVip()) == 0 && detailRoot.getData().getIsMember().equals("1"))) ? View.GONE : View.VISIBLE);

                //自定義標題初始化
                list.clear();
                // Fragments are made again on each detail reply, including the one that follows a
                // VIP payment; both receive the pager so they can resize it.
                list.add(CourseIntroFragment.newInstance(id, detailRoot.getData(), false, vp));
                list.add(CourseCatalogFragment.newInstance(id, false, vp));
                // The adapter shares list, so this notify is what makes the pager show the new
                // pages.
                titleAdapter.notifyDataSetChanged();
                // After removeAllTabs the count is 0, so the loop below builds one custom-view tab
                // per title.
                tabLayout.removeAllTabs();

                if (tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab3));
                        // Tab 0 starts selected, with black text and its underline shown; the
                        // others are grey with the underline hidden.
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tv_size15_black : R.style.tv_size15_grey, i == 0 ? View.VISIBLE : View.GONE);
                    }
                }


                // 加载播放数据
                loadPlayList();

                break;
            // The history reply needs no handling.
            case 1:
                break;
            case 2:
                // Chooses between the black and white outline icons for the uncollected state.
                boolean isBlack = SharedPreferencesUtils.getCollectIsBlack(mContext);

                // ------------------------------------------------------------
                // 发送事件
                EventBus.getDefault().post("collectUpdate");
                // ------------------------------------------------------------

                collectFlag = collectFlag.equals("1") ? "0" : "1";
                // The toggled flag is stored for other screens that read it.
                SharedPreferencesUtils.saveStoreFlag(mContext, collectFlag);

                // Collected ("1") shows red; uncollected shows black when getCollectIsBlack is
                // true, white otherwise.
                ivCollect.setImageResource(isBlack && collectFlag.equals("0") ? R.mipmap.collect_black : !isBlack && collectFlag.equals("0") ? R.mipmap.collect_white : R.mipmap.collect_red);

                // The player view updates its own collect state too.
                mAliyunVodPlayerView.courseCollect();

                break;
            // VIP order: the type is saved before payment starts so MyReceiver reloads the detail
            // on success.
            case 5:
                SharedPreferencesUtils.saveOrderPayType(mContext, "vip");
                PayUtils.wxPay(CourseDetailActivity.this, data);
                break;
            // Course order: the reply body is the payment payload passed straight to wxPay.
            case 3:
                SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                PayUtils.wxPay(CourseDetailActivity.this, data);
                break;
            case 4:
                // price feeds userMemberPay; mineRoot feeds the popBuyVip navigation.
                mineRoot = JSON.parseObject(data, MineRoot.class);
                price = mineRoot.getData().getPrice();

        }
    }

    // 请求vidSts视频凭证
    private void requestVidSts(String video) {

        // Debug log marking entry into the STS request path.
        Log.e("scar", "requestVidSts: ");

        if (!isFirst) {
            return;
        } else {
            isFirst = true;
        }
        // inRequest blocks a second STS request until onStsSuccess or onStsFail clears it;
        // setPlaySource also holds off while it is set.
        if (inRequest) {
            return;
        }
        inRequest = true;

        // An id already in PLAY_PARAM_VID is kept over the argument; loadPlayList sets it from the
        // same chapter just before calling, so both normally match.
        if (TextUtils.isEmpty(PlayParameter.PLAY_PARAM_VID)) {
            PlayParameter.PLAY_PARAM_VID = video;
        }

        Log.e("scar", "requestVidSts:xx ");

        // Asynchronous; the result returns through MyStsListener to onStsSuccess or onStsFail.
        VidStsUtil.getVidSts(PlayParameter.PLAY_PARAM_VID, myStsListener);
    }

    /**
     * 初始化播放器控件
     */
    private void initAliyunPlayerView() {
        // The player view must exist before any listener, source or brightness call below.
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        // keep the screen on while Activity was shown.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // set cacheConfig
        String mDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Caching is switched off by the first argument; the directory, the 3600 duration and the
        // 300 size limit are passed anyway.
        int hour = 3600;
        long size = 300L;
        mAliyunVodPlayerView.setPlayingCache(false, mDir, hour, size);
        // set theme.
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
        /**
         * If you set it to true, when the player state's changed to Prepared, video will auto play.
         */
        mAliyunVodPlayerView.setAutoPlay(false);
        // Each callback goes to the listener fields declared above, which forward to the private
        // handlers further down.
        mAliyunVodPlayerView.setOnPreparedListener(myPrepareListener);
        mAliyunVodPlayerView.setNetConnectedListener(myNetConnectedListener);
        mAliyunVodPlayerView.setOnCompletionListener(myCompletionListener);
        mAliyunVodPlayerView.setOnFirstFrameStartListener(myFrameInfoListener);
        mAliyunVodPlayerView.setOnChangeQualityListener(myChangeQualityListener);
        mAliyunVodPlayerView.setOnStoppedListener(myStoppedListener);

        mAliyunVodPlayerView.setmOnPlayerViewClickListener(myPlayViewClickListener);
        mAliyunVodPlayerView.setOrientationChangeListener(myOrientationChangeListener);

        mAliyunVodPlayerView.setOnTimeExpiredErrorListener(myOnTimeExpiredErrorListener);

        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(myPlayStateBtnClickListener);
        mAliyunVodPlayerView.setOnSeekCompleteListener(mySeekCompleteListener);
        mAliyunVodPlayerView.setOnSeekStartListener(mySeekStartListener);
        mAliyunVodPlayerView.setOnScreenBrightness(myOnScreenBrightnessListener);
        mAliyunVodPlayerView.setOnErrorListener(myOnErrorListener);
        //获取系统亮度

        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));

        // Turns on the player's own native logging.
        mAliyunVodPlayerView.enableNativeLog();
    }

    /**
     * 界面切换
     *
     * @param position
     * @param v
     * @param style
     * @param lineResource
     */
    private void setTabTextStyle(int position, View v, int style, int lineResource) {
        // A tab's custom view can be null; then nothing is styled.
        if (v != null) {
            TextView textView = (TextView) v.findViewById(R.id.tab_item_textview);// info
            View line = v.findViewById(R.id.line1);// line
            // Before API 23 only the context overload of setTextAppearance exists, and on those
            // versions the underline visibility is not changed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                textView.setTextAppearance(getApplicationContext(), style);
            } else {
                textView.setTextAppearance(style);
                line.setVisibility(lineResource);
            }

            // position indexes titles, so it must be below titles.size(), which is 2.
            textView.setText(titles.get(position));
        }
    }

    /**
     * dismiss的回调
     */
    @Override
    public void onDismiss() {
        // Restores full window opacity after a popup dimmed the background.
        Tools.backgroundAlpha(this, 1f);
    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread; the switch is on the
     * message's flag string.
     */
    @Subscribe
    public void event(EventMsg eventMsg) {
        switch (eventMsg.getFlag()) {
            case "courseClick":
                // A catalog click hides the trial prompt and the start overlay before the debounce
                // check, so both hide even for a click that is ignored.
                llTrySee.setVisibility(View.GONE);

                flStart.setVisibility(View.GONE);
                isStart = true;
                // The payload must be an Integer chapter index; the cast throws otherwise.
                curPosition = (int) eventMsg.getO();
                long cur = System.currentTimeMillis();
                // Clicks within 2000 ms of the last accepted switch are dropped; e.g. accepted at
                // 10000, a click at 11500 is ignored, one at 12100 switches. oldTime moves only
                // when a click is accepted.
                if ((cur - oldTime) <= 2000) {
                    return;
                }

                // Catalog switches use credential-based sources, so onCompletion will
                // auto-advance.
                PlayParameter.PLAY_PARAM_TYPE = "vidsts";
                changePlaySource(curPosition);
                oldTime = cur;
                break;
            // Saves history and tears the player down, after which mAliyunVodPlayerView is null.
            case "courseDestory":
                Log.e("rightVertical", "Event_course_destory----------------");
                //添加历史记录
                if (mAliyunVodPlayerView != null) {

                    // History string format is lessonId,chapterId,index,position, e.g.
                    // "12,34,2,56000".
                    SharedPreferencesUtils.saveVideoHistory(mContext, id + "," + chapterId + "," + currentVideoPosition + "," + mAliyunVodPlayerView.getVideoCurrentPosition());
                    SharedPreferencesUtils.saveVideoTimeHistory(mContext, String.valueOf(mAliyunVodPlayerView.getVideoCurrentPosition()));
                    // ------------------------------------------------------------
                    // 发送事件
                    EventBus.getDefault().post("courseHistory");
                    // ------------------------------------------------------------

                    if (mAliyunVodPlayerView.isPlaying()) {
                        //停止视频播放
                        mAliyunVodPlayerView.onStop();
                    }

                    // After onDestroy the view is dropped so later null checks skip it.
                    mAliyunVodPlayerView.onDestroy();
                    mAliyunVodPlayerView = null;
                }

                break;
            case "courseCollect":
                // A collect request from elsewhere takes the same path as the toolbar icon.
                Log.e("event", "Event_course_collect-----------------------");
                storeCollect();
                break;
            case "courseShare":
                // Opens the share sheet built in initDialog.
                bsdShare.show();
                break;
            case "courseTrySee":
                // Pauses playback and shows the trial-end prompt.
                mAliyunVodPlayerView.pause();
                llTrySee.setVisibility(View.VISIBLE);
                break;

            case "courseScreenMode":// 全屏切换
                // The payload must be a Boolean, true for small-screen mode.
                boolean isS = (boolean) eventMsg.getO();
                Log.e("hideBottom", "isSmall------------------" + isS);
                // In small mode the toolbar scrolls away and collapses with the content; in full
                // screen only EXIT_UNTIL_COLLAPSED is set. The flags are changed on the existing
                // params object.
                if (isS) {
                    // 采用折叠模式
                    AppBarLayout.LayoutParams params1 = (AppBarLayout.LayoutParams) collapsingLayout.getLayoutParams();
                    params1.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                    collapsingLayout.getLayoutParams();
                } else {
                    AppBarLayout.LayoutParams params1 = (AppBarLayout.LayoutParams) collapsingLayout.getLayoutParams();
                    params1.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    collapsingLayout.getLayoutParams();
                }

                // In small mode the bar is hidden when the course is bought or its regular price
                // is 0; this check ignores the member and VIP price.
                if (detailRoot != null && isS){
                    llBuy.setVisibility(detailRoot.getData().getIsBuy().equals("1") || Double.valueOf(detailRoot.getData().getPrice()) == 0 ? View.GONE : View.VISIBLE);
                }
                // Full screen always hides the buy bar.
                if (!isS){
                    llBuy.setVisibility(View.GONE);
                }
                break;
            case "popBuyVip":
                // detailRoot is loaded before the popup shows; a missing mineRoot is fetched again.
                if (mineRoot == null) {
                    // The member data is requested again and this event ends; the user has to tap
                    // again once it has arrived.
                    getUserData();
                    break;
                }
                // Opens the VIP page with the member flag and the member-center price.
                SkipUtils.toMineVipContentActivity(CourseDetailActivity.this, detailRoot.getData().getIsMember().equals("1"), mineRoot.getData().getPrice());
                break;
        }
    }

    /**
     * Calls Activity's hidden convertFromTranslucent by reflection. Any Throwable, including a
     * missing method, is swallowed, and the window is then left as it was.
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * sts请求结果回调
     */
    private static class MyStsListener implements VidStsUtil.OnStsResultListener {
        /**
         * Weak reference, so an STS reply arriving after the activity is gone does nothing.
         */
        private WeakReference<CourseDetailActivity> weakActivity;

        MyStsListener(CourseDetailActivity activity) {
            weakActivity = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onSuccess(String videoId, String akId, String akSecret, String token) {
            CourseDetailActivity courseDetailActivity = weakActivity.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onStsSuccess(videoId, akId, akSecret, token);
            }
        }

        @Override
        public void onFail() {
            CourseDetailActivity courseDetailActivity = weakActivity.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onStsFail();
            }
        }
    }

    /**
     * Like the other listener classes here, it forwards to the activity only while the weak
     * reference still resolves.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<CourseDetailActivity> activityWeakReference;

        public MyPrepareListener(CourseDetailActivity activity) {
            activityWeakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onPrepared() {
            CourseDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * Forwards end of playback to onCompletion, which may advance to the next chapter.
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<CourseDetailActivity> activityWeakReference;

        public MyCompletionListener(CourseDetailActivity activity) {
            activityWeakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onCompletion() {
            CourseDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * Forwards seek completion to onSeekComplete.
     */
    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        WeakReference<CourseDetailActivity> weakReference;

        MySeekCompleteListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }

        }
    }

    /**
     * The first rendered frame marks playback as started through onFirstFrameStart.
     */
    private static class MyFrameInfoListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<CourseDetailActivity> activityWeakReference;

        public MyFrameInfoListener(CourseDetailActivity activity) {
            activityWeakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onRenderingStart() {
            CourseDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFirstFrameStart();
            }
        }
    }

    /**
     * Registered as the player view's time-expired callback; forwards to onTimExpiredError.
     */
    public static class MyOnTimeExpiredErrorListener implements AliyunVodPlayerView.OnTimeExpiredErrorListener {
        WeakReference<CourseDetailActivity> weakReference;

        public MyOnTimeExpiredErrorListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onTimeExpiredError() {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onTimExpiredError();
            }

        }
    }

    /**
     * Forwards the seek start and its target position.
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<CourseDetailActivity> weakReference;

        MySeekStartListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onSeekStart(int position) {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart(position);
            }
        }
    }

    /**
     * Forwards network loss and reconnection from the player view to the activity's handlers.
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<CourseDetailActivity> weakReference;

        public MyNetConnectedListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        /**
         * 网络连接被断开
         */
        @Override
        public void onNetUnConnected() {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }

        /**
         * 网络重新连接
         */
        @Override
        public void onReNetConnected(boolean isReconnect) {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }
    }

    /**
     * Forwards player errors to onError, which watches for the expired-credential code.
     */
    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<CourseDetailActivity> weakReference;

        public MyOnErrorListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onError(errorInfo);
            }
        }
    }

    /**
     * Finishes the activity when the player view's finish control is clicked.
     */
    private static class MyOnFinishListener implements AliyunVodPlayerView.OnFinishListener {
        WeakReference<CourseDetailActivity> weakReference;

        public MyOnFinishListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onFinishClick() {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Gesture brightness is applied both to the window and to the player view's own brightness
     * state.
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {
        private WeakReference<CourseDetailActivity> weakReference;

        public MyOnScreenBrightnessListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.setWindowBrightness(brightness);
                if (activity.mAliyunVodPlayerView!=null){
                    activity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }

            }
        }
    }

    /**
     * Player complete playing
     */
    private void onCompletion() {
        // Only the vidsts source type auto-advances; other source types stop at the end with the
        // toast.
        FixedToastUtils.show(getApplicationContext(), R.string.toast_play_compleion);
        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            onNext();
        }
    }

    private void onNext() {
        // When offline, the player's error tip is shown with the codes given, and the position
        // stays unchanged.
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                mAliyunVodPlayerView.showErrorTipView(4014, "-1", "当前网络不可用");
            }
            return;
        }

        // The next video starts on its own once prepared.
        mAliyunVodPlayerView.setAutoPlay(true);

        // Wraps to the first video after the last; e.g. with 3 videos, index 2 becomes 3, which is
        // above 2, so it resets to 0.
        currentVideoPosition += 1;
        if (currentVideoPosition > alivcVideoInfos.size() - 1) {
            currentVideoPosition = 0;
        }

        // Same rule as in flush, except the audition flag is read from the new chapter rather than
        // chapter 0; the chapter list and alivcVideoInfos share indexes.
        isBuy = (detailRoot.getData().getIsBuy().equals("1") || (Double.valueOf(detailRoot.getData().getPrice()) == 0 && detailRoot.getData().getIsMember().equals("0")) || (Double.valueOf(detailRoot.getData().getPriceVip()) == 0 && detailRoot.getData().getIsMember().equals("1"))) || detailRoot.getData().getChapterList().size() > 0 && detailRoot.getData().getChapterList().get(currentVideoPosition).getIsAudition() != 0;
        SharedPreferencesUtils.saveIsBuy(mContext, isBuy);

        // Builds a source only if the playlist has entries and the chosen entry is not null.
        if (alivcVideoInfos.size() > 0) {
            AlivcVideoInfo.DataBean.VideoListBean video = alivcVideoInfos.get(currentVideoPosition);
            if (video != null) {
                changePlayVidSource(video);
            }
        }
    }

    /**
     * 根据视频标识播放
     */
    private void changePlayVidSource(AlivcVideoInfo.DataBean.VideoListBean videoBean) {
        // The new video id goes into the shared static field, so later STS and source calls use
        // this chapter.
        VidSts vidSts = new VidSts();
        PlayParameter.PLAY_PARAM_VID = videoBean.getVideoId();
        // While the app is in the background the source is prepared without starting playback.
        mAliyunVodPlayerView.setAutoPlay(mIsInBackground ? false : isStart);

        // With expired credentials no source is built; onStsSuccess clears the flag.
        if (mIsTimeExpired) {
            onTimExpiredError();
        } else {
            // ------------------------------------------------------------
            // 发送事件
            EventBus.getDefault().post(new EventMsg("curVideo", currentVideoPosition));
            // ------------------------------------------------------------

            chapterId = detailRoot.getData().getChapterList().get(currentVideoPosition).getId();

            // The history for a newly chosen chapter starts at position 0.
            SharedPreferencesUtils.saveVideoHistory(mContext, id + "," + chapterId + "," + currentVideoPosition + "," + "0");
            // The time history is read from the player before the new source is set, so it holds
            // the previous video's position.
            SharedPreferencesUtils.saveVideoTimeHistory(mContext, String.valueOf(mAliyunVodPlayerView.getVideoCurrentPosition()));

            // The source uses the credentials saved by onStsSuccess or onUrlTimeExpired.
            vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
            vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
            vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
            vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
            vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
            vidSts.setTitle(videoBean.getTitle());

            // The title is stored for other screens that read it from preferences.
            SharedPreferencesUtils.saveVideoTitle(mContext, videoBean.getTitle());

            // Setting the source makes the player prepare this video; it autoplays depending on
            // the flag set above.
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
    }

    private void onTimExpiredError() {
    }

    /**
     * URL过期后重新获取sts
     *
     * @param videoId
     * @param akid
     */
    private void onUrlTimeExpired(String videoId, String akid) {
        // Synchronous overload: the returned credentials are copied into PlayParameter so later
        // sources reuse them, then set on the player if it still exists.
        VidSts vidSts = VidStsUtil.getVidSts(videoId);
        PlayParameter.PLAY_PARAM_VID = vidSts.getVid();
        PlayParameter.PLAY_PARAM_AK_SECRE = vidSts.getAccessKeySecret();
        PlayParameter.PLAY_PARAM_AK_ID = vidSts.getAccessKeyId();
        PlayParameter.PLAY_PARAM_SCU_TOKEN = vidSts.getSecurityToken();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
    }

    /**
     * 视频拖动结束的回调
     */
    private void onSeekComplete() {
    }

    private void onSeekStart(int seekPosition) {
    }

    /**
     * Video playing error callback
     *
     * @param errorInfo
     */
    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
        // This server error code marks the credentials as expired, which blocks
        // changePlayVidSource until a fresh STS success.
        if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
            mIsTimeExpired = true;
        }
    }

    /**
     * 根据屏幕模式显示或隐藏底部
     */
    private void hideBottom(boolean isShow, AliyunScreenMode currentScreenMode) {
        // The bottom bar is visible only in Small mode; isShow does not affect it.
        llBottom.setVisibility((currentScreenMode == AliyunScreenMode.Small) ? View.VISIBLE : View.GONE);
    }

    /**
     * 小屏模式时记录屏幕模式
     */
    private void hideShowMoreDialog(boolean isShow, AliyunScreenMode currentScreenMode) {
        // Records the mode only when it is Small.
        if (currentScreenMode == AliyunScreenMode.Small) {
            this.currentScreenMode = currentScreenMode;
        }
    }

    /**
     * 记录当前屏幕模式
     */
    private void hideDownloadDialog(boolean isShow, AliyunScreenMode currentScreenMode) {
        // Records any new mode; the orientation listener calls this first, so the call above it
        // changes nothing more.
        if (this.currentScreenMode != currentScreenMode) {
            this.currentScreenMode = currentScreenMode;
        }
    }

    private void onFirstFrameStart() {
        // A drawn frame counts as started, so onResume will autoplay again.
        isStart = true;
    }

    /**
     * sts回调，返回vidsts
     *
     * @param videoId
     * @param akid
     * @param akSecret
     * @param token
     */
    private void onStsSuccess(String videoId, String akid, String akSecret, String token) {
        // Credentials are kept in static fields so setPlaySource and changePlayVidSource can build
        // sources without another request.
        PlayParameter.PLAY_PARAM_VID = videoId;
        PlayParameter.PLAY_PARAM_AK_ID = akid;
        PlayParameter.PLAY_PARAM_AK_SECRE = akSecret;
        PlayParameter.PLAY_PARAM_SCU_TOKEN = token;
        // Fresh credentials lift the expired state and let new STS requests start.
        mIsTimeExpired = false;
        inRequest = false;
        // An empty playlist at this point is rebuilt from detailRoot.
        if (alivcVideoInfos != null && alivcVideoInfos.size() == 0) {
            alivcVideoInfos.clear();
            // 加载数据
            loadPlayList();
        }
    }

    /**
     * 获取vidsts失败回调
     */
    private void onStsFail() {
        // The user is told the credential request failed; inRequest is cleared so a later call can
        // try again.
        FixedToastUtils.show(getApplicationContext(), R.string.request_vidsts_fail);
        inRequest = false;
    }

    // on prepare listener
    private void onPrepared() {
        // Debug log for each prepare.
        Log.e("onPrepared", "onPrepared---------------------------------------------");

        // 首次准备完成时跳到上次播放的位置
        if (isFirstPrepared){
            // On the first prepare, playback jumps to the server's saved time, cast to int; later
            // prepares, such as auto-advance, start from the beginning.
            mAliyunVodPlayerView.seekTo((int) detailRoot.getData().getTimes());
            isFirstPrepared = false;
        }
    }

    /**
     * 设备方向改变时触发 callback
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {
        /**
         * Weak reference, as in the other player listeners.
         */
        private final WeakReference<CourseDetailActivity> weakReference;

        public MyOrientationChangeListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            // Both recorders run on each orientation change; the screen mode is all they update.
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.hideDownloadDialog(from, currentMode);
                activity.hideShowMoreDialog(from, currentMode);
            }
        }
    }

    /**
     * 视频列表加载
     */
    private void loadPlayList() {
        // Rebuilt from scratch on each call, so repeated detail replies do not duplicate entries.
        alivcVideoInfos.clear();

        // One entry per chapter: the shared course cover, the chapter name, intro and video id.
        for (int i = 0; i < detailRoot.getData().getChapterList().size(); i++) {
            AlivcVideoInfo.DataBean.VideoListBean dataBean = new AlivcVideoInfo.DataBean.VideoListBean();
            dataBean.setCoverUrl(detailRoot.getData().getImgurl());
            dataBean.setTitle(detailRoot.getData().getChapterList().get(i).getName());
            dataBean.setDescription(detailRoot.getData().getChapterList().get(i).getIntro());
            dataBean.setVideoId(detailRoot.getData().getChapterList().get(i).getVideo());

            alivcVideoInfos.add(dataBean);
        }
        //load video data


        if (alivcVideoInfos.size() > 0) {
            // Resumes at the server's saved chapter index, which must be below the chapter count
            // or get throws IndexOutOfBoundsException.
            currentVideoPosition = detailRoot.getData().getFlag();
            chapterId = detailRoot.getData().getChapterList().get(currentVideoPosition).getId();

            AlivcVideoInfo.DataBean.VideoListBean video = alivcVideoInfos.get(currentVideoPosition);
            SharedPreferencesUtils.saveVideoTitle(mContext, alivcVideoInfos.get(currentVideoPosition).getTitle());


            // Set before requestVidSts, which keeps an id that is already present.
            PlayParameter.PLAY_PARAM_VID = video.getVideoId();

            Log.e("setPlaySource", "PLAY_PARAM_VID-------------------" + PlayParameter.PLAY_PARAM_VID);
            // Credentials are requested as soon as the playlist exists, so they are ready when the
            // start button is pressed.
            requestVidSts(detailRoot.getData().getChapterList().get(currentVideoPosition).getVideo());

            // Later source changes and completions take the vidsts branches.
            PlayParameter.PLAY_PARAM_TYPE = "vidsts";
        }
    }

    /**
     * 视频资源设置
     */
    private void setPlaySource() {
        // Two source types: a plain address for localSource, and credential-based for vidsts.
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            // Addresses starting with "artp" get a 100 max delay instead of 5000.
            int maxDelayTime = 5000;
            if (PlayParameter.PLAY_PARAM_URL.startsWith("artp")) {
                maxDelayTime = 100;
            }
            if (mAliyunVodPlayerView != null) {
                PlayerConfig config = mAliyunVodPlayerView.getPlayerConfig();
                config.mMaxDelayTime = maxDelayTime;

                mAliyunVodPlayerView.setPlayerConfig(config);
                mAliyunVodPlayerView.setLocalSource(urlSource);
            }
        } else if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {

            Log.e("setPlaySource", "vidsts-------------------" + inRequest + "-----mAliyunVodPlayerView-------" + mAliyunVodPlayerView);

            // While an STS request is running nothing is set, because the credential fields may
            // still be empty.
            if (!inRequest) {
                VidSts vidSts = new VidSts();
                vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
                vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
                vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
                vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
                vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);

                Log.e("setPlaySource", "试看-------------------" + mAliyunVodPlayerView);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setVidSts(vidSts);
                }


            }
        }
    }

    /**
     * 播放器区域点击，1秒内的重复点击被忽略
     */
    private class MyPlayViewClickListener implements AliyunVodPlayerView.OnPlayerViewClickListener {

        /**
         * Held weakly like the other listeners, while the click check below reads the activity's
         * oldTime field directly.
         */
        private WeakReference<CourseDetailActivity> weakReference;


        public MyPlayViewClickListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onClick(AliyunScreenMode currentScreenMode, AliyunVodPlayerView.PlayViewType playerViewClickType) {
            // Clicks within 1000 ms of the last accepted one are ignored; e.g. after an accepted
            // click at 5000, one at 5800 is dropped and one at 6100 updates oldTime. oldTime is
            // shared with catalog clicks.
            long cur = System.currentTimeMillis();
            if ((cur - oldTime) <= 1000) {
                return;
            }
            oldTime = cur;
        }
    }

    /**
     * 视频改变的播放原
     *
     * @param position
     */
    private void changePlaySource(int position) {
        // The index is set first because changePlayVidSource reads currentVideoPosition for the
        // chapter id and the history.
        currentVideoPosition = position;
        changePlayVidSource(alivcVideoInfos.get(position));

    }

    /**
     * 本地地址播放
     */
    private void changePlayLocalSource(String path, String title) {
        // Plays a path directly with a title, bypassing the credentials.
        UrlSource source = new UrlSource();
        source.setUri(path);
        source.setTitle(title);
        mAliyunVodPlayerView.setLocalSource(source);
    }

    /**
     * 手势亮度设置
     *
     * @param brightness
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gesture brightness runs from 0 to 255 and the window wants 0 to 1; e.g. 128 gives
        // 128/255 ≈ 0.502.
        float f = brightness / (float) 255;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            // Reads the current configuration, so calling this in onResume matches the layout to
            // the rotation.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                AutoFrameLayout.LayoutParams aps = (AutoFrameLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // Portrait keeps a 16:9 player; e.g. a 1080-wide screen gives 1080 × 9 / 16 =
                // 607.5, truncated to 607.
                aps.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aps.width = AutoFrameLayout.LayoutParams.MATCH_PARENT;

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏

                //某些设备需要使用下面的方式进行全屏
                if (!isStrangePhone()) {
                    // The listed devices skip the fullscreen flags and immersive UI flags; the
                    // player is still stretched below.
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                            View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

                // Landscape fills the whole window.
                ViewGroup.LayoutParams alps = mAliyunVodPlayerView.getLayoutParams();
                alps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                alps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    protected boolean isStrangePhone() {
        // Build.DEVICE is compared case-insensitively; the last two entries also require a
        // matching Build.MANUFACTURER.
        return "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }

    @Override
    protected void onDestroy() {
        // Releases the player if the back key or the course-destroy event has not already done so.
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }

        // Pairs with the registrations in onCreate; unregistering a receiver that was never
        // registered would throw, hence the null check.
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared so changePlayVidSource may autoplay again.
        mIsInBackground = false;
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            // onStop clears isStart, so after a trip to the background the player does not
            // autoplay unless something has set isStart again.
            mAliyunVodPlayerView.setAutoPlay(isStart);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Makes changePlayVidSource prepare sources without autoplay while hidden.
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            // Playback is not resumed on return; the user restarts it.
            isStart = false;
            mAliyunVodPlayerView.setAutoPlay(false);
            // 停止播放
            mAliyunVodPlayerView.onStop();

            // The resume point is saved in the same format as the course-destroy event, and
            // subscribers are told through courseHistory.
            SharedPreferencesUtils.saveVideoHistory(mContext, id + "," + chapterId + "," + currentVideoPosition + "," + mAliyunVodPlayerView.getVideoCurrentPosition());
            SharedPreferencesUtils.saveVideoTimeHistory(mContext, String.valueOf(mAliyunVodPlayerView.getVideoCurrentPosition()));

            EventBus.getDefault().post("courseHistory");

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Forwards play and pause button state to onPlayStateSwitch.
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<CourseDetailActivity> weakReference;

        MyPlayStateBtnClickListener(CourseDetailActivity activity) {
            weakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            CourseDetailActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    /**
     * 播放状态按钮点击
     *
     * @param playerState
     */
    private void onPlayStateSwitch(int playerState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the player view first.
        if (mAliyunVodPlayerView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            boolean backKey = mAliyunVodPlayerView.onKeyDown(keyCode, event);
            // When the player view returns true, the history is saved and the player is torn down
            // before the activity handles back.
            if (backKey && mAliyunVodPlayerView != null) {

                SharedPreferencesUtils.saveVideoHistory(mContext, id + "," + chapterId + "," + currentVideoPosition + "," + mAliyunVodPlayerView.getVideoCurrentPosition());
                SharedPreferencesUtils.saveVideoTimeHistory(mContext, String.valueOf(mAliyunVodPlayerView.getVideoCurrentPosition()));

                // ------------------------------------------------------------
                // 发送事件
                EventBus.getDefault().post("courseHistory");
                // ------------------------------------------------------------
                if (mAliyunVodPlayerView.isPlaying()) {
                    //停止视频播放
                    mAliyunVodPlayerView.onStop();
                }
                mAliyunVodPlayerView.onDestroy();
                mAliyunVodPlayerView = null;

            }
            // When the player view returns false, the key is reported as not handled and the
            // activity stays open.
            if (!backKey) {
                return false;
            }
        }
        // Other keys, and a back the player has handled, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards the player's stop callback to onStopped.
     */
    private static class MyStoppedListener implements OnStoppedListener {
        private WeakReference<CourseDetailActivity> activityWeakReference;

        public MyStoppedListener(CourseDetailActivity activity) {
            activityWeakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onStop() {
            CourseDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }

    }

    private void onStopped() {
        // A stopped player no longer counts as started, so onResume will not autoplay it.
        isStart = false;
        FixedToastUtils.show(getApplicationContext(), R.string.log_play_stopped);
    }

    /**
     * Forwards quality-change results to the two toast handlers below.
     */
    private static class MyChangeQualityListener implements OnChangeQualityListener {

        private WeakReference<CourseDetailActivity> activityWeakReference;

        public MyChangeQualityListener(CourseDetailActivity activity) {
            activityWeakReference = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            CourseDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            CourseDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualityFail(code, msg);
            }
        }
    }

    private void onChangeQualitySuccess(String finalQuality) {
        // finalQuality is not shown; a fixed success message is.
        String bdMsg = getString(R.string.log_change_quality_success);
        FixedToastUtils.show(getApplicationContext(), bdMsg);
    }

    void onChangeQualityFail(int code, String msg) {
        // The error code and message are not shown; a fixed failure message is.
        String bdMsg = getString(R.string.log_change_quality_fail);
        FixedToastUtils.show(getApplicationContext(), bdMsg);
    }

    private void onReNetConnected(boolean isReconnect) {
    }

    private void onNetUnConnected() {
    }


    /**
     * Inner class, so it reads the activity's views, mContext and detailRoot directly.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which is ignored below.
            int result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + result);

            // Codes handled: 1 is a user cancel, 2 a failure, 3 a success, each named by its log
            // line and toast.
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
                    // After a VIP purchase the whole detail is requested again, so member prices,
                    // purchase state and tabs are rebuilt.
                    if (SharedPreferencesUtils.getOrderPayType(mContext).equals("vip")) {
                        getData();
                        break;
                    }
                    if (SharedPreferencesUtils.getOrderPayType(mContext).equals("course")) {
                        // A course purchase is marked bought locally instead of refetching;
                        // detailRoot must be loaded by then.
                        detailRoot.getData().setIsBuy("1");
                    }
                    // Reached for any order type other than "vip": the buy bar and the trial
                    // prompt are hidden and watching is allowed.
                    llBuy.setVisibility(View.GONE);
                    llTrySee.setVisibility(View.GONE);
                    SharedPreferencesUtils.saveIsBuy(mContext, true);
                    // Resumes a paused player, such as one stopped at the trial prompt, once
                    // payment succeeds.
                    if (mAliyunVodPlayerView!=null && !mAliyunVodPlayerView.isPlaying()){
                        mAliyunVodPlayerView.start();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
