/*
 * Shows an Alipay account number and name and lets the user submit a new pair. When the launching
 * intent carries a non-empty "num", the fields are filled from the intent and locked, and the
 * title's right text 换绑 unlocks them; changeStatus() applies isBind to the views. A submit sends
 * the trimmed values with the stored user id, and on the UpdateAccountNum response it posts the
 * string "mineAccountNum" on EventBus, shows a toast and finishes.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 支付宝账号设置
 */
public class TAlipayActivity extends BaseActivity {
    private EditText etNum, etName;
    private TextView tvSubmit, tvRightTxt;
    /**
     * True when the screen opens with an existing account; the 换绑 click sets it to false, and
     * nothing here sets it back to true.
     */
    private boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alipay);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {

        isBind = !TextUtils.isEmpty(getIntent().getStringExtra("num"));
        setBtnBackEnable();
        setTitleTxt("绑定支付宝");
        etNum = findViewById(R.id.et_num);
        etName = findViewById(R.id.et_name);
        tvSubmit = findViewById(R.id.tv_bank_submit);
        tvRightTxt = findViewById(R.id.tv_right_text);
        // changeStatus() must run after the views are looked up, because it changes all four of
        // them.
        changeStatus();

        //设置并锁定
        if (isBind) {
            etNum.setText(getIntent().getStringExtra("num"));
            etName.setText(getIntent().getStringExtra("name"));
        }
        tvSubmit.setOnClickListener(this);
        tvRightTxt.setOnClickListener(this);
    }

    public void changeStatus() {
        if (isBind) {
            tvSubmit.setVisibility(View.GONE);//隐藏确认按钮
            etNum.setEnabled(false);//账号
            etName.setEnabled(false);//名字
            // The right text doubles as a state flag: onClick unlocks the fields only while it
            // reads 换绑.
            setTitleRightTxt("换绑");//换绑字样
        } else {
            tvSubmit.setVisibility(View.VISIBLE);//显示确认按钮
            etNum.setEnabled(true);
            etName.setEnabled(true);
            setTitleRightTxt("");
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on any click before handling it.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_right_text:
                // Once unlocked, the right text is empty, so further clicks on it do nothing.
                if (tvRightTxt.getText().toString().equals("换绑")) {
                    isBind = false;
                    changeStatus();//状态修改按钮
                }
                break;
            case R.id.tv_bank_submit:
                String accountNum = etNum.getText().toString().trim();//支付宝账号
                String accountName = etName.getText().toString().trim();
                // The name is checked before the number, so with both empty only the name prompt
                // appears.
                if (TextUtils.isEmpty(accountName)) {
                    ToastUtils.showToast(mContext, "请输入支付宝账号名称");
                } else if (TextUtils.isEmpty(accountNum)) {
                    ToastUtils.showToast(mContext, "请输入支付宝账号");
                } else {
                    submitBank(accountNum, accountName);
                }
        }

    }

    private void submitBank(String accountNum, String accountName) {
        Map<String, String> params = new HashMap<>();
        // The stored user id identifies whose account is changed, alongside the account number and
        // name.
        params.put("memberUserId",SharedPreferencesUtils.getUserId(mContext));
        params.put("aliCard",accountNum);
        params.put("aliName",accountName);

        HttpUtil.loadOk(this, "https://www.app-server.example/api/member/user/changeCard", new JSONObject(params).toString(), this, "UpdateAccountNum", true);
    }

    @Override
    public void flush(String s, String tag) {
        // Only UpdateAccountNum is handled; the EventBus post lets other registered screens react
        // before this one finishes.
        super.flush(s, tag);
        switch (tag){
            case "UpdateAccountNum":
                EventBus.getDefault().post("mineAccountNum");//页面通知事件
                ToastUtils.showToast(mContext,"绑定成功");
                finish();
                break;
        }
    }
}
