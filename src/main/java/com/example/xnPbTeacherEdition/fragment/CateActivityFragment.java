/*
 * Shows one age group's content: a banner image, a paged list of lessons for that age id, and a
 * list of salon activities, all inside one pull-to-refresh layout. newInstance stores the age id
 * and banner URL as arguments, and onCreateView inflates the view once and then calls lazyLoad.
 * lazyLoad fetches both lists only the first time the fragment is both prepared and visible. Each
 * request goes through HttpUtil.loadOk with a tag, and flush uses that tag to fill the list
 * backing the matching adapter. Pull-to-refresh goes back to page 1, load-more moves to the next
 * page, and an EventBus "activityRefresh" string reloads only the activity list.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyCateActivityAdapter;
import com.example.xnPbTeacherEdition.adapter.MyCateRlAgeAdapter;
import com.example.xnPbTeacherEdition.base.BaseLazyFragment;
import com.example.xnPbTeacherEdition.root.CateActivityListRoot;
import com.example.xnPbTeacherEdition.root.CateAgeCourseListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.ImgUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CateActivityFragment extends BaseLazyFragment {

    private View view;    //视图
    private TextView tvEmpty1;
    private SmartRefreshLayout srlList;
    private RecyclerView rlCate1,rlActivity;
    private MyCateRlAgeAdapter oneAdapter;
    private List<CateAgeCourseListRoot.DataBean.ListBean> list1;
    /**
     * Lesson page number, starting at 1; getData sends it, and flush clears list1 only when it is
     * 1, so later pages append.
     */
    private int pageNum = 1;
    private List<CateActivityListRoot.DataBean> list4;
    private MyCateActivityAdapter activityAdapter;
    /**
     * Set once the view exists; lazyLoad fetches nothing until this is true.
     */
    private boolean isPrepared;
    /**
     * Becomes true after the first fetch, so later visibility changes don't fetch again.
     */
    private boolean mHasLoadedOnce;
    private ImageView ivBanner;

    private String category;
    private String banner;

    /**
     * category is later sent as ageId, and banner is the image URL shown at the top; both are kept
     * in the arguments Bundle so they survive the fragment being recreated.
     */
    public static CateActivityFragment newInstance(String category, String banner) {
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("banner", banner);
        CateActivityFragment fragment = new CateActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so init and its adapters run only once and
        // the loaded lists persist.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cate_activity, container, false);
            init(view);
        }
        // the view may be recreated while the fragment stays registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before lazyLoad, or the first call while visible would return without
        // fetching.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View view) {
        category = getArguments().getString("category");
        banner = getArguments().getString("banner");
        tvEmpty1 = view.findViewById(R.id.tv_empty1);
        srlList = view.findViewById(R.id.srl);
        rlCate1 = view.findViewById(R.id.rl1);
        rlActivity = view.findViewById(R.id.rl_activity);
        ivBanner = view.findViewById(R.id.iv_banner);
        ImgUtils.loaderSquare(mContext,banner,ivBanner);

        //加载更多禁止
        srlList.setEnableLoadMore(false);
        //下拉刷新小箭头
        srlList.setRefreshHeader(new ClassicsHeader(getActivity()).setPrimaryColorId(R.color.mainYellow).setAccentColorId(R.color.white));
        list1 = new ArrayList<>();
        list4 = new ArrayList<>();
        //刷新加载
        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 1 makes flush replace list1 rather than append to it.
                pageNum = 1;
                getData();
                getActivityData();
            }
        });
        srlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 1 reports hasNextPage, pulling up requests page 2 and
                // flush appends its items after the first 10.
                pageNum++;
                getData();
            }
        });
        //热门动态
        GridLayoutManager layoutManager4=new GridLayoutManager(mContext,1);
        rlActivity.setLayoutManager(layoutManager4);
        rlActivity.setFocusable(false);
        rlActivity.setNestedScrollingEnabled(false);
        activityAdapter = new MyCateActivityAdapter(mContext, list4);
        activityAdapter.bindToRecyclerView(rlActivity);
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list4, the same list the adapter displays.
                SkipUtils.toCatActeDetailActivity(getActivity(),list4.get(position).getId());}
        });

        //首页课程列表
        GridLayoutManager layoutManager=new GridLayoutManager(mContext,1);
        rlCate1.setLayoutManager(layoutManager);
        rlCate1.setFocusable(false);
        rlCate1.setNestedScrollingEnabled(false);
        oneAdapter = new MyCateRlAgeAdapter(mContext, list1);
        oneAdapter.bindToRecyclerView(rlCate1);
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover URL is saved before opening the detail screen.
                SharedPreferencesUtils.saveVideoCover(mContext,list1.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(getActivity(), list1.get(position).getId(),list1.get(position).getImgurl(),list1.get(position).getVideoFlag());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty1:
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // All three checks must pass: view built, fragment visible and not yet loaded.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData();
        getActivityData();
        mHasLoadedOnce = true;
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("ageId", category);
        map.put("pageNum", String.valueOf(pageNum));
        // Fixed page size; with pageNum 3 this asks for items 21–30.
        map.put("pageSize", "10");
        String jsonStr = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/schoolSalon/getLessonByAge", jsonStr, this, "GetAgeCourseList", true);
    }

    private void getActivityData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        String jsonStr = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://www.app.example/api/schoolSalon/getSalonList", jsonStr, this, "GetActivityList", true);
    }

    @Override
    public void flush(String jsonStr, String tag) {
        super.flush(jsonStr, tag);
        switch (tag) {
            case "GetAgeCourseList":
                // One response can answer either a refresh or a load-more, so both indicators are
                // stopped.
                srlList.finishLoadMore(true);
                srlList.finishRefresh(true);
                CateAgeCourseListRoot recommendRoot = JSON.parseObject(jsonStr, CateAgeCourseListRoot.class);
                // Load-more is only enabled while the server reports another page.
                srlList.setEnableLoadMore(recommendRoot.getData().isHasNextPage());
                if (pageNum == 1) {
                    list1.clear();
                }
                list1.addAll(recommendRoot.getData().getList());
                oneAdapter.notifyDataSetChanged();
                break;
            case "GetActivityList":
                CateActivityListRoot root = JSON.parseObject(jsonStr, CateActivityListRoot.class);
                // The activity list isn't paged, so each response replaces it completely.
                list4.clear();
                list4.addAll(root.getData());
                activityAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; unregistering in onDestroy keeps the
        // subscription alive while only the view is recreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default EventBus; only "activityRefresh" has an effect,
     * and it reloads just the activity list.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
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
