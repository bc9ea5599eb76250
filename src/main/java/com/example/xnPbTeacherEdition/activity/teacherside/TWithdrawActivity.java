/*
 * Lets a teacher request a withdrawal to an Alipay account: on create it loads the withdrawable
 * balance and the saved account, and the submit button checks the inputs before sending the
 * request. Both requests carry the stored user and class ids, and each has its own tag so flush
 * can tell the balance response from the submit response. The right-hand title text opens the
 * withdrawal history screen.
 */
package com.example.xnPbTeacherEdition.activity.teacherside;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TWithdrawDataRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*
 * 老师端提现
 * */
public class TWithdrawActivity extends BaseActivity {
    private LinearLayout llAplipay;
    private EditText etMoney, etAccount;
    private Button btnSubmit;
    private TextView tvMoney, tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_withdraw);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("提现");
        setTitleRightTxt("提现记录");
        llAplipay = findViewById(R.id.ll_aplipay);
        etMoney = findViewById(R.id.et_money);
        etAccount = findViewById(R.id.et_account);
        tvMoney = findViewById(R.id.tv_money);
        tvRight = findViewById(R.id.tv_right_text);
        btnSubmit = findViewById(R.id.btn_submit);
        llAplipay.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Closes the soft keyboard before any click is handled.
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.tv_right_text:
                SkipUtils.toTWithdrawNoteActivity(this);
                break;
            case R.id.ll_aplipay://选择提现方式：支付宝
                break;
            case R.id.btn_submit://提现
                // Checks run in order and stop at the first failure: account, then empty amount,
                // then a lone ".", then an amount of zero or less.
                if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请输入支付宝账户");
                } else if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入提现金额");
                } else if (etMoney.getText().toString().trim().equals(".")) {
                    ToastUtils.showToast(mContext, "请输入正确的提现金额");
                } else if (Double.parseDouble(etMoney.getText().toString()) <= 0) {
                    ToastUtils.showToast(mContext, "请输入正确的提现金额");
                } else {
                    // The amount is sent as typed; the account is trimmed.
                    changeData(etMoney.getText().toString(), etAccount.getText().toString().trim());
                }
                break;
        }
    }

    private void getData() {
        HashMap params = new HashMap<>();
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The WithdrawDataT response fills the balance and account in flush.
        HttpUtil.loadOk(this, "https://www.kidcare.example/api/teacher/withdrawPage", new JSONObject(params).toString(), this, "WithdrawDataT", true);
    }

    private void changeData(String money, String accout) {
        HashMap params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("classId", SharedPreferencesUtils.getClassId(mContext));
        params.put("money", money);
        params.put("account", accout);
        // The WithdrawT response shows a success toast and closes the screen.
        HttpUtil.loadOk(this, "https://www.kidcare.example/api/teacher/withdraw", new JSONObject(params).toString(), this, "WithdrawT", true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "WithdrawDataT":
                TWithdrawDataRoot data = JSON.parseObject(result, TWithdrawDataRoot.class);
                tvMoney.setText(data.getData().getCanMoney());
                // Prefills the account saved on the server, so the user does not have to type it
                // again.
                etAccount.setText(data.getData().getAccount());
                // The balance is divided by 100 for display, so "12345" shows as 123.45; an empty
                // value shows "0.00".
                tvMoney.setText("可提现余额" + (TextUtils.isEmpty(data.getData().getCanMoney())?"0.00":((Double.parseDouble(data.getData().getCanMoney())) / 100)));
                break;
            case "WithdrawT":
                ToastUtils.showToast(mContext, "提交成功");
                // Posts "moneyChangeT" to other subscribers before finishing.
                EventBus.getDefault().post("moneyChangeT");
                finish();
                break;
        }
    }
}
