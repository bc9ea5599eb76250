/*
 * Shows the paginated history of teacher comments for the child id stored in shared preferences.
 * onCreate binds the adapter to the shared list, installs refresh and load-more handlers and
 * fetches page one. getData sends the page request, and flush handles the
 * "GetTeacherCommentHistory" response, replacing the list on page 1 and appending on later pages.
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
import com.example.xnPbTeacherEdition.adapter.MyTeacherCommentHistoryAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TeacherCommentHistory;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeTeacherCommentHistoryActivity extends BaseActivity {
    private SmartRefreshLayout srl;

    private TextView tvEmpty, tvRightText;
    private RecyclerView rl;
    private int pageNumber = 1;
    private boolean isClear = true;
    private MyTeacherCommentHistoryAdapter adapter;
    private ArrayList<TeacherCommentHistory.DataBean.ListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen reuses the activity_system_notice layout, so that layout must provide the
        // srl, rl, tv_empty and tv_right_text ids looked up in init.
        setContentView(R.layout.activity_system_notice);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MyTeacherCommentHistoryAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Load-more moves to the next page, which flush appends to the rows already shown.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh returns to page 1, so the response replaces everything loaded so
                // far.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    /**
     * Only the child id and the paging values are sent, with the page size fixed at 10; this
     * request carries no user id.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://www.school-service.example/api/teacher/getTeacherCommentHistory", new JSONObject(map).toString(), this, "GetTeacherCommentHistory", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("历史记录");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRightText = findViewById(R.id.tv_right_text);
        // flush shows this message whenever the accumulated list is empty.
        tvEmpty.setText("您还未给孩子注册或者孩子所在学校还未与本平台合作，请与学校联系");
        srl.setEnableOverScrollDrag(true);
        // Load-more starts off and flush turns it on only when the server reports a further page;
        // refresh stays on.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void flush(String returnMsg, String flag) {
        super.flush(returnMsg, flag);
        switch (flag) {
            case "GetTeacherCommentHistory":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TeacherCommentHistory root = JSON.parseObject(returnMsg, TeacherCommentHistory.class);

                // For example, a first page of 10 with hasNextPage true enables load-more; a
                // second page of 3 rows brings the list to 13 and disables it.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (pageNumber == 1) {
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


}
