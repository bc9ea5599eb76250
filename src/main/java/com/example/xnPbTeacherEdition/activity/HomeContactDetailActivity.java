/*
 * Shows the stored user's consultation thread as a chat-style list and lets them post new messages
 * to it. getData posts the user id to the OnlineConsultation endpoint. flush receives that reply
 * under "GetPlatformDetail", replaces the whole list and scrolls to its last row. send posts the
 * typed text with the user id, and its "GetPlatformSend" reply clears the input and calls getData
 * again, so a sent message appears only after the full thread is reloaded. onCreate creates the
 * list and the adapter before the first getData call, because flush writes into that list.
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
 * 联系详情
 */
public class HomeContactDetailActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private int pageNumber = 1;
    /**
     * Set to false on refresh and back to true after each list reply; flush in this class replaces
     * the list whatever its value.
     */
    private boolean isClear = true;
    private MyContactDetailAdapter adapter;
    private ArrayList<ExpertDetailRoot.DataBean> data;
    /**
     * Read from the "id" intent extra in init.
     */
    private String id;
    private EditText etComment;
    private TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        // The adapter gets the same list object that flush clears and refills, so
        // notifyDataSetChanged there is enough to redraw. "0" is the flag this screen passes,
        // where the expert thread passes "1".
        adapter = new MyContactDetailAdapter(mContext, data, "0");
        adapter.bindToRecyclerView(rl);
        rl.scrollToPosition(data.size() - 1);
        // First load of the thread. The refresh gesture and each send reply trigger the same call.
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
        // Taps land in onClick below, which routes them by view id.
        tvSend.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(true);
        // Only pull-down refresh is on, because getData sends no page parameters and so there is
        // nothing to page through.
        srl.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
                    // Returning true consumes the send action. Any other action returns false and
                    // keeps its default handling.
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
                // Same check as the keyboard's send action, so both paths reject blank text the
                // same way.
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
        // The request body is this map serialised by org.json, and it holds only userId.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The tag passed here is the one flush switches on to route the reply back to this screen.
        HttpUtil.loadOk(this, "https://www.school-service.example/api/school/OnlineConsultation", new JSONObject(map).toString(), this, "GetPlatformDetail", true);
    }

    private void send(String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // content carries the trimmed text from the caller. The list is not changed locally; it
        // changes only through the reload after the reply.
        map.put("content", msg);
        HttpUtil.loadOk(this, "https://www.school-service.example/api/school/addConsultation", new JSONObject(map).toString(), this, "GetPlatformSend", true);
    }

    @Override
    public void flush(String json, String tag) {
        // The base class handles every reply first, before this screen's tag switch.
        super.flush(json, tag);
        switch (tag) {
            case "GetPlatformDetail":
                // Both header and footer states are finished on each list reply, so a pending
                // refresh spinner stops.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ExpertDetailRoot root = JSON.parseObject(json, ExpertDetailRoot.class);
                // Clearing and refilling the same list keeps the adapter's reference valid. For
                // example, a thread that showed 5 rows and now returns 6 ends with exactly those
                // 6.
                data.clear();
                data.addAll(root.getData());
                adapter.notifyDataSetChanged();
                isClear = true;
                // Jumps to the last row. With 6 rows that is position 5.
                rl.scrollToPosition(data.size() - 1);
                break;

            case "GetPlatformSend":
                // The input is cleared only when the send reply arrives, not at tap time.
                etComment.setText("");
                pageNumber = 1;
                // Reloads the whole thread so the message just sent appears in the list.
                getData();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
