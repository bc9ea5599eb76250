/*
 * Shows the stored user's message thread with one expert and lets them send that expert new
 * messages. init reads the expert from the "id" intent extra, and both getData and send include it
 * as expertId along with the stored user id. getData asks recordExpert for page 1 with a page size
 * of 20. flush replaces the list with that reply and scrolls to the last row. A send reply clears
 * the input and reloads the thread the same way. The list created in onCreate is shared by the
 * adapter and flush.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyContactDetailAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ExpertDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找专家详情
 */
public class HomeExpertDetailActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private int pageNumber = 1;
    private boolean isClear = true;
    private MyContactDetailAdapter adapter;
    private ArrayList<ExpertDetailRoot.DataBean> data;
    private EditText etComment;
    private TextView tvSend;

    /**
     * Sent as expertId in every request, so it must be set before getData runs; init sets it
     * before onCreate's first load.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        // "1" is the flag this screen passes to the adapter, where the contact thread passes "0".
        adapter = new MyContactDetailAdapter(mContext, data, "1");
        adapter.bindToRecyclerView(rl);
        rl.scrollToPosition(data.size() - 1);
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("咨询");
        id = getIntent().getStringExtra("id");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        etComment = findViewById(R.id.et_commit);
        tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(true);
        // Pull-down refresh only. Nothing in this class moves pageNumber past 1, so every load
        // asks for the same page.
        srl.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads page 1. flush replaces the list whatever isClear holds.
                isClear = false;
                pageNumber = 1;
                getData();
            }
        });
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {//键盘上的发送键
                    // The text is trimmed first, so a message of only spaces is rejected with a
                    // toast and nothing is sent.
                    String msg = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(mContext, "请输入发送内容");
                    } else {
                        send(msg);
                    }
                    // Returning true consumes the send action. Other actions return false and keep
                    // their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Same blank-text check as the keyboard's send action.
                String msg = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(mContext, "请输入发送内容");
                } else {
                    send(msg);
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // pageNumber is always 1 here, so each load requests only page 1 with a page size of 20.
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("expertId", id);
        HttpUtil.loadOk(this, "https://www.school-service.example/api/school/recordExpert", new JSONObject(map).toString(), this, "GetExpertDetail", true);
    }

    private void send(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("expertId", id);
        // The message is sent with both ids. The list is refreshed only from the reload after the
        // reply.
        map.put("content", msg);
        HttpUtil.loadOk(this, "https://www.school-service.example/api/school/sendToExpert", new JSONObject(map).toString(), this, "GetExpertSend", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetExpertDetail":
                // Finishes the refresh state so the pull-down spinner stops on each list reply.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ExpertDetailRoot root = JSON.parseObject(json, ExpertDetailRoot.class);
                // Clearing and refilling the same list keeps the adapter's reference valid. A
                // reply with 8 messages leaves exactly 8 rows.
                data.clear();
                data.addAll(root.getData());
                adapter.notifyDataSetChanged();
                isClear = true;
                // Jumps to the last row. With 8 rows that is position 7.
                rl.scrollToPosition(data.size() - 1);
                break;

            case "GetExpertSend":
                // The input is cleared when the send reply arrives, not at tap time.
                etComment.setText("");
                pageNumber = 1;
                // Reloads page 1 so the message just sent appears in the list.
                getData();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
