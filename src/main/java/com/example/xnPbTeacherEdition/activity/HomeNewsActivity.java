/*
 * Shows one school's profile page: a banner, the head teacher's card, a five-column teacher grid
 * and eight tabbed sections, each filled from its own server request. Each request goes out
 * through HttpUtil.loadOk with a string tag, and flush switches on that same tag to parse the JSON
 * reply into a root object and fill the matching views or adapter lists. Tabs load lazily: a
 * section's root field stays null until its first reply, so a tab is fetched only once per school.
 * Picking another school in the picker resets those fields and requests the shared sections again,
 * while scroll position drives the back-to-top button and a sticky copy of the tab bar.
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
 * Implements MyNewRl5TeacherAdapter.ItemClick so the department adapter can pass teacher taps back
 * through onItemClickListener, with both the teacher's and the department's positions.
 */
public class HomeNewsActivity extends BaseActivity implements MyNewRl5TeacherAdapter.ItemClick {

    private ImageView ivTop;
    private NestedScrollView nsv;
    private LinearLayout llTop, llTopNew, llTopNewNsv, llLeader, ll2, ll3, ll4, ll5, ll6, ll7, ll8;
    /**
     * scroolId is the school id sent in every request, and the requests send "-1" when it is null
     * or empty; schoolName is replaced by the server's name once the teacher reply arrives.
     */
    private String scroolId, schoolName, logo;
    /**
     * Page of the news list (tab 0) to request next; it starts at 1, grows by one per load-more
     * and is reset to 1 when the school changes.
     */
    private int pageNumber = 1;
    /**
     * Last hasNextPage flag from the news reply, kept so that returning to tab 0 can switch
     * load-more back on with the right state.
     */
    private boolean newHasNext;
    private ImageView ivLeader, ivSchrool1, ivSchrool12, ivSchrool2, ivSchrool22, ivSchrool3, ivSchrool32, ivSchrool4,
            ivSchrool42, ivSchrool5, ivSchrool52, ivSchrool6, ivSchrool62, ivSchrool7, ivSchrool72, ivSchrool8, ivSchrool82;
    private TextView tvLeaderName, tvLeaderJob2, tvLeaderDesc, tvSuggest, tvNumTeacher;
    private LinearLayout llMoreTeacher, llScrool1, llScrool12, llScrool2, llScrool22, llScrool3, llScrool32, llScrool4, llScrool42,
            llScrool5, llScrool52, llScrool6, llScrool62, llScrool7, llScrool72, llScrool8, llScrool82;
    private SmartRefreshLayout srl;
    private RecyclerView rlTeacher, rl1, rl2, rl3, rl5;
    private MyNewTeacherListAdapter adapter;
    /**
     * Backing list for the teacher grid adapter; flush clears and refills it in place, because the
     * adapter was built around this same list instance.
     */
    private ArrayList<HomeNewListRoot.DataBean.TeacherListBean.ListBean> data;
    private MyHomeNewListAdapter adapter1;
    private ArrayList<NewDataRoot1.DataBean.ListBean> data1;
    /**
     * Each dataRootN / dateRoot2 field doubles as a "loaded" marker: onClick fetches a tab only
     * while its field is null, and the school picker nulls them all to force fresh requests.
     */
    private NewDataRoot1 dataRoot1;
    private MyNewRl2Adapter adapter2;
    private ArrayList<NewDateRoot2.DataBean.LintListBean> data2;
    private NewDateRoot2 dateRoot2;
    private MyNewRl3Adapter adapter3;
    private ArrayList<NewDataRoot3.DataBean.ImgListBean> data3;
    private NewDataRoot3 dataRoot3;
    /**
     * One type, four tabs: dataRoot4, 6, 7 and 8 hold the replies for content types "0", "1", "2"
     * and "3" of getData4, in that order.
     */
    private NewDataRoot4 dataRoot4, dataRoot6, dataRoot7, dataRoot8;
    private MyNewRl5Adapter adapter5;
    private ArrayList<NewDataRoot5.DataBean> data5;
    private NewDataRoot5 dataRoot5;
    /**
     * School list reply; its entries are in the same order as mOptionsItems, so a picker index
     * picks the school id from here.
     */
    private HomeNewSchoolRoot schoolRoot;
    /**
     * Names shown in the school picker, rebuilt from schoolRoot in flush.
     */
    private List<String> mOptionsItems;
    private FrameLayout fl1;
    private ImageView ivShare, ivSchoolSel;
    private BottomSheetDialog bsdShare, bsdChange;
    private TextView tvEmpty, tvEmpty1, tvEmpty2, tvEmpty5, tvHeadTitle;
    private Banner banner, banner3;
    private WheelView wheelSchool;
    private OptionsPickerView<String> pvCustomOptions;
    /**
     * Parsed teacher reply for the current school; it stays null until the first reply, and the
     * leader click and share button both check it before use.
     */
    private HomeNewListRoot newTeacher;
    private MyWebView web2, web3, web4, web6, web7, web8;
    /**
     * CSS block put in front of every HTML snippet shown in the WebViews so that their page
     * background matches the rest of the screen.
     */
    private String linkCss;

