/*
 * Lists recommended parenting lessons in a two-column grid, loads them ten at a time and opens a
 * lesson's detail screen when a cell is tapped. onCreate binds the adapter to the shared list,
 * installs a load-more handler and requests the first page. flush handles the "GetHomeData"
 * response and uses the isClear flag to decide whether to replace the list or append to it. Each
 * onResume posts a "courseDestory" message on EventBus.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyHomeWonderfulListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.HomeWondelfulRoot;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeWonderfulActivity extends BaseActivity {
    private SmartRefreshLayout srl;

    private TextView tvEmpty;
    private RecyclerView rl;
    private int pageNumber = 1;
    /**
     * When true, the next response replaces the list; load-more sets it false before requesting,
     * and flush sets it back to true after handling each response.
     */
    private boolean isClear = true;
    private MyHomeWonderfulListAdapter adapter;
    private ArrayList<HomeWondelfulRoot.DataBean.ListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_wonderful);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MyHomeWonderfulListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cover URL is saved to preferences before the detail screen opens; that
                // screen also receives the lesson id, the same cover URL and the lesson's video
                // flag.
                SharedPreferencesUtils.saveVideoCover(mContext,data.get(position).getImgurl());
                SkipUtils.toCourseDetailActivity(HomeWonderfulActivity.this, data.get(position).getId(), data.get(position).getImgurl(),data.get(position).getVideoFlag());
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Setting isClear to false before the request makes flush append the next page
                // instead of wiping the rows already shown.
                isClear = false;
                pageNumber++;
                getData();
            }
        });
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("育儿方法");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh is disabled, so after the first page the only way to fetch more is
        // load-more, which flush enables only while another page exists.
        srl.setEnableRefresh(false);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rl.setLayoutManager(manager);
    }


    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        // When no child id is stored, "-1" is sent, so the request always carries a studentId
        // value.
        map.put("studentId", TextUtils.isEmpty(SharedPreferencesUtils.getChildId(mContext)) ?
                "-1" :
                SharedPreferencesUtils.getChildId(mContext));
        map.put("type","0");
        HttpUtil.loadOk(this, "https://www.school-service.example/api/memberUser/getrecommendLesson",
                new JSONObject(map).toString(), this, "GetHomeData", true);
    }

    @Override
    public void flush(String returnMsg, String flag) {
        super.flush(returnMsg, flag);
        switch (flag) {
            case "GetHomeData":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                HomeWondelfulRoot root = JSON.parseObject(returnMsg, HomeWondelfulRoot.class);

                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // For example, the first response arrives with isClear still true and fills the
                // empty list; after load-more sets it to false, page 2 is appended, and then
                // isClear returns to true.
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;

        }
    }

    @Override
    public void goBack(View view) {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including the first one right after onCreate, so any subscriber
        // to "courseDestory" receives it each time this screen returns to the front.
        EventBus.getDefault().post(new EventMsg("courseDestory",""));
    }
}
