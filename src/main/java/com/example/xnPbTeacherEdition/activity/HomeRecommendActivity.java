/*
 * Shows a paged list of recommended lessons for the child whose id is stored in preferences, and
 * opens a course's detail screen when a row is tapped. getData posts the page request, and the
 * shared BaseActivity callback flush receives the reply under the tag "GetHomeData". The load-more
 * listener and flush share pageNumber and isClear, so a new page is either appended to or replaces
 * the single data list that the adapter renders.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyHomeRecommendListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.HomeRecommendRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeRecommendActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private ArrayList<HomeRecommendRoot.DataBean.ListBean> data;
    private MyHomeRecommendListAdapter adapter;
    /**
     * One-based page index sent as pageNum. It only ever grows, because the load-more listener
     * increments it and nothing resets it.
     */
    private int pageNumber = 1;
    /**
     * When true, the next "GetHomeData" reply replaces the list. The load-more listener sets it
     * false so that reply is appended, and flush sets it back to true after every reply.
     */
    private boolean isClear = true;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recommend);
        StatusBarUtil.StatusBarLightMode(this);

        init();

        data = new ArrayList<>();
        adapter = new MyHomeRecommendListAdapter(this.mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover is written to preferences before navigating, so it is already stored
                // when the detail screen starts.
                SharedPreferencesUtils.saveVideoCover(mContext, data.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(HomeRecommendActivity.this, data.get(position).getId(), data.get(position).getImgurl(), data.get(position).getVideoFlag());
            }
        });

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both fields must change before getData builds its request. For example, after
                // the first page (pageNum 1), the first load-more asks for pageNum 2 and its rows
                // are appended.
                isClear = false;
                pageNumber++;
                getData();
            }
        });

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("成绩提升");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is off, so only the first request clears the list; later pages always
        // come from load-more.
        srl.setEnableRefresh(false);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(lm);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        // "-1" is sent as the student id when no child id is stored.
        map.put("studentId", TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ? "-1" : SharedPreferencesUtils.getChildId(mContext));
        map.put("type", "1");
        // The reply comes back through flush with the tag "GetHomeData".
        HttpUtil.loadOk(this, "https://www.app-host.example/api/memberUser/getrecommendLesson", new JSONObject(map).toString(), this, "GetHomeData", true);
    }

    @Override
    public void flush(String msg, String tag) {
        super.flush(msg, tag);
        switch (tag) {
            case "GetHomeData":
                // Both indicators are stopped, because the same tag answers both the first load
                // and load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeRecommendRoot root = JSON.parseObject(msg, HomeRecommendRoot.class);
                // Load-more stays enabled only while the server reports a next page, which stops
                // paging after the last page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty label depends on the combined list, so it shows only when no page has
                // returned any rows.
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
        // Posts the "courseDestory" event on every resume, including the return from the course
        // detail screen, for any EventBus subscriber of that tag.
        EventBus.getDefault().post(new EventMsg("courseDestory", ""));
    }
}
