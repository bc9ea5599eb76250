/*
 * Shows the class-showcase entries for the child stored in shared preferences, fetched once per
 * load from the montage endpoint with only a studentId. Refresh and load-more are both disabled,
 * so besides the first load in onCreate the only way to reload is the EventBus "userChild" event,
 * which is why the activity registers in onCreate and unregisters in onDestroy. flush replaces the
 * data list and then decides between the data list, a "no data" panel and a bind prompt based on
 * whether a user phone is stored. Tapping an image in a row opens the image viewer over that row's
 * image URLs.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyLookImgAdapter;
import com.example.xnPbTeacherEdition.adapter.MyPersonClipAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.PersonClipRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomePersonClipActivity extends BaseActivity implements MyLookImgAdapter.ItemClick {
    /**
     * w holds the display width read in init.
     */
    private int pageNumber = 1, w;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyPersonClipAdapter adapter;
    private boolean isClear = true;
    private TextView tvEmpty, tvNsvEmpty;
    private ArrayList<PersonClipRoot.DataBean> data;
    private NestedScrollView nsvEmpty;
    private LinearLayout llBtn;
    private Button btnBind, btnCancel;
    private ImageView ivTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_clip);
        // Registered here and unregistered in onDestroy so event() receives posted strings only
        // while the activity exists.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        data = new ArrayList<>();
        adapter = new MyPersonClipAdapter(mContext, data, this);
        adapter.bindToRecyclerView(rl);
        // First load; later loads come only from the "userChild" event because pull gestures are
        // disabled in init.
        getData();
    }


    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // The child id is read from shared preferences on every call, so a reload after a
        // "userChild" event uses the current stored value.
        params.put("studentId", SharedPreferencesUtils.getChildId(mContext));
        HttpUtil.loadOk(this, "https://www.schoolapp.example/api/school/getMontage", new JSONObject(params).toString(), this, "GetPersonClip", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("班级风采");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "GongGao");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvNsvEmpty = findViewById(R.id.tv_nsv_empty);
        nsvEmpty = findViewById(R.id.nsv_empty);
        llBtn = findViewById(R.id.ll_btn);
        btnBind = findViewById(R.id.btn_bind);
        btnCancel = findViewById(R.id.btn_cancel);
        ivTip = findViewById(R.id.iv_tip);
        w = getWindowManager().getDefaultDisplay().getWidth();
        tvEmpty.setText("您还未给孩子注册或者孩子所在学校还未与本平台合作，请与学校联系");
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        // Refresh and load-more are both off, so the SmartRefreshLayout only provides over-scroll
        // here.
        srl.setEnableRefresh(false);
        // Both buttons route through this activity's onClick.
        btnBind.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void flush(String res, String tag) {
        super.flush(res, tag);
        switch (tag) {
            case "GetPersonClip":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                PersonClipRoot personClipRoot = JSON.parseObject(res, PersonClipRoot.class);
                // isClear is true when each reply arrives, so the list is replaced rather than
                // extended.
                if (isClear) {
                    data.clear();
                }
                data.addAll(personClipRoot.getData());
                // With no stored phone the panel asks the user to bind a class; with a phone it
                // reads as plain "no data".
                tvNsvEmpty.setText(TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext)) ? "您当前未绑定班级信息，是否绑定" : "暂无数据");
                // Panel shows when no phone is stored or the list is empty. E.g. phone stored and
                // 0 rows: panel visible, buttons hidden; no phone and 3 rows: panel visible with
                // the bind prompt and buttons.
                nsvEmpty.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext)) || data.size() == 0 ? View.VISIBLE : View.GONE);
                // The bind/cancel buttons are only offered when no phone is stored.
                llBtn.setVisibility(TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext)) ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                if (TextUtils.isEmpty(SharedPreferencesUtils.getUserPhone(mContext))) {
                    // Bind only leads to the login flow while no phone is stored; once one is
                    // stored the button does nothing.
                    SkipUtils.toLoginNextActivity(this, false);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate so the bus stops delivering
        // events to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String tag) {
        switch (tag) {
            case "userChild":
                pageNumber = 1;
                // Re-fetches with the child id currently in shared preferences, replacing the
                // shown rows.
                getData();
                break;
        }
    }


    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onItemClickListener(int tag, int pos, String mediaType) {
        switch (mediaType) {
            // Only the "look" media type is handled; other values do nothing.
            case "look":
                ArrayList<String> image = new ArrayList<>();
                // Copies the tapped row's image URLs into a new list, so the viewer gets its own
                // list rather than the row's.
                image.addAll(data.get(pos).getImgurl());
                SkipUtils.toLookImgActivity(this,tag,image);
                break;
        }
    }
}
