/*
 * Lists the user's viewing history as pages of ten with pull-to-refresh and load-more. onCreate
 * wires the adapter to the data list, points both gestures at getData with adjusted pageNumber and
 * isClear, and starts the first load. The response comes back through flush under GetMineHistory,
 * where it is parsed, merged into data and used to toggle load-more. A tapped entry saves its
 * cover and opens the course detail screen, and every resume posts a courseDestory event on
 * EventBus.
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
import com.example.xnPbTeacherEdition.adapter.MyHistoryListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.MineHistoryListRoot;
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
 * 历史记录
 */
public class MineHistoryActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyHistoryListAdapter adapter;
    private TextView tvEmpty;
    /**
     * Current 1-based page sent as pageNum; load-more increments it and refresh sets it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Same list object the adapter renders, so item clicks and flush both work on it directly.
     */
    private ArrayList<MineHistoryListRoot.DataBean.ListBean> data;
    /**
     * True means the next response replaces the list, false means it is appended; flush restores
     * true after handling each response.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_history);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MyHistoryListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover URL of the tapped record is kept in SharedPreferences and also handed
                // to the navigation call together with the id and the video flag.
                SharedPreferencesUtils.saveVideoCover(mContext, data.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(MineHistoryActivity.this, data.get(position).getId(), data.get(position).getImgurl(), data.get(position).getVideoFlag());
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the existing rows. For example, with pages 1 and 2 shown (20
                // rows), page 3 brings the total to 30.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for page 1 again and drops the old rows only once the new
                // page arrives.
                isClear = true;
                pageNumber = 1;
                getData();

            }
        });
        // The first request uses the field defaults: page 1, with the list replaced.
        getData();
    }

    /**
     * The request sends userId, pageNum and a fixed pageSize of 10 as a JSON string; the result is
     * routed to flush by the GetMineHistory tag.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("pageNum", pageNumber + "");
        params.put("pageSize", "10");
        HttpUtil.loadOk(MineHistoryActivity.this, "https://www.school-app.example/api/member/getMyRecord", new JSONObject(params).toString(), this, "GetMineHistory", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("历史记录");
        srl = (SmartRefreshLayout) this.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) this.findViewById(R.id.rl);
        tvEmpty = (TextView) this.findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Disabled until the first response says hasNextPage, so a user with one page never sees
        // load-more.
        srl.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetMineHistory":
                // Stops both indicators because flush cannot tell whether a refresh or a load-more
                // triggered this response.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineHistoryListRoot mineHistoryListRoot = JSON.parseObject(result, MineHistoryListRoot.class);
                // The server's hasNextPage decides whether another page can be requested.
                srl.setEnableLoadMore(mineHistoryListRoot.getData().isHasNextPage());
                if (isClear) {
                    data.clear();
                }
                data.addAll(mineHistoryListRoot.getData().getList());
                // Toggles the empty-state text from the merged size, so it appears only when no
                // records remain at all.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first display and every return from course detail.
        EventBus.getDefault().post(new EventMsg("courseDestory", ""));
    }
}
