/*
 * Shows one class's assessment reports as a paged single-column list, one page per class inside a
 * custom ViewPager. newInstance puts the class id and page position into the arguments and hands
 * the pager to the instance. onCreateView inflates once, registers the view with the pager, and
 * starts a page-1 fetch on every call. Refresh and load-more adjust pageNum before getData sends
 * the class id. flush merges each reply into the list that the adapter shows. Tapping an item
 * opens its URL in a web activity.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyAssessAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.AssessListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 报告管理
 */
public class AssessFragment extends BaseFragment {
    View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private ArrayList<AssessListRoot.DataBean.ListBean> data;
    private MyAssessAdapter adapter;
    private int pageNum = 1, curPos = 1;
    private TextView tv_empty;
    /**
     * Class id read from the arguments and sent as classId in every request.
     */
    private String id;
    /**
     * Set through setVp by newInstance rather than through the arguments, so it exists only on the
     * instance that newInstance created.
     */
    private CustomViewpager vp;
    private int position;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    /**
     * The id and position go into the arguments Bundle; the pager is only assigned to the new
     * instance.
     */
    public static AssessFragment newInstance(String id, int position, CustomViewpager viewpager) {
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        args.putSerializable("position", position);
        AssessFragment fragment = new AssessFragment();
        fragment.setArguments(args);
        fragment.setVp(viewpager);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Read inside the null check, so the arguments are read once, when the view is first
            // built.
            id = getArguments().getString("id");
            position = getArguments().getInt("position");
            view = inflater.inflate(R.layout.fragment_assess, container, false);
            // Registers this page's view with the pager under its position. Skipped when vp was not
            // set, as when the system recreates the fragment.
            if (vp != null) vp.setObjectForPosition(view, position);
            StatusBarUtil.StatusBarLightMode(getActivity());

            init(view);
        }
        // Runs on every onCreateView, so each return to this fragment reloads from the first
        // page.
        pageNum = 1;
        getData();
        return view;
    }

    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        data = new ArrayList<>();
        // A grid with span count 1 lays items out as a single vertical column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 1);
        rl.setLayoutManager(linearLayoutManager);

        adapter = new MyAssessAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped item's URL in a web activity with a fixed title; position is
                // used as an index into data, the list the adapter displays.
                SkipUtils.toMyWebActivity(getActivity(), data.get(position).getUrl(), "详情");
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum += 1;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Requests are scoped by class id only; unlike the result lists, no user id is sent.
        map.put("classId", id);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        JSONObject obj = new JSONObject(map);
        String json = obj.toString();
        // The reply comes back to flush under the tag "GetAssessList", which must match the case
        // label there.
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/schoolReview/getOtherReviewByClassId", json, this, "GetAssessList", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetAssessList":
                AssessListRoot Root = JSON.parseObject(response, AssessListRoot.class);
                // The first page replaces the list; a later page is added after it.
                if (pageNum == 1) data.clear();
                // Load-more is enabled only while the server reports a next page, so paging stops
                // after the last one.
                srl.setEnableLoadMore(Root.getData().isHasNextPage());
                data.addAll(Root.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty text shows only when the list holds no items after the merge.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
