/*
 * Shows one school's profile page: a banner, a leader card with a grid of teachers, and eight
 * tabbed sections. These are a paged news-style list, a timeline, a classroom gallery, a
 * department teacher list and four HTML pages chosen by content type. Each section is requested
 * from the server with a tag, and `flush(body, tag)` parses the reply with fastjson and fills the
 * matching list or WebView. `scroolId` picks the school for every request and is sent as "-1" when
 * empty. Each nullable `dataRoot` field marks whether its tab has loaded, and `pageNumber` drives
 * paging of the first tab. Choosing another school in the picker clears those caches, returns to
 * the first tab and requests the shared sections again.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyHomeNewListAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewRl2Adapter;
import com.example.xnPbTeacherEdition.adapter.MyNewRl3Adapter;
import com.example.xnPbTeacherEdition.adapter.MyNewRl5Adapter;
import com.example.xnPbTeacherEdition.adapter.MyNewRl5TeacherAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewTeacherListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.HomeNewListRoot;
import com.example.xnPbTeacherEdition.root.HomeNewSchoolRoot;
import com.example.xnPbTeacherEdition.root.NewBannerRoot;
import com.example.xnPbTeacherEdition.root.NewDataRoot1;
import com.example.xnPbTeacherEdition.root.NewDataRoot3;
import com.example.xnPbTeacherEdition.root.NewDataRoot4;
import com.example.xnPbTeacherEdition.root.NewDataRoot5;
import com.example.xnPbTeacherEdition.root.NewDateRoot2;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.PicassoImageLoader;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.view.MyWebView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements `MyNewRl5TeacherAdapter.ItemClick` so that `adapter5`, which receives `this`, can
 * report taps on teachers nested inside a department row.
 */
public class HomeNewsActivityCopy extends BaseActivity implements MyNewRl5TeacherAdapter.ItemClick {
    /**
     * `ivSchrool1` to `ivSchrool8` are the tab icons that `changeTitle` swaps between selected and
     * normal images. `ivSchoolSel` is the arrow that flips while the school picker is open.
     */
    private ImageView ivTop, ivShare, ivLeader, ivSchrool1, ivSchrool2, ivSchrool3, ivSchrool4, ivSchrool5, ivSchrool6, ivSchrool7, ivSchrool8,
            ivSchoolSel;
    private TextView tvLeaderName, tvLeaderJob2, tvLeaderDesc, tvSuggest, tvNumTeacher, tvHeadTitle, tvEmpty, tvEmpty1, tvEmpty2, tvEmpty5;
    private Banner banner, banner3;
    /**
     * `llScrool1` to `llScrool8` are the tab buttons. `fl1` and `ll2` to `ll8` are the matching
     * section containers, and only one of them is visible at a time.
     */
    private LinearLayout llTop, llMoreTeacher, llLeader, llScrool1, llScrool2, llScrool3, llScrool4, llScrool5, llScrool6, llScrool7, llScrool8, ll2,
            ll3, ll4, ll5, ll6, ll7, ll8;
    private BottomSheetDialog bsdShare;
    private NestedScrollView nsv;
    private RecyclerView rlTeacher, rl1, rl2, rl3, rl5;
    /**
     * `web2` and `web3` show HTML next to the timeline and classroom data. `web4`, `web6`, `web7`
     * and `web8` show the content of types "0", "1", "2" and "3" in that order.
     */
    private MyWebView web2, web3, web4, web6, web7, web8;
    private SmartRefreshLayout srl;
    private FrameLayout fl1;
    private WheelView wheelSchool;
    private BottomSheetDialog bsdChange;

    private MyNewTeacherListAdapter adapter;
    /**
     * The adapters are built over these exact list instances, so every response clears and refills
     * a list in place instead of assigning a new one.
     */
    private ArrayList<HomeNewListRoot.DataBean.TeacherListBean.ListBean> data;

    private MyHomeNewListAdapter adapter1;
    private ArrayList<NewDataRoot1.DataBean.ListBean> data1;

    private MyNewRl2Adapter adapter2;
    private ArrayList<NewDateRoot2.DataBean.LintListBean> data2;
    /**
     * A style block put in front of every HTML fragment before it is loaded, giving each WebView
     * page a light grey background.
     */
    private String linkCss;

