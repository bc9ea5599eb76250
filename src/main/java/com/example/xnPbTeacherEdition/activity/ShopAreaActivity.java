/*
 * Address management screen that lists the user's saved addresses and lets the user add, edit,
 * delete or set a default address; when opened in selection mode it also returns the address the
 * user picks. getData requests the list, and flush refills it under the GetAddress tag;
 * pull-to-refresh and an EventBus "upDate" string both trigger getData. Deletion takes two steps:
 * the row's delete control opens PopupDeleteArea, and when an "areaDelete" string arrives on
 * EventBus the remove request is sent for the row saved in curPosition. A picked address or a new
 * default address is written field by field into shared preferences (sp) under area* keys.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlSaAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupDeleteArea;
import com.example.xnPbTeacherEdition.root.AddressRoot;
import com.example.xnPbTeacherEdition.root.CartListRoot;
import com.example.xnPbTeacherEdition.root.Root;
import com.example.xnPbTeacherEdition.utils.EventMsg;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopAreaActivity extends BaseActivity {

    private TextView tv_add,tv_search,tvAreaNull;
    private ArrayList<CartListRoot.DataBean> list;
    private RecyclerView rl;
    private SmartRefreshLayout srl;//刷新
    private MyRlSaAdapter adapter;
    private EditText et_search;
    private ArrayList<AddressRoot.DataBean> data;//地址列表数据
    private LinearLayout llEmpty;
    private int pos;//记录点击地址的位置
    private int curPosition;//点击地址的下标位置
    /**
     * Read from the boolean intent extra "b", defaulting to false; when true, tapping a row picks
     * it and closes the screen, otherwise row taps do nothing.
     */
    private boolean isSel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_area);
        StatusBarUtil.StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy; without this, event(String) would not
        // receive "upDate" or "areaDelete".
        EventBus.getDefault().register(this);
        isSel=getIntent().getBooleanExtra("b",false);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("地址管理");
        tv_add = (TextView) findViewById(R.id.tv_add);
        rl = (RecyclerView) findViewById(R.id.rl);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tvAreaNull=(TextView)findViewById(R.id.tv_empty);
        et_search = (EditText) findViewById(R.id.et_search);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        setSmartRefreshLayout(srl, "1");
        // Only pull-down refresh is used: getData sends no paging value, and flush replaces the
        // whole list.
        srl.setEnableLoadMore(false);
        tv_search.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        // flush clears and refills this same list object rather than assigning a new one.
        data=new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        adapter = new MyRlSaAdapter(mContext, data);
        // The loading layout is shown while the list has no rows, which covers the time before the
        // first reply.
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSel){
                    // Seven separate edits, each applied on its own, store the picked address
                    // under the same keys the default-address path writes; the full bean is then
                    // posted as an "area" EventMsg before the screen closes.
                    sp.edit().putString("areaId",data.get(position).getId()).apply();
                    sp.edit().putString("areaName",data.get(position).getFullName()).apply();
                    sp.edit().putString("areaCity",data.get(position).getCity()).apply();
                    sp.edit().putString("areaCounty",data.get(position).getCounty()).apply();
                    sp.edit().putString("areaPro",data.get(position).getProvince()).apply();
                    sp.edit().putString("areaAddress",data.get(position).getAddress()).apply();
                    sp.edit().putString("areaPhone",data.get(position).getPhone()).apply();
                    EventBus.getDefault().post(new EventMsg("area",data.get(position)));
                    finish();
                }
            }
        });
        //删除、编辑、设置默认地址点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row index is saved before the switch because the delete and default replies
                // are handled later in flush and must know which row was acted on.
                pos=position;
                curPosition=position;
                switch (view.getId()){
                    case R.id.ll_del:
                        // The remove request is not sent here; it is sent from event when
                        // "areaDelete" arrives, using the curPosition saved above.
                        PopupDeleteArea popupDeleteArea = new PopupDeleteArea(ShopAreaActivity.this, R.layout.activity_shop_area);
                        popupDeleteArea.onStart();
                        break;
                    case R.id.ll_edit:
                        // Passes the row's bean for editing, while the add button passes null.
                        SkipUtils.toAddAreaActivity(ShopAreaActivity.this,data.get(position));
                        break;
                    case R.id.ll_mrdz:
                        if (data.get(position).getDefaultValue()!=0){//判断是不是已经为默认地址
                            // When defaultValue is zero, nothing is sent and no message is shown.
                            editAddress("https://www.school-app.example/api/member/address/default",position,"MrAddress");
                        }
                        break;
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
        HashMap<String, String> map = new HashMap();
        // Only userId, read from shared preferences, is sent.
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://www.school-app.example/api/member/address/list", new JSONObject(map).toString(), this, "GetAddress", true);
    }
    /**
     * 删除/设置默认地址请求
     * */
    private void editAddress(String url,int position,String tag){
        // Shared by delete and set-default: both send the row's addressId plus userId and differ
        // only in URL and reply tag.
        HashMap<String, String> map = new HashMap();
        map.put("addressId",data.get(position).getId());
        map.put("userId",SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, tag, true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                SkipUtils.toAddAreaActivity(ShopAreaActivity.this,null);
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetAddress":
                AddressRoot addressRoot = JSON.parseObject(json, AddressRoot.class);
                // Clearing first keeps rows from piling up across refreshes.
                data.clear();
                data.addAll(addressRoot.getData());
                // An empty reply shows the llEmpty block, and any rows hide it.
                if (addressRoot.getData().size()>0){
                    llEmpty.setVisibility(View.GONE);
                }else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                OverScrollDecoratorHelper.setUpOverScroll(rl, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);//设置上下滑到顶部边界阻尼回弹效果
                break;
            case "DelAddress":
                ToastUtils.showToast(mContext,"删除地址成功");
                // A refetch is requested, two toasts follow (a fixed success text, then the
                // server's msg from Root), and the bean at curPosition is posted as an
                // "areaDelete" EventMsg.
                getData();
                Root root = JSON.parseObject(json, Root.class);
                ToastUtils.showToast(mContext, root.getMsg());
                EventBus.getDefault().post(new EventMsg("areaDelete",data.get(curPosition)));
                break;
            case "MrAddress":
                getData();
                // Same seven keys as the selection path, here filled from the row at pos.
                sp.edit().putString("areaId",data.get(pos).getId()).apply();//放入sp中 用于其他页面的获取
                sp.edit().putString("areaName",data.get(pos).getFullName()).apply();//放入sp中 界面回显
                sp.edit().putString("areaCity",data.get(pos).getCity()).apply();//放入sp中 用于其他页面的获取
                sp.edit().putString("areaCounty",data.get(pos).getCounty()).apply();//放入sp中 界面回显
                sp.edit().putString("areaPro",data.get(pos).getProvince()).apply();//放入sp中 界面回显
                sp.edit().putString("areaAddress",data.get(pos).getAddress()).apply();//放入sp中 界面回显
                sp.edit().putString("areaPhone",data.get(pos).getPhone()).apply();//放入sp中 界面回显
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, event is no longer called for this screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String s){
        switch (s){
            case "upDate":
                getData();
                break;
            case "areaDelete":
                // Uses curPosition from the latest child click, so the address removed belongs to
                // the row whose control was tapped most recently.
                editAddress("https://www.school-app.example/api/member/address/remove",curPosition,"DelAddress");
                break;
        }
    }
}
