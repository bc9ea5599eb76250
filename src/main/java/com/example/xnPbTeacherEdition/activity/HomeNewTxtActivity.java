/*
 * Shows a paged list of one teacher's text works, fetched ten rows at a time from the works
 * endpoint with type "0" for the teacher id passed in the launching intent. onCreate wires the
 * views, adapter and pull listeners, then asks for page one. Each request goes out through
 * HttpUtil tagged "GetTeacherWork", and the reply is routed into flush, which fills the shared
 * data list that the adapter renders. Pull-to-refresh resets pageNumber to 1 and load-more
 * increments it, so pageNumber decides in flush whether the list is cleared before new rows are
 * added. Tapping a row opens its skip URL in a web page.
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
import com.example.xnPbTeacherEdition.adapter.MyNewTTxtAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.NewTeacherWorkTxtRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeNewTxtActivity extends BaseActivity {

    private int pageNumber = 1, curPos = 0;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyNewTTxtAdapter adapter;
    private boolean isClear = true;
    /**
     * Backing list shared with the adapter; it is only assigned once in onCreate and then changed
     * in place, so the adapter always renders this same list.
     */
    private List<NewTeacherWorkTxtRoot.DataBean.ListBean> data;
    private TextView tvEmpty;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_work);
        StatusBarUtil.StatusBarLightMode(this);
        // init has to run before the adapter is bound, because it is what looks up rl; binding
        // first would pass a null RecyclerView.
        init();
        data = new ArrayList<>();
        adapter = new MyNewTTxtAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data directly, which lines up because the adapter was built
                // over this same list.
                SkipUtils.toMyWebActivity(HomeNewTxtActivity.this, data.get(position).getSkipUrl(), "文字作品");
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; flush then appends because pageNumber is no longer 1.
                // For example, after page 1 brings 10 rows, this requests page 2 and the list
                // grows to up to 20.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes flush clear the list before adding the fresh rows, so
                // a refresh replaces rather than duplicates.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("文学作品");
        id = getIntent().getStringExtra("id");
        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off and is only turned on once a reply reports that another page
        // exists.
        srl.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("teacherId", id);
        hashMap.put("type", "0");
        hashMap.put("pageNum", String.valueOf(pageNumber));
        // Each request asks for at most 10 rows of page pageNumber.
        hashMap.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://www.schoolapp.example/api/school/getSchoolTeacherWorks", new JSONObject(hashMap).toString(), this, "GetTeacherWork", true);
    }

    @Override
    public void flush(String res, String tag) {
        super.flush(res, tag);
        switch (tag) {
            case "GetTeacherWork":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                NewTeacherWorkTxtRoot newTeacherWorkRoot = JSON.parseObject(res, NewTeacherWorkTxtRoot.class);
                // The server's hasNextPage flag switches load-more, so on the last page pulling up
                // no longer fires onLoadMore.
                srl.setEnableLoadMore(newTeacherWorkRoot.getData().isHasNextPage());
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(newTeacherWorkRoot.getData().getList());
                // The empty hint looks at the whole accumulated list, so a later page that returns
                // no rows still leaves earlier rows showing.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }
    @Override
    public void goBack(View v) {
        finish();
    }
}
