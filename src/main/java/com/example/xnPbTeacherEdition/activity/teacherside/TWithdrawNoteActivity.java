/*
 * Lists the teacher's past withdrawals with pull-to-refresh and paged load-more. Each request asks
 * for page pageNumber with 20 rows; flush either replaces or extends the list depending on
 * isClear, then turns load-more on only when the server reports another page. The adapter is given
 * the same list object, so flush changes it in place and then calls notifyDataSetChanged.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTWithdrawNoteAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TWithdrawListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TWithdrawNoteActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * Starts at 1, goes up by one on each load-more and goes back to 1 on refresh.
     */
    private int pageNumber = 1;
    /**
     * When true, the next response replaces the list; when false, the response is appended.
     */
    private boolean isClear = true;
    private ArrayList<TWithdrawListRoot.DataBean.ListBean> data;
    private MyTWithdrawNoteAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_course);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Created before the adapter, which keeps this same list; flush changes it in place.
        data = new ArrayList<>();
        adapter = new MyTWithdrawNoteAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the next page instead of replacing the list.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isClear is set here, so page 1 replaces the list.
                isClear = true;
                pageNumber = 1;
                getData();
            }
        });
        // The first load uses page 1 with isClear true, so it fills an empty list.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("提现记录");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response reports hasNextPage.
        srl.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /*
     * 提现记录
     * */
    private void getData() {
        HashMap params = new HashMap();
        // Paging values are sent as strings, 20 rows per page.
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        HttpUtil.loadOk(this, "https://www.kidcare.example/api/teacher/withdrawRceord", new JSONObject(params).toString(), this, "WithdrawListT", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "WithdrawListT":
                // Ends whichever gesture started the request, refresh or load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TWithdrawListRoot data = JSON.parseObject(result, TWithdrawListRoot.class);
                // For example, if page 1 reports hasNextPage false, load-more stays off and the
                // footer cannot ask for page 2.
                srl.setEnableLoadMore(data.getData().isHasNextPage());
                if (isClear) {
                    this.data.clear();
                }
                this.data.addAll(data.getData().getList());
                // The empty label shows only when the whole combined list has no rows, not just
                // when the last page is empty.
                tvEmpty.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Resetting to true means any later response not started by onLoadMore replaces
                // the list.
                isClear = true;
                break;
        }

    }

    @Override
    public void goBack(View view) {
        // Back only closes this screen.
        finish();
    }
}
