/*
 * Lists parent feedback for the saved class with pull-to-refresh, opens a detail screen when an
 * item is tapped, and lets the teacher clear the whole list on the server. onCreate runs initView
 * for the layout, then getData to request the list, then initData to bind the adapter and
 * listeners. Both requests go through HttpUtil.loadOk with a tag, and flush tells the list
 * response ("GetParentFeedBackList") from the clear response ("ClearParentFeedBackList"). mList is
 * the one list shared with the adapter, so each update clears or refills it in place and then
 * notifies the adapter.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.fakedata.MyParentFeedbackListAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ParentFeedbackListBean;
import com.example.xnPbTeacherEdition.root.newdata.NormalBean;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * <h3>家长反馈</h3>
 */
public class ParentFeedBackActivity extends BaseActivity {
    private SmartRefreshLayout srlParentFeedbackList;
    /**
     * Handed to the adapter in initData; flush and the item click both use this instance, and it
     * is only mutated, never reassigned.
     */
    private List<ParentFeedbackListBean.DataBean> mList;
    private MyParentFeedbackListAdapter mAdapter;
    private RecyclerView rvParentFeedbackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_feedback);
        initView();
        getData();
        initData();
    }

    private void initData() {
        srlParentFeedbackList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        mList = new ArrayList<>();
        mAdapter = new MyParentFeedbackListAdapter(mContext, mList);
        mAdapter.bindToRecyclerView(rvParentFeedbackList);

        // Only pull-down refresh is used and paging is off; over-scroll drag lets the list be
        // pulled past its ends.
        srlParentFeedbackList.setEnableLoadMore(false);
        srlParentFeedbackList.setEnableOverScrollDrag(true);

        srlParentFeedbackList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        //跳转到反馈详情界面
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes mList directly, so the tap passes the pid and studentId of the
                // row as last filled by flush.
                SkipUtils.toParentFeedBackDetailActivity(ParentFeedBackActivity.this,mList.get(position).getPid(),mList.get(position).getStudentId());
            }
        });
    }

    private void initView() {
        // The back and clear-all areas both route to this activity's onClick.
        findViewById(R.id.ll_parent_feedback_back).setOnClickListener(this);
        findViewById(R.id.iv_back_feedback);
        findViewById(R.id.tv_head_title_parent_feedback);
        findViewById(R.id.ll_Parent_feedback_right_cleanup).setOnClickListener(this);
        srlParentFeedbackList = (SmartRefreshLayout) findViewById(R.id.srl_parent_feedback_list);
        rvParentFeedbackList = (RecyclerView) findViewById(R.id.rv_parent_feedback_list);
        // 设置管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvParentFeedbackList.setLayoutManager(linearLayoutManager);

    }

    //获取家长反馈列表
    private void getData() {
        HashMap paramsMap = new HashMap();
        paramsMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // Posts the class id as JSON, and the response arrives in flush under
        // "GetParentFeedBackList".
        HttpUtil.loadOk(this, "https://www.app-server.example/api/studentAssess/assessTechList", new JSONObject(paramsMap).toString(), this, "GetParentFeedBackList", false);
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        switch (tag) {
            case "GetParentFeedBackList":
                //停止刷新
                srlParentFeedbackList.finishRefresh(800);
                ParentFeedbackListBean parentFeedbackListBean = JSON.parseObject(response, ParentFeedbackListBean.class);
                mList.clear();
                mList.addAll(parentFeedbackListBean.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case "ClearParentFeedBackList":
                NormalBean normalBean = JSON.parseObject(response, NormalBean.class);
                // Only a code of 0 dismisses the loading dialog, shows the toast and empties the
                // local list; the list is cleared locally instead of being requested again.
                if (normalBean.getCode() == 0) {
                    disDialogLoding();
                    toast("清除成功");
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }

                break;
        }
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the ids of this screen are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_Parent_feedback_right_cleanup:
                //点击清空之后请求服务器清空列表数据
                showDialogLoding();
                clearFeedbackList();
                break;
            case R.id.ll_parent_feedback_back:
                finish();
                break;

        }
    }

    /**
     * 清空家长反馈列表
     */
    private void clearFeedbackList() {
        HashMap paramsMap = new HashMap();
        paramsMap.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // Clears all feedback for the saved class on the server; the result is handled in flush
        // under "ClearParentFeedBackList".
        HttpUtil.loadOk(this, "https://www.app-server.example/api/studentAssess/clearAssess", new JSONObject(paramsMap).toString(), this, "ClearParentFeedBackList", false);
    }


}
