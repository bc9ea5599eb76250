/*
 * Home screen of the app: it loads the logged-in user's current child profile, then fills the
 * header, score bars, rank labels, a category grid, two course lists and a popup banner from the
 * responses. onCreateView builds the view once and calls getHomeChild. HttpUtil.loadOk sends each
 * response back to flush under a tag string. The "GetHomeChild" response stores childRoot, writes
 * the child id to SharedPreferences and fires the two getHomeData requests, whose responses refill
 * wonderfulList and recommendList. Click handlers, the banner and EventBus events read childRoot,
 * which stays null until the first profile response; onResume reloads when the saved child id
 * differs from the one last loaded.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyHomeRecommendAdapter;
import com.example.xnPbTeacherEdition.adapter.MyHomeWonderfulAdapter;
import com.example.xnPbTeacherEdition.adapter.MyRlImgTextAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.popup.PopupHomeBanner;
import com.example.xnPbTeacherEdition.popup.PopupHomeChild;
import com.example.xnPbTeacherEdition.popup.PopupHomeChildClass;
import com.example.xnPbTeacherEdition.root.ChildChangeRoot;
import com.example.xnPbTeacherEdition.root.HomeChildRoot;
import com.example.xnPbTeacherEdition.root.HomeDataRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Parallel to homeImg: entry i of each makes category item i, so both arrays must keep the
     * same length and order. The click handler below switches on these label strings, so renaming
     * a label also means changing its case there.
     */
    private String[] homeTxt = {
            "我的学校",
            "我的班级",
            "老师评价",
            "我的成绩",
            "我要咨询",
            "成长测评",
            "家长圈子",
            "陪伴专区",
    };

    private int[] homeImg = {
            R.mipmap.home1,
            R.mipmap.home2,
            R.mipmap.home3,
            R.mipmap.home4,
            R.mipmap.home5,
            R.mipmap.home6,
            R.mipmap.home7,
            R.mipmap.home8,
    };

    /**
     * Cached root view, so inflation, init and the first requests run only when onCreateView first
     * sees it null.
     */
    private View v;
    private ImageView ivScroolLogo, ivSearch, ivChildren, ivHide;
    private TextView tvChildSchool, tvChildGrade, tvChildrenName, tvChildLevel, tvScore1, tvScore2, tvScore3, tvRankGrade, tvRankClass, tvEmptyWonderful, tvEmptyRecommend, tvEmptyMethod;
    private HorizontalProgressView hpvScore1, hpvScore2, hpvScore3;
    private LinearLayout llSwitch, llTop, llChildMsg, llMoreWonderful, llMoreRecommend, llMoreMethod, llScore;
    private FrameLayout rlGrade, flStar;
    private Toolbar toolbar;
    private View viewGrade;

    private SmartRefreshLayout srl;
    private RecyclerView rlCate, rlWonderful, rlRecommend, rlMethod;

    /**
     * Backing lists handed to the two adapters; flush clears and refills them in place so the
     * adapters keep the same list reference.
     */
    private List<HomeDataRoot.DataBean.ListBean> wonderfulList, recommendList;
    private MyHomeWonderfulAdapter wonderfulAdapter;
    private MyHomeRecommendAdapter recommendAdapter;
    private NestedScrollView nestedScrollView;
    private List<Map<String, Object>> cateList;//分类集合
    private MyRlImgTextAdapter imgTextAdapter;//分类适配器

    private MarqueeView marqueeView;
    private List<String> info;//轮播集合
    /**
     * Each subject's score divided by its full mark, rounded to two decimals; flush recomputes
     * these on every profile response.
     */
    private BigDecimal score1,score2,score3;

    /**
     * childId is the student id from the last profile response, which onResume compares with the
     * saved id; scroolId is the school id from the last response, used to re-show the notice only
     * when the school changes.
     */
    private String childId, scroolId;

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once per fragment instance; later calls reuse it and skip the
        // initial requests.
        if(v==null){
            v = View.inflate(getActivity(),R.layout.fragment_home,null);
            init(v);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Pads the top layout by the status bar height so its content starts below the status
            // bar.
            llTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            llTop.setLayoutParams(params2);

            // getHomeChild starts the response chain that also loads both course lists; addHistory
            // uploads the saved viewing record if there is one.
            getHomeChild();
            addHistory();
        }

        StatusBarUtil.StatusBarLightMode(getActivity());
        // Registered on every onCreateView and unregistered in onDestroyView, so events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        return v;
    }

    private void init(View view) {
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        viewGrade = view.findViewById(R.id.view_grade);

        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        rlCate = (RecyclerView) view.findViewById(R.id.rl_cate);
        rlWonderful = (RecyclerView) view.findViewById(R.id.rl_wonderful);
        rlRecommend = (RecyclerView) view.findViewById(R.id.rl_recommend);
        ivChildren = (ImageView) view.findViewById(R.id.iv_children);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        ivHide = (ImageView) view.findViewById(R.id.iv_hide);

        ivScroolLogo = (ImageView) view.findViewById(R.id.iv_scrool_logo);

        flStar = (FrameLayout) view.findViewById(R.id.fl_star);
        rlGrade = (FrameLayout) view.findViewById(R.id.rl_grade);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nsv_good_root);

        llSwitch = (LinearLayout) view.findViewById(R.id.ll_switch);
        llTop = (LinearLayout) view.findViewById(R.id.ll_nsv);
        llChildMsg = (LinearLayout) view.findViewById(R.id.ll_child_msg);
        llMoreWonderful = (LinearLayout) view.findViewById(R.id.ll_more_wonderful);
        llMoreRecommend = (LinearLayout) view.findViewById(R.id.ll_more_recommend);
        llMoreMethod = (LinearLayout) view.findViewById(R.id.ll_more_method);
        llScore = (LinearLayout) view.findViewById(R.id.ll_score);

        tvChildLevel = (TextView) view.findViewById(R.id.tv_child_level);
        tvChildrenName = (TextView) view.findViewById(R.id.tv_children_name);
        tvRankGrade = (TextView) view.findViewById(R.id.tv_rank_grade);
        tvRankClass = (TextView) view.findViewById(R.id.tv_rank_class);
        tvEmptyWonderful = (TextView) view.findViewById(R.id.tv_empty_wonderful);
        tvEmptyRecommend = (TextView) view.findViewById(R.id.tv_empty_recommend);
        tvChildGrade = (TextView) view.findViewById(R.id.tv_children_grade);
        tvChildSchool = (TextView) view.findViewById(R.id.tv_children_school);

        tvScore1 = (TextView) view.findViewById(R.id.tv_score1);
        tvScore2 = (TextView) view.findViewById(R.id.tv_score2);
        tvScore3 = (TextView) view.findViewById(R.id.tv_score3);
        hpvScore1 = (HorizontalProgressView) view.findViewById(R.id.hpv_score1);
        hpvScore2 = (HorizontalProgressView) view.findViewById(R.id.hpv_score2);
        hpvScore3 = (HorizontalProgressView) view.findViewById(R.id.hpv_score3);

        // The bars start from fixed end values here; flush replaces them with computed values once
        // a profile with a student id arrives.
        hpvScore1.setStartProgress(0);
        hpvScore1.setEndProgress(70);
        hpvScore1.startProgressAnimation();
        hpvScore2.setStartProgress(0);
        hpvScore2.setEndProgress(95);
        hpvScore2.startProgressAnimation();
        hpvScore3.setStartProgress(0);
        hpvScore3.setEndProgress(38.75f);
        hpvScore3.startProgressAnimation();

        // Each listener is this fragment, so these clicks reach onClick below, which branches on
        // the view id.
        llMoreWonderful.setOnClickListener(this);
        llMoreRecommend.setOnClickListener(this);
        llMoreMethod.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivHide.setOnClickListener(this);
        ivChildren.setOnClickListener(this);
        tvChildrenName.setOnClickListener(this);
        rlGrade.setOnClickListener(this);
        flStar.setOnClickListener(this);
        llSwitch.setOnClickListener(this);
        llScore.setOnClickListener(this);

        // Only pull-to-refresh is used, because each course request asks for a single page of four
        // items.
        srl.setEnableLoadMore(false);

        wonderfulList = new ArrayList<>();
        recommendList = new ArrayList<>();
        cateList = new ArrayList<>();

        info = new ArrayList<>();

        // Each category entry is a map with the label, the icon resource and a count starting at
        // 0, in homeTxt order, so adapter position i maps back to homeTxt[i].
        for (int i = 0; i < homeTxt.length; i++) {
            Map<String, Object> map0 = new HashMap<>();
            map0.put("name", homeTxt[i]);
            map0.put("icon", homeImg[i]);
            map0.put("num", 0);
            cateList.add(map0);
        }

        marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });

        // Pull-to-refresh reloads the profile; the spinner stops when the first course-list
        // response reaches flush.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeChild();
            }
        });

        // Four columns; nested scrolling is off so the grid lays out all items inside the
        // NestedScrollView and lets that view scroll.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rlCate.setLayoutManager(manager);
        rlCate.setFocusable(false);
        rlCate.setNestedScrollingEnabled(false);

        imgTextAdapter = new MyRlImgTextAdapter(getActivity(), cateList);
        imgTextAdapter.bindToRecyclerView(rlCate);
        imgTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch by the label at the clicked position. Entries that need school or class
                // data return with no effect while childRoot is null, i.e. before the first
                // profile response.
                switch (homeTxt[position]) {
                    case "校长信箱":
                        SkipUtils.toHomeSuggestActivity(getActivity());
                        break;
                    case "活动专区":
                        SkipUtils.toHomeSolonActivity(getActivity());
                        break;
                    case "陪伴专区":
                        SkipUtils.toHomeMallActivity(getActivity());
                        break;
                    case "我的学校":
                        if (childRoot == null) return;
                        SkipUtils.toHomeNewsActivity(getActivity(), childRoot.getData().getSchoolId(), childRoot.getData().getSchoolName());
                        break;
                    case "我的班级":
                        if (childRoot == null) return;
                        // An empty class id means the child has no class yet, so a class prompt
                        // popup is shown instead of opening the class page.
                        if(TextUtils.isEmpty(childRoot.getData().getClassId())){
                            new PopupHomeChildClass(getActivity(), R.layout.fragment_home).onStart();
                            return;
                        }
                        SkipUtils.toHomeClassActivity(getActivity(), childRoot.getData().getClassId(), childRoot.getData().getClassName());
                        break;
                    case "家长圈子":
                        SkipUtils.toHomeForumActivity(getActivity());
                        break;
                    case "老师评价":
                        if (childRoot == null) return;
                        if(TextUtils.isEmpty(childRoot.getData().getClassId())){
                            new PopupHomeChildClass(getActivity(), R.layout.fragment_home).onStart();
                            return;
                        }
                        SkipUtils.toTeacherCommentActivity(getActivity());
                        break;
                    case "我要咨询":
                        SkipUtils.toContactPlatformActivity(getActivity());
                        break;
                    case "联系专家":
                        SkipUtils.toHomeExpertListActivity(getActivity());
                        break;
                    case "成长测评":
                        SkipUtils.toHomeAssessActivity(getActivity());
                        break;
                    case "家长执照":
                        SkipUtils.toHomeSelfPromoteActivity(getActivity());
                        break;
                    case "我的成绩":
                        if (childRoot == null) return;
                        SkipUtils.toResultAnalysisActivity(getActivity(), childRoot.getData().getClassName());
                        break;
                }
            }
        });


        // Two-column grid for the first course list, filled by the "GetHomeData0" response.
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 2);
        rlWonderful.setLayoutManager(manager1);
        rlWonderful.setFocusable(false);
        rlWonderful.setNestedScrollingEnabled(false);
        wonderfulAdapter = new MyHomeWonderfulAdapter(getActivity(), wonderfulList);
        wonderfulAdapter.bindToRecyclerView(rlWonderful);
        wonderfulAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves the cover image URL before opening the course detail, alongside passing it
                // as an argument.
                SharedPreferencesUtils.saveVideoCover(mContext, wonderfulList.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(getActivity(), wonderfulList.get(position).getId(), wonderfulList.get(position).getImgurl(), wonderfulList.get(position).getVideoFlag());
            }
        });

        // Single-column grid, so the recommended courses display as a vertical list.
        GridLayoutManager manager2 = new GridLayoutManager(mContext, 1);
        rlRecommend.setLayoutManager(manager2);
        rlRecommend.setFocusable(false);
        rlRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new MyHomeRecommendAdapter(getActivity(), recommendList);
        recommendAdapter.bindToRecyclerView(rlRecommend);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SharedPreferencesUtils.saveVideoCover(mContext, recommendList.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(getActivity(), recommendList.get(position).getId(), recommendList.get(position).getImgurl(), recommendList.get(position).getVideoFlag());
            }
        });

    }

    /**
     * Last parsed profile response; null until the first "GetHomeChild" response, hence the null
     * checks in the click handlers.
     */
    private HomeChildRoot childRoot;

    /**
     * Sends the saved user id as a JSON body; the response comes back to flush under the tag
     * "GetHomeChild".
     */
    private void getHomeChild() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String string = new JSONObject(map).toString();

        String url = "https://api.backend.example/api/memberUser/homePage";
        HttpUtil.loadOk(getActivity(), url, string, this, "GetHomeChild",true);
    }

    private HomeDataRoot homeRoot1, homeRoot2;
    private int pageNumber = 1;

    /**
     * lessonType is "0" or "1"; the tag becomes "GetHomeData0" or "GetHomeData1", which flush
     * routes to the first or second list. With no saved child id the student id is sent as "-1".
     * Only page 1 with four items is requested.
     */
    private void getHomeData(String lessonType) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? "-1" : SharedPreferencesUtils.getChildId(mContext));
        map.put("type", lessonType);
        map.put("pageNum", "1");
        map.put("pageSize", "4");
        String string = new JSONObject(map).toString();

        String url = "https://api.backend.example/api/memberUser/getrecommendLesson";
        HttpUtil.loadOk(getActivity(), url, string, this, "GetHomeData" + lessonType,true);
    }

    /**
     * Created on the first profile response that carries banner images or notice text, then reused
     * for later notices.
     */
    private PopupHomeBanner homeBanner;

    /**
     * The saved history is a comma-separated string; "12,5,1", for example, splits into lessonId
     * 12, chapterId 5 and flag 1. Fewer than three parts sends nothing, and any parts after the
     * third are ignored.
     */
    private void addHistory() {
        Map<String, Object> map = new HashMap<>();
        String[] strings = SharedPreferencesUtils.getVideoHistory(mContext).split(",");
        if (strings.length < 3) return;
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("lessonId", strings[0]);
        map.put("chapterId", strings[1]);
        map.put("flag", strings[2]);
        map.put("times", SharedPreferencesUtils.getVideoTimeHistory(mContext));
        String string = new JSONObject(map).toString();

        String url = "https://api.backend.example/api/school/addRecord";
        HttpUtil.loadOk(getActivity(),  url, string, this, "CourseAddHistory", false);
    }


    /**
     * Most branches first check the saved child id and show the add-child popup when it is empty,
     * then ignore the click while childRoot is still null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_star://点赞老师
                if(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))){
                    new PopupHomeChild(getActivity(), R.layout.fragment_home).onStart();
                    return;
                }
                if (childRoot == null) return;

                if(TextUtils.isEmpty(childRoot.getData().getClassId())){
                    new PopupHomeChildClass(getActivity(), R.layout.fragment_home).onStart();
                    return;
                }

                SkipUtils.toTeacherCommentActivity(getActivity());
                break;
            case R.id.iv_children://切换孩子
                if(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))){
                    new PopupHomeChild(getActivity(), R.layout.fragment_home).onStart();
                    return;
                }

                if (childRoot == null) return;
                // With more than one child the child list opens; with one, that child's detail
                // page opens using the saved id.
                if (childRoot.getData().getBabyNum()>1){
                    SkipUtils.toMineChildActivity(getActivity(), true);
                }else {
                    SkipUtils.toMineChildMsgActivity(getActivity(), SharedPreferencesUtils.getChildId(mContext));
                }
                break;
            case R.id.iv_hide://隐藏班级排行
                if (childRoot == null && !TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))) return;
                // Flips the masked state and rewrites both rank labels, showing "***" while
                // masked.
                isHide = !isHide;
                ivHide.setImageResource(isHide ? R.mipmap.home_hide2 : R.mipmap.home_hide);
                tvRankGrade.setText(isHide ? "***" : TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? "125" : childRoot.getData().getGradeOrder());
                tvRankClass.setText(isHide ? "***" : TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? "20" : childRoot.getData().getClassOrder());
                break;
            case R.id.iv_search://搜索页
                SkipUtils.toCourseSearchListActivity(getActivity(),"");
                break;
            case R.id.ll_more_wonderful://更多精彩
                SkipUtils.toHomeWonderfulActivity(getActivity());
                break;
            case R.id.ll_more_recommend://更多推荐
                SkipUtils.toHomeRecommendActivity(getActivity());
                break;
            case R.id.ll_switch://学校通告
                if(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))){
                    new PopupHomeChild(getActivity(), R.layout.fragment_home).onStart();
                    return;
                }
                if (childRoot == null) return;
                SkipUtils.toHomeNewsActivity(getActivity(), childRoot.getData().getSchoolId(), childRoot.getData().getSchoolName());
                break;
            case R.id.rl_grade://班级
                if (childRoot == null) return;
                // Hides the grade marker once the class page is opened; flush shows it again when
                // the profile reports getNotesRead as "0".
                viewGrade.setVisibility(View.GONE);
                SkipUtils.toHomeClassActivity(getActivity(), childRoot.getData().getClassId(), childRoot.getData().getClassName());
                break;
            case R.id.tv_children_name://切换孩子
                if(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))){
                    new PopupHomeChild(getActivity(), R.layout.fragment_home).onStart();
                    return;
                }

                SkipUtils.toMineChildActivity(getActivity(), true);
                break;
            case R.id.ll_score://成绩分析
                if(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext))){
                    new PopupHomeChild(getActivity(), R.layout.fragment_home).onStart();
                    return;
                }
                if (childRoot == null) return;

                SkipUtils.toResultAnalysisActivity(getActivity(), childRoot.getData().getClassName());
                break;
        }
    }

    /**
     * Receives every HTTP response made with this fragment as callback; tag says which request it
     * answers and result is the JSON body.
     */
    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);

        switch (tag) {
            case "GetHomeChild":
                childRoot = JSON.parseObject(result, HomeChildRoot.class);

                // The class entry is hidden when the child has no class id.
                rlGrade.setVisibility(TextUtils.isEmpty(childRoot.getData().getClassId()) ? View.GONE : View.VISIBLE);

                // The response's student id overwrites the saved child id so getHomeData and other
                // screens use it; childId keeps a copy for the onResume comparison.
                SharedPreferencesUtils.saveChildId(mContext, childRoot.getData().getStudentId());
                childId = childRoot.getData().getStudentId();

                // Header, ranks and scores are filled only when a student id came back; otherwise
                // those views keep their previous content.
                if (!TextUtils.isEmpty(childRoot.getData().getStudentId())) {
                    ImgUtils.loaderSquare(mContext, childRoot.getData().getSchoolLogo(), ivScroolLogo);
                    tvChildSchool.setText(childRoot.getData().getSchoolName());
                    tvChildGrade.setText(childRoot.getData().getClassName());
                    viewGrade.setVisibility(childRoot.getData().getNotesRead().equals("0") ? View.VISIBLE : View.GONE);

                    ImgUtils.loaderSquare(mContext, childRoot.getData().getAvator(), ivChildren);
                    tvChildLevel.setText(childRoot.getData().getStudentStar());
                    tvChildrenName.setText(childRoot.getData().getName());
                    tvRankGrade.setText(childRoot.getData().getGradeOrder());
                    tvRankClass.setText(childRoot.getData().getClassOrder());
                    ivHide.setImageResource(R.mipmap.home_hide);
                    // Each reload unmasks the ranks, so the icon and isHide are reset to match the
                    // labels just written.
                    isHide = false;

                    tvScore1.setText(childRoot.getData().getYw() + "分");
                    hpvScore1.setStartProgress(0);
                    // The bar shows score over full mark as a fraction rounded HALF_UP to 2
                    // places, times 100. For example, 87 of 120 gives 0.725, which rounds to 0.73,
                    // so the bar ends at 73. A full mark of 0 leaves the bar empty.
                    score1 = new BigDecimal(childRoot.getData().getYwmf()).signum() == 0 ? BigDecimal.ZERO : new BigDecimal(childRoot.getData().getYw()).divide(new BigDecimal(childRoot.getData().getYwmf()),2, RoundingMode.HALF_UP);
                    hpvScore1.setEndProgress(score1.floatValue() * 100);
                    hpvScore1.startProgressAnimation();
                    // The second and third bars use the same ratio rule as the first, with
                    // getSx/getSxmf and getYy/getYymf.
                    tvScore2.setText(childRoot.getData().getSx() + "分");
                    hpvScore2.setStartProgress(0);
                    score2 = new BigDecimal(childRoot.getData().getSxmf()).signum() == 0 ? BigDecimal.ZERO : new BigDecimal(childRoot.getData().getSx()).divide(new BigDecimal(childRoot.getData().getSxmf()),2, RoundingMode.HALF_UP);
                    hpvScore2.setEndProgress(score2.floatValue() * 100);
                    hpvScore2.startProgressAnimation();
                    tvScore3.setText(childRoot.getData().getYy() + "分");
                    hpvScore3.setStartProgress(0);
                    score3 = new BigDecimal(childRoot.getData().getYymf()).signum() == 0 ? BigDecimal.ZERO : new BigDecimal(childRoot.getData().getYy()).divide(new BigDecimal(childRoot.getData().getYymf()),2, RoundingMode.HALF_UP);
                    hpvScore3.setEndProgress(score3.floatValue() * 100);
                    hpvScore3.startProgressAnimation();
                }

                // Re-shows the existing banner as a notice (flag 1) only if notice text exists and
                // the school differs from the previous response. Switching to a child at another
                // school shows it once, while refreshing the same school does not.
                if (null != homeBanner && null!=childRoot.getData().getTextCpm() && !TextUtils.isEmpty(childRoot.getData().getTextCpm().getContent()) && !TextUtils.equals(scroolId, childRoot.getData().getSchoolId())) {
                    homeBanner.setNoticeContent(childRoot.getData().getTextCpm().getContent());
                    homeBanner.setFlag(1);
                    if (!homeBanner.isShow()) {
                        homeBanner.onStart();
                    }
                }

                // Must run after the check above; updating scroolId first would make that
                // comparison always equal.
                scroolId = childRoot.getData().getSchoolId();

                // First creation: flag 0 when banner images exist, otherwise flag 1 with the
                // notice text, and "" is passed when there is no notice.
                if (null == homeBanner && (childRoot.getData().getImgCpm().size()>0 || (null!=childRoot.getData().getTextCpm() && !TextUtils.isEmpty(childRoot.getData().getTextCpm().getContent())))) {
                    homeBanner = new PopupHomeBanner(getActivity(), R.layout.fragment_home, childRoot.getData().getImgCpm(), null!=childRoot.getData().getTextCpm() ? childRoot.getData().getTextCpm().getContent() : "");
                    //判断学校通告或轮播
                    homeBanner.setFlag(childRoot.getData().getImgCpm().size()>0 ? 0 : 1);
                    if (!homeBanner.isShow()) {
                        homeBanner.onStart();
                    }
                }

                // Fired after the child id has been saved above, so both course requests read the
                // id from this response.
                getHomeData("0");
                getHomeData("1");
                break;
            case "CourseAddHistory":

                break;
            case "GetHomeData0":
                // Both list responses stop the refresh, so whichever arrives first ends the
                // spinner.
                srl.finishRefresh(true);

                homeRoot1 = JSON.parseObject(result, HomeDataRoot.class);
                // Clearing and refilling in place keeps the list the adapter holds; the empty
                // label shows when the list ends up with no items.
                wonderfulList.clear();
                wonderfulList.addAll(homeRoot1.getData().getList());
                wonderfulAdapter.notifyDataSetChanged();

                tvEmptyWonderful.setVisibility(wonderfulList.size() != 0 ? View.GONE : View.VISIBLE);
                break;
            case "GetHomeData1":
                srl.finishRefresh(true);

                homeRoot2 = JSON.parseObject(result, HomeDataRoot.class);
                recommendList.clear();
                recommendList.addAll(homeRoot2.getData().getList());
                recommendAdapter.notifyDataSetChanged();

                tvEmptyRecommend.setVisibility(recommendList.size() != 0 ? View.GONE : View.VISIBLE);
                break;
            // Fills the header from a child-detail response, using fallback texts for empty
            // fields, then reloads the full profile.
            case "ChangeChildMsg":
                ChildChangeRoot root = JSON.parseObject(result, ChildChangeRoot.class);

                rlGrade.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? View.GONE : View.VISIBLE);

                tvChildrenName.setText(TextUtils.isEmpty(root.getData().getName()) ? "苏小北" : root.getData().getName());
                tvChildGrade.setText(TextUtils.isEmpty(root.getData().getDeptName()) ? "" : root.getData().getDeptName());
                tvChildSchool.setText(TextUtils.isEmpty(root.getData().getSchoolName()) ? "请联系班主任绑定孩子信息" : root.getData().getSchoolName());
                if (!TextUtils.isEmpty(root.getData().getAvator()))
                    ImgUtils.loaderSquare(mContext, root.getData().getAvator(), ivChildren);

                getHomeChild();
                break;
        }
    }

    /**
     * True while the rank labels show "***" instead of the ranks.
     */
    private boolean isHide;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts "courseDestory" to other subscribers each time this screen becomes visible.
        EventBus.getDefault().post(new EventMsg("courseDestory", ""));
        // Reloads only when a profile was loaded before and the saved child id has changed since,
        // for example after the child was switched elsewhere.
        if (!TextUtils.isEmpty(childId) && !childId.equals(SharedPreferencesUtils.getChildId(mContext))) {
            getHomeChild();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * String events from EventBus, dispatched by name; this method runs only while the fragment is
     * registered.
     */
    @Subscribe
    public void event(String event) {
        switch (event) {
            case "homeBanner":
                // Reads the banner position saved in preferences. A status of 0 with a non-empty
                // skip id opens the course detail, saving its cover first; any other item opens
                // the message detail for its skip id.
                int bannerPos = SharedPreferencesUtils.getHomeBannerPos(mContext);

                if (childRoot.getData().getImgCpm().get(bannerPos).getStatus()==0 && !TextUtils.isEmpty(childRoot.getData().getImgCpm().get(bannerPos).getSkipId())) {
                    SharedPreferencesUtils.saveVideoCover(mContext, childRoot.getData().getImgCpm().get(bannerPos).getLessonImg());
                    SkipUtils.toCourseDetailActivity(getActivity(), childRoot.getData().getImgCpm().get(bannerPos).getSkipId(), childRoot.getData().getImgCpm().get(bannerPos).getLessonImg(), childRoot.getData().getImgCpm().get(bannerPos).getLessonStatus());
                }else {
                    SkipUtils.toMineMsgDetailActivity(getActivity(), childRoot.getData().getImgCpm().get(bannerPos).getSkipId());
                }
                break;
            // Both events reload the profile, which also reloads both course lists.
            case "refreshHome":
            case "childSel":
                Log.e("Event_child_sel", "Event_child_sel----------------");
                getHomeChild();
                break;
            case "courseHistory":
                addHistory();
                break;
            // Switches the existing banner to notice mode (flag 1) and shows it again if it is
            // hidden and notice text exists.
            case "homeNotice":
                Log.e("homeBanner", "关闭轮播弹窗显示学校通告弹窗内容");
                if (null != homeBanner && null!=childRoot.getData().getTextCpm() && !TextUtils.isEmpty(childRoot.getData().getTextCpm().getContent())) {
                    homeBanner.setNoticeContent(childRoot.getData().getTextCpm().getContent());
                    homeBanner.setFlag(1);
                    if (!homeBanner.isShow()) {
                        homeBanner.onStart();
                    }
                }
                break;
            case "homeTxt":
                // Opens the message detail for the notice only when it carries a skip id.
                if(!TextUtils.isEmpty(childRoot.getData().getTextCpm().getSkipId())){
                    SkipUtils.toMineMsgDetailActivity(getActivity(), childRoot.getData().getTextCpm().getSkipId());
                }
                break;
            case "homeRead":

                break;
        }
    }

}
