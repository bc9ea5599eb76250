/*
 * Lists family-system assessment reports, which are results of type "1", for the stored user id,
 * with pull-to-refresh and paging. The view is inflated once and reused, and every onCreateView
 * fetches page 1 again. Refresh and load-more set pageNum and call getData, which sends a JSON
 * body through HttpUtil and names this fragment as the receiver. flush parses the reply, posts an
 * EventBus event, and then merges the page into the list that the adapter displays. After that it
 * updates load-more and the empty-state text.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyAssessFamilyAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.AssessResultFamilyRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 报告管理里的家庭系统报告
 */
public class AssessFamilyFragment extends BaseFragment {
    /**
     * Non-null after the first onCreateView; the null check there uses it to run inflation and
     * init only once.
     */
    View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * Shared with the adapter by reference, so it is cleared and filled in place, never replaced.
     */
    private ArrayList<AssessResultFamilyRoot.DataBean.ListBean> data;
    private MyAssessFamilyAdapter adapter;
    /**
     * Page number sent with the next request; refresh sets it to 1 and load-more adds 1.
     */
    private int pageNum = 1, curPos = 1;
    private TextView tv_empty;

    public static AssessFamilyFragment newInstance() {
        Bundle args = new Bundle();
        AssessFamilyFragment fragment = new AssessFamilyFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_assess_family, container, false);

            StatusBarUtil.StatusBarLightMode(getActivity());

            init(view);
        }
        // Runs on every onCreateView, so each return to this fragment fetches again from the
        // first page.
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
        // Load-more is off until a reply says more pages exist, so a first page with no successor
        // cannot trigger page 2.
        srl.setEnableLoadMore(false);
        data = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);

        adapter = new MyAssessFamilyAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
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
                // For example, after pages 1 and 2 a pull-up requests page 3, and its items are
                // appended below the 40 already shown.
                pageNum += 1;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Same endpoint and tag as the drawing-book list; only this type value differs.
        map.put("type", "1");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        JSONObject obj = new JSONObject(map);
        String json = obj.toString();
        // flush matches on "GetAssessResult", so this tag and the case label must change together.
        HttpUtil.loadOk(getActivity(), "https://www.school-app.example/api/school/getResult", json, this, "GetAssessResult", true);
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
            case "GetAssessResult":
                // Posts the string "homeRead" on the default EventBus before parsing. It does this
                // on every reply with this tag, including refreshes and later pages, so any
                // subscriber for String events receives it each time.
                EventBus.getDefault().post("homeRead");
                AssessResultFamilyRoot Root = JSON.parseObject(response, AssessResultFamilyRoot.class);
                // The first page replaces the list; a later page is added after it.
                if (pageNum == 1) data.clear();
                srl.setEnableLoadMore(Root.getData().isHasNextPage());
                data.addAll(Root.getData().getList());
                adapter.notifyDataSetChanged();
                // Uses the TextView itself as the empty indicator, visible only while the merged
                // list has no items.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);

                break;
        }
    }

}
