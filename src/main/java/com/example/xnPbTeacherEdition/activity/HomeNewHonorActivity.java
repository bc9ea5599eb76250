/*
 * Lists one teacher's records of type "1" in pages of ten, with pull-to-refresh and load-more.
 * Refresh resets pageNumber to 1, load-more increments it, and both call getData. flush then
 * clears the list only for page 1, appends the page, and keeps load-more enabled only while the
 * server reports a next page. Tapping an image in a row opens an image viewer over that row's
 * images through the ItemClick callback.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyNewTWorkImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyNewTWorkListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//教师荣誉
public class HomeNewHonorActivity extends BaseActivity implements MyNewTWorkImgAdapter.ItemClick {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private MyNewTWorkListAdapter adapter;
    /**
     * The list passed to the adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<NewTeacherWorkRoot.DataBean.ListBean> data;
    private String id;
    /**
     * 1-based page index sent as pageNum.
     */
    private int pageNumber = 1;
    private int curPos = 0;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_work);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MyNewTWorkListAdapter(mContext, data, this, "1");
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // The page advances before the request, so getData sends the next page number.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which makes flush drop the old rows.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("个人荣誉");
        //获取数据
        id = getIntent().getStringExtra("id");
        srl = (SmartRefreshLayout) findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl_collect_list);
        tvEmpty = (TextView) findViewById(R.id.tv_collect_list_null);
        //srl
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off and is switched on only after a response reports a next page.
        srl.setEnableLoadMore(false);
        //rl
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("teacherId", id);
        map.put("type", "1");
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://www.app-service.example/api/school/getSchoolTeacherDate", new JSONObject(map).toString(), this, "GetTeacherWork", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetTeacherWork":
                // Both indicators are finished whichever gesture started the request, so neither
                // spinner stays visible.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                NewTeacherWorkRoot root = JSON.parseObject(json, NewTeacherWorkRoot.class);
                // hasNextPage decides whether another load-more is allowed, so the last page turns
                // it off.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 means a first load or a refresh, so old rows are dropped before the new
                // ones are appended.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty-state text shows only when no rows are held after this page.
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
    public void onItemClickListener(int pos, int position, String type) {
        switch (type) {
            case "1": {
                ArrayList<String> image = new ArrayList<>();
                for (int i = 0; i < data.get(position).getImgList().size(); i++) {
                    image.add(data.get(position).getImgList().get(i).getImg());
                }
                SkipUtils.toLookImgActivity(this, pos, image);
                break;
            }
        }
    }
}
