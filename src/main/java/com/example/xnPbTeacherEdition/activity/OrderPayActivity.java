/*
 * Lets the user choose WeChat Pay or Alipay for a shop order and starts the payment. onCreate
 * stores the total and order id from the intent in SharedPreferences, where the completion screen
 * reads them back, and registers a receiver for the "Apply_AliPay" broadcast. btn_pay posts the
 * order id to one of two endpoints chosen by type. flush hands the response to PayUtils and
 * records the chosen method's name in preferences. The receiver then acts on the apply_result
 * code: it toasts on cancel or failure, and on success opens the completion screen, posts
 * "orderPayOk" on EventBus and closes.
 */
package com.example.xnPbTeacherEdition.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.PayUtils;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.SkipUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class OrderPayActivity extends BaseActivity {

    private LinearLayout ll_wx, ll_zfb;
    private ImageView ivWx, ivAplipay;
    private Button btnPay;
    /**
     * Only 0 and 1 are ever assigned, and any value other than 0 sends the payment down the Alipay
     * branch.
     */
    private int type = 0; // 0微信支付，1支付宝
    private String total, orderId;
    private TextView tv_total;
    /**
     * Kept as a field so onDestroy can unregister the same instance.
     */
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        StatusBarUtil.StatusBarLightMode(this);
        total = getIntent().getStringExtra("total");
        orderId = getIntent().getStringExtra("orderId");
        // The completion screen reads the total and order id from these preferences rather than
        // from intent extras, so they must be saved before any payment starts.
        SharedPreferencesUtils.saveOrderAllPrice(mContext, total);
        SharedPreferencesUtils.saveOrderId(mContext, orderId);

        IntentFilter filter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        // Android 13 (TIRAMISU) added the flag overload. RECEIVER_NOT_EXPORTED restricts the
        // receiver to broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }

        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("选择支付方式");

        // Preset to "mall"; flush overwrites it with the method's label once a pay response
        // arrives, and the completion screen shows whatever value is stored.
        SharedPreferencesUtils.saveOrderPayType(mContext, "mall");
        tv_total = (TextView) findViewById(R.id.tv_total);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_zfb = (LinearLayout) findViewById(R.id.ll_zfb);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        ivAplipay = (ImageView) findViewById(R.id.iv_aplipay);
        btnPay = (Button) findViewById(R.id.btn_pay);

        // A null or empty total becomes "0", so parseDouble gets a number string; for example, a
        // missing extra displays the formatted value of 0.0.
        if (TextUtils.isEmpty(total)) total = "0";
        tv_total.setText("￥" + Tools.format(Double.parseDouble(total)));

        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void goBack(View v) {
        // Back closes the screen directly, without asking for confirmation.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each choice swaps both icons, so exactly one method looks selected and matches type.
            case R.id.ll_wx:
                type = 0;
                ivWx.setImageResource(R.mipmap.xuanzhong_sel);
                ivAplipay.setImageResource(R.mipmap.yuanhui);
                break;
            case R.id.ll_zfb:
                type = 1;
                ivWx.setImageResource(R.mipmap.yuanhui);
                ivAplipay.setImageResource(R.mipmap.xuanzhong_sel);
                break;
            case R.id.btn_pay:
                // Both branches share aliPay(); only the URL and tag differ, and the tag decides
                // which branch of flush runs.
                if (type == 0) {
                    aliPay("https://www.shop.example/api/pay/wechatPayGoods", "WxPay");
                } else {
                    aliPay("https://www.shop.example/api/order/order/aliPay", "AliPay");
                }
                break;
        }
    }

    /**
     * Despite its name, this method is used for both providers. It posts userId and orderId as
     * JSON with the given tag.
     */
    private void aliPay(String url, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, tag, true);
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "AliPay":
                // The raw response string is handed to PayUtils. The label saved next is what the
                // completion screen later shows as the payment method.
                PayUtils.aliPay(this, data);
                SharedPreferencesUtils.saveOrderPayType(mContext, "支付宝");
                break;
            case "WxPay":
                PayUtils.wxPay(this, data);
                SharedPreferencesUtils.saveOrderPayType(mContext, "微信");
                break;
        }
    }

    /**
     * Declared as an inner class so it can reach mContext and call finish on the enclosing
     * activity.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0. Code 0, and any code not listed below, does nothing.
            int result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + result);
            switch (result) {
                case 0:
                    break;
                case 1:
                    //取消支付
                    Log.e("orderPayActivity", "用户取消支付----------");
                    ToastUtils.showToast(mContext, "取消支付");
                    break;
                case 2:
                    Log.e("orderPayActivity", "支付失败----------");
                    ToastUtils.showToast(mContext, "支付失败");
                    break;
                // On success the completion screen opens first, "orderPayOk" is broadcast on
                // EventBus, and this screen then closes itself.
                case 3:
                    Log.e("orderPayActivity", "支付成功----------");
                    SkipUtils.toPayCompleteActivity(OrderPayActivity.this);
                    EventBus.getDefault().post("orderPayOk");
                    finish();
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it does not outlive the activity.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }
}
