/*
 * Lists one class's posts in day groups, loaded from the server 10 at a time. Page 1 is requested
 * on start, on pull-to-refresh, and when an EventBus "tCommentUpdate" arrives. Load more raises
 * pageNumber and is enabled only while the last reply says more pages exist. The reply in flush
 * replaces the list on page 1 and appends otherwise. A tap on a post gives the day index and the
 * post index, which open its detail.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTClassAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTClassItemAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TClassDataRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 班级动态: the posts of the class "classId", grouped by day, 10 a page. A post opens
 * ClassDynamicsDetailActivity; "tCommentUpdate" (a post published or deleted) reloads page 1.
 */
public class ClassDynamicsActivity extends BaseActivity implements MyTClassItemAdapter.ItemClick {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty;
    private MyTClassAdapter adapter;
    /**
     * Each element is one day group, and the posts of that day come from getDyanmicList.
     */
    private List<TClassDataRoot.DataBean.ListBean> data;
    private String classId;
    /**
     * This is reset to 1 by refresh and by the event, and raised by one for each load more.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamics);
        // Registration here is paired with unregister in onDestroy, and it is what lets event
        // receive "tCommentUpdate".
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        classId = getIntent().getStringExtra("classId");
        setTitleTxt(getIntent().getStringExtra("className"));
        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_list);
        llEmpty = findViewById(R.id.ll_empty);
        srl.setOnRefreshLoadMoreListener(this);
        // Load more stays off until the first reply reports hasNextPage.
        srl.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
        data = new ArrayList<>();
        adapter = new MyTClassAdapter(mContext, data, this);
        adapter.bindToRecyclerView(rl);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", classId);
        map.put("pageNumber", String.valueOf(pageNumber));
        // The page size is sent as the string "10".
        map.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://www.school-app.example/api/teacherClass/getClassDynamicList", new JSONObject(map).toString(), this, "GetClassDataT", true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNumber++;
        getData();
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetClassDataT":
                // Both finish calls run, so whichever gesture started the request stops its
                // spinner.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TClassDataRoot root = JSON.parseObject(json, TClassDataRoot.class);
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the groups and later pages append to them. The test reads
                // pageNumber at reply time, so a refresh sent while a load more is in flight still
                // clears the list.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty view shows only when there are no day groups at all.
                llEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, int pPosition, String type) {
        switch (type) {
            case "lookDetail":
                SkipUtils.toTClassDynamicsDetailActivity(this, data.get(pPosition).getDyanmicList().get(position).getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String message) {
        // Any other message is ignored.
        switch (message) {
            case "tCommentUpdate":
                pageNumber = 1;
                getData();
                break;
        }
    }
}
