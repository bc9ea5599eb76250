/*
 * Shows a paged list fetched from the server in a RecyclerView with pull-to-refresh and pull-up
 * load-more. onCreate binds the adapter to the data list, wires the refresh listeners and requests
 * page 1. getData sends the current pageNumber, and flush parses the response tagged
 * GetSelfPromote, replacing or appending to data according to isClear. Load-more stays enabled
 * only while the server reports another page. Tapping an item saves its image URL through
 * SharedPreferencesUtils and opens the course detail screen, and every resume posts a
 * "courseDestory" event on the default EventBus.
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
import com.example.xnPbTeacherEdition.adapter.MySelfPromoteAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.SelfPromoteRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 功能描述：家长执照
 */
public class HomeSelfPromoteActivity extends BaseActivity {
    private RecyclerView rl;
    private MySelfPromoteAdapter adapter;
    /**
     * The same list instance handed to the adapter; flush only clears and appends to it and never
     * reassigns it, and item clicks index into it by adapter position.
     */
    private ArrayList<SelfPromoteRoot.DataBean.ListBean> data;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    /**
     * One-based page sent as pageNum: reset to 1 by refresh, incremented before each load-more
     * request.
     */
    private int pageNumber = 1; //第几页
    /**
     * Tells flush whether to replace or append. Only onLoadMore sets it false, and flush sets it
     * back to true after each response.
     */
    private boolean isClear = true; //是否清空数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // The list must exist before the adapter is built and before the first getData, because
        // flush writes into it.
        data = new ArrayList<>();
        adapter = new MySelfPromoteAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover URL is stored before navigating, and the same URL is also passed along
                // with the item's id and video flag.
                SharedPreferencesUtils.saveVideoCover(mContext, data.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(HomeSelfPromoteActivity.this, data.get(position).getId(), data.get(position).getImgurl(), data.get(position).getVideoFlag());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 1 returns ten rows with hasNextPage true; pulling up sets
                // pageNumber to 2 and isClear to false, so the next ten rows are appended for
                // twenty in total.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isClear is set here, so page 1 replaces the list.
                isClear = true;
                pageNumber = 1;
                getData();
            }
        });
        // First load, with pageNumber 1 and isClear true from the field defaults.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        // Fixed at ten rows per request; the response's hasNextPage, not this size, decides
        // whether another page is requested.
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        // The tag routes the response to the matching case in flush.
        HttpUtil.loadOk(HomeSelfPromoteActivity.this, "https://www.service.example/api/school/getSelf", json, HomeSelfPromoteActivity.this, "GetSelfPromote", true);
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("家长执照");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off and is switched on by flush only if the first response reports a
        // next page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //添加布局管理
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetSelfPromote":
                // Both indicators are stopped whichever gesture started the request, so neither
                // keeps spinning.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                SelfPromoteRoot root = JSON.parseObject(result, SelfPromoteRoot.class);
                // Once the last page arrives, load-more is disabled, so pageNumber stops growing.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty label shows only when the combined list is empty, for example when a
                // refresh returns zero rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Reset so that any later request not started by onLoadMore replaces the list.
                isClear = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including the first one right after onCreate.
        EventBus.getDefault().post(new EventMsg("courseDestory",""));
    }

}
