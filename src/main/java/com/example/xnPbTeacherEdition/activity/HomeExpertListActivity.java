/*
 * Lists experts in pages of 20 and opens a detail screen for the tapped one. getData posts the
 * current pageNumber to expertList. flush receives that reply under "GetExpertList", turns
 * load-more on or off from hasNextPage, and either replaces or extends the list. Pull-down refresh
 * is disabled, so the list grows only through load-more, which raises pageNumber and sets isClear
 * to false before the request. flush sets isClear back to true after each reply.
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
import com.example.xnPbTeacherEdition.adapter.MyExpertListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ExpertListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找专家
 */
public class HomeExpertListActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private int pageNumber = 1;
    /**
     * Only the load-more listener sets this to false. It is true for the first load, so that reply
     * replaces the empty list.
     */
    private boolean isClear = true;
    private MyExpertListAdapter adapter;
    private ArrayList<ExpertListRoot.DataBean.ListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_list);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        // The adapter reads the same list that flush clears and extends.
        adapter = new MyExpertListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Passes the tapped row's id to SkipUtils.toExpertDetailActivity; position indexes
                // the list the adapter shows.
                SkipUtils.toExpertDetailActivity(HomeExpertListActivity.this, data.get(position).getId());
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // For example, after 20 rows on page 1 this requests page 2, and flush appends its
                // rows for 40 in total.
                pageNumber += 1;
                getData();
            }
        });
        // First load: page 1 in replace mode.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("联系专家");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Refresh is off, so this screen has no way back to page 1 other than opening it again.
        srl.setEnableRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        // Fixed page size; the same 20 is used for every page.
        map.put("pageSize", "20");
        HttpUtil.loadOk(this, "https://www.school-service.example/api/school/expertList", new JSONObject(map).toString(), this, "GetExpertList", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetExpertList":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ExpertListRoot root = JSON.parseObject(json, ExpertListRoot.class);
                // Load-more stays available only while the server reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Replace for the first load, append for a load-more reply.
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty-state text shows only when the merged list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Back to replace mode until the next load-more.
                isClear = true;
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
