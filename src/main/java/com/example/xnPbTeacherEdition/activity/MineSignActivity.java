/*
 * Shows the current user's sign-up records as a paged list with pull-to-refresh and load-more.
 * getData asks for page pageNumber at ten rows per page. flush either replaces the list (page 1)
 * or appends to it, and turns load-more on or off from hasNextPage. Tapping a row opens the detail
 * screen for that record's id.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyMineSignAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.MineSignRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MineSignActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * 1-based page number sent as pageNum. A refresh resets it to 1, and load-more adds one before
     * each request.
     */
    private int pageNumber = 1;
    /**
     * The adapter is given this same list instance, so it must be created before the adapter and
     * changed in place; notifyDataSetChanged then redraws from it.
     */
    private List<MineSignRoot.DataBean.ListBean> data;
    private boolean isClear = true;
    private MyMineSignAdapter adapter;
    private int curPos = 0;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_sign);
        StatusBarUtil.StatusBarLightMode(this);
        // init must run first because it finds rl and srl, which the adapter binding and the
        // refresh listener below use.
        init();
        data = new ArrayList<>();
        adapter = new MyMineSignAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data directly because the adapter shows that list.
                SkipUtils.toCatActeDetailActivity(MineSignActivity.this, data.get(position).getId());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes flush clear the old rows. For example, after three
                // pages (30 rows), a refresh leaves only the first 10.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("报名记录");
        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);

        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until the first reply reports hasNextPage, so page 2 cannot be
        // requested before page 1 arrives.
        srl.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    /**
     * 请求数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://www.school-app.example/api/schoolSalon/getMyApplySalon",
                new JSONObject(map).toString(), this, "GetMineSign", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetMineSign":
                // Both finish calls run because this one tag serves refresh and load-more alike.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineSignRoot mineSignRoot = JSON.parseObject(json, MineSignRoot.class);

                // A last page reports no next page, which turns load-more off; a later refresh
                // that reports more pages turns it back on.
                srl.setEnableLoadMore(mineSignRoot.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(mineSignRoot.getData().getList());
                // The empty label shows only when no rows remain after merging, for example when
                // page 1 returns an empty list.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }
}
