/*
 * Starts payments from JSON strings returned by the server. For Alipay, the payload is parsed into
 * Root and its data becomes the order string. PayTask.payV2 runs on a new background thread, and
 * the outcome is then posted back to the UI thread. There the result status is turned into an
 * in-app "Apply_AliPay" broadcast whose apply_result is 3 for success, 1 for cancel and 2
 * otherwise. Both WeChat overloads parse the payload into WxPayRoot and pass it to
 * WXTools.createWxPayPage.
 */
package com.example.xnPbTeacherEdition.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.Root;
import com.example.xnPbTeacherEdition.wxapi.WXTools;
import com.example.xnPbTeacherEdition.wxapi.WxPayRoot;

import java.util.Map;

/**
 * 支付工具类
 */
public class PayUtils {
    /**
     * The try only covers parsing and starting the thread. A bad payload or null data is caught
     * here and no broadcast is sent. Exceptions thrown later inside the pay thread are not caught
     * by it.
     */
    public static void aliPay(final BaseActivity mContext, String str) {
        try {
            Root root = JSON.parseObject(str, Root.class);
            final String order = root.getData().toString();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(mContext);
                    // payV2 waits until the user finishes with the Alipay page, so it must run on
                    // payThread and not on the UI thread.
                    final Map<String, String> result = alipay.payV2(order, true);
                    // The result map is final so the UI-thread Runnable can read it after payV2
                    // returns.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PayResult payResult = new PayResult(result);
                            Log.e("PayUtil", "支付宝支付--------result--------" + result);
                            payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                Log.e("PayUtil", "支付成功----------------");
                                Intent intent = new Intent("Apply_AliPay");
                                // Setting the package limits delivery to receivers inside this
                                // app.
                                intent.setPackage(mContext.getPackageName());
                                intent.putExtra("apply_result", 3);
                                mContext.sendBroadcast(intent);
                            } else if (TextUtils.equals(resultStatus, "6001")) {//取消支付
                                Intent intent = new Intent("Apply_AliPay");
                                intent.setPackage(mContext.getPackageName());
                                intent.putExtra("apply_result", 1);
                                mContext.sendBroadcast(intent);
                            } else {
                                Log.e("PayUtil", "支付失败----------------");
                                Intent intent = new Intent("Apply_AliPay");
                                intent.setPackage(mContext.getPackageName());
                                intent.putExtra("apply_result", 2);
                                mContext.sendBroadcast(intent);
                            }
                        }
                    });
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse errors are not caught here; unlike aliPay, they reach the caller.
     */
    public static void wxPay(BaseActivity mContext, String str) {
        Log.e("WxPay", "payUtil-------wxPay---------" + str);
        WxPayRoot wxPayRoot = com.alibaba.fastjson.JSON.parseObject(str, WxPayRoot.class);
        WXTools.createWxPayPage(mContext, wxPayRoot);
    }

    /**
     * Same steps as the BaseActivity overload, for callers that only have a FragmentActivity.
     */
    public static void wxPay(FragmentActivity mContext, String str) {
        Log.e("WxPay", "payUtil-------wxPay---------" + str);
        WxPayRoot wxPayRoot = com.alibaba.fastjson.JSON.parseObject(str, WxPayRoot.class);
        WXTools.createWxPayPage(mContext, wxPayRoot);
    }
}
