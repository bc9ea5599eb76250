/*
 * Collects a reason for a return or refund and submits it. The order comes from the "bean"
 * serializable extra. Tapping tv_pj_ok with a blank reason only shows a toast; otherwise the
 * trimmed text and the bean's id are posted. On the "GoodRefund" reply the screen posts
 * "goodRefund" on EventBus, shows a toast and closes.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 申请售后，退货退款
 */

public class OrderRefundActivity extends BaseActivity {

    private ImageView iv;
    private TextView tv_name, tv_pj_ok;
    private EditText et_msg;
    /**
     * Supplied by the caller through the "bean" extra. Its id is sent as orderId, so it must be
     * present before a submit.
     */
    private OrderListRoot.DataBean.ListBean bean;
    private int goodPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("申请退货/退款");
        iv = (ImageView) findViewById(R.id.iv_tx);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_pj_ok = (TextView) findViewById(R.id.tv_pj_ok);
        et_msg = (EditText) findViewById(R.id.et_msg);
        tv_pj_ok.setOnClickListener(this);
        bean = (OrderListRoot.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        goodPosition = getIntent().getIntExtra("position", 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pj_ok:
                // Trimming makes a reason of only spaces, such as "   ", count as empty, so it
                // shows the toast instead of sending.
                if (TextUtils.isEmpty(et_msg.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "您还没有填写退货原因");
                } else {
                    refundOk();
                }
                break;
        }
    }

    private void refundOk() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", bean.getId());
        // Sends the same trimmed text that the check above tested.
        map.put("reason", et_msg.getText().toString().trim());
        HttpUtil.loadOk(this, "https://www.shop.example/api/order/applyRefund", new JSONObject(map).toString(), this, "GoodRefund", true);
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "GoodRefund":
                // The event is posted before finish, so screens subscribed to "goodRefund" hear of
                // the submission while this screen closes.
                EventBus.getDefault().post("goodRefund");
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