    /**
     * All four share callbacks are empty, so the outcome of a share (success, error or cancel) has
     * no visible effect on this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Order matters: init must run first because it reads the school id from the intent and
     * creates the lists and adapters that the replies fill. Then the school list, banner, teacher
     * card and tab 2 are requested, and changeTitle(2) makes tab 2 the visible one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_news);
        // Registered here and unregistered in onDestroy, so the two stay paired over the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getSchoolData();
        getBanner();
        getData();
        changeTitle(2);
        // Only tab 2 is fetched up front, since changeTitle(2) shows it first; every other tab
        // waits for its first tap in onClick.
        getData3();
        initDialog();
    }

    /**
     * Binds every view, wires click handlers to this activity's onClick, configures the WebViews
     * and lists, and creates the adapters over empty lists that flush fills later.
     */
    private void init() {
        // Any of these extras may be missing; a null scroolId makes every request send "-1" as the
        // school id.
        scroolId = getIntent().getStringExtra("scroolId");
        schoolName = getIntent().getStringExtra("schoolName");
        logo = getIntent().getStringExtra("logo");

        setBtnBackEnable();
        setTitleTxt(schoolName);
        setRightImgVisible();
        // Prepended to each HTML string before loadDataWithBaseURL, so the snippet's body picks up
        // this background.
        linkCss = "<style type=\"text/css\"> body {background: #f8f8f8;}</style>";

        ivTop = findViewById(R.id.iv_top);
        ivShare = findViewById(R.id.iv_right_icon);

        ivLeader = findViewById(R.id.iv_leader);
        ivSchrool1 = findViewById(R.id.iv_scrool1);
        ivSchrool12 = findViewById(R.id.iv_scrool12);
        ivSchrool2 = findViewById(R.id.iv_scrool2);
        ivSchrool22 = findViewById(R.id.iv_scrool22);
        ivSchrool3 = findViewById(R.id.iv_scrool3);
        ivSchrool32 = findViewById(R.id.iv_scrool32);
        ivSchrool4 = findViewById(R.id.iv_scrool4);
        ivSchrool42 = findViewById(R.id.iv_scrool42);
        ivSchrool5 = findViewById(R.id.iv_scrool5);
        ivSchrool52 = findViewById(R.id.iv_scrool52);
        ivSchrool6 = findViewById(R.id.iv_scrool6);
        ivSchrool62 = findViewById(R.id.iv_scrool62);
        ivSchrool7 = findViewById(R.id.iv_scrool7);
        ivSchrool72 = findViewById(R.id.iv_scrool72);
        ivSchrool8 = findViewById(R.id.iv_scrool8);
        ivSchrool82 = findViewById(R.id.iv_scrool82);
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
        llTopNew = findViewById(R.id.ll_new_top);
        llTopNewNsv = findViewById(R.id.ll_new_top_nsv);
        llMoreTeacher = findViewById(R.id.ll_more_teacher);
        llScrool1 = findViewById(R.id.ll_scrool1);
        llScrool12 = findViewById(R.id.ll_scrool12);
        llScrool2 = findViewById(R.id.ll_scrool2);
        llScrool22 = findViewById(R.id.ll_scrool22);
        llScrool3 = findViewById(R.id.ll_scrool3);
        llScrool32 = findViewById(R.id.ll_scrool32);
        llScrool4 = findViewById(R.id.ll_scrool4);
        llScrool42 = findViewById(R.id.ll_scrool42);
        llScrool5 = findViewById(R.id.ll_scrool5);
        llScrool52 = findViewById(R.id.ll_scrool52);
        llScrool6 = findViewById(R.id.ll_scrool6);
        llScrool62 = findViewById(R.id.ll_scrool62);
        llScrool7 = findViewById(R.id.ll_scrool7);
        llScrool72 = findViewById(R.id.ll_scrool72);
        llScrool8 = findViewById(R.id.ll_scrool8);
        llScrool82 = findViewById(R.id.ll_scrool82);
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
        tvSuggest.setOnClickListener(this);
        // The school picker can only be opened when no child id is stored; the same test hides
        // ivSchoolSel below and is checked again in onClick.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)))
            tvHeadTitle.setOnClickListener(this);
        llMoreTeacher.setOnClickListener(this);
        llScrool1.setOnClickListener(this);
        llScrool12.setOnClickListener(this);
        llScrool2.setOnClickListener(this);
        llScrool22.setOnClickListener(this);
        llScrool3.setOnClickListener(this);
        llScrool32.setOnClickListener(this);
        llScrool4.setOnClickListener(this);
        llScrool42.setOnClickListener(this);
        llScrool5.setOnClickListener(this);
        llScrool52.setOnClickListener(this);
        llScrool6.setOnClickListener(this);
        llScrool62.setOnClickListener(this);
        llScrool7.setOnClickListener(this);
        llScrool72.setOnClickListener(this);
        llScrool8.setOnClickListener(this);
        llScrool82.setOnClickListener(this);
        llLeader.setOnClickListener(this);

        // measure(0, 0) measures with an UNSPECIFIED spec before layout, so getMeasuredHeight
        // returns a usable value for the scroll listener's threshold.
        llTop.measure(0, 0);
        Log.e("newHeight", "height--------" + llTop.getMeasuredHeight());

        ivSchoolSel.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? View.VISIBLE : View.GONE);

