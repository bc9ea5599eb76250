/*
 * Shows the teacher's income records for the class saved in preferences as a vertical list with
 * pull-to-refresh. initView wires the views. initData then fires the first request, hooks refresh
 * to the same request and binds the adapter to a list. Each request goes out through
 * HttpUtil.loadOk tagged "GetRecordList", and its response returns through flush, which refills
 * the shared list and redraws the adapter. Load-more is off, so each response replaces the whole
 * list.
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
import com.example.xnPbTeacherEdition.adapter.fakedata.MyInComeBreakdownAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.newdata.RecordListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 收入明细
 */
public class IncomeBreakdownActivity extends BaseActivity {
    private SmartRefreshLayout srlIncomeBreakdownList;
    private RecyclerView rvIncomeBreakdownList;
    /**
     * Backing list handed to the adapter in initData; flush refills this same instance rather than
     * assigning a new one, so the adapter keeps seeing the current rows.
     */
    private List<RecordListRoot.DataBean> mRecordData;
    private MyInComeBreakdownAdapter mAdapter;
    private RecordListRoot recordListRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_breakdown);
        //设置状态栏，亮色模式，状态栏字体颜色为黑色
        StatusBarUtil.StatusBarLightMode(IncomeBreakdownActivity.this);
        initView();
        initData();
    }

    private void initView() {
        srlIncomeBreakdownList = findViewById(R.id.srl_income_breakdown_list);
        rvIncomeBreakdownList = findViewById(R.id.rv_income_breakdown_list);
        LinearLayout backLl = findViewById(R.id.ll_back);
        // Only pull-down refresh is used and paging is disabled; over-scroll drag lets the list be
        // pulled past its ends.
        srlIncomeBreakdownList.setEnableLoadMore(false);
        srlIncomeBreakdownList.setEnableOverScrollDrag(true);
        // 设置管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvIncomeBreakdownList.setLayoutManager(linearLayoutManager);
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        getData();
        srlIncomeBreakdownList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        mRecordData = new ArrayList();
        mAdapter = new MyInComeBreakdownAdapter(mContext, mRecordData);
        mAdapter.bindToRecyclerView(rvIncomeBreakdownList);

    }

    private void getData() {
        HashMap paramsMap = new HashMap();
        paramsMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // The request body is this map as a JSON object; classId is read from preferences, where
        // the login screen stores it from the login response.
        paramsMap.put("techShow",1);
        HttpUtil.loadOk(this, "https://www.app-server.example/api/schoolTeacher/orderRecordList", new JSONObject(paramsMap).toString(), this, "GetRecordList", false);
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetRecordList":
                // 停止下拉刷新动画
                srlIncomeBreakdownList.finishRefresh(800);
                recordListRoot = JSON.parseObject(response, RecordListRoot.class);
                // Clearing before addAll makes a refresh replace the rows rather than append them;
                // notifyDataSetChanged then redraws every row.
                mRecordData.clear();
                mRecordData.addAll(recordListRoot.getData());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
