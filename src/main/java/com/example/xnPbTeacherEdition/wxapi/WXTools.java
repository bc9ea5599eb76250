package com.example.xnPbTeacherEdition.wxapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat open SDK helpers: whether WeChat can be used, and handing a server-signed pay order to
 * WeChat (its result goes to WeChat's pay callback, not back to this method).
 */
public class WXTools {

    /**
     * True when WeChat is installed and recent enough for app pay.
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Opens WeChat's pay page for the order. The app id is the one the server signed the order
     * for.
     */
    public static void createWxPayPage(Activity activity, WxPayRoot wxPayRoot) {
        WxPayRoot.DataBean data = wxPayRoot.getData();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid());
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }
}
