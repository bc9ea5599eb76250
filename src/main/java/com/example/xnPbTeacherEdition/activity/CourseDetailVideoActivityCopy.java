/*
 * Shows one course's detail screen. It loads the lesson record from the server, fills the price
 * labels and the intro and catalog tabs, and builds a chapter play list that an embedded Aliyun
 * VOD player view plays with STS credentials. Server replies come back through flush, keyed by a
 * tag string. EventBus messages from the fragments and a payment broadcast drive chapter switches,
 * purchases and collecting. Player callbacks reach the activity through listener classes that hold
 * it weakly, and shared state lives in fields such as detailRoot, alivcVideoInfos and
 * currentVideoPosition, plus the static PlayParameter fields and SharedPreferences records.
 */
package com.example.xnPbTeacherEdition.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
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
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.PlayParameter;
import com.example.xnPbTeacherEdition.utils.ScreenUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;
import com.example.xnPbTeacherEdition.utils.VidStsUtil;
import com.example.xnPbTeacherEdition.widget.AliyunScreenMode;
import com.example.xnPbTeacherEdition.widget.AliyunVodPlayerView;
import com.example.xnPbTeacherEdition.widget.AliyunVodPlayerView;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.example.xnPbTeacherEdition.widget.gesturedialog.BrightnessDialog;
import com.example.xnPbTeacherEdition.widget.tipsview.ErrorInfo;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own buttons and share sheet (onClick overrides
 * BaseActivity) and the dismiss listener for popups. Dismissing a popup restores the window to
 * full alpha.
 */
