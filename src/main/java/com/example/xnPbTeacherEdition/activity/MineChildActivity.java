/*
 * Shows the logged-in user's children in a pull-to-refresh list and lets the user switch which
 * child is current. getData posts the stored user id, and the "GetChildMsg" reply in flush
 * replaces the whole list. Tapping a row opens the child detail screen with that child's id.
 * Tapping a row's tv_change stores the row index in curPos and sends a change request; the
 * "ChangeChildMsg" reply saves that child's id as the current child and broadcasts "childSel" on
 * EventBus. The screen then closes if it was opened with the "isSel" extra, or reloads otherwise,
 * and it also reloads when a "userChild" event arrives.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyMineChildAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.ChildListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

//我的孩子――――孩子列表
public class MineChildActivity extends BaseActivity {
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvEmpty;
    private TextView tvAdd;
    private int pageNumber = 1;
    private boolean isClear = true;
    private ArrayList<ChildListRoot.DataBean> data;
    private MyMineChildAdapter adapter;
    /**
     * Index into data of the row whose change button was tapped; it is read when the request is
     * built and again in flush to pick the id saved as the current child.
     */
    private int curPos;
    /**
     * True only when the caller passed the "isSel" extra, so the screen acts as a picker and
     * closes after a successful switch; it defaults to false.
     */
    private boolean isSel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_child);
        StatusBarUtil.StatusBarLightMode(this);
        // Registration pairs with the unregister in onDestroy and lets event() receive
        // "userChild".
        EventBus.getDefault().register(this);
        init();
        // The first load runs after init because init creates the list and adapter that flush
        // fills.
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("孩子管理");
        isSel = getIntent().getBooleanExtra("isSel", false);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvAdd = findViewById(R.id.tv_add);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off because getData sends no page number and fetches the whole list in
        // one request.
        srl.setEnableLoadMore(false);
        tvAdd.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
        data = new ArrayList<>();
        // The adapter holds the same list object as data, so clearing and refilling data and then
        // calling notifyDataSetChanged redraws the rows.
        adapter = new MyMineChildAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转孩子信息
                SkipUtils.toMineChildMsgActivity(MineChildActivity.this, data.get(position).getId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only tv_change starts a switch; clicks on other child views of the row are
                // ignored.
                if (id==R.id.tv_change) {
                    curPos=position;
                    changeChildMsg();
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.service.example/api/memberUser/getMyStudent", new JSONObject(param).toString(), this, "GetChildMsg", true);
    }

    private void changeChildMsg() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Uses the row at curPos, which the click listener set just before calling this method.
        param.put("studentId",  data.get(curPos).getId());
        HttpUtil.loadOk(this, "https://www.service.example/api/memberUser/updateChangeStudentInfo", new JSONObject(param).toString(), this, "ChangeChildMsg", true);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "GetChildMsg":
                // Both indicators are finished so the spinner stops whichever gesture started the
                // request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                ChildListRoot childListRoot = JSON.parseObject(result, ChildListRoot.class);
                // Clearing first makes each reply replace the list rather than append to it; an
                // empty data array leaves the list empty.
                data.clear();
                data.addAll(childListRoot.getData());
                adapter.notifyDataSetChanged();
                isClear=true;
                break;
            case "ChangeChildMsg":
                Log.e("Event_child_sel","ChangeChildMsg----------------");
                //切换孩子id
                SharedPreferencesUtils.saveChildId(mContext,  data.get(curPos).getId());
                // Tells other subscribers that the current child changed; the detail screen posts
                // the same string after an avatar update.
                EventBus.getDefault().post("childSel");
                if (isSel){
                    finish();
                }else {
                    // Reloads the list so it reflects the switch when the screen is not being used
                    // as a picker.
                    getData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    public void event(String msg) {
        switch (msg) {
            // The detail screen posts "userChild" after saving a new avatar, so the list reloads
            // with the new picture.
            case "userChild":
                getData();
                break;
            default:
                break;
        }
    }
}
