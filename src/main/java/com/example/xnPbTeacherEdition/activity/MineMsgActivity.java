/*
 * Shows the message center: a paged list of notices for the current user and selected child, with
 * pull-to-refresh, load-more and a clear-all action. getData and clear both send requests whose
 * responses arrive in flush under the tags GetMineMsgList and ClearMineMsg. flush either rebuilds
 * or extends data for a list response, or empties everything after a clear. Tapping a message
 * records its position in curPos and opens the detail screen. When the user comes back, onResume
 * sets num to 1 on that item and redraws that row. The activity is registered on EventBus from
 * onCreate until onDestroy.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyMineMsgAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.MineMsgListRoot;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class MineMsgActivity extends BaseActivity {
    private RecyclerView rl;
    private MyMineMsgAdapter adapter;
    private TextView tvEmpty, tvRightText;
    private SmartRefreshLayout srl;
    private List<MineMsgListRoot.DataBean.ListBean> data;
    private int pageNumber = 1;
    /**
     * Position of the last tapped message, or -1 when none is pending; onResume uses it once and
     * then resets it.
     */
    private int curPos = -1;
    /**
     * Load-more sets this to false and flush sets it back to true, but flush decides whether to
     * clear the list from pageNumber.
     */
    private boolean isClear = true;
    private LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_msg);
        // Registered here and unregistered in onDestroy, so the subscription matches the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MyMineMsgAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that only this row needs updating in onResume after the detail
                // screen closes.
                curPos = position;
                SkipUtils.toMineMsgDetailActivity(MineMsgActivity.this, data.get(position).getId());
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
                // Resetting to page 1 is what makes flush clear the list, because flush checks
                // pageNumber for that decision.
                pageNumber = 1;
                getData();

            }
        });
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("消息中心");
        srl = (SmartRefreshLayout) this.findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) this.findViewById(R.id.rl_list);
        tvEmpty = (TextView) this.findViewById(R.id.tv_list_null);
        tvRightText = (TextView) this.findViewById(R.id.tv_right_text);
        llEmpty = (LinearLayout) this.findViewById(R.id.ll_empty);
        // The title bar's right-hand text is turned into the clear-all button; its clicks reach
        // onClick, which calls clear.
        tvRightText.setText("清空");
        tvRightText.setVisibility(View.VISIBLE);
        srl.setEnableOverScrollDrag(true);
        // Stays off until a list response reports hasNextPage.
        srl.setEnableLoadMore(false);
        tvRightText.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                clear();
                break;
        }
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        // This endpoint takes the page under the key pageNumber, and the request also carries the
        // selected child's id as studentId.
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", "10");
        HttpUtil.loadOk(MineMsgActivity.this, "https://www.school-app.example/api/schoolNotice/getMyNotice", new JSONObject(params).toString(), this, "GetMineMsgList", true);
    }

    /**
     * Sends only userId. The list is emptied only when the ClearMineMsg response reaches flush,
     * not at the moment of the tap.
     */
    private void clear() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(MineMsgActivity.this, "https://www.school-app.example/api/schoolNotice/deleteMyNotice", new JSONObject(params).toString(), this, "ClearMineMsg", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetMineMsgList":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineMsgListRoot mineMsgListRoot = JSON.parseObject(result, MineMsgListRoot.class);
                srl.setEnableLoadMore(mineMsgListRoot.getData().isHasNextPage());
                // Example: after pages 1 and 2 are loaded (20 rows), a refresh sets pageNumber to
                // 1, and this branch drops those 20 rows before adding the new page.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(mineMsgListRoot.getData().getList());
                // The whole llEmpty container acts as the empty state and is shown when the merged
                // list has no rows.
                llEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "ClearMineMsg":
                // Empties the shared list and disables load-more so no further page is requested
                // for the cleared list; pageNumber keeps its value until the next refresh.
                data.clear();
                srl.setEnableLoadMore(false);
                adapter.notifyDataSetChanged();
                llEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {

        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bounds check keeps a position that is no longer valid from indexing past the current
        // list. On the first resume curPos is -1, so nothing happens.
        if (curPos >= 0 && curPos < data.size()) {
            // Sets num to 1 on the tapped item and redraws only that row; resetting curPos keeps
            // later resumes from repeating this.
            data.get(curPos).setNum(1);
            adapter.notifyItemChanged(curPos);
            curPos = -1;
        }
    }
}