        // Runs on every scroll change and only toggles visibility, so scrolling back up hides both
        // views again.
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears only once the page has scrolled more than 1000
                // pixels; for example, scrollY 1200 shows it and 800 hides it.
                ivTop.setVisibility(scrollY > 1000 ? View.VISIBLE : View.GONE);
                // The sticky tab bar shows once scrollY passes the measured height of llTop, that
                // is, once the in-page tab bar has scrolled out of view.
                llTopNew.setVisibility(scrollY > llTop.getMeasuredHeight() ? View.VISIBLE : View.GONE);
            }
        });

        // The same setup is repeated for web2, web3, web4, web6, web7 and web8: JavaScript and
        // image loading on, and links kept inside the view.
        web2.getSettings().setJavaScriptEnabled(true);
        web2.getSettings().setLoadsImagesAutomatically(true); //设置，可以自动加载图片
        web2.requestFocus();
        web2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url); //在当前的webView中跳转到新的url
                return true;
            }
        });

        web3.getSettings().setJavaScriptEnabled(true);
        web3.getSettings().setLoadsImagesAutomatically(true); //设置，可以自动加载图片
        web3.requestFocus();
        web3.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webView中跳转到新的url
                return true;
            }
        });

        web4.getSettings().setJavaScriptEnabled(true);
        web4.getSettings().setLoadsImagesAutomatically(true); //设置，可以自动加载图片
        web4.requestFocus();
        web4.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webView中跳转到新的url
                return true;
            }
        });

        web6.getSettings().setJavaScriptEnabled(true);
        web6.getSettings().setLoadsImagesAutomatically(true); //设置，可以自动加载图片
        web6.requestFocus();
        web6.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webView中跳转到新的url
                return true;
            }
        });

        web7.getSettings().setJavaScriptEnabled(true);
        web7.getSettings().setLoadsImagesAutomatically(true); //设置，可以自动加载图片
        web7.requestFocus();
        web7.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webView中跳转到新的url
                return true;
            }
        });

        web8.getSettings().setJavaScriptEnabled(true);
        web8.getSettings().setLoadsImagesAutomatically(true); //设置，可以自动加载图片
        web8.requestFocus();
        web8.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webView中跳转到新的url
                return true;
            }
        });

        banner3.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the banner's current page index to the thumbnail adapter and redraws it,
                // so the thumbnail row follows the auto-scrolling banner.
                adapter3.setCurPos(position);
                adapter3.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //刷新与加载更多
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off because tab 2 is shown first; only tab 0 turns it on, and only
        // while the last news reply reported another page.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request, so getData1 asks for the next
                // page, and flush appends that page instead of replacing the list.
                pageNumber++;
                getData1();
            }
        });

        // Teacher thumbnails are laid out five per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        rlTeacher.setLayoutManager(manager);
        rlTeacher.setFocusable(false);
        // Nested scrolling is off for each list so that the outer NestedScrollView does all the
        // scrolling, and setFocusable(false) keeps a list from taking focus.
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
        mOptionsItems = new ArrayList<>();
        adapter = new MyNewTeacherListAdapter(mContext, data);
        // Binding attaches the adapter to its RecyclerView; from then on notifyDataSetChanged on
        // the shared list is enough to refresh it.
        adapter.bindToRecyclerView(rlTeacher);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same data list the grid shows, so the tapped teacher's
                // id is passed on with an empty second argument.
                SkipUtils.toHomeNewTeacherActivity(HomeNewsActivity.this, data.get(position).getId(), "");
            }
        });
        adapter1 = new MyHomeNewListAdapter(mContext, data1);
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the school name from the teacher reply along with the news id.
                SkipUtils.toHomeNewDetailoActivity(HomeNewsActivity.this, data1.get(position).getId(),
                        newTeacher.getData().getSchoolName());
            }
        });
        adapter2 = new MyNewRl2Adapter(mContext, data2);
        adapter2.bindToRecyclerView(rl2);
        adapter3 = new MyNewRl3Adapter(mContext, data3);
        adapter3.bindToRecyclerView(rl3);
        // The activity is passed as the ItemClick listener, and teacher taps inside a department
        // come back through onItemClickListener.
        adapter5 = new MyNewRl5Adapter(mContext, data5, this);
        adapter5.bindToRecyclerView(rl5);
        adapter5.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ll_open child are handled; other child views of a department
                // row do nothing here.
                if (view.getId() == R.id.ll_open) {
                    // Flips the department's open flag and redraws the whole list, so a second tap
                    // collapses what the first one expanded.
                    data5.get(position).setOpen(!data5.get(position).isOpen());
                    adapter5.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the share bottom sheet and the school picker; the picker's items are only filled
     * later, when the school list reply reaches flush.
     */
    private void initDialog() {
        bsdShare = new BottomSheetDialog(this);
        bsdShare.setCanceledOnTouchOutside(true);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_share_wx, null);
        inflate.findViewById(R.id.ll_wx_circle).setOnClickListener(this);
        inflate.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        inflate.findViewById(R.id.tv_cancle).setOnClickListener(this);
        bsdShare.setContentView(inflate);
        // design_bottom_sheet is the container that BottomSheetDialog wraps around the content;
        // making it transparent lets the inflated layout's own background show.
        FrameLayout bottomSheet = bsdShare.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        bsdChange = new BottomSheetDialog(this);
        bsdChange.setCanceledOnTouchOutside(true);
        LinearLayout inflate8 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_home_change, null);
        wheelSchool = inflate8.findViewById(R.id.wheel_class);
        wheelSchool.setCyclic(false);
        wheelSchool.setDividerColor(Color.WHITE);
        wheelSchool.setTextColorCenter(0xFFFF8812);
        wheelSchool.setTextColorOut(0xFF333333);
        // This new list replaces the one made in init, and it is the instance that flush's
        // GetNewSchool case fills and passes to setPicker.
        mOptionsItems = new ArrayList<>();

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes schoolRoot and mOptionsItems alike because the list was built
                // in index order; choosing the second name (options1 = 1) sets scroolId to the id
                // of schoolRoot entry 1.
                scroolId = schoolRoot.getData().get(options1).getId();
                tvHeadTitle.setText(mOptionsItems.get(options1));
                // Every cached tab reply is cleared and the news page reset to 1, so each tab
                // fetches the new school's data on its next tap.
                dataRoot1 = null;
                pageNumber = 1;
                dateRoot2 = null;
                dataRoot3 = null;
                dataRoot4 = null;
                dataRoot5 = null;
                dataRoot6 = null;
                dataRoot7 = null;
                dataRoot8 = null;
                // The shared sections and tab 2 are requested again at once, matching the start-up
                // sequence in onCreate minus the school list.
                getBanner();
                getData();
                changeTitle(2);
                getData3();
            }
        }).setTitleText("选择学校")
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(0xFFFF8812)
                .setTextColorOut(0xFF333333)
                .setSubmitColor(0xFFFF8812)
                .setCancelColor(0xFFFF8812)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(2.5f)
                .isAlphaGradient(true)
                .setItemVisibleCount(3)
                .build();
    }

    /**
     * Handles every view click registered in init and in the share sheet layout, dispatching by
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leader:
            case R.id.ll_leader:
                // Opens the head teacher's page only once the teacher reply has arrived and
                // carries a non-empty id; before that the tap does nothing.
                if (newTeacher != null && !TextUtils.isEmpty(newTeacher.getData().getId()))
                    SkipUtils.toHomeNewTeacherActivity(HomeNewsActivity.this, newTeacher.getData().getId(), "");
                break;

            case R.id.iv_right_icon:
                // The share sheet opens only after the teacher reply has arrived, because the
                // share actions below read the school image and name from it.
                if (newTeacher != null) bsdShare.show();
                break;

            case R.id.iv_top:
                nsv.scrollTo(0, 0);
                break;

            case R.id.tv_head_title:
                if (TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)))
                    pvCustomOptions.show();
                break;

            case R.id.tv_suggest:
                SkipUtils.toHomeSuggestActivity(HomeNewsActivity.this);
                break;

            case R.id.ll_more_teacher:
                // schoolName here is the server's name once GetHomeNews has been handled,
                // otherwise the intent extra.
                SkipUtils.toHomeNewTeacherMoreActivity(HomeNewsActivity.this, scroolId, schoolName);
                break;

            case R.id.ll_scrool1:
            case R.id.ll_scrool12:
                changeTitle(0);
                // Each tab has two clickable views that select the same index; tab 0 alone
                // restores load-more from the cached newHasNext flag.
                srl.setEnableLoadMore(newHasNext);
                // The first page is fetched only on the first visit to tab 0 for this school;
                // later visits show the list already loaded.
                if (dataRoot1 == null) getData1();
                break;

            case R.id.ll_scrool2:
            case R.id.ll_scrool22:
                changeTitle(1);
                // Every tab other than the news tab disables load-more so that pulling up past the
                // end does not request news pages.
                srl.setEnableLoadMore(false);
                if (dateRoot2 == null) getData2();
                break;

            case R.id.ll_scrool3:
            case R.id.ll_scrool32:
                changeTitle(2);
                srl.setEnableLoadMore(false);
                if (dataRoot3 == null) getData3();
                break;

            case R.id.ll_scrool4:
            case R.id.ll_scrool42:
                changeTitle(3);
                srl.setEnableLoadMore(false);
                // getData4 serves four tabs by content type; here tab index 3 requests type "0",
                // whose reply lands in dataRoot4 and web4.
                if (dataRoot4 == null) getData4("0");
                break;

            case R.id.ll_scrool5:
            case R.id.ll_scrool52:
                changeTitle(4);
                srl.setEnableLoadMore(false);
                if (dataRoot5 == null) getData5();
                break;

            case R.id.ll_scrool6:
            case R.id.ll_scrool62:
                changeTitle(5);
                srl.setEnableLoadMore(false);
                // For example, tab index 5 calls getData4("1"); the reply comes back tagged
                // "GetNewsHtml1", is stored in dataRoot6 and rendered into web6.
                if (dataRoot6 == null) getData4("1");
                break;

            case R.id.ll_scrool7:
            case R.id.ll_scrool72:
                changeTitle(6);
                srl.setEnableLoadMore(false);
                if (dataRoot7 == null) getData4("2");
                break;

            case R.id.ll_scrool8:
            case R.id.ll_scrool82:
                changeTitle(7);
                srl.setEnableLoadMore(false);
                if (dataRoot8 == null) getData4("3");
                break;

            // Reachable only from the share sheet, which onClick opens only once newTeacher is
            // set, so the school image and name can be read here.
            case R.id.ll_wx_circle:
                UMImage image = new UMImage(HomeNewsActivity.this, newTeacher.getData().getSchoolImg());

                UMWeb web = new UMWeb("https://share.school-app.example//aboutshool?schoolId="
                        + (TextUtils.isEmpty(scroolId) ? "-1" : scroolId));
                web.setTitle(newTeacher.getData().getSchoolName());
                web.setThumb(image);
                web.setDescription("点击查看：学校动态、大事记、景色、投资规模、师资、优秀学生、班级风采、办学特色");

                new ShareAction(HomeNewsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
                // The sheet is dismissed straight after the share is started; the result goes only
                // to shareListener.
                bsdShare.cancel();
                break;

            case R.id.ll_wx_friend:
                UMImage umImage = new UMImage(HomeNewsActivity.this, newTeacher.getData().getSchoolImg());

                UMWeb webU = new UMWeb("https://share.school-app.example//aboutshool?schoolId="
                        + (TextUtils.isEmpty(scroolId) ? "-1" : scroolId));
                webU.setTitle(newTeacher.getData().getSchoolName());
                webU.setThumb(umImage);
                webU.setDescription("点击查看：学校动态、大事记、景色、投资规模、师资、优秀学生、班级风采、办学特色");

                new ShareAction(HomeNewsActivity.this).withMedia(webU)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
                bsdShare.cancel();
                break;

            case R.id.tv_cancle:
                bsdShare.cancel();
                break;
        }
    }

    //首页Banner图
    private void getBanner() {
        // Requests the school's banner images; the reply is handled under the "GetNewBanner" tag
        // in flush.
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolBanner",
                jsonObject.toString(), this, "GetNewBanner", true);
    }

    /**
     * Requests all schools with an empty JSON body; the reply fills the picker under
     * "GetNewSchool".
     */
    private void getSchoolData() {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolList",
                jsonObject.toString(), this, "GetNewSchool", true);
    }

    /**
     * Always asks for page 1 with ten teachers; the reply also carries the head teacher card and
     * the total teacher count shown above the grid.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolTeacher",
                jsonObject.toString(), this, "GetHomeNews", true);
    }

    /**
     * Requests one page of ten news items; the page number comes from pageNumber, which the
     * load-more listener and the school picker change.
     */
    private void getData1() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        // Sent as a string, like the other paging values, for example "2" after one load-more.
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolDynamicList",
                jsonObject.toString(), this, "GetHomeNews1", true);
    }

    /**
     * Requests the content for tab 1, both an HTML block and a list, under the "GetHomeNews2" tag.
     */
    private void getData2() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolTimelineList",
                jsonObject.toString(), this, "GetHomeNews2", true);
    }

    /**
     * Requests tab 2's images and HTML, which drive banner3, the thumbnail row and web3.
     */
    private void getData3() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolClassroom",
                jsonObject.toString(), this, "GetHomeNews3", true);
    }

    /**
     * The tag is built from the type, so type "2" comes back as "GetNewsHtml2" and flush can tell
     * the four content tabs apart.
     */
    private void getData4(String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        map.put("type", s);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolContentByType",
                jsonObject.toString(), this, "GetNewsHtml" + s, true);
    }

    /**
     * Requests teachers grouped by department for tab 4.
     */
    private void getData5() {
        Map<String, Object> map = new HashMap<>();
        map.put("schoolId", TextUtils.isEmpty(scroolId) ? "-1" : scroolId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(HomeNewsActivity.this, "https://www.school-app.example/api/school/getSchoolTeacherByDept",
                jsonObject.toString(), this, "GetHomeNews5", true);
    }

    /**
     * Receives each reply as a JSON string with the tag given to HttpUtil.loadOk and routes it to
     * the matching case; a tag with no case is ignored.
     */
    @Override
    public void flush(String json, String tag) {
        // The base class sees every reply first, before this switch.
        super.flush(json, tag);
        switch (tag) {
            //新样式请求Banner
            case "GetNewBanner":
                // The reply's data list is handed straight to the banner, with PicassoImageLoader
                // drawing each item.
                NewBannerRoot bannerData = JSON.parseObject(json, NewBannerRoot.class);
                banner.setImageLoader(new PicassoImageLoader())
                        .setImages(bannerData.getData())
                        .start();
                break;

            case "GetNewSchool":
                // The picker names are rebuilt from scratch, so a repeated reply does not
                // duplicate entries.
                schoolRoot = JSON.parseObject(json, HomeNewSchoolRoot.class);
                mOptionsItems.clear();
                for (int i = 0; i < schoolRoot.getData().size(); i++)
                    mOptionsItems.add(schoolRoot.getData().get(i).getName());
                pvCustomOptions.setPicker(mOptionsItems);
                break;

            // Fills the header card and teacher grid; the school name from this reply replaces the
            // intent's name both in the title and in schoolName.
            case "GetHomeNews":
                newTeacher = JSON.parseObject(json, HomeNewListRoot.class);
                schoolName = newTeacher.getData().getSchoolName();
                setTitleTxt(newTeacher.getData().getSchoolName());
                tvNumTeacher.setText("教师:"+newTeacher.getData().getTeacherList().getTotal() + "人");
                // The avatar is loaded only when a URL is present, so an empty value leaves the
                // image view as it is.
                if(!TextUtils.isEmpty(newTeacher.getData().getAvator()))
                    ImgUtils.loaderSquare(mContext, newTeacher.getData().getAvator(), ivLeader);
                tvLeaderName.setText(newTeacher.getData().getName());
                tvLeaderDesc.setText(newTeacher.getData().getMotto());
                // Clear then addAll keeps the list instance the adapter holds; the empty label
                // shows when the reply has no teachers.
                data.clear();
                data.addAll(newTeacher.getData().getTeacherList().getList());
                tvEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                break;

            case "GetHomeNews1":
                // Ends the load-more footer animation before the reply is parsed, whether the
                // request was for page 1 or a later page.
                srl.finishLoadMore(true);
                dataRoot1 = JSON.parseObject(json, NewDataRoot1.class);
                // The flag is cached for onClick and applied now, so load-more switches off once
                // the server reports no further page.
                newHasNext = dataRoot1.getData().isHasNextPage();
                srl.setEnableLoadMore(dataRoot1.getData().isHasNextPage());
                // Page 1 replaces the list, and later pages append: after two load-mores the list
                // holds pages 1 to 3, up to thirty items.
                if (pageNumber == 1) data1.clear();
                data1.addAll(dataRoot1.getData().getList());
                tvEmpty1.setVisibility(data1.size() == 0 ? View.VISIBLE : View.GONE);
                adapter1.notifyDataSetChanged();
                break;

            case "GetHomeNews2":
                dateRoot2 = JSON.parseObject(json, NewDateRoot2.class);
                // When the reply has no data, flush returns before touching the views, but
                // dateRoot2 is already set, so the tab counts as loaded and is not fetched again
                // on its next tap.
                if(dateRoot2.getData() == null) return;
                web2.loadDataWithBaseURL(null, linkCss + dateRoot2.getData().getContent(), "text/html", "UTF-8", null);
                data2.clear();
                data2.addAll(dateRoot2.getData().getLintList());
                tvEmpty2.setVisibility(data2.size() == 0 ? View.VISIBLE : View.GONE);
                adapter2.notifyDataSetChanged();
                break;
            case "GetHomeNews3":
                // Same early return as tab 1: with no data, dataRoot3 is still stored and banner3,
                // the thumbnails and web3 keep what they showed before.
                dataRoot3 = JSON.parseObject(json, NewDataRoot3.class);
                if(dataRoot3.getData() == null) return;
                // The same image list feeds both the auto-scrolling banner, advancing every 5000
                // ms, and the thumbnail row built below.
                banner3.setImageLoader(new MyImageLoader())
                        .setImages(dataRoot3.getData().getImgList())
                        .setDelayTime(5000)
                        .start();
                data3.clear();
                data3.addAll(dataRoot3.getData().getImgList());
                // The span count equals the image count (at least 1), so every thumbnail sits in one row; 4
                // images give 4 columns. GridLayoutManager needs a span count of at least 1.
                GridLayoutManager manager3 = new GridLayoutManager(mContext, Math.max(1, dataRoot3.getData().getImgList().size()));
                rl3.setLayoutManager(manager3);
                rl3.setFocusable(false);
                rl3.setNestedScrollingEnabled(false);
                adapter3.notifyDataSetChanged();

                // The HTML block is loaded after the thumbnails, prefixed with linkCss like every
                // other WebView.
                web3.loadDataWithBaseURL(null, linkCss + dataRoot3.getData().getContent(), "text/html", "UTF-8", null);
                break;
            case "GetNewsHtml0":
                // The type "0" reply's data is appended to linkCss as an HTML string and shown in
                // web4; the three cases below do the same for types "1" to "3".
                dataRoot4 = JSON.parseObject(json, NewDataRoot4.class);
                web4.loadDataWithBaseURL(null, linkCss + dataRoot4.getData(), "text/html", "UTF-8", null);
                break;
            case "GetNewsHtml1":
                dataRoot6 = JSON.parseObject(json, NewDataRoot4.class);
                web6.loadDataWithBaseURL(null, linkCss + dataRoot6.getData(), "text/html", "UTF-8", null);
                break;
            case "GetNewsHtml2":
                dataRoot7 = JSON.parseObject(json, NewDataRoot4.class);
                web7.loadDataWithBaseURL(null, linkCss + dataRoot7.getData(), "text/html", "UTF-8", null);
                break;
            case "GetNewsHtml3":
                dataRoot8 = JSON.parseObject(json, NewDataRoot4.class);
                web8.loadDataWithBaseURL(null, linkCss + dataRoot8.getData(), "text/html", "UTF-8", null);
                break;
            case "GetHomeNews5":
                // Department groups replace the list in place; each keeps its own open flag, which
                // the ll_open child toggles.
                dataRoot5 = JSON.parseObject(json, NewDataRoot5.class);
                data5.clear();
                data5.addAll(dataRoot5.getData());
                tvEmpty5.setVisibility(data5.size() == 0 ? View.VISIBLE : View.GONE);
                adapter5.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Highlights the selected tab and shows only its section; index 0 to 7 maps to tabs 1 to 8 in
     * the layout.
     */
    public void changeTitle(int index) {
        // Each tab has two icons, one per copy of the tab bar, and both are updated so the sticky
        // bar and the in-page bar agree.
        ivSchrool1.setImageResource(index == 0 ? R.mipmap.scrool1_sel : R.mipmap.school1);
        ivSchrool12.setImageResource(index == 0 ? R.mipmap.scrool1_sel : R.mipmap.school1);
        ivSchrool2.setImageResource(index == 1 ? R.mipmap.scrool2_sel : R.mipmap.scrool2);
        ivSchrool22.setImageResource(index == 1 ? R.mipmap.scrool2_sel : R.mipmap.scrool2);
        ivSchrool3.setImageResource(index == 2 ? R.mipmap.scrool3_sel : R.mipmap.scrool3);
        ivSchrool32.setImageResource(index == 2 ? R.mipmap.scrool3_sel : R.mipmap.scrool3);
        ivSchrool4.setImageResource(index == 3 ? R.mipmap.scrool4_sel : R.mipmap.scrool4);
        ivSchrool42.setImageResource(index == 3 ? R.mipmap.scrool4_sel : R.mipmap.scrool4);
        ivSchrool5.setImageResource(index == 4 ? R.mipmap.scrool5_sel : R.mipmap.scrool5);
        ivSchrool52.setImageResource(index == 4 ? R.mipmap.scrool5_sel : R.mipmap.scrool5);
        ivSchrool6.setImageResource(index == 5 ? R.mipmap.scrool6_sel : R.mipmap.scrool6);
        ivSchrool62.setImageResource(index == 5 ? R.mipmap.scrool6_sel : R.mipmap.scrool6);
        ivSchrool7.setImageResource(index == 6 ? R.mipmap.scrool7_sel : R.mipmap.scrool7);
        ivSchrool72.setImageResource(index == 6 ? R.mipmap.scrool7_sel : R.mipmap.scrool7);
        ivSchrool8.setImageResource(index == 7 ? R.mipmap.scrool8_sel : R.mipmap.scrool8);
        ivSchrool82.setImageResource(index == 7 ? R.mipmap.scrool8_sel : R.mipmap.scrool8);

        // Exactly one section is visible for an index in 0 to 7; tab 0's section is the
        // FrameLayout holding the news list, the rest are the ll2 to ll8 layouts.
        fl1.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        ll3.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        ll4.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        ll5.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
        ll6.setVisibility(index == 5 ? View.VISIBLE : View.GONE);
        ll7.setVisibility(index == 6 ? View.VISIBLE : View.GONE);
        ll8.setVisibility(index == 7 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //Eventbus接收消息
    @Subscribe
    public void event(String msg) {
        // The switch lists no case, so every posted String is received and ignored; the method
        // still gives this class the @Subscribe method that EventBus.register requires.
        switch (msg) {

        }
    }

    //返回按钮
    @Override
    public void goBack(View view) {
        // The back button only finishes the activity.
        finish();
    }

    /**
     * 设置图片样式
     */
    private class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Only image beans from the tab 2 reply are drawn; any other path leaves the ImageView
            // empty.
            if (path instanceof NewDataRoot3.DataBean.ImgListBean) {
                NewDataRoot3.DataBean.ImgListBean bean = (NewDataRoot3.DataBean.ImgListBean) path;
                Glide.with(context)
                        .load(bean.getImg())
                        .into(imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            //圆角ImageView
            RoundedImageView rvImg = new RoundedImageView(context);
            // Each banner3 page uses a RoundedImageView with a corner radius of 10, set here once
            // when the view is created.
            rvImg.setCornerRadius(10.0f);
            return rvImg;
        }
    }

    @Override
    public void onItemClickListener(int posChild, int posParent, String type) {
        // Only the "teacher" type is handled: posParent picks the department in data5 and posChild
        // the teacher inside it, and any other type string does nothing.
        switch (type) {
            case "teacher":
                SkipUtils.toHomeNewTeacherActivity(HomeNewsActivity.this,
                        data5.get(posParent).getTeacherList().get(posChild).getId(), "");
                break;
        }
    }
}
