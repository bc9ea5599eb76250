/*
 * Lists the students of the stored class who already have a given evaluation, identified by the
 * assId intent extra, in a main list with a side index list. Both adapters read the same data
 * list, so flush replaces its contents and notifies both to keep them in step, and tapping a side
 * entry scrolls the main list to the same position. Row taps come back through onItemClickListener
 * with group and child indexes, and the matching student is opened on the publish screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTCommentHistoryAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTCommentHistoryItemAdapter;
import com.example.xnPbTeacherEdition.adapter.fakedata.MyTCommentSourceAdapter_Comment;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.newdata.TCommentStudentRoot_New;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TCommentHistoryActivity extends BaseActivity implements MyTCommentHistoryItemAdapter.ItemClick{

    private RecyclerView rl, rlRight;
    private SmartRefreshLayout srl;
    private TextView tvNull;

    private MyTCommentHistoryAdapter adapter;
    /**
     * Shared by both adapters. Each entry is a group whose studentList holds the rows, and the
     * index list shows one row per group.
     */
    private ArrayList<TCommentStudentRoot_New.DataBean.MapListBean> data;
    private MyTCommentSourceAdapter_Comment sourceAdapter;//右边的快速定位

    private int pageNumber = 1;

    private boolean isSubmit;
    private String days,assId;
    private BottomSheetDialog bsdContact;
    private BottomSheetDialog bsdUpdate;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_comment_history);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("历史评价");
        // isSubmit defaults to true, and the string extras are null when the caller leaves them
        // out. assId is what getData sends.
        isSubmit = getIntent().getBooleanExtra("isSubmit", true);
        days = getIntent().getStringExtra("days");
        assId = getIntent().getStringExtra("assId");

        rl = (RecyclerView)findViewById(R.id.rl);
        rlRight = (RecyclerView)findViewById(R.id.rl_right);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        tvNull = (TextView)findViewById(R.id.tv_empty);

        // Pull-to-refresh and load-more are both switched off after setup, so the list is loaded
        // once, from onCreate.
        setSmartRefreshLayout(srl,"1");
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);

        data = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rlRight.setLayoutManager(linearLayoutManager1);

        // The activity is passed in as the ItemClick receiver for row taps.
        adapter = new MyTCommentHistoryAdapter(mContext, data,TCommentHistoryActivity.this);
        adapter.bindToRecyclerView(rl);

        sourceAdapter = new MyTCommentSourceAdapter_Comment(mContext, data);
        sourceAdapter.bindToRecyclerView(rlRight);
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index positions match group positions in the main list because both adapters
                // read the same list.
                rl.scrollToPosition(position);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("assId", assId);
        // Requests the stored class's students for this evaluation with status 1. The reply comes
        // back in flush under the tag GetCommentStudentT.
        params.put("status", 1);
        HttpUtil.loadOk(this, "https://www.app-server.example/api/studentAssess/getStuByassess", new JSONObject(params).toString(), this, "GetCommentStudentT", false);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void flush(String info, String tag) {
        super.flush(info, tag);
        switch (tag) {
            case "GetCommentStudentT":
                TCommentStudentRoot_New root = JSON.parseObject(info, TCommentStudentRoot_New.class);
                // Cleared before adding, so a repeated reply replaces the groups instead of
                // duplicating them. An empty mapList shows the empty-state text.
                data.clear();
                data.addAll(root.getData().getMapList());
                tvNull.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                // Both adapters are refreshed because both read data.
                sourceAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param childPosition 字段顺序
     * @param groupPosition 类型顺序
     * @param action        行为标识
     */
    @Override
    public void onItemClickListener(int childPosition, int groupPosition, String action) {
        // Only lookHistory is handled. The group index picks the entry in data and the child index
        // picks the student within it, whose id, studentAssessId and name open the publish screen
        // with true as the last argument.
        switch (action) {
            case "lookHistory"://跳转到详情
                SkipUtils.toTCommentPublishActivity(this,
                        data.get(groupPosition).getStudentList().get(childPosition).getId(),
                        data.get(groupPosition).getStudentList().get(childPosition).getStudentAssessId(),
                        data.get(groupPosition).getStudentList().get(childPosition).getName(),
                        true);
                break;
        }
    }
}
