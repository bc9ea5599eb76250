/*
 * Lists the teachers assigned to the current class, fetched in one request keyed by the stored
 * class id, and lets the user remove a teacher or open the screen for adding one. A delete tap
 * stores curPos and shows a confirmation popup. The removal request is sent only when a
 * "tTeacherDelete" event arrives, and its response removes the row at curPos from the local list.
 * A "tTeacherUpdate" event refetches the whole list. Responses are routed in flush by the tag
 * passed to each request.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTClassTeacherAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupDeleteTeacher;
import com.example.xnPbTeacherEdition.root.TClassTeacherRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 任课老师页面
 */
public class TClassTeacherActivity extends BaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty;
    private TextView tvAdd;

    private int pageNumber = 1;
    private MyTClassTeacherAdapter adapter;
    /**
     * Set by a delete tap, then read by deleteData and by the delete response, so it must not
     * change between the tap and the response.
     */
    private int curPos = 0;
    /**
     * This is the same list instance the adapter was built with, so flush changes it in place and
     * then notifies the adapter.
     */
    private List<TClassTeacherRoot.DataBean> data;
    private boolean isClear = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_teacher);
        // Registration lets event() receive "tTeacherDelete" and "tTeacherUpdate"; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);

        init();

        data = new ArrayList<>();
        adapter = new MyTClassTeacherAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();

                if (viewId == R.id.tv_delete) {
                    // The position is stored before the popup opens, so the later delete event
                    // targets this row.
                    curPos = position;
                    // The popup gets this screen's layout id. Deletion continues only through the
                    // "tTeacherDelete" event.
                    PopupDeleteTeacher popupDeleteTeacher = new PopupDeleteTeacher(TClassTeacherActivity.this, R.layout.activity_t_class_teacher);
                    popupDeleteTeacher.onStart();
                }
            }
        });

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("任课老师");

        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_list);
        llEmpty = findViewById(R.id.ll_empty);
        tvAdd = findViewById(R.id.tv_add);

        tvAdd.setOnClickListener(this);

        // Both gestures stay off because the whole list arrives in one response with no paging.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                //添加老师
                SkipUtils.toTClassTeacherAddActivity(this);
                break;
            default:

                break;
        }
    }

    //-------------------------------------网络请求section--------------------------------------

    /**
     * 获取 任课老师 数据
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Only classId is sent, with no paging fields, so the response holds every teacher of the
        // class.
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));

        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();

        // The "GetClassTeacherT" tag is the value flush switches on to route this response.
        HttpUtil.loadOk(TClassTeacherActivity.this, "https://www.server.example/api/teacherClass/getClassTeacherList", jsonString, this, "GetClassTeacherT", true);
    }

    /**
     * 删除 任课老师
     */
    private void deleteData() {
        Map<String, Object> map = new HashMap<>();
        // The server identifies the row by its classTeacherId, not by its position in the list.
        map.put("classTeacherId", data.get(curPos).getClassTeacherId());

        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();

        HttpUtil.loadOk(TClassTeacherActivity.this, "https://www.server.example/api/teacherClass/removeClassTeacher", jsonString, this, "DeleteClassTeacherT", true);
    }

    //-------------------------------------网络请求section--------------------------------------


    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);

        switch (tag) {
            case "GetClassTeacherT":
                // Both finish calls end whichever loading indicator may still be showing.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                TClassTeacherRoot root = JSON.parseObject(data, TClassTeacherRoot.class);
                // The list is cleared before adding because each response holds the full set of
                // teachers.
                this.data.clear();
                this.data.addAll(root.getData());
                llEmpty.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "DeleteClassTeacherT":
                // Removes the row locally instead of refetching. Example: with 3 teachers,
                // deleting position 0 leaves 2 rows, and the empty view stays hidden until the
                // last row is gone.
                this.data.remove(curPos);
                adapter.notifyItemRemoved(curPos);
                llEmpty.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);
                break;
            case "CourseCollect":
                ToastUtils.showToast(mContext, "取消成功");
                this.data.remove(curPos);
                adapter.notifyDataSetChanged();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //evenbus通知页面
    @Subscribe
    public void event(String string) {
        switch (string) {
            case "tTeacherDelete":
                // This is the only path that calls deleteData, so a delete tap alone sends no
                // request.
                deleteData();
                break;
            case "tTeacherUpdate":
                pageNumber = 1;
                // Refetching replaces the whole list, so teachers added elsewhere appear without
                // duplicates.
                getData();
                break;
            default:

                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
