/*
 * Collects return details for an order: courier name, tracking number and reason. The three fields
 * are checked to be non-empty before they are submitted. The order id comes from the launching
 * intent, and orderOperate sends it together with the inputs. On the OrderRefund response, flush
 * posts the string "orderRefresh" on EventBus, shows a success toast and closes the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 订单退款
 */
public class MineOrderRefundActivity extends BaseActivity {
    private EditText etNum, etReason, etName;
    private Button btnSubmit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("退款");
        // Order id taken from the intent extra "id" and sent under the key id when submitting.
        id = getIntent().getStringExtra("id");
        etName = (EditText) this.findViewById(R.id.et_name);
        etNum = (EditText) this.findViewById(R.id.et_num);
        etReason = (EditText) this.findViewById(R.id.et_reason);
        btnSubmit = this.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, before any validation runs.
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.btn_submit:
                String name = etName.getText().toString().trim();
                String num = etNum.getText().toString().trim();
                String reason = etReason.getText().toString().trim();
                // The checks run in field order and stop at the first empty field. For example,
                // with the name filled but the number blank, only the tracking-number prompt
                // appears. Because the text is trimmed, input made only of spaces counts as empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入物流名称");
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast(mContext, "请输入物流单号");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(mContext, "请输入退货原因");
                    return;
                }
                orderOperate(name, num, reason);
                break;
        }
    }

    /**
     * Sends the inputs as expressName, expressCode and reason, together with userId and the order
     * id, and expects the reply under the OrderRefund tag.
     */
    private void orderOperate(String name, String num, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("id", id);
        params.put("expressName", name);
        params.put("expressCode", num);
        params.put("reason", reason);
        HttpUtil.loadOk(MineOrderRefundActivity.this, "https://www.school-app.example/api/order/backGood", new JSONObject(params).toString(), this, "OrderRefund", true);
    }

    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "OrderRefund":
                // A plain String event is posted, so only EventBus subscribers that take a String
                // parameter receive it; the screen then closes right after the toast.
                EventBus.getDefault().post("orderRefresh");
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }
}
