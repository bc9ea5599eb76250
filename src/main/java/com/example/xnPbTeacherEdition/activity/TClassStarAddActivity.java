/*
 * Lists the weekly-star entries for one class and day, where the day comes from the "days" intent
 * extra, and lets the teacher add, edit or delete entries through a single bottom-sheet dialog.
 * The dialog switches between add mode, with only the save button, and edit mode, with the
 * delete/update row, and curPos records which entry an edit or delete targets. Save and update
 * send the typed fields. Delete closes the sheet and shows a confirmation popup, and deleteStar is
 * called only when a "tStarDelete" event arrives. After a successful add, update or delete, flush
 * posts "updateTStar" so the weekly-star list screen refetches page 1.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyTClassStarAddAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupDeleteClassStar;
import com.example.xnPbTeacherEdition.root.TClassStarListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 添加每周之星
 */
public class TClassStarAddActivity extends BaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty;
    private TextView tvAdd;

    private int pageNumber = 1;
    private MyTClassStarAddAdapter adapter;
    /**
     * Set when an item is tapped. updateStar, deleteStar and the delete response all read
     * data.get(curPos), so it must still point at the entry shown in the dialog.
     */
    private int curPos = 0;
    /**
     * The server returns the whole day's entries as one list with no paging. This is the same
     * instance the adapter holds, so it is changed in place.
     */
    private List<TClassStarListRoot.DataBean> data;
    private boolean isClear = true;
    /**
     * The day whose entries are shown and added. It is an empty string when the screen is opened
     * from the list's add button.
     */
    private String days;

    private EditText etJob, etName, etPhone;
    private TextView tvSave, tvTitle;
    private LinearLayout llEdit;


    /**
     * A single dialog is reused for add and edit. initDialog fills the field, title and button
     * references that onClick and the item listener change.
     */
    private BottomSheetDialog bsdJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_star_add);
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);

        init();
        // initDialog must run before any click, because both the item listener and the tv_add case
        // use the dialog's views.
        initDialog();

        data = new ArrayList<>();
        adapter = new MyTClassStarAddAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is remembered so that a later update or delete acts on this entry.
                curPos = position;
                tvTitle.setText("修改每周之星");
                // Pre-fills the dialog with the tapped entry's title, name and phone so they can
                // be edited.
                etJob.setText(data.get(position).getTitle());
                etName.setText(data.get(position).getName());
                etPhone.setText(data.get(position).getPhone());
                // Edit mode hides save and shows the delete/update row, so only updateStar or the
                // delete popup can follow.
                tvSave.setVisibility(View.GONE);
                llEdit.setVisibility(View.VISIBLE);

                bsdJob.show();
            }
        });

        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("添加每周之星");
        days = getIntent().getStringExtra("days");

        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl_list);
        llEmpty = findViewById(R.id.ll_empty);
        tvAdd = findViewById(R.id.tv_add);

        tvAdd.setOnClickListener(this);

        srl.setEnableOverScrollDrag(true);
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    private void initDialog() {
        bsdJob = new BottomSheetDialog(this);
        bsdJob.setCanceledOnTouchOutside(true);
        LinearLayout llBsd;

        // The layout is inflated with no parent because it becomes the dialog's own content view.
        llBsd = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_class_star, null);
        etJob = llBsd.findViewById(R.id.et_job);
        etName = llBsd.findViewById(R.id.et_name);
        etPhone = llBsd.findViewById(R.id.et_phone);
        llEdit = llBsd.findViewById(R.id.ll_edit);
        tvSave = llBsd.findViewById(R.id.tv_save);
        tvTitle = llBsd.findViewById(R.id.tv_title);

        TextView tvDelete = llBsd.findViewById(R.id.tv_delete);
        TextView tvUpdate = llBsd.findViewById(R.id.tv_update);

        // This is the same view as tvSave, and its clicks reach onClick through the tv_save case.
        llBsd.findViewById(R.id.tv_save).setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);

        bsdJob.setContentView(llBsd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Clears whatever an earlier edit left in the fields and switches the dialog back
                // to add mode.
                tvTitle.setText("添加每周之星");
                etJob.setText("");
                etName.setText("");
                etPhone.setText("");
                tvSave.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.GONE);
                bsdJob.show();
                break;
            case R.id.tv_save:
                String sJob = etJob.getText().toString().trim();
                String sName = etName.getText().toString().trim();
                String sPhone = etPhone.getText().toString().trim();

                // Job and name are required and checked after trimming, so whitespace-only input
                // is rejected. Phone may be empty and is sent as it is.
                if (TextUtils.isEmpty(sJob)) {
                    ToastUtils.showToast(mContext, "请输入每周之星");
                    return;
                }

                if (TextUtils.isEmpty(sName)) {
                    ToastUtils.showToast(mContext, "请输入学生姓名");
                    return;
                }

                addStar(sJob, sName, sPhone);
                break;
            case R.id.tv_delete:
                //删除
                bsdJob.cancel();
                PopupDeleteClassStar popupDeleteClassStar = new PopupDeleteClassStar(TClassStarAddActivity.this, R.layout.activity_t_class_star_add);
                popupDeleteClassStar.onStart();

                break;
            case R.id.tv_update:
                String sJob_u = etJob.getText().toString().trim();
                String sName_u = etName.getText().toString().trim();
                String sPhone_u = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(sJob_u)) {
                    ToastUtils.showToast(mContext, "请输入每周之星");
                    return;
                }

                if (TextUtils.isEmpty(sName_u)) {
                    ToastUtils.showToast(mContext, "请输入学生姓名");
                    return;
                }

                // The update targets the entry at curPos from the last item tap.
                updateStar(sJob_u, sName_u, sPhone_u);
                break;
            default:

                break;
        }
    }

    //-------------------------------------网络请求section--------------------------------------

    /**
     * 获取 每周之星 数据
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // days selects which day's entries the server returns for this class.
        map.put("days", days);

        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();

        HttpUtil.loadOk(TClassStarAddActivity.this, "https://www.server.example/api/teacherClass/getTodayClassStar", jsonString, this, "GetClassStarListT", true);
    }

    /**
     * 添加 每周之星
     */
    private void addStar(String sTitle, String sName, String sPhone) {
        Map<String, Object> map = new HashMap<>();
        map.put("classId", SharedPreferencesUtils.getClassId(mContext));
        map.put("title", sTitle);
        map.put("name", sName);
        map.put("phone", sPhone);
        // A new entry is tied to both the class and the current day.
        map.put("days", days);

        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();

        HttpUtil.loadOk(TClassStarAddActivity.this, "https://www.server.example/api/teacherClass/saveClassStar", jsonString, this, "AddClassStarT", true);
    }

    /**
     * 修改 每周之星
     */
    private void updateStar(String sTitle, String sName, String sPhone) {
        Map<String, Object> map = new HashMap<>();
        // The entry is identified by its starId alone, so class and day are not sent again on
        // update.
        map.put("starId", data.get(curPos).getId());
        map.put("title", sTitle);
        map.put("name", sName);
        map.put("phone", sPhone);

        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();

        HttpUtil.loadOk(TClassStarAddActivity.this, "https://www.server.example/api/teacherClass/updateClassStar", jsonString, this, "UpdateClassStarT", true);
    }

    /**
     * 删除 每周之星
     */
    private void deleteStar() {
        Map<String, Object> map = new HashMap<>();
        map.put("starId", data.get(curPos).getId());

        JSONObject jsonObject = new JSONObject(map);
        String jsonString = jsonObject.toString();

        HttpUtil.loadOk(TClassStarAddActivity.this, "https://www.server.example/api/teacherClass/removeClassStar", jsonString, this, "DeleteClassStarT", true);
    }

    //-------------------------------------网络请求section--------------------------------------


    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);

        switch (tag) {
            case "GetClassStarListT":
                TClassStarListRoot root = JSON.parseObject(data, TClassStarListRoot.class);
                // The list is cleared first because each response holds the complete set for the
                // day.
                this.data.clear();
                this.data.addAll(root.getData());
                llEmpty.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "AddClassStarT":
            case "UpdateClassStarT":
                // Add and update are handled the same way: notify the list screen, close the
                // sheet, confirm, and refetch so the list matches the server, including the id of
                // a new entry.
                EventBus.getDefault().post("updateTStar");
                bsdJob.cancel();
                ToastUtils.showToast(mContext, "保存成功");
                getData();
                break;
            case "DeleteClassStarT":
                // Delete removes the row locally instead of refetching. Example: deleting position
                // 2 of 4 rows leaves 3 rows, animates the removal, and keeps the empty view
                // hidden.
                bsdJob.cancel();
                EventBus.getDefault().post("updateTStar");
                this.data.remove(curPos);
                adapter.notifyItemRemoved(curPos);
                llEmpty.setVisibility(this.data.size() > 0 ? View.GONE : View.VISIBLE);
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
            // This is the only path that calls deleteStar, so nothing is removed until this event
            // arrives.
            case "tStarDelete":
                deleteStar();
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
