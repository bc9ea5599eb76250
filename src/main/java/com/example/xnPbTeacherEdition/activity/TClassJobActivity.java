/*
 * Lists, adds, edits and deletes the duties held by students of the current class. Every request
 * goes through HttpUtil.loadOk with this activity as callback and a string tag, and flush
 * dispatches each reply by that tag. A load refills the shared data list, an add or update closes
 * the bottom sheet and reloads the whole list, and a delete removes the row at curPos locally. One
 * bottom sheet serves both adding and editing: tapping a row records curPos and fills the sheet. A
 * delete is sent only after event receives the EventBus string "tJobDelete".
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
import com.example.xnPbTeacherEdition.adapter.MyTClassJobAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupDeleteClassJob;
import com.example.xnPbTeacherEdition.root.TClassJobRoot;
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

public class TClassJobActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private LinearLayout llEmpty;
    private TextView tvAdd;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter always sees the same object.
     */
    private List<TClassJobRoot.DataBean> data;
    private MyTClassJobAdapter adapter;

    private int pageNumber = 1;

    private BottomSheetDialog bsdJob;
    private EditText etName,etJob,etPhone;
    private LinearLayout llEdit;
    private TextView tvTitle,tvSave;

    /**
     * Index of the row last tapped. deleteData and updateData both read the duty id from data at
     * this index, so it must still point to that row when the update click or the delete
     * confirmation arrives.
     */
    private int curPos=0;

    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_class_job);
        // Registered here and unregistered in onDestroy, so event can receive the delete
        // confirmation while this screen exists.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // The sheet and its fields must exist before any click listener or item tap touches
        // tvTitle, etName and the rest.
        initDialog();
        // The list must exist before the adapter is built on it and before getData's reply reaches
        // setClassJob.
        data = new ArrayList<>();
        adapter = new MyTClassJobAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit mode: save is hidden, the update/delete row is shown, and the fields are
                // prefilled from the tapped entry.
                curPos = position;
                tvTitle.setText("修改班内职务");
                etName.setText(data.get(position).getName());
                etJob.setText(data.get(position).getTitle());
                etPhone.setText(data.get(position).getPhone());
                tvSave.setVisibility(View.GONE);
                llEdit.setVisibility(View.VISIBLE);
                bsdJob.show();
            }
        });
        getData();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("班内职务");
        srl = findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl,"GongGao");
        rl = findViewById(R.id.rl_list);
        llEmpty = findViewById(R.id.ll_empty);
        tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        // Pull-to-refresh and load-more are both off; getData fetches the whole list in one
        // request, with no paging.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);
        LinearLayoutManager state = new LinearLayoutManager(mContext);
        state.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(state);
    }

    private void initDialog(){
        bsdJob = new BottomSheetDialog(this);
        bsdJob.setCanceledOnTouchOutside(true);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_t_class_job,null);
        etJob = contentView.findViewById(R.id.et_job);
        etName = contentView.findViewById(R.id.et_name);
        etPhone = contentView.findViewById(R.id.et_phone);
        llEdit = contentView.findViewById(R.id.ll_edit);
        tvSave = contentView.findViewById(R.id.tv_save);
        tvTitle = contentView.findViewById(R.id.tv_title);
        // Save, delete and update all route to this activity's onClick, which tells them apart by
        // view id.
        contentView.findViewById(R.id.tv_save).setOnClickListener(this);
        contentView.findViewById(R.id.tv_delete).setOnClickListener(this);
        contentView.findViewById(R.id.tv_update).setOnClickListener(this);
        bsdJob.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                // Add mode clears the fields and shows only save, hiding the update/delete row.
                tvTitle.setText("添加班内职务");
                etName.setText("");
                etJob.setText("");
                etPhone.setText("");
                tvSave.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.GONE);
                bsdJob.show();
                break;
            case R.id.tv_save:
                String job = etJob.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                // Duty and name are required and each failure shows a toast and stops; phone may
                // be empty and is then sent as an empty string.
                if (TextUtils.isEmpty(job)){
                    ToastUtils.showToast(mContext,"请输入班内职务");
                    return;
                }
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showToast(mContext,"请输入学生姓名");
                    return;
                }
                addData(name,job,phone);
                break;
            case R.id.tv_update:
                String job1 = etJob.getText().toString().trim();
                String name1 = etName.getText().toString().trim();
                String phone1 = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(job1)){
                    ToastUtils.showToast(mContext,"请输入班内职务");
                    return;
                }
                if (TextUtils.isEmpty(name1)){
                    ToastUtils.showToast(mContext,"请输入学生姓名");
                    return;
                }
                updateData(name1,job1,phone1);
                break;
            case R.id.tv_delete:
                // The sheet is closed before the confirmation popup opens; the actual request is
                // sent only when event receives "tJobDelete".
                bsdJob.cancel();
                PopupDeleteClassJob popup = new PopupDeleteClassJob(this,R.layout.activity_t_class_job);
                popup.onStart();
                break;
        }
    }

    private void getData(){
        Map<String,Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        // The GetClassJobT tag makes flush hand the reply to setClassJob.
        HttpUtil.loadOk(this,"https://www.school-app.example/api/teacherClass/getClassDuty",new JSONObject(params).toString(),this,"GetClassJobT",true);
    }

    private void deleteData(){
        Map<String,Object> params = new HashMap<>();
        // Uses the id of the row at curPos, set by the last item tap.
        params.put("dutyId", data.get(curPos).getId());
        HttpUtil.loadOk(this,"https://www.school-app.example/api/teacherClass/removeClassDuty",new JSONObject(params).toString(),this,"DeleteClassJobT",true);
    }

    private void addData(String name,String title,String phone){
        Map<String,Object> params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("name", name);
        params.put("title", title);
        params.put("phone", phone);
        HttpUtil.loadOk(this,"https://www.school-app.example/api/teacherClass/addClassDuty",new JSONObject(params).toString(),this,"AddClassJobT",true);
    }

    private void updateData(String name,String title,String phone){
        Map<String,Object> params = new HashMap<>();
        params.put("dutyId", data.get(curPos).getId());
        params.put("name", name);
        params.put("title", title);
        params.put("phone", phone);
        HttpUtil.loadOk(this,"https://www.school-app.example/api/teacherClass/updateClassDuty",new JSONObject(params).toString(),this,"UpdateClassJobT",true);
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag){
            case "GetClassJobT":
                setClassJob(data);
                break;
            case "DeleteClassJobT":
                bsdJob.cancel();
                // Removes the row locally instead of reloading; curPos still names the deleted row
                // here. The empty view appears once the list becomes empty.
                this.data.remove(curPos);
                adapter.notifyItemRemoved(curPos);
                llEmpty.setVisibility(this.data.size()<=0?View.VISIBLE:View.GONE);
                break;
            case "AddClassJobT":
            case "UpdateClassJobT":
                ToastUtils.showToast(mContext,"保存成功");
                bsdJob.cancel();
                // Add and update both reload the full list rather than patching it, so the entry
                // appears as the server returns it.
                getData();
                break;

        }
    }

    private void setClassJob(String data){
        // Parses the reply with fastjson and replaces the list contents in place; an empty result
        // shows the empty view.
        TClassJobRoot root = JSON.parseObject(data,TClassJobRoot.class);
        this.data.clear();
        this.data.addAll(root.getData());
        llEmpty.setVisibility(this.data.size()<=0?View.VISIBLE:View.GONE);
        adapter.notifyDataSetChanged();
        isClear = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String mark) {
        // Maps the mark to a flag first; only "tJobDelete" (flag 0) triggers anything, and any
        // other string is ignored.
        int flag = -1;
        switch (mark) {
            case "tJobDelete":
                flag = 0;
                break;
        }
        switch (flag) {
            case 0:
                deleteData();
                break;
        }
    }

    @Override
    public void goBack(View v){
        finish();
    }
}
