/*
 * Searches the user's orders by free text and shows the matches in one paged list, with actions to
 * open details, track logistics, delete or confirm receipt. A search starts from the keyboard
 * search action, the search button or pull-to-refresh; each needs non-empty trimmed text and
 * restarts at page 1. Delete and confirm first show a popup, and the actual request is sent from
 * the EventBus handler when "orderDelete" or "orderConfirm" arrives, using the id stored when the
 * button was tapped. Every network reply returns through flush, keyed by tag, and a successful
 * change reloads page 1 and posts "orderRefresh".
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlOrderAllAdapter;
import com.example.xnPbTeacherEdition.adapter.MyTitleAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.popup.PopupConfirmOrder;
import com.example.xnPbTeacherEdition.popup.PopupDeleteOrder;
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderSearchListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        // This registration pairs with the unregister in onDestroy; while the activity lives,
        // event below receives every String posted on the default bus.
        EventBus.getDefault().register(this);

        srls = new ArrayList<>();
        init();
        initData();
    }


    private TextView tv_empty1;
    private RecyclerView rl1;
    private int pageNumber1 = 1 ;
    private ArrayList<OrderListRoot.DataBean.ListBean> data1;
    private MyRlOrderAllAdapter adapter1 ;
    private ViewPager vp ;
    private View v1;
    private ArrayList<String> titles;
    private MyTitleAdapter adapter;
    private int pos;
    private ArrayList<View> list;
    private ArrayList<SmartRefreshLayout> srls;

    private EditText etSearch;
    private TextView tvSearch;
    private LinearLayout llSearch;


    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        vp = findViewById(R.id.vp);

        // The list page is inflated separately and handed to the pager in initData, so its refresh
        // layout, list and empty label are looked up on v1, while the search bar lives in the
        // activity layout.
        v1 = View.inflate(mContext, R.layout.item_vp_fire_msg, null);
        srl1 = v1.findViewById(R.id.srl);
        rl1 = v1.findViewById(R.id.rl);
        tv_empty1 = v1.findViewById(R.id.tv_empty);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        llSearch = findViewById(R.id.ll_search);
        // The search bar is made visible here explicitly, because the layout is the same one the
        // refund list screen uses.
        llSearch.setVisibility(View.VISIBLE);
        tvSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; it returns true to consume the action
                // once a search starts, and false on empty text or any other action so the default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())){
                        pageNumber1 = 1 ;
                        getData(pageNumber1);
                        return true;
                    }else {
                        ToastUtils.showToast(mContext,"请输入搜索内容");
                        return false;
                    }
                }

                return false;
            }
        });
        srls.add(srl1);
        tv_empty1.setText("暂无数据");

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        rl1.setLayoutManager(manager1);
    }

    private void initData() {
        data1 = new ArrayList<>();
        // No request is sent here, so the list stays empty until the user searches.
        adapter1 = new MyRlOrderAllAdapter(OrderSearchListActivity.this,data1);
        adapter1.bindToRecyclerView(rl1);
        adapter1.setOnItemChildClickListener(this);

        list = new ArrayList<>();
        list.add(v1);
        titles = new ArrayList<>();
        titles.add("");
        adapter = new MyTitleAdapter(list,titles);
        vp.setAdapter(adapter);
        vp.setCurrentItem(pos);

        setSmartRefreshLayout(srls.get(0),"1");
        srl1.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    ToastUtils.showToast(mContext,"请输入搜索内容");
                }else {
                    pageNumber1 = 1 ;
                    getData(pageNumber1);
                }
                break;

           default:
                break;
        }
    }

    private String searchText = "";

    /**
     * Builds the JSON body with userId, search, pageSize "10" and pageNumber, and the reply
     * reaches flush under "OrderSearchList"; for example, after searching "abc" and loading more
     * twice, the body carries search "abc" and pageNumber "3" even if the field was edited in
     * between.
     */
    private void getData(int pageNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Page 1 reads the field's current text. Load-more pages reuse the text of that page 1 request.
        if (pageNumber == 1){
            searchText = etSearch.getText().toString().trim();
        }
        params.put("search", searchText);
        params.put("pageSize", "10");
        params.put("pageNumber",pageNumber + "");
        JSONObject object = new JSONObject(params);

        HttpUtil.loadOk(OrderSearchListActivity.this, "https://www.server.example/api/order/searchOrderList", object.toString(), this, "OrderSearchList",false);
    }

    /**
     * type=0 确认收货
     */
    private void orderOperate(String id, String type){
        // The tag is "OrderOperate" plus type, so type "0" gives "OrderOperate0", the only operate
        // tag flush handles; replies for other types fall to default.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("id", id);
        params.put("type", type);
        JSONObject object = new JSONObject(params);

        HttpUtil.loadOk(OrderSearchListActivity.this, "https://www.server.example/api/order/setStatusOrder", object.toString(), this, "OrderOperate"+ type,true);
    }

    /**
     * The id comes from the deleteId field, not a parameter, so tv_btn1 must have stored it first;
     * event calls this method on "orderDelete".
     */
    private void orderRemove(){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("id", deleteId);
        JSONObject object = new JSONObject(params);

        HttpUtil.loadOk(OrderSearchListActivity.this, "https://www.server.example/api/order/removeOrder", object.toString(), this, "OrderRemove",true);
    }

    /**
     * Both ids are set when a button is tapped and read later by event when the matching string
     * arrives; a newer tap overwrites a pending id.
     */
    private String deleteId;
    private String confirmId;
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.ll_good_msg:
                // position indexes data1 directly, which matches the rows because the adapter was
                // built over this same list.
                SkipUtils.toOrderDetailActivity(OrderSearchListActivity.this,data1.get(position).getId());
                break;

            case R.id.tv_btn1:
                // Status 4 opens logistics (the adapter labels it so). Status 8 or 7 asks to delete.
                // Any other status does nothing.
                boolean isLogistics = data1.get(position).getStatus() == 4;
                boolean isRefund = data1.get(position).getStatus() == 8;
                boolean isDelete = data1.get(position).getStatus() == 7;
                if (isLogistics){
                    SkipUtils.toLogisticsActivity(OrderSearchListActivity.this,data1.get(position).getId());
                }else if (isRefund || isDelete){
                    deleteId = data1.get(position).getId();
                    new PopupDeleteOrder(OrderSearchListActivity.this,R.layout.activity_order_refund_list).onStart();
                }


                break;

            case R.id.tv_btn2:
                // The popup only asks the question; orderOperate(confirmId, "0") is sent later
                // from event on "orderConfirm".
                confirmId = data1.get(position).getId();
                new PopupConfirmOrder(OrderSearchListActivity.this,R.layout.activity_order_all).onStart();
                break;

            default:
                break;
        }
    }

    private SmartRefreshLayout srl1 ;

    private boolean isClear1;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With an empty field, both the refresh and load-more animations are ended at once so the
        // header does not keep spinning, and no request is sent.
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())){
            srl1.finishLoadMore(true);
            srl1.finishRefresh(true);
            ToastUtils.showToast(mContext,"请输入搜索内容");
            return;
        }else {
            pageNumber1 = 1 ;
            getData(pageNumber1);
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isClear1 = false;
        // pageNumber1 advances before the request, for example from 1 to 2, and getData reuses the
        // saved search text for that page.
        pageNumber1++;
        getData(pageNumber1);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        OrderListRoot root = JSON.parseObject(json, OrderListRoot.class);
        switch (tag){

            default:
                break;

            case "OrderSearchList":
                // hasNextPage switches load-more off after the last matching page.
                srl1.setEnableLoadMore(root.getData().isHasNextPage());
                // Clearing depends on pageNumber1 being 1, which every search, refresh and reload
                // sets before its request; a reply for page 2 appends after the rows already
                // shown.
                if (pageNumber1 == 1){
                    data1.clear();
                }
                data1.addAll(root.getData().getList());
                adapter1.notifyDataSetChanged();
                isClear1 = true;
                tv_empty1.setVisibility(data1.isEmpty() ? View.VISIBLE :View.GONE);
                break;

            case "OrderRemove":
                // Posting "orderRefresh" lets other registered screens reload; this activity's own
                // event method also receives it but has no case for it. Page 1 is then reloaded so
                // the deleted order leaves the results.
                EventBus.getDefault().post("orderRefresh");
                pageNumber1 = 1 ;
                getData(pageNumber1);
                ToastUtils.showToast(mContext,"删除成功");

                break;

            case "OrderOperate0":
                // Same flow after confirming receipt; because getData rereads the field on page 1,
                // the reload uses whatever text is in it now.
                EventBus.getDefault().post("orderRefresh");
                pageNumber1 = 1 ;
                getData(pageNumber1);
                ToastUtils.showToast(mContext,"确认成功");
                break;

        }
    }

    @Subscribe
    public void event(String event) {
        switch (event) {

            case "orderConfirm":
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                orderOperate(confirmId, "0");
                break;

            case "goodRefund":
                Log.e("event", "Event_good_comment---全部订单----申请成功");
                // A successful refund application reloads the current search from page 1.
                pageNumber1 = 1;
                getData(pageNumber1);
                break;

            case "orderDelete":
                orderRemove();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event from being called after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
