/*
 * Shows one category's recommendation page: a banner, a five-column grid of subcategories, up to
 * three course sections for the selected subcategory, and a list of activities. On the first
 * visible load and on each pull-to-refresh it requests the category data and the activity list.
 * The category response picks the selected subcategory and chains a request for that subcategory's
 * courses. Every response comes back through flush, keyed by a tag string, which refills the lists
 * shared with the adapters. An "activityRefresh" EventBus string reloads only the activity list.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyCateActivityAdapter;
import com.example.xnPbTeacherEdition.adapter.MyCateRlOneAdapter;
import com.example.xnPbTeacherEdition.adapter.MyCateRlThreeAdapter;
import com.example.xnPbTeacherEdition.adapter.MyCateRlTwoAdapter;
import com.example.xnPbTeacherEdition.adapter.MyCateSmallAdapter;
import com.example.xnPbTeacherEdition.base.BaseLazyFragment;
import com.example.xnPbTeacherEdition.root.CateActivityListRoot;
import com.example.xnPbTeacherEdition.root.ClassListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CateRecommendFragment extends BaseLazyFragment {

    /**
     * Cached root view: onCreateView inflates and runs init only while this is null, so a rebuilt
     * view reuses the same widgets, adapters and lists.
     */
    private View view;
    private RecyclerView rlCate,rlCate1,rlCate2,rlCate3,rlActivity;
    private SmartRefreshLayout srlList;
    private TextView tvTitle1,tvTitle2,tvTitle3,tvEmpty1,tvEmpty2,tvEmpty3;
    private ImageView ivBanner;
    /**
     * Category id read from the arguments and sent as "id" in the category request.
     */
    private String category;

    private MyCateSmallAdapter cateAdapter;
    private List<ClassListRoot.DataBean.SmallClassBean> cateList;
    /**
     * Index of the selected subcategory in cateList; it survives refreshes and is reset to 0 in
     * flush when the new list is shorter.
     */
    private int catePosition;
    private MyCateRlOneAdapter oneAdapter;
    /**
     * The list1 to list3 lists hold the courses of the first, second and third lesson groups. Each
     * adapter keeps a reference to its list, so the lists are cleared and refilled in place and
     * never reassigned.
     */
    private List<ClassListRoot.DataBean.LessonListBean.CourseListBean> list1;
    private MyCateRlTwoAdapter twoAdapter;
    private List<ClassListRoot.DataBean.LessonListBean.CourseListBean> list2;
    private MyCateRlThreeAdapter threeAdapter;
    private List<ClassListRoot.DataBean.LessonListBean.CourseListBean> list3;
    private LinearLayout llList1,llList2,llList3;
    private int pageNum = 1;
    /**
     * Set once the view exists; together with mHasLoadedOnce it gates lazyLoad.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    private MyCateActivityAdapter activityAdapter;
    private List<CateActivityListRoot.DataBean> list4;

    /**
     * The category is stored in the arguments because init reads it back with getArguments, so the
     * fragment needs these arguments before its view is created.
     */
    public static CateRecommendFragment newInstance(String category) {

        Bundle args = new Bundle();
        args.putString("category",category);
        CateRecommendFragment fragment = new CateRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cate_recommend, container, false);
            init(view);
        }
        //视图重建时不重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Marks the view ready, then tries the first load; lazyLoad still waits for isVisible and
        // runs at most once.
        isPrepared = true;
        lazyLoad();
        return view;
    }


    private void init(View v) {
        category = getArguments().getString("category");

        tvTitle1 = v.findViewById(R.id.tv_title1);
        tvTitle2 = v.findViewById(R.id.tv_title2);
        tvTitle3 = v.findViewById(R.id.tv_title3);
        tvEmpty1 = v.findViewById(R.id.tv_empty1);
        tvEmpty2 = v.findViewById(R.id.tv_empty2);
        tvEmpty3 = v.findViewById(R.id.tv_empty3);
        srlList = v.findViewById(R.id.srl);
        rlCate = v.findViewById(R.id.rl_cate);
        rlCate1 = v.findViewById(R.id.rl1);
        rlCate2 = v.findViewById(R.id.rl2);
        rlCate3 = v.findViewById(R.id.rl3);
        rlActivity = v.findViewById(R.id.rl_activity);
        llList1 = v.findViewById(R.id.ll_list1);
        llList2 = v.findViewById(R.id.ll_list2);
        llList3 = v.findViewById(R.id.ll_list3);
        ivBanner = v.findViewById(R.id.iv_banner);

        // Only pull-to-refresh is used; there is no paging.
        srlList.setEnableLoadMore(false);
        srlList.setRefreshHeader(new ClassicsHeader(getActivity()).setPrimaryColorId(R.color.mainYellow).setAccentColorId(R.color.white));

        cateList = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();

        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both requests are resent; the course sections reload through the chain started
                // by the category response.
                getData();
                getActivityData();
            }
        });

        // Hidden until GetActivityList returns at least one activity.
        rlActivity.setVisibility(View.GONE);

        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        rlActivity.setLayoutManager(manager);
        rlActivity.setFocusable(false);
        rlActivity.setNestedScrollingEnabled(false);//滑动顺畅
        activityAdapter = new MyCateActivityAdapter(mContext, list4);
        activityAdapter.bindToRecyclerView(rlActivity);
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list4 directly because the adapter is bound to that same
                // list.
                SkipUtils.toCatActeDetailActivity(getActivity(),list4.get(position).getId());
            }
        });

        // Subcategories are laid out five per row.
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 5);
        rlCate.setLayoutManager(manager1);
        rlCate.setFocusable(false);
        rlCate.setNestedScrollingEnabled(false);//滑动顺畅
        cateAdapter = new MyCateSmallAdapter(mContext, cateList);
        cateAdapter.bindToRecyclerView(rlCate);
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //切换选择分类
                catePosition = position;
                cateAdapter.setPosition(catePosition);
                cateAdapter.notifyDataSetChanged();
                //获取相关分类列表
                getListData(cateList.get(catePosition).getId());
            }
        });

        GridLayoutManager manager2 = new GridLayoutManager(mContext, 1);
        rlCate1.setLayoutManager(manager2);
        rlCate1.setFocusable(false);
        rlCate1.setNestedScrollingEnabled(false);//滑动顺畅
        oneAdapter = new MyCateRlOneAdapter(mContext, list1);
        oneAdapter.bindToRecyclerView(rlCate1);
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover URL is saved before the detail screen opens, and it is also passed to
                // that screen.
                SharedPreferencesUtils.saveVideoCover(mContext,list1.get(position).getImgurl());
                //跳转到分类课程详情
                SkipUtils.toCourseDetailActivity(getActivity(),list1.get(position).getId(),list1.get(position).getImgurl(),list1.get(position).getVideoFlag());
            }
        });

        GridLayoutManager manager3 = new GridLayoutManager(mContext, 1);
        rlCate2.setLayoutManager(manager3);
        rlCate2.setFocusable(false);
        rlCate2.setNestedScrollingEnabled(false);//滑动顺畅
        twoAdapter = new MyCateRlTwoAdapter(mContext, list2);
        twoAdapter.bindToRecyclerView(rlCate2);
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SharedPreferencesUtils.saveVideoCover(mContext,list2.get(position).getImgurl());
                //跳转到分类课程详情
                SkipUtils.toCourseDetailActivity(getActivity(),list2.get(position).getId(),list2.get(position).getImgurl(),list2.get(position).getVideoFlag());
            }
        });

        GridLayoutManager manager4 = new GridLayoutManager(mContext, 1);
        rlCate3.setLayoutManager(manager4);
        rlCate3.setFocusable(false);
        rlCate3.setNestedScrollingEnabled(false);//滑动顺畅
        threeAdapter = new MyCateRlThreeAdapter(mContext, list3);
        threeAdapter.bindToRecyclerView(rlCate3);
        threeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SharedPreferencesUtils.saveVideoCover(mContext,list3.get(position).getImgurl());
                //跳转到分类课程详情
                SkipUtils.toCourseDetailActivity(getActivity(),list3.get(position).getId(),list3.get(position).getImgurl(),list3.get(position).getVideoFlag());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void lazyLoad() {
        // The load runs only when the view is built, the fragment is visible and no load has run
        // yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        //网络  数据 加载
        getData();
        getActivityData();
        // The flag is set once the requests are sent, whatever their outcome; later loads come
        // from pull-to-refresh or the refresh event.
        mHasLoadedOnce = true;
    }

    private void getData() {
        //请求分类列表接口
        HashMap<String, Object> params = new HashMap<>();
        // The body is a JSON object holding only the category id.
        params.put("id", category);
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        // The tag "GetClassBigList" routes the response to the matching case in flush.
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/school/lessonClassList", jsonString, this, "GetClassBigList", true);
    }

    private void getActivityData() {
        //请求活动列表接口
        HashMap<String, Object> params = new HashMap<>();
        // User and child ids come from stored preferences.
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/schoolSalon/getSalonList", jsonString, this, "GetActivityList", true);
    }

    private void getListData(String id) {
        //请求分类课程列表接口
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();
        // The tag "GetCateCourseList" routes the response to the course-section case in flush.
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/school/getBySmallClass", jsonString, this, "GetCateCourseList", true);
    }

    @Override
    public void flush(String content, String tag) {
        super.flush(content, tag);
        switch (tag) {
            case "GetCateCourseList":
                // The refresh indicator is finished both here and on the category response, so
                // whichever arrives first ends it.
                srlList.finishRefresh(true);
                srlList.finishLoadMore(true);
                ClassListRoot subBean = JSON.parseObject(content, ClassListRoot.class);
                // The first visibility pass follows the group count: with 2 groups, sections 1 and
                // 2 show and section 3 hides. Each if below then hides its section again when that
                // group's course list is empty.
                llList1.setVisibility(subBean.getData().getLessonList().size()>0?View.VISIBLE:View.GONE);
                llList2.setVisibility(subBean.getData().getLessonList().size()>1?View.VISIBLE:View.GONE);
                llList3.setVisibility(subBean.getData().getLessonList().size()>2?View.VISIBLE:View.GONE);
                // All three lists are cleared first so a section whose group is missing from the
                // new response does not keep old courses.
                list1.clear();
                list2.clear();
                list3.clear();
                if (subBean.getData().getLessonList().size()>0) {
                    tvTitle1.setText(subBean.getData().getLessonList().get(0).getName());
                    list1.addAll(subBean.getData().getLessonList().get(0).getCourseList());
                    llList1.setVisibility(list1.size()>0?View.VISIBLE:View.GONE);
                }
                if (subBean.getData().getLessonList().size()>1) {
                    tvTitle2.setText(subBean.getData().getLessonList().get(1).getName());
                    list2.addAll(subBean.getData().getLessonList().get(1).getCourseList());
                    llList2.setVisibility(list2.size()>0?View.VISIBLE:View.GONE);
                }
                if (subBean.getData().getLessonList().size()>2) {
                    tvTitle3.setText(subBean.getData().getLessonList().get(2).getName());
                    list3.addAll(subBean.getData().getLessonList().get(2).getCourseList());
                    llList3.setVisibility(list3.size()>0?View.VISIBLE:View.GONE);
                }
                // All three adapters are refreshed, including the emptied ones, so their rows
                // match the cleared lists.
                oneAdapter.notifyDataSetChanged();
                twoAdapter.notifyDataSetChanged();
                threeAdapter.notifyDataSetChanged();
                break;
            case "GetClassBigList":
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                ClassListRoot bean = JSON.parseObject(content, ClassListRoot.class);
                // The banner image is the category icon from the response.
                ImgUtils.loaderSquare(mContext,bean.getData().getIcon(),ivBanner);
                cateList.clear();
                cateList.addAll(bean.getData().getSmallClass());
                // Clamps the kept selection to the new list. With catePosition 4 and 3
                // subcategories, 4 > 2 resets it to 0. With an empty list, 4 > -1 also gives 0,
                // and the request below is skipped, so the course sections keep their previous
                // content.
                if (catePosition>cateList.size()-1) {
                    catePosition = 0;
                }
                cateAdapter.setPosition(catePosition);
                cateAdapter.notifyDataSetChanged();
                //获取相关分类列表
                if (!cateList.isEmpty()) {
                    // The course request is chained here, so the course sections always follow the
                    // current subcategory list.
                    getListData(cateList.get(catePosition).getId());
                }
                break;
            case "GetActivityList":
                // This case does not finish the refresh; the category responses end it.
                CateActivityListRoot subBean4 = JSON.parseObject(content, CateActivityListRoot.class);
                list4.clear();
                list4.addAll(subBean4.getData());
                // The list is shown only when the response holds at least one activity.
                rlActivity.setVisibility(list4.size() != 0 ? View.VISIBLE : View.GONE);
                activityAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not onDestroyView, matches the view being kept across
        // rebuilds while the fragment lives.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String action) {
        switch (action) {
            case "activityRefresh":
                getActivityData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