    private MyNewRl3Adapter adapter3;
    private ArrayList<NewDataRoot3.DataBean.ImgListBean> data3;

    private MyNewRl5Adapter adapter5;
    private ArrayList<NewDataRoot5.DataBean> data5;

    /**
     * `scroolId` starts as the intent extra and is replaced when a school is picked. Every request
     * sends "-1" while it is empty.
     */
    private String scroolId, schoolName, logo;
    private HomeNewListRoot newTeacher;
    private HomeNewSchoolRoot schoolRoot;
    /**
     * Picker labels, built in the same order as `schoolRoot.getData()`, so that a picker index
     * points to the same school in both lists.
     */
    private List<String> mOptionsItems;
    private NewDataRoot1 dataRoot1;
    private NewDateRoot2 dateRoot2;
    private NewDataRoot3 dataRoot3;
    /**
     * Responses for content types "0" to "3". Null means that tab has not loaded for the current
     * school, so opening it sends a request.
     */
    private NewDataRoot4 dataRoot4, dataRoot6, dataRoot7, dataRoot8;
    private NewDataRoot5 dataRoot5;

    private OptionsPickerView<String> pvCustomOptions;
    /**
     * One-based page number for the first tab's list. Load-more increments it, and picking a
     * school resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * The last `hasNextPage` reported for the first tab. It is reapplied when the user returns to
     * that tab, because every other tab switches load-more off.
     */
    private boolean newHasNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `init` runs first because `flush` fills the lists and adapters it creates. The first
        // tab's list, the teachers and the banner are requested straight away, and the other tabs
        // wait until they are opened.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_news_copy);
        // The registration here is undone in `onDestroy`.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getBanner();
        getData();
        getSchoolData();
        getData1();
        initDialog();
    }

    /**
     * Reads the school from the intent, binds the views, configures the WebViews, the scroll,
     * paging and list settings, and creates the adapters with their click handlers.
     */
    private void init() {
        scroolId = getIntent().getStringExtra("scroolId");
        schoolName = getIntent().getStringExtra("schoolName");
        logo = getIntent().getStringExtra("logo");
        setBtnBackEnable();
        setTitleTxt(schoolName);
        setRightImgVisible();

        linkCss = "<style type=\"text/css\"> body {background: #f8f8f8;}</style>";
        ivTop = findViewById(R.id.iv_top);
        ivShare = findViewById(R.id.iv_right_icon);
        ivLeader = findViewById(R.id.iv_leader);
        ivSchrool1 = findViewById(R.id.iv_scrool1);
        ivSchrool2 = findViewById(R.id.iv_scrool2);
        ivSchrool3 = findViewById(R.id.iv_scrool3);
        ivSchrool4 = findViewById(R.id.iv_scrool4);
        ivSchrool5 = findViewById(R.id.iv_scrool5);
        ivSchrool6 = findViewById(R.id.iv_scrool6);
        ivSchrool7 = findViewById(R.id.iv_scrool7);
        ivSchrool8 = findViewById(R.id.iv_scrool8);
        ivSchoolSel = findViewById(R.id.iv_school_sel);
        nsv = findViewById(R.id.nsv);
        tvLeaderName = findViewById(R.id.tv_leader_name);
        tvLeaderJob2 = findViewById(R.id.tv_leader_job2);
        tvLeaderDesc = findViewById(R.id.tv_leader_desc);
        tvSuggest = findViewById(R.id.tv_suggest);
        tvNumTeacher = findViewById(R.id.tv_num_teacher);
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty1 = findViewById(R.id.tv_empty1);
        tvEmpty2 = findViewById(R.id.tv_empty2);
        tvEmpty5 = findViewById(R.id.tv_empty5);
        tvHeadTitle = findViewById(R.id.tv_head_title);
        llTop = findViewById(R.id.ll_top);
        llMoreTeacher = findViewById(R.id.ll_more_teacher);
        llScrool1 = findViewById(R.id.ll_scrool1);
        llScrool2 = findViewById(R.id.ll_scrool2);
        llScrool3 = findViewById(R.id.ll_scrool3);
        llScrool4 = findViewById(R.id.ll_scrool4);
        llScrool5 = findViewById(R.id.ll_scrool5);
        llScrool6 = findViewById(R.id.ll_scrool6);
        llScrool7 = findViewById(R.id.ll_scrool7);
        llScrool8 = findViewById(R.id.ll_scrool8);
        llLeader = findViewById(R.id.ll_leader);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        ll6 = findViewById(R.id.ll6);
        ll7 = findViewById(R.id.ll7);
        ll8 = findViewById(R.id.ll8);
        fl1 = findViewById(R.id.fl1);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rlTeacher = findViewById(R.id.rl_teacher);
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        rl3 = findViewById(R.id.rl3);
        rl5 = findViewById(R.id.rl5);
        banner = findViewById(R.id.banner);
        banner3 = findViewById(R.id.banner3);
        web2 = findViewById(R.id.web2);
        web3 = findViewById(R.id.web3);
        web4 = findViewById(R.id.web4);
        web6 = findViewById(R.id.web6);
        web7 = findViewById(R.id.web7);
        web8 = findViewById(R.id.web8);

        ivTop.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivLeader.setOnClickListener(this);
        // The header title opens the school picker only when no child id is stored. The same check
        // decides whether the arrow icon is shown below.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))) {
            tvHeadTitle.setOnClickListener(this);
        }
        tvSuggest.setOnClickListener(this);
        llMoreTeacher.setOnClickListener(this);
        llScrool1.setOnClickListener(this);
        llScrool2.setOnClickListener(this);
        llScrool3.setOnClickListener(this);
        llScrool4.setOnClickListener(this);
        llScrool5.setOnClickListener(this);
        llScrool6.setOnClickListener(this);
        llScrool7.setOnClickListener(this);
        llScrool8.setOnClickListener(this);
        llLeader.setOnClickListener(this);

        ivSchoolSel.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? View.VISIBLE : View.GONE);

        // Show the back-to-top button once scrolled far enough
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears past 1000 px of scroll, for example at `scrollY`
                // 1200, and hides again at 800.
                ivTop.setVisibility(scrollY > 1000 ? View.VISIBLE : View.GONE);
            }
        });
        // Every section WebView gets the same setup: JavaScript on, images loaded, and a client
        // that loads a tapped link into the same view. Returning `true` tells the WebView that the
        // app has handled the URL.
        web2.getSettings().setJavaScriptEnabled(true);
        web2.getSettings().setLoadsImagesAutomatically(true);
        web2.requestFocus();
        web2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web3.getSettings().setJavaScriptEnabled(true);
        web3.getSettings().setLoadsImagesAutomatically(true);
        web3.requestFocus();
        web3.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web4.getSettings().setJavaScriptEnabled(true);
        web4.getSettings().setLoadsImagesAutomatically(true);
        web4.requestFocus();
        web4.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web6.getSettings().setJavaScriptEnabled(true);
        web6.getSettings().setLoadsImagesAutomatically(true);
        web6.requestFocus();
        web6.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web7.getSettings().setJavaScriptEnabled(true);
        web7.getSettings().setLoadsImagesAutomatically(true);
        web7.requestFocus();
        web7.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web8.getSettings().setJavaScriptEnabled(true);
        web8.getSettings().setLoadsImagesAutomatically(true);
        web8.requestFocus();
        web8.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // When the classroom banner changes page, the thumbnail at the same index is marked
        // current and the thumbnail list is redrawn.
        banner3.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapter3.setCurPos(position);
                adapter3.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Refresh stays off. Load-more stays off until a first-tab response reports a next page.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is incremented before the request so that `flush` sees a value
                // above 1 and appends instead of replacing.
                pageNumber++;
                getData1();
            }
        });

        // The teacher grid uses five columns.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        rlTeacher.setLayoutManager(manager);
        // Each list sits inside the `NestedScrollView`, and turning off nested scrolling lets the
        // outer view scroll the whole page as one.
        rlTeacher.setFocusable(false);
        rlTeacher.setNestedScrollingEnabled(false);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl1.setLayoutManager(manager1);
        rl1.setFocusable(false);
        rl1.setNestedScrollingEnabled(false);

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rl2.setLayoutManager(manager2);
        rl2.setFocusable(false);
        rl2.setNestedScrollingEnabled(false);

        LinearLayoutManager manager3 = new LinearLayoutManager(mContext);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        rl5.setLayoutManager(manager3);
        rl5.setFocusable(false);
        rl5.setNestedScrollingEnabled(false);

        data = new ArrayList<>();
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data5 = new ArrayList<>();
        adapter = new MyNewTeacherListAdapter(mContext, data);
        adapter.bindToRecyclerView(rlTeacher);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes `data`, the list the adapter was built with.
                SkipUtils.toHomeNewTeacherActivity(HomeNewsActivityCopy.this, data.get(position).getId(), "");
            }
        });


        adapter1 = new MyHomeNewListAdapter(mContext, data1);
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen is given the school name from the teacher response, so this
                // handler reads `newTeacher`, which is filled by the "GetHomeNews" reply.
                SkipUtils.toHomeNewDetailoActivity(HomeNewsActivityCopy.this, data1.get(position).getId(), newTeacher.getData().getSchoolName());
            }
        });
        adapter2 = new MyNewRl2Adapter(mContext, data2);
        adapter2.bindToRecyclerView(rl2);

        adapter3 = new MyNewRl3Adapter(mContext, data3);
        adapter3.bindToRecyclerView(rl3);

        adapter5 = new MyNewRl5Adapter(mContext, data5, this);
        adapter5.bindToRecyclerView(rl5);
        // A tap on `ll_open` inside a department row flips that row's open state, and the full
        // refresh rebinds the row expanded or collapsed.
        adapter5.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_open:
                        data5.get(position).setOpen(!data5.get(position).isOpen());
                        adapter5.notifyDataSetChanged();
                        break;
                }
            }
        });
        // `measure(0, 0)` uses an unspecified size on both axes, so the logged height is the
        // header's natural height, not its laid-out height.
        llTop.measure(0, 0);
        Log.e("newHeight", "height--------" + llTop.getMeasuredHeight());
    }

    /**
     * Builds the share bottom sheet, a wheel-based sheet and the options picker used to choose a
     * school.
     */
    private void initDialog() {
        // Share dialog
        bsdShare = new BottomSheetDialog(this);
        bsdShare.setCanceledOnTouchOutside(true);
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        root.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        root.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        root.findViewById(R.id.tv_cancle).setOnClickListener(this);
        bsdShare.setContentView(root);
        // Makes the bottom sheet's own container transparent so that only the inflated layout's
        // background shows.
        View parent = bsdShare.getDelegate().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // School switch dialog
        bsdChange = new BottomSheetDialog(this);
        bsdChange.setCanceledOnTouchOutside(true);
        LinearLayout content = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_home_change, null);
        wheelSchool = content.findViewById(R.id.wheel_class);
        wheelSchool.setCyclic(false);
        wheelSchool.setDividerColor(Color.WHITE);
        wheelSchool.setTextColorCenter(0xFFFF8812);
        wheelSchool.setTextColorOut(0xFF333333);


        mOptionsItems = new ArrayList<>();

        // `options1` indexes both `schoolRoot.getData()` and `mOptionsItems`, which were built
        // together. The handler clears the department list, nulls every tab cache so each tab
        // requests again on its next visit, resets paging and shows the first tab. It then
        // requests the banner, teachers and first-tab list for the new school, but not the school
        // list.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ivSchoolSel.setImageResource(R.mipmap.school_down);
                scroolId = schoolRoot.getData().get(options1).getId();
                tvHeadTitle.setText(mOptionsItems.get(options1));
                data5.clear();
                adapter5.notifyDataSetChanged();
                dataRoot1 = null;
                dateRoot2 = null;
                dataRoot3 = null;
                dataRoot4 = null;
                dataRoot5 = null;
                dataRoot6 = null;
                dataRoot7 = null;
                dataRoot8 = null;
                pageNumber = 1;
                changeTitle(0);
                getBanner();
                getData();
                getData1();
            }
        }).setTitleText("\u9009\u62e9\u5b66\u6821").setDividerColor(Color.WHITE)
                .setTextColorCenter(0xFFFF8812)
                .setTextColorOut(0xFF333333)
                .setSubmitColor(0xFFFF8812)
                .setCancelColor(0xFFFF8812)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(2.5f)
                .isAlphaGradient(true)
                .setItemVisibleCount(3)
                .build();

        // When the picker closes without a choice, the arrow is set back to its down image.
        pvCustomOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                ivSchoolSel.setImageResource(R.mipmap.school_down);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles every click registered in `init` and `initDialog`, matched by view id.
        switch (v.getId()) {
            case R.id.iv_right_icon:
                // The share sheet opens only after the teacher response has arrived, because the
                // share content is read from `newTeacher`.
                if (newTeacher != null) {
                    bsdShare.show();
                }
                break;
            case R.id.iv_top:
                nsv.scrollTo(0, 0);
                break;
            case R.id.ll_wx_circle:
                // The share is a web link carrying `schoolId`, or "-1" when no school is set, with
                // the school image as thumbnail, the school name as title and a fixed description.
                // This case and the next differ only in the `SHARE_MEDIA` target.
                UMImage umWeb1 = new UMImage(this, newTeacher.getData().getSchoolImg());
                UMWeb web1 = new UMWeb("https://share.example//aboutshool?schoolId=" + (!TextUtils.isEmpty(scroolId) ? scroolId : "-1"));
                web1.setTitle(newTeacher.getData().getSchoolName());
                web1.setThumb(umWeb1);
                web1.setDescription("\u70b9\u51fb\u67e5\u770b\uff1a\u5b66\u6821\u52a8\u6001\u3001\u5927\u4e8b\u8bb0\u3001\u666f\u8272\u3001\u6295\u8d44\u89c4\u6a21\u3001\u5e08\u8d44\u3001\u4f18\u79c0\u5b66\u751f\u3001\u73ed\u7ea7\u98ce\u91c7\u3001\u529e\u5b66\u7279\u8272");
                new ShareAction(this).withMedia(web1).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                bsdShare.cancel();
                break;
            case R.id.ll_wx_friend:
                UMImage umWeb2 = new UMImage(this, newTeacher.getData().getSchoolImg());
                UMWeb web2 = new UMWeb("https://share.example//aboutshool?schoolId=" + (!TextUtils.isEmpty(scroolId) ? scroolId : "-1"));
                web2.setTitle(newTeacher.getData().getSchoolName());
                web2.setThumb(umWeb2);
                web2.setDescription("\u70b9\u51fb\u67e5\u770b\uff1a\u5b66\u6821\u52a8\u6001\u3001\u5927\u4e8b\u8bb0\u3001\u666f\u8272\u3001\u6295\u8d44\u89c4\u6a21\u3001\u5e08\u8d44\u3001\u4f18\u79c0\u5b66\u751f\u3001\u73ed\u7ea7\u98ce\u91c7\u3001\u529e\u5b66\u7279\u8272");
                new ShareAction(this).withMedia(web2).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                bsdShare.cancel();
                break;
            case R.id.tv_cancle:
                bsdShare.cancel();
                break;
            case R.id.iv_leader:
            case R.id.ll_leader:
                // The leader's detail screen opens only when teacher data is loaded and carries a
                // non-empty id.
                if (newTeacher != null && !TextUtils.isEmpty(newTeacher.getData().getId())) {
                    SkipUtils.toHomeNewTeacherActivity(this, newTeacher.getData().getId(), "");
                }
                break;
            case R.id.tv_suggest:
                SkipUtils.toHomeSuggestActivity(this);
                break;
            case R.id.ll_more_teacher:
                SkipUtils.toHomeNewTeacherMoreActivity(this, scroolId, schoolName);
                break;
            case R.id.ll_scrool1:
                changeTitle(0);
                // Returning to the first tab restores the last known `hasNextPage`. If that tab
                // has not loaded yet, load-more stays off until its response sets it.
                srl.setEnableLoadMore(newHasNext);
                if (dataRoot1 == null) {
                    getData1();
                    srl.setEnableLoadMore(false);
                }
                break;
            case R.id.ll_scrool2:
                // Only the first tab pages, so every other tab turns load-more off and requests
                // its data only while its cache is null.
                changeTitle(1);
                srl.setEnableLoadMore(false);
                if (dateRoot2 == null) {
                    getData2();
                }
                break;
            case R.id.ll_scrool3:
                changeTitle(2);
                srl.setEnableLoadMore(false);
                if (dataRoot3 == null) {
                    getData3();
                }
                break;
            case R.id.ll_scrool4:
                // Tabs 4, 6, 7 and 8 all use `getData4`, with types "0", "1", "2" and "3"
                // respectively.
                changeTitle(3);
                srl.setEnableLoadMore(false);
                if (dataRoot4 == null) {
                    getData4("0");
                }
                break;
            case R.id.ll_scrool5:
                changeTitle(4);
                srl.setEnableLoadMore(false);
                if (dataRoot5 == null) {
                    getData5();
                }
                break;
            case R.id.ll_scrool6:
                changeTitle(5);
                srl.setEnableLoadMore(false);
                if (dataRoot6 == null) {
                    getData4("1");
                }
                break;
            case R.id.ll_scrool7:
                changeTitle(6);
                srl.setEnableLoadMore(false);
                if (dataRoot7 == null) {
                    getData4("2");
                }
                break;
            case R.id.ll_scrool8:
                changeTitle(7);
                srl.setEnableLoadMore(false);
                if (dataRoot8 == null) {
                    getData4("3");
                }
                break;
            case R.id.tv_head_title:
                if (TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))) {
                    pvCustomOptions.show();
                    ivSchoolSel.setImageResource(R.mipmap.school_up);
                }
                break;
        }
    }

    /**
     * Requests banner images for the current school. The reply is handled under "GetNewBanner".
     */
    private void getBanner() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolBanner", jsonObject.toString(), this, "GetNewBanner", true);
    }

    /**
     * Requests the list of schools with an empty JSON object, `{}`. The reply fills the picker
     * under "GetNewSchool".
     */
    private void getSchoolData() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolList", jsonObject.toString(), this, "GetNewSchool", true);
    }

    /**
     * Always asks for page 1 with 10 teachers. The reply fills the leader card and the teacher
     * grid under "GetHomeNews".
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolTeacher", jsonObject.toString(), this, "GetHomeNews", true);
    }

    /**
     * Sends the current `pageNumber`, so the same method loads the first page and each later page.
     */
    private void getData1() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolDynamicList", jsonObject.toString(), this, "GetHomeNews1", true);
    }

    private void getData2() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolTimelineList", jsonObject.toString(), this, "GetHomeNews2", true);
    }

    /**
     * Requests the classroom images and HTML, handled under "GetHomeNews3".
     */
    private void getData3() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolClassroom", jsonObject.toString(), this, "GetHomeNews3", true);
    }

    /**
     * The tag is built from `type`: for example type "2" gives "GetNewsHtml2", which `flush`
     * stores in `dataRoot7` and renders in `web7`.
     */
    private void getData4(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        params.put("type", type);
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolContentByType", jsonObject.toString(), this, "GetNewsHtml" + type, true);
    }

    /**
     * Requests teachers grouped by department, handled under "GetHomeNews5".
     */
    private void getData5() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://api.example/api/school/getSchoolTeacherByDept", jsonObject.toString(), this, "GetHomeNews5", true);
    }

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
    public void flush(String body, String tag) {
        // The base class handles the response first, then the tag chooses how the body is parsed
        // and where it is shown.
        super.flush(body, tag);
        switch (tag) {
            case "GetNewBanner":
                NewBannerRoot bannerRoot = JSON.parseObject(body, NewBannerRoot.class);
                // The banner shows the banner list directly, using `PicassoImageLoader` to turn
                // each item into an image.
                banner.setImageLoader(new PicassoImageLoader()).setImages(bannerRoot.getData()).start();
                break;
            case "GetNewSchool":
                // Rebuilds the picker labels in server order so that a picker index still matches
                // `schoolRoot.getData()`.
                schoolRoot = JSON.parseObject(body, HomeNewSchoolRoot.class);
                mOptionsItems.clear();
                for (int i = 0; i < schoolRoot.getData().size(); i++) {
                    mOptionsItems.add(schoolRoot.getData().get(i).getName());
                }
                pvCustomOptions.setPicker(mOptionsItems);
                break;
            case "GetHomeNews":
                newTeacher = JSON.parseObject(body, HomeNewListRoot.class);
                // The school name from this response replaces the one from the intent and is later
                // used by the more-teachers screen.
                schoolName = newTeacher.getData().getSchoolName();
                setTitleTxt(newTeacher.getData().getSchoolName());
                // The count shows the server's total, which can be larger than the grid: for
                // example a total of 37 while at most 10 teachers are requested and shown.
                tvNumTeacher.setText("\u6559\u5e08:" + newTeacher.getData().getTeacherList().getTotal() + "\u4eba");
                if (!TextUtils.isEmpty(newTeacher.getData().getAvator())) {
                    ImgUtils.loaderSquare(mContext, newTeacher.getData().getAvator(), ivLeader);
                }
                tvLeaderName.setText(newTeacher.getData().getName());
                tvLeaderDesc.setText(newTeacher.getData().getMotto());
                data.clear();
                data.addAll(newTeacher.getData().getTeacherList().getList());
                tvEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case "GetHomeNews1":
                // Ends the load-more spinner, then stores and applies `hasNextPage`. Page 1
                // replaces the list and later pages append: a first page of 10 items and a second
                // of 4 give 14 items, and load-more switches off if the second page reports no
                // next page.
                srl.finishLoadMore(true);
                dataRoot1 = JSON.parseObject(body, NewDataRoot1.class);
                newHasNext = dataRoot1.getData().isHasNextPage();
                srl.setEnableLoadMore(dataRoot1.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data1.clear();
                }
                data1.addAll(dataRoot1.getData().getList());
                tvEmpty1.setVisibility(data1.size() == 0 ? View.VISIBLE : View.GONE);
                adapter1.notifyDataSetChanged();
                break;
            case "GetHomeNews2":
                dateRoot2 = JSON.parseObject(body, NewDateRoot2.class);
                // When `data` is null the handler returns early and leaves the timeline views as
                // they were.
                if (dateRoot2.getData() == null) {
                    return;
                }
                // Passing a null base URL loads the fragment as a page of its own, and the style
                // block comes first so that it applies.
                web2.loadDataWithBaseURL(null, linkCss + dateRoot2.getData().getContent(), "text/html", "UTF-8", null);
                data2.clear();
                data2.addAll(dateRoot2.getData().getLintList());
                tvEmpty2.setVisibility(data2.size() == 0 ? View.VISIBLE : View.GONE);
                adapter2.notifyDataSetChanged();
                break;
            case "GetHomeNews3":
                dataRoot3 = JSON.parseObject(body, NewDataRoot3.class);
                if (dataRoot3.getData() == null) {
                    return;
                }
                // The same image list feeds the auto-advancing banner, with a 5000 ms delay, and
                // the thumbnail row.
                banner3.setImageLoader(new MyImageLoader()).setImages(dataRoot3.getData().getImgList()).setDelayTime(5000).start();
                data3.clear();
                data3.addAll(dataRoot3.getData().getImgList());
                // The column count equals the number of images so that all thumbnails fit one row,
                // for example 4 images give 4 columns. `Math.max` keeps it at 1 or more for an
                // empty list, because `GridLayoutManager` rejects a span count below 1.
                GridLayoutManager manager = new GridLayoutManager(mContext, Math.max(1, dataRoot3.getData().getImgList().size()));
                rl3.setLayoutManager(manager);
                rl3.setFocusable(false);
                rl3.setNestedScrollingEnabled(false);
                adapter3.notifyDataSetChanged();
                web3.loadDataWithBaseURL(null, linkCss + dataRoot3.getData().getContent(), "text/html", "UTF-8", null);
                break;
            case "GetHomeNews5":
                // Replaces the department rows, so any open or closed state set by earlier taps is
                // lost.
                dataRoot5 = JSON.parseObject(body, NewDataRoot5.class);
                data5.clear();
                data5.addAll(dataRoot5.getData());
                tvEmpty5.setVisibility(data5.size() == 0 ? View.VISIBLE : View.GONE);
                adapter5.notifyDataSetChanged();
                break;
            case "GetNewsHtml0":
                // For content-type replies, `getData()` is the HTML itself and goes straight into
                // the WebView after the style block.
                dataRoot4 = JSON.parseObject(body, NewDataRoot4.class);
                web4.loadDataWithBaseURL(null, linkCss + dataRoot4.getData(), "text/html", "UTF-8", null);
                break;
            case "GetNewsHtml1":
                dataRoot6 = JSON.parseObject(body, NewDataRoot4.class);
                web6.loadDataWithBaseURL(null, linkCss + dataRoot6.getData(), "text/html", "UTF-8", null);
                break;
            case "GetNewsHtml2":
                dataRoot7 = JSON.parseObject(body, NewDataRoot4.class);
                web7.loadDataWithBaseURL(null, linkCss + dataRoot7.getData(), "text/html", "UTF-8", null);
                break;
            case "GetNewsHtml3":
                dataRoot8 = JSON.parseObject(body, NewDataRoot4.class);
                web8.loadDataWithBaseURL(null, linkCss + dataRoot8.getData(), "text/html", "UTF-8", null);
                break;
        }
    }

    /**
     * `num` from 0 to 7 selects one tab: its icon gets the selected image and only its container
     * stays visible. Any other value shows every icon unselected and hides every section.
     */
    public void changeTitle(int num) {
        ivSchrool1.setImageResource(num == 0 ? R.mipmap.scrool1_sel : R.mipmap.school1);
        ivSchrool2.setImageResource(num == 1 ? R.mipmap.scrool2_sel : R.mipmap.scrool2);
        ivSchrool3.setImageResource(num == 2 ? R.mipmap.scrool3_sel : R.mipmap.scrool3);
        ivSchrool4.setImageResource(num == 3 ? R.mipmap.scrool4_sel : R.mipmap.scrool4);
        ivSchrool5.setImageResource(num == 4 ? R.mipmap.scrool5_sel : R.mipmap.scrool5);
        ivSchrool6.setImageResource(num == 5 ? R.mipmap.scrool6_sel : R.mipmap.scrool6);
        ivSchrool7.setImageResource(num == 6 ? R.mipmap.scrool7_sel : R.mipmap.scrool7);
        ivSchrool8.setImageResource(num == 7 ? R.mipmap.scrool8_sel : R.mipmap.scrool8);
        fl1.setVisibility(num == 0 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(num == 1 ? View.VISIBLE : View.GONE);
        ll3.setVisibility(num == 2 ? View.VISIBLE : View.GONE);
        ll4.setVisibility(num == 3 ? View.VISIBLE : View.GONE);
        ll5.setVisibility(num == 4 ? View.VISIBLE : View.GONE);
        ll6.setVisibility(num == 5 ? View.VISIBLE : View.GONE);
        ll7.setVisibility(num == 6 ? View.VISIBLE : View.GONE);
        ll8.setVisibility(num == 7 ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws the classroom banner. `displayImage` loads `getImg()` with Glide only for classroom
     * image items and does nothing for other types. `createImageView` returns a view with a corner
     * radius of 10.
     */
    private class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof NewDataRoot3.DataBean.ImgListBean) {
                NewDataRoot3.DataBean.ImgListBean bean = (NewDataRoot3.DataBean.ImgListBean) path;
                Glide.with(context).load(bean.getImg()).into(imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            RoundedImageView view = new RoundedImageView(context);
            view.setCornerRadius(10f);
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in `onCreate`.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    /**
     * `father` indexes the department in `data5` and `children` indexes the teacher in that
     * department's list. Only the "teacher" type opens a screen.
     */
    @Override
    public void onItemClickListener(int children, int father, String type) {
        switch (type) {
            case "teacher":
                SkipUtils.toHomeNewTeacherActivity(this, data5.get(father).getTeacherList().get(children).getId(), "");
                break;
        }
    }
}
