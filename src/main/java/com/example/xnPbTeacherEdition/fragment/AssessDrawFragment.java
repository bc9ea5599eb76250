/*
 * Shows a paged, pull-to-refresh list of assessment results of type "0" for the user id kept in
 * shared preferences. onCreateView builds the views once and then always starts a fetch of page 1.
 * Pull-to-refresh resets pageNum to 1 and load-more raises it, and both call getData. getData
 * posts a JSON request through HttpUtil with this fragment as the callback. flush receives the
 * reply by tag, replaces or extends the shared list, enables load-more only when the server
 * reports another page, and toggles the empty layout.
 */
package com.example.xnPbTeacherEdition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyAssessDrawAdapter;
import com.example.xnPbTeacherEdition.base.BaseFragment;
import com.example.xnPbTeacherEdition.root.AssessResultDrawRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 报告绘本列表
 */
public class AssessDrawFragment extends BaseFragment {

    /**
     * Kept after the first inflation, so later onCreateView calls reuse the same view tree and
     * list instead of building them again.
     */
    View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * This same list object is passed to the adapter, which reads it directly, so each change must
     * be followed by a notify call.
     */
    private ArrayList<AssessResultDrawRoot.DataBean.ListBean> data;
    private MyAssessDrawAdapter adapter;
    /**
     * pageNum is the 1-based page that the next request asks for.
     */
    private int pageNum = 1, curPos = 1;
    private TextView tv_empty;
    private LinearLayout llEmpty;

    public static AssessDrawFragment newInstance() {
        Bundle args = new Bundle();
        AssessDrawFragment fragment = new AssessDrawFragment();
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
        // Runs on every onCreateView, so each return to this fragment reloads the list from the
        // first page.
        pageNum = 1;
        getData();
        return view;
    }

    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        rl = (RecyclerView) view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response reports that another page exists.
        srl.setEnableLoadMore(false);
        data = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);

        adapter = new MyAssessDrawAdapter(mContext, data);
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
                // With page 1 shown, pulling up sets pageNum to 2 and requests the next batch of
                // 20.
                pageNum += 1;
                getData();
            }
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // type "0" selects the result kind shown here; the family list sends "1" to the same
        // endpoint.
        map.put("type", "0");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        JSONObject obj = new JSONObject(map);
        String json = obj.toString();
        // The tag "GetAssessResult" is how flush recognizes this reply, so both strings must stay
        // equal.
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
                // Reads pageNum as it stands when the reply arrives, so a refresh or load-more
                // issued in the meantime changes whether this page replaces or extends the list.
                AssessResultDrawRoot Root = JSON.parseObject(response, AssessResultDrawRoot.class);
                // The first page replaces the list; a later page is added after it.
                if (pageNum == 1) data.clear();
                srl.setEnableLoadMore(Root.getData().isHasNextPage());
                data.addAll(Root.getData().getList());
                adapter.notifyDataSetChanged();

                // Checked after merging, so the empty layout shows only when no loaded page has
                // returned any item.
                llEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);

                break;
        }
    }

}
