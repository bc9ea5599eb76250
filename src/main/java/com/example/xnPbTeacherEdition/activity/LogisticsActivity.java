/*
 * Shows shipping details for the order passed in the "orderId" intent extra. getData posts userId
 * and orderId to the express message endpoint through HttpUtil.loadOk with tag "WuLiu", once on
 * create and again on every pull-to-refresh. flush then fills the address, courier, status label
 * and tracking list from the parsed LogisticsRoot. The tracking rows live in the data list shared
 * with MyRlLogisticsAdapter, so flush changes that list in place and then notifies the adapter.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyRlLogisticsAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.LogisticsRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {
    private TextView tv_wuliu;
    private TextView tv_address;
    private TextView tv_kd;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    /**
     * The same instance is handed to the adapter in onCreate, so rows must be changed in this list
     * rather than replacing it.
     */
    private ArrayList<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data;
    private MyRlLogisticsAdapter adapter;
    private String orderId; // 订单的id
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        StatusBarUtil.StatusBarLightMode(this);
        orderId = getIntent().getStringExtra("orderId");

        data = new ArrayList<>();

        // Must run before the adapter is bound and the refresh listener is set, because it assigns
        // rl and srl.
        init();

        adapter = new MyRlLogisticsAdapter(mContext, data);
        // Shown while the list is empty, which includes the time before the first response. It
        // stays if no request is ever sent.
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        getData();


    }

    private void getData() {
        // With an empty order id no request is made, either on create or on refresh.
        if (TextUtils.isEmpty(orderId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("orderId", orderId);
        HttpUtil.loadOk(this, "https://www.school-app.example/api/shopExpress/express/message", new JSONObject(params).toString(), this,
                "WuLiu", true);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("物流信息");
        tv_kd = findViewById(R.id.tv_kd);
        tv_empty = findViewById(R.id.tv_empty);
        tv_wuliu = findViewById(R.id.tv_wuliu);
        tv_address = findViewById(R.id.tv_address);
        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);

        //设置刷新控件
        setSmartRefreshLayout(srl, "1");

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(llm);

        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // Only pull-to-refresh is enabled, because the request carries no paging parameters.
        srl.setEnableLoadMore(false);
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void flush(String responce, String tag) {
        super.flush(responce, tag);
        switch (tag) {
            case "WuLiu":
                LogisticsRoot logisticsRoot = JSON.parseObject(responce, LogisticsRoot.class);
                // The four address parts are joined with no separator between them.
                tv_address.setText("收货地址：" + logisticsRoot.getData().getOrderShippingDO().getReceiverProvince() +
                        logisticsRoot.getData().getOrderShippingDO().getReceiverCity() +
                        logisticsRoot.getData().getOrderShippingDO().getReceiverCounty() +
                        logisticsRoot.getData().getOrderShippingDO().getReceiverAddress());
                tv_kd.setText(logisticsRoot.getData().getMessageDO().getName() + "：" + logisticsRoot.getData().getMessageDO().getExpressId());

                int status = logisticsRoot.getData().getMessageDO().getStatus(); // 0暂无物流 2运输中 3已签收 4异常
                // Any status outside 0, 2, 3 and 4, such as 1, keeps this in-transit default.
                String statusStr = "运输中";
                switch (status) {
                    case 0:
                        statusStr = "暂无物流信息";
                        break;
                    case 2:
                        statusStr = "运输中";
                        break;
                    case 3:
                        statusStr = "已签收";
                        break;
                    case 4:
                        statusStr = "物流信息异常";
                        break;
                }

                tv_wuliu.setText(statusStr);
                // This text depends only on status and appears only when the list is empty. Status
                // 0 shows the no-information text, and every other status shows the exception
                // text, even 3 (signed) when no rows come back.
                tv_empty.setText(status == 0 ? "暂无物流信息" : "物流信息异常");

                // Clearing before adding keeps a refresh from appending a second copy of the rows.
                data.clear();
                data.addAll(logisticsRoot.getData().getMessageDO().getExpressDetailsList());
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
