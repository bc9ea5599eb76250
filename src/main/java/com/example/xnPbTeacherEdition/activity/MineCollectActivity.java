/*
 * Shows the user's collected courses as a paged list with pull-to-refresh, load-more and a per-row
 * cancel button. getData sends the user id, pageNumber and a page size of 10. The "GetMineCollect"
 * reply replaces the list when pageNumber is 1 and appends otherwise, and it turns load-more on
 * only while the server reports a next page. Load-more increments pageNumber, while refresh, the
 * "collectUpdate" event and a successful cancel reset it to 1. Cancel stores the row index in
 * curPos and posts the lesson id; the "CourseCollect" reply removes that row and reloads from page
 * 1.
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
import com.example.xnPbTeacherEdition.adapter.MyMineCollectAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.MineCollectRoot;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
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

//收藏列表
public class MineCollectActivity extends BaseActivity {
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    /**
     * One-based page sent with each request; flush also uses it to choose between clearing and
     * appending.
     */
    private int pageNumber = 1;
    private int curPos = 0;//取消收藏的点的位置
    private boolean isClear = true;
    private List<MineCollectRoot.DataBean.ListBean> data;
    private MyMineCollectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        // Pairs with the unregister in onDestroy and lets event() receive "collectUpdate".
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        // init must run before the adapter setup below because it assigns rl and srl.
        init();
        data = new ArrayList<>();
        // The adapter shares the data list, so changes to data followed by notifyDataSetChanged
        // show up in the rows.
        adapter = new MyMineCollectAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转课程详情
                SharedPreferencesUtils.saveVideoCover(mContext, data.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(MineCollectActivity.this, data.get(position).getId(), data.get(position).getImgurl(),data.get(position).getVideoFlag());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_cancel) {
                    //取消收藏
                    curPos = position;
                    collectCancel(data.get(position).getId());
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // For example, after page 1 has loaded, pageNumber becomes 2 and the reply for
                // page 2 is appended after the first 10 rows.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes flush clear the list before adding the reply.
                pageNumber = 1;
                getData();
            }
        });
        getData();

    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的收藏");
        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off and is turned on by flush once a reply reports a next page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        param.put("pageNumber", String.valueOf(pageNumber));
        param.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://www.service.example/api/member/getMyCollect", new JSONObject(param).toString(), this, "GetMineCollect", true);
    }

    private void collectCancel(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        param.put("lessonId", id);
        // The reply comes back under the "CourseCollect" tag, which flush handles as a successful
        // cancel.
        HttpUtil.loadOk(this, "https://www.service.example/api/school/collectLesson", new JSONObject(param).toString(), this, "CourseCollect", true);

    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetMineCollect":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineCollectRoot mineCollectRoot = JSON.parseObject(result, MineCollectRoot.class);
                // When hasNextPage is false, load-more is disabled, so no later page is requested.
                srl.setEnableLoadMore(mineCollectRoot.getData().isHasNextPage());
                // With pageNumber 1 the list is replaced; with any higher page the new rows are
                // appended, so a refresh after scrolling shows only the first 10 again.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(mineCollectRoot.getData().getList());
                // The empty hint is shown only when no rows remain after the merge.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "CourseCollect":
                ToastUtils.showToast(mContext, "取消成功");
                // curPos was set when cancel was tapped. The row is removed locally at once, then
                // the list is reloaded from page 1 so later pages line up with the server.
                data.remove(curPos);
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                getData();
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

    @Subscribe()
    public void event(String msg) {
        switch (msg) {
            case "collectUpdate":
                // A "collectUpdate" event reloads from page 1, so the list drops all loaded pages
                // and shows the first page again.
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


    @Override
    protected void onResume() {
        super.onResume();
        // An EventMsg is posted on every resume, including the first one after onCreate and each
        // return from the course detail screen.
        EventBus.getDefault().post(new EventMsg("courseDestory",""));
    }
}
