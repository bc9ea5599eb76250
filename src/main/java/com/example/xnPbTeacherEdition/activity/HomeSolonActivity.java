/*
 * Lists notices from the server ten at a time, with pull-to-refresh and pull-up load-more.
 * onCreate creates the data list and adapter, wires the listeners and loads page 1. getData posts
 * the current pageNumber with tag GetSolonList, and flush parses the reply into HomeSolonListRoot,
 * either clearing data first or appending to it depending on isClear. Load-more is available only
 * while the reply reports a next page. Tapping a row opens the notice detail screen with that
 * row's title, creation time and content.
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
import com.example.xnPbTeacherEdition.adapter.MySolonListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.HomeSolonListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能描述：活动通知
 */
public class HomeSolonActivity extends BaseActivity {
    private RecyclerView rl;
    private MySolonListAdapter adapter;
    /**
     * Shared with the adapter and changed only in place by flush; rows are looked up here by
     * adapter position on click.
     */
    private ArrayList<HomeSolonListRoot.DataBean.ListBean> data;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    /**
     * Page number sent as pageNum, starting at 1; refresh resets it and load-more increments it
     * before requesting.
     */
    private int pageNumber = 1; //第几页
    /**
     * Decides in flush whether existing rows are dropped; false only for a request started by
     * onLoadMore.
     */
    private boolean isClear = true; //是否清空数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MySolonListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the text fields directly rather than an id, so it
                // shows exactly what this list already holds.
                SkipUtils.toNoticeDetailActivity(HomeSolonActivity.this, data.get(position).getTitle(), data.get(position).getCreateAt(), data.get(position).getContent());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appending mode: with pageNumber going from 1 to 2, the second ten notices are
                // added after the first ten instead of replacing them.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 with isClear set, so the list is replaced.
                isClear = true;
                pageNumber = 1;
                getData();
            }
        });
        // Initial request for page 1, replacing the empty list.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        // Ten rows per page; whether more pages exist comes from hasNextPage in the reply.
        map.put("pageSize", "10");
        String json = new JSONObject(map).toString();
        // The tag must match the case label in flush, or the reply is not handled here.
        HttpUtil.loadOk(HomeSolonActivity.this, "https://www.service.example/api/cms//noticeSys/list", json, HomeSolonActivity.this, "GetSolonList", true);
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("活动通知");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Disabled until flush learns from the first reply that another page exists.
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
            case "GetSolonList":
                // Both finish calls run on every reply, ending whichever of refresh or load-more
                // is in progress.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeSolonListRoot root = JSON.parseObject(result, HomeSolonListRoot.class);
                // The reply of the final page turns load-more off.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty label follows the total list size after merging, so it appears only
                // when no rows remain at all.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Restored after each reply so that a later refresh or first load replaces the
                // list.
                isClear = true;
                break;
        }
    }

}