public class CourseDetailVideoActivityCopy extends BaseActivity implements PopupWindow.OnDismissListener {
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;
    private TabLayout tabLayout;
    private CustomViewpager vp;
    private MyTitleFragmentAdapter titleAdapter;
    /**
     * Tab order matters: index 0 is the intro page and index 1 is the catalog page, and the tab
     * listener and flush test those positions.
     */
    private String[] homeTabTxts = {"简介", "目录"};
    private String id;
    private String chapterId;
    /**
     * Set the first time requestVidSts runs and never cleared, so at most one STS request is made
     * for each activity instance.
     */
    private boolean isFirst;
    /**
     * True while an STS request is pending. setPlaySource builds no source while it is set, and
     * onStsSuccess and onStsFail clear it.
     */
    private boolean inRequest;
    private CourseDetailRoot detailRoot;
    private TextView tvPrice;
    private TextView tvNum;
    /**
     * Holds "0" or "1". It starts from the server value and flips locally after each CourseCollect
     * reply.
     */
    private String collectFlag = "0";
    private Button btnBuy;
    private TextView btnBuy2;
    private TextView btnBuyMember;
    /**
     * Whether the current chapter may be played in full. Every change is mirrored to
     * SharedPreferences through saveIsBuy so other screens read the same value.
     */
    private boolean isBuy;
    private TextView tvPriceOrignal;
    private LinearLayout llTrySee;
    private LinearLayout llBuy;
    private ImageView ivRightIcon;
    private BottomSheetDialog bsdShare;
    /**
     * Payment result receiver, registered in onCreate and unregistered in onDestroy.
     */
    private MyReceiver receiver;
    private SmartRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_video);
        // Registration must be paired with the unregister in onDestroy, or the bus keeps the
        // destroyed activity as a subscriber.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // The player view must exist before getData, because the GetCourseDetail reply calls pause
        // on it.
        initAliyunPlayerView();
        initDialog();
        getData();
        getUserData();
        //注册广播接收者
        IntentFilter filter = new IntentFilter("Apply_AliPay");
        receiver = new MyReceiver();
        // Registered as not exported, so only broadcasts with action "Apply_AliPay" from inside
        // the app reach MyReceiver.
        ContextCompat.registerReceiver(mContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Binds views and listeners and wires the ViewPager to the tab bar. The page list starts empty
     * and is filled once the course detail arrives.
     */
    private void init() {
        setTitleTxt("课程详情");
        setBtnBackEnable();
        // The lesson id from the launching intent is sent with every request and used in the share
        // link.
        id = getIntent().getStringExtra("id");
        srl = findViewById(R.id.srl);
        // Pull-to-refresh and load-more are both off, so the layout only acts as a container.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
        ivPre = findViewById(R.id.iv_video_pre);
        ivNext = findViewById(R.id.iv_video_next);
        ivStatus = findViewById(R.id.iv_video_status);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        vp = (CustomViewpager) findViewById(R.id.vp);
        tvPrice = findViewById(R.id.tv_price);
        tvPriceOrignal = findViewById(R.id.tv_price_original);
        tvNum = findViewById(R.id.tv_num);
        llTrySee = findViewById(R.id.ll_try_see);
        btnBuy = findViewById(R.id.btn_buy);
        btnBuy2 = findViewById(R.id.btn_buy2);
        btnBuyMember = findViewById(R.id.btn_buy_member);
        llBuy = findViewById(R.id.ll_buy);
        // Strikes through the market price so it reads as the price before discount.
        tvPriceOrignal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ivRightIcon.setVisibility(View.VISIBLE);
        btnBuy.setOnClickListener(this);
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivStatus.setOnClickListener(this);
        btnBuy2.setOnClickListener(this);
        btnBuyMember.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
        titles = new ArrayList<>();
        list = new ArrayList<>();
        // Created here so that loadPlayList, onNext and onPrev never see a null list, even before
        // any detail reply.
        alivcVideoInfos = new ArrayList<>();
        for (int i = 0; i < homeTabTxts.length; i++) {
            titles.add(homeTabTxts[i]);
        }
        // The adapter shares this very list instance. flush fills it later and calls
        // notifyDataSetChanged.
        titleAdapter = new MyTitleFragmentAdapter(getSupportFragmentManager(), list, titles);
        //vp适配器
        vp.setAdapter(titleAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp));
        tabLayout.setupWithViewPager(vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (detailRoot != null) {
                    // The buy bar shows only on tab 0, and only when the course is not bought and
                    // is not free at the user's price tier. Example: isBuy "0", isMember "1",
                    // priceVip "0" makes the third group false, so the bar is GONE. Tab 1 always
                    // hides it.
                    llBuy.setVisibility(tab.getPosition() != 1 && (tab.getPosition() != 0 || !detailRoot.getData().getIsBuy().equals("1") && (Double.valueOf(detailRoot.getData().getPrice()) != 0 || !detailRoot.getData().getIsMember().equals("0")) && (Double.valueOf(detailRoot.getData().getPriceVip()) != 0 || !detailRoot.getData().getIsMember().equals("1"))) ? View.VISIBLE : View.GONE);
                }
                vp.setCurrentItem(tab.getPosition(), true);
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size14_black, 0);
                // The custom pager sizes itself to the selected page, so its height is recomputed
                // on every switch.
                vp.resetHeight(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs get the white style, and 8 (View.GONE) hides their underline.
                setTabTextStyle(tab.getPosition(), tab.getCustomView(), R.style.tv_size14_white, 8);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setCurrentItem(0);
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        vp.setOffscreenPageLimit(2);
        vp.resetHeight(0);
    }

    /**
     * Builds the bottom share sheet once. Its three rows route clicks back to onClick.
     */
    private void initDialog() {
        bsdShare = new BottomSheetDialog(this);
        bsdShare.setCanceledOnTouchOutside(true);
        LinearLayout llContext = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        llContext.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        llContext.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        llContext.findViewById(R.id.tv_cancle).setOnClickListener(this);
        bsdShare.setContentView(llContext);
        // The design_bottom_sheet container is made transparent so only the inflated layout's own
        // background shows.
        View parent = bsdShare.getDelegate().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Requests the lesson detail for the current user. The reply is handled in flush under
     * "GetCourseDetail", which builds the whole screen.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        HttpUtil.loadOk(CourseDetailVideoActivityCopy.this, "https://www.app-server.example/api/school/getLesson", new JSONObject(map).toString(), CourseDetailVideoActivityCopy.this, "GetCourseDetail", false);
    }

    /**
     * Sends a collect request. Its reply ("CourseCollect") flips collectFlag locally instead of
     * reading a new value.
     */
    private void storeCollect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        HttpUtil.loadOk(CourseDetailVideoActivityCopy.this, "https://www.app-server.example/api/school/collectLesson", new JSONObject(map).toString(), CourseDetailVideoActivityCopy.this, "CourseCollect", true);
    }

    /**
     * Reports playback for the current chapter. flag carries the play-list index and times carries
     * the given time, both sent as strings.
     */
    private void addHistory(long times) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        map.put("chapterId", chapterId);
        map.put("flag", currentVideoPosition + "");
        map.put("times", times + "");
        HttpUtil.loadOk(CourseDetailVideoActivityCopy.this, "https://www.app-server.example/api/school/addRecord", new JSONObject(map).toString(), CourseDetailVideoActivityCopy.this, "CourseAddHistory", true);
    }

    /**
     * Requests a payment order at the given price. The "WxPayCourse" reply is handed to
     * PayUtils.wxPay.
     */
    private void buyCourse(String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", id);
        map.put("price", price);
        HttpUtil.loadOk(CourseDetailVideoActivityCopy.this, "https://www.app-server.example/api/pay/wechatPay", new JSONObject(map).toString(), CourseDetailVideoActivityCopy.this, "WxPayCourse", true);
    }

    /**
     * Loads the member-center data. Its reply fills mineRoot and price, which the VIP purchase
     * flows need.
     */
    private void getUserData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(CourseDetailVideoActivityCopy.this, "https://www.app-server.example/api/member/getMemberCenter", new JSONObject(map).toString(), CourseDetailVideoActivityCopy.this, "GetMineMsg", true);
    }

    /**
     * Orders a membership at the price from the GetMineMsg reply. Until that reply arrives, price
     * is still null.
     */
    private void userMemberPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "2");
        map.put("price", price);
        HttpUtil.loadOk(CourseDetailVideoActivityCopy.this, "https://www.app-server.example/api/pay/wechatPayMember", new JSONObject(map).toString(), CourseDetailVideoActivityCopy.this, "WxPayVIP", true);
    }

    private MineRoot mineRoot;
    private String price;
    /**
     * This index points into alivcVideoInfos and into the chapter list alike, since loadPlayList
     * builds one from the other in the same order.
     */
    private int currentVideoPosition;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private ErrorInfo currentError = ErrorInfo.Normal;//当前错误类型，报错弹框提示不同文案
    private int curPosition = 0;
    /**
     * Only the first prepare seeks to the saved time from the detail record. Later sources start
     * from their beginning.
     */
    private boolean isFirstPrepared = true;
    private boolean mIsInBackground = false;
    private boolean mIsTimeExpired = false;//是否过期
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private ImageView ivBanner, ivPre, ivNext, ivStatus;

    /**
     * Time of the last accepted courseClick or player-view click. Both paths read and write it, so
     * a view click can also hold back a course click.
     */
    private long oldTime;

    private ArrayList<AlivcVideoInfo.DataBean.VideoListBean> alivcVideoInfos;
    /**
     * True until the first chapter click or first play press, so the play button sets the source
     * only once.
     */
    private boolean isFirstStart = true;

    @Override
    public void onClick(View v) {
        // Buy buttons need detailRoot to be loaded. Share rows check it and do nothing while it is
        // null.
        switch (v.getId()) {
            case R.id.btn_buy:
                // Members ("1") pay the VIP price and everyone else pays the normal price.
                buyCourse(detailRoot.getData().getIsMember().equals("1") ? detailRoot.getData().getPriceVip() : detailRoot.getData().getPrice());
                break;
            case R.id.btn_buy2:
                // The pay type is saved before ordering, so MyReceiver knows on success that a
                // single course was bought.
                SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                buyCourse(detailRoot.getData().getPrice());
                break;
            case R.id.btn_buy_member:
                // Non-members get the membership popup. Members buy this course at the VIP price.
                if (detailRoot.getData().getIsMember().equals("0")) {
                    PopupBuyVip popupBuyVip = new PopupBuyVip(this, R.layout.activity_course_detail_video);
                    popupBuyVip.onStart();
                } else {
                    SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                    buyCourse(detailRoot.getData().getPriceVip());
                }
                break;

            case R.id.iv_right_icon:
                bsdShare.show();
                break;

            case R.id.tv_cancle:
                bsdShare.cancel();
                break;

            case R.id.ll_wx_friend:
                if (detailRoot == null) break;
                // The share card uses the cover saved in preferences as its thumbnail, the course
                // intro as its title and the name as its description.
                UMImage thumb = new UMImage(CourseDetailVideoActivityCopy.this, SharedPreferencesUtils.getVideoCover(mContext));
                UMWeb web = new UMWeb("http://203.0.113.10:8080/details?type=2&id=" + id);
                web.setTitle(detailRoot.getData().getIntro());
                web.setThumb(thumb);
                web.setDescription(detailRoot.getData().getName());
                // Same card as the circle share below, sent to SHARE_MEDIA.WEIXIN.
                new ShareAction(CourseDetailVideoActivityCopy.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
                bsdShare.cancel();
                break;

            case R.id.ll_wx_circle:
                if (detailRoot == null) break;
                UMImage thumb1 = new UMImage(CourseDetailVideoActivityCopy.this, SharedPreferencesUtils.getVideoCover(mContext));
                UMWeb web1 = new UMWeb("http://203.0.113.10:8080/details?type=2&id=" + id);
                web1.setTitle(detailRoot.getData().getIntro());
                web1.setThumb(thumb1);
                web1.setDescription(detailRoot.getData().getName());
                new ShareAction(CourseDetailVideoActivityCopy.this).withMedia(web1)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
                bsdShare.cancel();
                break;

            case R.id.iv_video_pre:
                onPrev();
                break;
            case R.id.iv_video_next:
                onNext();
                break;
        }
    }

    /**
     * Every callback is empty, so share success, failure and cancel do not change the screen.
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
    public void flush(String jsonStr, String tag) {
        super.flush(jsonStr, tag);
        switch (tag) {
            case "GetCourseDetail":
                detailRoot = JSON.parseObject(jsonStr, CourseDetailRoot.class);
                // An empty video flag is saved as "0".
                SharedPreferencesUtils.saveVideoType(mContext, TextUtils.isEmpty(detailRoot.getData().getVideoFlag()) ? "0" : detailRoot.getData().getVideoFlag());
                collectFlag = detailRoot.getData().getCollect();
                SharedPreferencesUtils.saveStoreFlag(mContext, collectFlag);
                tvPrice.setText("¥" + detailRoot.getData().getPrice());
                tvPriceOrignal.setText("¥" + detailRoot.getData().getPriceMarket());
                tvNum.setText(detailRoot.getData().getNum() + "人观看");
                btnBuy.setText("¥" + (detailRoot.getData().getIsMember().equals("1") ? detailRoot.getData().getPriceVip() : detailRoot.getData().getPrice()) + "立即购买");
                // Playable when bought, when free at the user's tier, or when the first chapter is
                // an audition (non-zero). Example: isBuy "0", isMember "0", price "0" makes the
                // second group true, so isBuy is true.
                isBuy = detailRoot.getData().getIsBuy().equals("1") || (Double.valueOf(detailRoot.getData().getPrice()) == 0 && detailRoot.getData().getIsMember().equals("0")) || (Double.valueOf(detailRoot.getData().getPriceVip()) == 0 && detailRoot.getData().getIsMember().equals("1")) || detailRoot.getData().getChapterList().size() > 0 && detailRoot.getData().getChapterList().get(0).getIsAudition() != 0;
                SharedPreferencesUtils.saveIsBuy(mContext, isBuy);
                btnBuy2.setText("单课：￥" + detailRoot.getData().getPrice());
                btnBuyMember.setText("VIP折扣价：¥" + detailRoot.getData().getPriceVip());
                // The same visibility rule as the tab listener uses, applied once on load for the
                // default tab 0.
                llBuy.setVisibility(!detailRoot.getData().getIsBuy().equals("1") && (Double.valueOf(detailRoot.getData().getPrice()) != 0 || !detailRoot.getData().getIsMember().equals("0")) && (Double.valueOf(detailRoot.getData().getPriceVip()) != 0 || !detailRoot.getData().getIsMember().equals("1")) ? View.VISIBLE : View.GONE);
                // The fragments are rebuilt on every detail reply, so a reload after a VIP
                // purchase gets fresh data.
                list.clear();
                list.add(CourseIntroFragment.newInstance(id, detailRoot.getData(), true, vp));
                list.add(CourseCatalogFragment.newInstance(id, true, vp));
                titleAdapter.notifyDataSetChanged();
                // All tabs are removed first, so the count check that follows passes and the
                // custom tab views are created again with tab 0 styled as selected.
                tabLayout.removeAllTabs();
                if (this.tabLayout.getTabCount() == 0) {
                    for (int i = 0; i < this.titles.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_tab3));
                        setTabTextStyle(i, tabLayout.getTabAt(i).getCustomView(), i == 0 ? R.style.tv_size14_black : R.style.tv_size14_white, i == 0 ? 0 : 8);
                    }
                }
                // Builds the play list and starts the STS request. Pausing afterwards keeps the
                // player from starting before the user acts.
                loadPlayList();
                mAliyunVodPlayerView.pause();
                break;
            case "CourseAddHistory":

                break;
            case "CourseCollect":
                SharedPreferencesUtils.getCollectIsBlack(mContext);
                // Posts a plain String event to other subscribers, alongside the EventMsg events
                // this class itself consumes.
                EventBus.getDefault().post("collectUpdate");
                // Flips the local flag and saves it, so "1" becomes "0" and "0" becomes "1".
                collectFlag = collectFlag.equals("1") ? "0" : "1";
                SharedPreferencesUtils.saveStoreFlag(mContext, collectFlag);
                mAliyunVodPlayerView.courseCollect();
                break;
            case "GetMineMsg":
                mineRoot = JSON.parseObject(jsonStr, MineRoot.class);
                // The member price is kept for later VIP purchases and for the VIP content screen.
                price = mineRoot.getData().getPrice();
                break;
            case "WxPayVIP":
                // Marking the order as "vip" makes MyReceiver reload the course detail on success
                // instead of unlocking it locally.
                SharedPreferencesUtils.saveOrderPayType(mContext, "vip");
                PayUtils.wxPay(CourseDetailVideoActivityCopy.this, jsonStr);
                break;
            case "WxPayCourse":
                PayUtils.wxPay(CourseDetailVideoActivityCopy.this, jsonStr);
                SharedPreferencesUtils.saveOrderPayType(mContext, "course");
                break;
        }
    }

    /**
     * Asks for STS credentials for a video. The first guard allows one call per activity and the
     * second blocks overlapping requests. The result comes back through MyStsListener to
     * onStsSuccess or onStsFail.
     */
    private void requestVidSts(String s) {
        Log.e("scar", "requestVidSts: ");
        if (isFirst) {
            return;
        }
        isFirst = true;
        if (inRequest) {
            return;
        }
        inRequest = true;
        // The given vid is used only when no global VID is set yet.
        if (TextUtils.isEmpty(PlayParameter.PLAY_PARAM_VID)) {
            PlayParameter.PLAY_PARAM_VID = s;
        }
        Log.e("scar", "requestVidSts:xx ");
        VidStsUtil.getVidSts(PlayParameter.PLAY_PARAM_VID, new MyStsListener(this));
    }

    /**
     * Configures the player view and attaches one listener object for each player callback.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        //保持屏幕敞亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Playing cache is disabled. The directory and the two limits are passed but only apply if
        // caching is turned on.
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60, 300L);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Red);
        // Auto play starts off, so a loaded source waits for the user. courseClick, onNext and the
        // first play press turn it on.
        mAliyunVodPlayerView.setAutoPlay(false);
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
        mAliyunVodPlayerView.setOnChangeQualityListener(new MyChangeQualityListener(this));
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        mAliyunVodPlayerView.setmOnPlayerViewClickListener(new MyPlayViewClickListener(this));
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener(this));
        mAliyunVodPlayerView.setOnTimeExpiredErrorListener(new MyOnTimeExpiredErrorListener(this));
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        // The player starts from the activity's current brightness, so the gesture dialog adjusts
        // from that value.
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        mAliyunVodPlayerView.enableNativeLog();
    }

    /**
     * 修改tab字体
     */
    private void setTabTextStyle(int position, View view, int style, int visible) {
        // Views without a custom layout are skipped. On API 23 and later the underline's
        // visibility is also set; on older versions only the text appearance changes.
        if (view != null) {
            TextView textView = view.findViewById(R.id.tab_item_textview);
            View line = view.findViewById(R.id.line1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(style);
                line.setVisibility(visible);
            } else {
                textView.setTextAppearance(getApplicationContext(), style);
            }
            textView.setText(titles.get(position));
        }
    }

    @Override
    public void onDismiss() {
        // Restores the dimmed window to full opacity when the popup closes.
        Tools.backgroundAlpha(this, 1.0f);
    }

    @Subscribe
    public void event(EventMsg msg) {
        // Handles EventMsg events from the fragments and popups, switching on the flag string.
        switch (msg.getFlag()) {
            case "popBuyVip":
                // Without member data the event only triggers a fetch, and the user must act again
                // once it has arrived.
                if (mineRoot == null) {
                    getUserData();
                    break;
                }
                SkipUtils.toMineVipContentActivity(this, detailRoot.getData().getIsMember().equals("1"), mineRoot.getData().getPrice());
                break;
            case "courseClick":
                llTrySee.setVisibility(View.GONE);
                isFirstStart = false;
                // The position is stored before the debounce check, so it updates even when the
                // switch is skipped.
                curPosition = (Integer) msg.getO();
                long newTime = System.currentTimeMillis();
                // Clicks within 2000 ms of the last accepted one are ignored and oldTime stays
                // unchanged. Example: oldTime 10000 and newTime 11500 differ by 1500, so the click
                // returns early.
                if (newTime - oldTime <= 2000) {
                    return;
                }
                PlayParameter.PLAY_PARAM_TYPE = "vidsts";
                mAliyunVodPlayerView.setAutoPlay(true);
                changePlaySource(curPosition);
                oldTime = newTime;
                break;
            case "courseCollect":
                storeCollect();
                break;
            case "courseTrySee":
                mAliyunVodPlayerView.pause();
                // The try-see overlay covers the player until a chapter is clicked or a purchase
                // succeeds.
                llTrySee.setVisibility(View.VISIBLE);
                break;
            case "coursePre":
                onPrev();
                break;
            case "courseNext":
                onNext();
                break;
            case "courseDestory":
                // Releases the player and nulls the field. Later calls that check for null then
                // skip the player.
                if (mAliyunVodPlayerView != null) {
                    if (mAliyunVodPlayerView.isPlaying()) {
                        mAliyunVodPlayerView.onStop();
                    }
                    mAliyunVodPlayerView.onDestroy();
                    mAliyunVodPlayerView = null;
                }
                break;
        }
    }

    /**
     * Calls Activity's hidden convertFromTranslucent through reflection. Any Throwable is
     * swallowed, so on devices without the method nothing happens.
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {

        }
    }

    private void onPrepared() {
        Log.e("onPrepared", "onPrepared---------------------------------------------");
        // Seeks once to the saved time from the detail record. The long value is cast to int
        // before seeking.
        if (isFirstPrepared) {
            mAliyunVodPlayerView.seekTo((int) detailRoot.getData().getTimes());
            isFirstPrepared = false;
        }
    }

    private void onFirstFrameStart() {
    }

    private void onPlayStateSwitch(int playerState) {

    }

    private void onCompletion() {
        //播放完成
        FixedToastUtils.show(getApplicationContext(), R.string.toast_play_compleion);

        //vidsts模式播放完成的时候，进行切换下一个视频进行播放
        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            onNext();
        }
    }

    private void onSeekStart(int position) {
    }

    private void onSeekComplete() {
    }

    private void onNext() {
        // While the error state is no network, the switch is refused, and a tip is shown only in
        // vidsts mode.
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                mAliyunVodPlayerView.showErrorTipView(4014, "-1", "当前网络不可用");
            }
            return;
        }
        mAliyunVodPlayerView.setAutoPlay(true);
        currentVideoPosition++;
        // Wraps past the end. Example: with 3 videos at index 2, the index becomes 3, which is
        // greater than 2, so it resets to 0.
        if (currentVideoPosition > alivcVideoInfos.size() - 1) {
            currentVideoPosition = 0;
        }
        // Recomputed for the new chapter. It is false only when the course is not bought, not free
        // at the user's tier, and the chapter is not an audition or there are no chapters.
        isBuy = (!detailRoot.getData().getIsBuy().equals("1") && (Double.valueOf(detailRoot.getData().getPrice()) != 0 || !detailRoot.getData().getIsMember().equals("0")) && (Double.valueOf(detailRoot.getData().getPriceVip()) != 0 || !detailRoot.getData().getIsMember().equals("1")) && (!(detailRoot.getData().getChapterList().size() > 0) || detailRoot.getData().getChapterList().get(currentVideoPosition).getIsAudition() == 0)) ? false : true;
        SharedPreferencesUtils.saveIsBuy(mContext, isBuy);
        if (alivcVideoInfos.size() > 0) {
            AlivcVideoInfo.DataBean.VideoListBean alivcVideoInfo = alivcVideoInfos.get(currentVideoPosition);
            if (alivcVideoInfo != null) {
                changePlayVidSource(alivcVideoInfo);
            }
        }
    }

    /**
     * Steps back one chapter. Unlike onNext it does not wrap: at index 0 it shows a toast and
     * stays.
     */
    private void onPrev() {
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                mAliyunVodPlayerView.showErrorTipView(4014, "-1", "当前网络不可用");
            }
            return;
        }
        if (currentVideoPosition == 0) {
            ToastUtils.showToast(mContext, "该视频为第一个视频");
            return;
        } else {
            currentVideoPosition--;
        }
        if (alivcVideoInfos.size() > 0) {
            AlivcVideoInfo.DataBean.VideoListBean alivcVideoInfo = alivcVideoInfos.get(currentVideoPosition);
            if (alivcVideoInfo != null) {
                changePlayVidSource(alivcVideoInfo);
            }
        }
    }

    /**
     * 切换播放vid的资源
     */
    private void changePlayVidSource(AlivcVideoInfo.DataBean.VideoListBean s) {
        // Switches playback to the given chapter with the current STS credentials and records it
        // as the new resume point.
        Log.e("changePlayVidSource", "changePlayVidSource---------------------------");
        VidSts vidAuth = new VidSts();
        // The global VID is updated even when expired, so a later credential refresh targets this
        // chapter.
        PlayParameter.PLAY_PARAM_VID = s.getVideoId();

        // After a server POP error marks the credentials expired, no source is set and
        // onTimExpiredError does nothing.
        if (mIsTimeExpired) {
            onTimExpiredError();
        } else {
            // Subscribers are told the new index.
            EventBus.getDefault().post(new EventMsg("curVideo", currentVideoPosition));
            chapterId = detailRoot.getData().getChapterList().get(currentVideoPosition).getId();
            // The history record is "lessonId,chapterId,index,time" with the time reset to 0 for a
            // fresh chapter.
            SharedPreferencesUtils.saveVideoHistory(mContext,id+","+chapterId+","+currentVideoPosition+",0");
            SharedPreferencesUtils.saveVideoTimeHistory(mContext,"0");

            // The credentials come from the PlayParameter statics that onStsSuccess or
            // onUrlTimeExpired filled.
            vidAuth.setVid(PlayParameter.PLAY_PARAM_VID);
            vidAuth.setRegion(PlayParameter.PLAY_PARAM_REGION);
            vidAuth.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
            vidAuth.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
            vidAuth.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
            vidAuth.setTitle(s.getTitle());
            SharedPreferencesUtils.saveVideoTitle(mContext, s.getTitle());
            mAliyunVodPlayerView.setVidSts(vidAuth);
        }
    }


    private void onStopped() {
        FixedToastUtils.show(getApplicationContext(), R.string.log_play_stopped);
    }

    private void onTimExpiredError() {
    }

    /**
     * Fetches fresh credentials for the vid through VidStsUtil, copies them into PlayParameter and
     * reloads the source if the player still exists.
     */
    private void onUrlTimeExpired(String vid, String quality) {
        VidSts vidsts = VidStsUtil.getVidSts(vid);
        PlayParameter.PLAY_PARAM_VID = vidsts.getVid();
        PlayParameter.PLAY_PARAM_AK_SECRE = vidsts.getAccessKeySecret();
        PlayParameter.PLAY_PARAM_AK_ID = vidsts.getAccessKeyId();
        PlayParameter.PLAY_PARAM_SCU_TOKEN = vidsts.getSecurityToken();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setVidSts(vidsts);
        }
    }


    private ArrayList<AlivcVideoInfo.DataBean.VideoListBean> getVideoInfo() {
        return alivcVideoInfos;
    }

    private List<CourseDetailRoot.DataBean.ChapterListBean> getChapterList() {
        return detailRoot.getData().getChapterList();
    }

    private boolean getIsFirstStart() {
        return isFirstStart;
    }

    private void setIsFirstStart(boolean s) {
        isFirstStart = s;
    }

    /**
     * Called by the play-button listener on the first press.
     */
    private void setVideoAuto(boolean s) {
        mAliyunVodPlayerView.setAutoPlay(true);
    }

    /**
     * Stores the credentials globally and clears the expiry and pending flags. Only when the play
     * list is empty is it rebuilt; since isFirst is already true, the requestVidSts call inside
     * loadPlayList returns without another request.
     */
    private void onStsSuccess(String vid, String akid, String akSecret, String token) {
        PlayParameter.PLAY_PARAM_VID = vid;
        PlayParameter.PLAY_PARAM_AK_ID = akid;
        PlayParameter.PLAY_PARAM_AK_SECRE = akSecret;
        PlayParameter.PLAY_PARAM_SCU_TOKEN = token;
        mIsTimeExpired = false;
        inRequest = false;
        if (alivcVideoInfos != null) {
            if (alivcVideoInfos.size() == 0) {
                alivcVideoInfos.clear();
                loadPlayList();
            }
        }
    }

    private void onStsFail() {
        FixedToastUtils.show(getApplicationContext(), R.string.request_vidsts_fail);
        // Clearing inRequest lets setPlaySource build a source again. isFirst stays true, so
        // requestVidSts will not retry.
        inRequest = false;
    }

    private void onChangeQualitySuccess(String finalQuality) {
        FixedToastUtils.show(getApplicationContext(), getString(R.string.log_change_quality_success));
    }

    void onChangeQualityFail(int code, String msg) {
        FixedToastUtils.show(getApplicationContext(), getString(R.string.log_change_quality_fail));
    }

    /**
     * Only records the new screen mode.
     */
    private void hideDownloadDialog(boolean isFullScreen, AliyunScreenMode screenMode) {
        if (mCurrentScreenMode != screenMode) {
            mCurrentScreenMode = screenMode;
        }
    }

    private void hideShowMoreDialog(boolean b, AliyunScreenMode aliyunScreenMode) {
        // Only a switch back to Small updates the stored mode.
        if (aliyunScreenMode == AliyunScreenMode.Small) {
            //当屏幕切换到小屏时，重置screen mode.
            mCurrentScreenMode = aliyunScreenMode;
        }
    }

    /**
     * The position must be a valid index into alivcVideoInfos. The same index also selects the
     * chapter inside changePlayVidSource.
     */
    private void changePlaySource(int position) {
        currentVideoPosition = position;
        AlivcVideoInfo.DataBean.VideoListBean alivcVideoInfo = alivcVideoInfos.get(position);
        changePlayVidSource(alivcVideoInfo);
    }

    private void changePlayLocalSource(String url, String title) {
        // Plays a plain URL through UrlSource instead of STS credentials.
        UrlSource localUrlSource = new UrlSource();

        localUrlSource.setUri(url);
        localUrlSource.setTitle(title);
        mAliyunVodPlayerView.setLocalSource(localUrlSource);
    }

    /**
     * 根据课程章节生成播放列表，并从上次记录的章节开始
     */
    private void loadPlayList() {
        // Each chapter becomes one play-list entry with the course cover, the chapter name and
        // intro, and the chapter's video id.
        alivcVideoInfos.clear();
        for (int i = 0; i < detailRoot.getData().getChapterList().size(); i++) {
            CourseDetailRoot.DataBean.ChapterListBean chapter = detailRoot.getData().getChapterList().get(i);
            AlivcVideoInfo.DataBean.VideoListBean videoListBean = new AlivcVideoInfo.DataBean.VideoListBean();
            videoListBean.setCoverUrl(detailRoot.getData().getImgurl());
            videoListBean.setTitle(chapter.getName());
            videoListBean.setDescription(chapter.getIntro());
            videoListBean.setVideoId(chapter.getVideo());
            alivcVideoInfos.add(videoListBean);
        }
        Log.e("alivcVideoInfos", "alivcVideoInfos---------------------" + alivcVideoInfos.size());
        if (alivcVideoInfos.size() > 0) {
            // The server's flag gives the starting index, so it must lie inside the chapter list.
            currentVideoPosition = detailRoot.getData().getFlag();
            chapterId = detailRoot.getData().getChapterList().get(currentVideoPosition).getId();
            AlivcVideoInfo.DataBean.VideoListBean videoListBean = alivcVideoInfos.get(currentVideoPosition);
            SharedPreferencesUtils.saveVideoTitle(mContext, alivcVideoInfos.get(currentVideoPosition).getTitle());
            PlayParameter.PLAY_PARAM_VID = videoListBean.getVideoId();
            Log.e("setPlaySource", "PLAY_PARAM_VID-------------------" + PlayParameter.PLAY_PARAM_VID);
            // The VID is already set just above, so requestVidSts keeps it and uses the chapter
            // video only when the global VID is empty.
            requestVidSts(detailRoot.getData().getChapterList().get(currentVideoPosition).getVideo());
            PlayParameter.PLAY_PARAM_TYPE = "vidsts";
        }
    }

    private void setPlaySource() {
        // Builds the source from PlayParameter according to PLAY_PARAM_TYPE. Other type values do
        // nothing.
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            // Example: a URL starting with "artp" uses a 100 ms max delay, and any other URL uses
            // 5000 ms.
            int delayTime = 5000; //默认准点延时5秒
            if (PlayParameter.PLAY_PARAM_URL.startsWith("artp")) {
                delayTime = 100; //artp协议的地址，设置延时为100ms
            }
            if (mAliyunVodPlayerView != null) {
                PlayerConfig config = mAliyunVodPlayerView.getPlayerConfig();
                config.mMaxDelayTime = delayTime;
                mAliyunVodPlayerView.setPlayerConfig(config);
                mAliyunVodPlayerView.setLocalSource(urlSource);
            }
        } else if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            Log.e("setPlaySource", "vidsts-------------------" + inRequest + "-----mAliyunVodPlayerView-------" + mAliyunVodPlayerView);
            // While STS is still pending nothing is set, so the press must be repeated after
            // credentials arrive.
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
     * 错误处理
     */
    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
        // Only ERROR_SERVER_POP_UNKNOWN marks the credentials expired. Other error codes do not
        // change state here.
        ErrorCode code = errorInfo.getCode();
        if (code.getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
            mIsTimeExpired = true;
        }
    }

    /**
     * 设置屏幕亮度
     */
    private void setWindowBrightness(int brightness) {
        // Maps brightness from 0–255 to the window's 0–1 range. Example: 128 gives about 0.502.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    /**
     * Resizes the player view for the current orientation.
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            Configuration mConfiguration = this.getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            //orientation_landscape：横屏  orientation_portrait：竖屏
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // Listed devices keep their system bars in landscape but still get a full-size
                // player.
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                            | View.SYSTEM_UI_FLAG_FULLSCREEN

                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                android.view.ViewGroup.LayoutParams params = mAliyunVodPlayerView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                AutoFrameLayout.LayoutParams params = (AutoFrameLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // Portrait uses a 16:9 box. Example: width 1080 gives 1080 × 9 / 16 = 607.5, which
                // truncates to 607.
                params.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                params.width = AutoFrameLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("onDestroy", "onDestroy-------------------");
        // Stops and destroys the player, then drops the bus registration and the receiver, pairing
        // what onCreate set up.
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        EventBus.getDefault().unregister(this);
        if (receiver != null) mContext.unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the player unless it was already released.
        mIsInBackground = false;
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        Log.e("onStop", "onStop-------------------");
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            SharedPreferencesUtils.saveVideoHistory(mContext,id+","+chapterId+","+currentVideoPosition+","+mAliyunVodPlayerView.getVideoCurrentPosition());
            SharedPreferencesUtils.saveVideoTimeHistory(mContext,String.valueOf(mAliyunVodPlayerView.getVideoCurrentPosition()));
            EventBus.getDefault().post("courseHistory");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 这些机型横屏时不进入沉浸式全屏
     */
    protected boolean isStrangePhone() {
        // Matches Build.DEVICE without regard to case. Two entries also require a matching
        // Build.MANUFACTURER.
        return "mx5".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hermes".equalsIgnoreCase(android.os.Build.DEVICE)
                || ("V4".equalsIgnoreCase(android.os.Build.DEVICE)
                && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(android.os.Build.DEVICE)
                && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }

    /**
     * 按键处理，监听返回按钮，返回时释放播放器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The player view sees the back key first. If it returns false, the method returns false
        // without reaching super. If it returns true, the player is stopped, destroyed and nulled
        // before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAliyunVodPlayerView != null) {
                boolean handler = mAliyunVodPlayerView.onKeyDown(keyCode, event);
                Log.e("onKeyDown", "onKeyDown---------handler" + handler);
                if (!handler) {
                    return false;
                }
                if (mAliyunVodPlayerView != null) {
                    if (mAliyunVodPlayerView.isPlaying()) {
                        mAliyunVodPlayerView.onStop();
                    }
                    mAliyunVodPlayerView.onDestroy();
                    mAliyunVodPlayerView = null;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards the prepared event. Like the other static listeners below, it holds the activity
     * through a WeakReference and drops the event once the activity has been collected.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {

        private WeakReference<CourseDetailVideoActivityCopy> activityWeakReference;

        public MyPrepareListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            activityWeakReference = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void onPrepared() {
            CourseDetailVideoActivityCopy courseDetailActivity = activityWeakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onPrepared();
            }
        }
    }

    /**
     * 播放开始回调
     */
    private static class MyFrameInfoListener implements IPlayer.OnRenderingStartListener {

        private WeakReference<CourseDetailVideoActivityCopy> activityWeakReference;

        public MyFrameInfoListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            activityWeakReference = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void onRenderingStart() {
            CourseDetailVideoActivityCopy playActivity = activityWeakReference.get();
            if (playActivity != null) {
                playActivity.onFirstFrameStart();
            }
        }
    }

    /**
     * 播放completion回调
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<CourseDetailVideoActivityCopy> activityWeakReference;

        public MyCompletionListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            activityWeakReference = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void onCompletion() {
            CourseDetailVideoActivityCopy courseDetailActivity = activityWeakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onCompletion();
            }
        }
    }


    /**
     * 视频停止回调
     */
    private static class MyStoppedListener implements OnStoppedListener {

        private WeakReference<CourseDetailVideoActivityCopy> activityWeakReference;

        public MyStoppedListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            activityWeakReference = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void onStop() {
            CourseDetailVideoActivityCopy courseDetailActivity = activityWeakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onStopped();
            }
        }
    }

    /**
     * 清晰度切换回调
     */

    private static class MyChangeQualityListener implements OnChangeQualityListener {

        private WeakReference<CourseDetailVideoActivityCopy> activityWeakReference;

        public MyChangeQualityListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            activityWeakReference = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            CourseDetailVideoActivityCopy courseDetailActivity = activityWeakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onChangeQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
            CourseDetailVideoActivityCopy courseDetailActivity = activityWeakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onChangeQualityFail(code, msg);
            }
        }
    }

    /**
     * 试看、列表sts请求
     */
    private static class MyStsListener implements VidStsUtil.OnStsResultListener {

        private WeakReference<CourseDetailVideoActivityCopy> weakActivity;

        MyStsListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakActivity = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void onSuccess(String vid, String akid, String akSecret, String token) {
            CourseDetailVideoActivityCopy courseDetailActivity = weakActivity.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onStsSuccess(vid, akid, akSecret, token);
            }
        }

        @Override
        public void onFail() {
            CourseDetailVideoActivityCopy courseDetailActivity = weakActivity.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onStsFail();
            }
        }
    }

    /**
     * Being non-static, it reads and writes the activity's oldTime directly. The weak reference is
     * never read.
     */
    private class MyPlayViewClickListener implements AliyunVodPlayerView.OnPlayerViewClickListener {

        private WeakReference<CourseDetailVideoActivityCopy> weakReference;

        public MyPlayViewClickListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void onClick(AliyunScreenMode screenMode, AliyunVodPlayerView.PlayViewType viewType) {
            long newTime = System.currentTimeMillis();
            // Clicks within 1000 ms of the last recorded one are ignored, and any other click just
            // records its time.
            if (newTime - oldTime <= 1000) {
                return;
            }
            oldTime = newTime;
        }
    }

    /**
     * Passes each orientation change to both screen-mode handlers.
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {

        private final WeakReference<CourseDetailVideoActivityCopy> weakReference;

        public MyOrientationChangeListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<CourseDetailVideoActivityCopy>(courseDetailActivity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            CourseDetailVideoActivityCopy playActivity = weakReference.get();
            if (playActivity != null) {
                playActivity.hideDownloadDialog(from, currentMode);
                playActivity.hideShowMoreDialog(from, currentMode);
            }
        }
    }

    /**
     * Non-static and forwarding to two empty methods, so network changes do nothing here.
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<CourseDetailVideoActivityCopy> weakReference;

        public MyNetConnectedListener(CourseDetailVideoActivityCopy activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            CourseDetailVideoActivityCopy activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            CourseDetailVideoActivityCopy activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }


    private void onReNetConnected(boolean isReconnect) {
    }

    private void onNetUnConnected() {
    }

    /**
     * Handles the play button. Before details load it does nothing; with no chapters it shows a
     * toast; on the first press it turns on auto play and sets the source, then clears the
     * first-start flag.
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<CourseDetailVideoActivityCopy> weakReference;

        MyPlayStateBtnClickListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<>(courseDetailActivity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            CourseDetailVideoActivityCopy courseDetailActivity = weakReference.get();
            if (courseDetailActivity != null && courseDetailActivity.detailRoot == null) {
                return;
            }
            if (courseDetailActivity != null && courseDetailActivity.getChapterList().size() == 0) {
                ToastUtils.showToast(courseDetailActivity, "该课程暂未上传音频");
                return;
            }
            if (courseDetailActivity != null && courseDetailActivity.getIsFirstStart()) {
                courseDetailActivity.setVideoAuto(true);
                courseDetailActivity.setPlaySource();
                courseDetailActivity.setIsFirstStart(false);
            }
            if (courseDetailActivity != null) {
                courseDetailActivity.onPlayStateSwitch(playerState);
            }
        }
    }

    /**
     * Forwards seek start to an empty handler.
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {

        WeakReference<CourseDetailVideoActivityCopy> weakReference;

        MySeekStartListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<>(courseDetailActivity);
        }

        @Override
        public void onSeekStart(int currentPosition) {
            CourseDetailVideoActivityCopy courseDetailActivity = weakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onSeekStart(currentPosition);
            }
        }
    }

    /**
     * Forwards seek completion to an empty handler.
     */
    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        WeakReference<CourseDetailVideoActivityCopy> weakReference;

        MySeekCompleteListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<>(courseDetailActivity);
        }

        @Override
        public void onSeekComplete() {

            CourseDetailVideoActivityCopy courseDetailActivity = weakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onSeekComplete();
            }
        }
    }

    /**
     * Closes the activity when the player view reports its finish click.
     */
    private static class MyOnFinishListener implements AliyunVodPlayerView.OnFinishListener {
        WeakReference<CourseDetailVideoActivityCopy> weakReference;

        public MyOnFinishListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<>(courseDetailActivity);
        }

        @Override
        public void onFinishClick() {
            CourseDetailVideoActivityCopy courseDetailActivity = weakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.finish();
            }
        }
    }

    /**
     * Forwards player errors so the expiry flag can be set.
     */
    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<CourseDetailVideoActivityCopy> weakReference;


        public MyOnErrorListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<>(courseDetailActivity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            CourseDetailVideoActivityCopy courseDetailActivity = weakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onError(errorInfo);
            }
        }
    }


    /**
     * 视频过期
     */
    public static class MyOnTimeExpiredErrorListener implements AliyunVodPlayerView.OnTimeExpiredErrorListener {

        WeakReference<CourseDetailVideoActivityCopy> weakReference;

        public MyOnTimeExpiredErrorListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<>(courseDetailActivity);
        }

        @Override
        public void onTimeExpiredError() {

            CourseDetailVideoActivityCopy courseDetailActivity = weakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.onTimExpiredError();
            }
        }
    }

    /**
     * Applies the brightness to the window and passes it back to the player view, so both agree.
     */
    private static class MyOnScreenBrightnessListener
            implements AliyunVodPlayerView.OnScreenBrightnessListener {

        private WeakReference<CourseDetailVideoActivityCopy> weakReference;

        public MyOnScreenBrightnessListener(CourseDetailVideoActivityCopy courseDetailActivity) {
            weakReference = new WeakReference<>(courseDetailActivity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            CourseDetailVideoActivityCopy courseDetailActivity = weakReference.get();
            if (courseDetailActivity != null) {
                courseDetailActivity.setWindowBrightness(brightness);
                if (courseDetailActivity.mAliyunVodPlayerView != null) {
                    courseDetailActivity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }

    /**
     * 支付结果广播
     */
    class MyReceiver extends BroadcastReceiver {
        /**
         * Reacts to the payment result code. A missing extra reads as 0, which does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int resultCode = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + resultCode);
            switch (resultCode) {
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
                    // A VIP purchase reloads the whole detail, since member pricing changes. Any
                    // other success unlocks locally, and only the "course" type also marks
                    // detailRoot as bought.
                    if (SharedPreferencesUtils.getOrderPayType(mContext).equals("vip")) {
                        getData();
                    } else {
                        if (SharedPreferencesUtils.getOrderPayType(mContext).equals("course"))
                            detailRoot.getData().setIsBuy("1");
                        SharedPreferencesUtils.saveIsBuy(mContext, true);
                        llTrySee.setVisibility(View.GONE);
                        llBuy.setVisibility(View.GONE);
                        // Playback starts at once only if the player exists and is not already
                        // playing.
                        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.isPlaying()) {
                            mAliyunVodPlayerView.start();
                        }
                    }
                    break;
            }
        }
    }

}
