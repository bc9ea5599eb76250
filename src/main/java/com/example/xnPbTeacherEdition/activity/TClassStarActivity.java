/*
 * Shows the class's weekly-star entries as a paged list, ten per request, keyed by the class id
 * stored in shared preferences. getData sends the current pageNumber, and flush handles the
 * response tagged GetClassStarT: it clears the list only when pageNumber is 1, appends the page,
 * and turns load-more on or off from hasNextPage. Tapping an item's edit icon opens the add screen
 * with that item's days, and the add button opens it with an empty days string. An "updateTStar"
 * string on EventBus resets to page 1 and refetches, so this list follows changes made on the add
 * screen.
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
import com.example.xnPbTeacherEdition.adapter.MyTClassStarAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TClassStarRoot;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 每周之星
 */
public class TClassStarActivity extends BaseActivity {


    /**
     * Pull-to-refresh is switched off in init, and load-more is enabled only after a response
     * reports another page.
     */
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty;
    private TextView tvAdd;

    /**
     * The 1-based page that getData requests. onLoadMore raises it before fetching, while
     * onRefresh and the update event reset it to 1; flush reads it to decide between replacing and
     * appending.
     */
    private int pageNumber = 1;
    private MyTClassStarAdapter adapter;
    private int curPos = 0;
    /**
     * This is the same list instance the adapter was built with, so flush changes it in place and
     * then notifies the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private List<TClassStarRoot.DataBean.ListBean> data;
    private boolean isClear = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_star);
        // Registration is needed for event() to receive "updateTStar"; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);

        // init must run first because bindToRecyclerView below needs rl to be assigned.
        init();

        data = new ArrayList<>();
        adapter = new MyTClassStarAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();

                if (viewId == R.id.iv_edit) {
                    // Passes the tapped entry's days so the add screen loads and edits the entries
                    // for that day.
                    SkipUtils.toTClassStarAddActivity(TClassStarActivity.this, data.get(position).getDays());
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Example: after page 1 has loaded, a load-more requests page 2, and flush appends
                // it because pageNumber is no longer 1.
                pageNumber = pageNumber + 1;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });

        // The first load requests page 1, which replaces the empty list.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("每周之星");

        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_list);
        llEmpty = findViewById(R.id.ll_empty);
        tvAdd = findViewById(R.id.tv_add);

        tvAdd.setOnClickListener(this);

        srl.setEnableOverScrollDrag(true);
        // Both gestures start disabled; load-more is turned on later by flush when hasNextPage is
        // true.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // An empty days string opens the add screen without a specific day's entry.
                SkipUtils.toTClassStarAddActivity(this, "");
                break;
            default:

                break;
        }
    }

    //-------------------------------------网络请求section--------------------------------------

    /**
     * 获取 每周之星 数据
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // pageNumber is sent as a string and the page size is fixed at 10, so each page adds at
        // most ten rows.
        map.put("pageNumber", String.valueOf(pageNumber));
        map.put("pageSize", "10");

        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();

        // The "GetClassStarT" tag is the value flush switches on to route this response.
        HttpUtil.loadOk(TClassStarActivity.this, "https://www.server.example/api/teacherClass/getClassStarList", jsonString, this, "GetClassStarT", true);
    }

    //-------------------------------------网络请求section--------------------------------------


    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);

        switch (tag) {
            case "GetClassStarT":
                // Both finish calls are made because the response may answer either a refresh or a
                // load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TClassStarRoot root = JSON.parseObject(data, TClassStarRoot.class);
                // If hasNextPage is false, load-more is disabled so scrolling to the end sends no
                // further requests.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the list (first load or after an update event), while later
                // pages are appended.
                if (pageNumber == 1) {
                    this.data.clear();
                }
                this.data.addAll(root.getData().getList());
                // The empty view is shown only when the combined list has no rows.
                llEmpty.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //evenbus通知页面
    @Subscribe
    public void event(String string) {
        switch (string) {
            case "updateTStar":
                // Resetting to page 1 makes flush clear the list instead of appending the
                // refetched rows as duplicates.
                pageNumber = 1;
                getData();
                break;
            default:

                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
