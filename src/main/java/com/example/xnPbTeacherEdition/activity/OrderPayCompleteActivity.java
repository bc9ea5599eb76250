/*
 * Shows the outcome of a finished shop payment. The order id comes from SharedPreferences written
 * by OrderPayActivity rather than from intent extras, and the stored payment-method label is
 * displayed as it is. The order is then fetched again, and flush fills in the amount, order
 * number, pay time and status. The order number is also drawn as a barcode image.
 */
package com.example.xnPbTeacherEdition.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.OrderDetailRoot;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.zxing.encode.EncodingHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单支付成功
 */
public class OrderPayCompleteActivity extends BaseActivity {

    private TextView tvPayMoney, tvOrderNum, tvPayMethod, tvTime, tvStatus, tvCode;
    private ImageView ivCode;
    private String total, orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_complete);
        StatusBarUtil.StatusBarLightMode(this);
        total = SharedPreferencesUtils.getOrderAllPrice(mContext);
        // Reads the id that OrderPayActivity saved, so this screen reflects the order that was
        // paid most recently.
        orderId = SharedPreferencesUtils.getOrderId(mContext);
        init();
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付成功");

        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        tvCode = (TextView) findViewById(R.id.tv_code);

        // Shows the label stored by the pay screen's flush, or "mall" if no pay response came
        // back.
        tvPayMethod.setText(SharedPreferencesUtils.getOrderPayType(mContext));
    }

    private void orderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("memberUserId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        HttpUtil.loadOk(this, "https://www.shop.example/api/order/getOrderById", new JSONObject(map).toString(), this, "OrderDetail", true);
    }

    /**
     * Encodes code as a 600×200 barcode and puts it into ivCode. If encoding throws, a toast says
     * the order number cannot be shown as a barcode, null is returned and the image view is left
     * unchanged.
     */
    private Bitmap createBarCode(String code) {
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.createBarCode(code, 600, 200);
            ivCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, "该订单号不支持条形码！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void flush(String data, String tag) {
        super.flush(data, tag);
        switch (tag) {
            case "OrderDetail":
                OrderDetailRoot detailRoot = JSON.parseObject(data, OrderDetailRoot.class);
                tvPayMoney.setText("￥" + detailRoot.getData().getPayment());
                tvOrderNum.setText(detailRoot.getData().getOrder_sn());
                tvTime.setText(detailRoot.getData().getPay_at());
                // Only status 1 shows "待支付" (awaiting payment); every other value shows "支付成功"
                // (payment succeeded).
                tvStatus.setText(detailRoot.getData().getStatus() == 1 ? "待支付" : "支付成功");
                // The same order_sn is shown as text under the barcode that the next line draws
                // from it.
                tvCode.setText(detailRoot.getData().getOrder_sn());
                createBarCode(detailRoot.getData().getOrder_sn());

                break;

        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
