/*
 * Wraps OkHttp and the OSS client for the app's screens: each request method builds a GET (with a
 * path or query suffix), a JSON or form POST, or a multipart image upload, enqueues it, and
 * reports back through a CallBack on the activity's UI thread. Text responses are read on the
 * OkHttp thread, screened for empty or HTML-like bodies, parsed into Root with fastjson, and
 * routed to flush on success or to timeOut with a message otherwise. Most request methods first
 * check that the activity is alive and the device has a network, and check liveness again when the
 * response arrives. The OSS helpers upload local files under keys made of a type folder, the year
 * and month, and a HashUtil digest, either one at a time or as a sequential chain over a list of
 * paths. No state is shared between calls apart from the constants; every request builds its own
 * OkHttpClient.
 */
package com.example.xnPbTeacherEdition.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.tu.loadingdialog.LoadingDailog;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.Root;
import com.hjq.toast.ToastUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds only static members, so there is nothing to construct or configure. Each call builds its
 * own client and, except in loadOkNoLoading, its own LoadingDialog. Threads share nothing between
 * calls.
 */
public class HttpUtil {


    /**
     * Log tag for the OSS helpers; the HTTP methods log under their own "GET---URL", "json>>>" and
     * "flag>>>" tags instead.
     */
    private static final String TAG = HttpUtil.class.getSimpleName();
    /**
     * 是否连接网络
     *
     * @param context
     * @return
     */
    public static boolean isConnect(Context context) {
        // A null context short-circuits to false without asking for the system service, so callers
        // can pass a possibly null activity safely through this check alone.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network (airplane mode,
            // no Wi-Fi and no mobile data), which falls through to false; otherwise the answer is
            // isAvailable, not isConnected.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }


    /**
     * GET whose address is url with json appended directly, with no separator added. For example,
     * url "api/list" with json "?id=3" requests Backend.url("api/list?id=3"). There is no dialog,
     * liveness check or connectivity check, and both callbacks call runOnUiThread on activity, so
     * activity must be non-null.
     */
    public static void loadOk_Get(final Activity activity, String url,
                                  final String json, final CallBack callback, final String flag) {

        // A new OkHttpClient per call means each request gets its own connection pool and
        // dispatcher; all three timeouts are 10 seconds, so a slow server reaches onFailure after
        // at most about 10 seconds of inactivity in each phase.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Plain concatenation: the caller must supply any "?" or "/" in json. Compare the loadOk
        // overload below, which inserts "/" itself.
        url += json;
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .build();
        Log.e("GET---URL", "url--"+url);
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; OkHttp runs both callback methods on its own background thread,
        // which is why every outcome is posted through runOnUiThread before touching the CallBack.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every IOException (timeout, DNS failure, refused connection or cancellation) is
                // reported as the same fixed timeout message, so a CallBack cannot tell these
                // causes apart from flag and msg alone.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.timeOut(flag, "请求超时，请稍后尝试");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a String here, on the background thread, because string()
                // does network I/O and consumes the body; it cannot be read a second time inside
                // the UI runnable.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);
                        // A body counts as malformed if it is empty, has no "{", contains
                        // "<body>" anywhere, or, when the HTTP status is not 2xx, contains
                        // "Exception" or "Error". Such bodies never reach the parser. These
                        // checks are all that separate error pages from data.
                        if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                            callback.timeOut(flag, "json解析异常");
                        } else {
                            try {
                                // Any parse failure, or a null Root, throws inside the try and is
                                // turned into timeOut with the exception's message, which may
                                // itself be null.
                                final Root root = JSON.parseObject(json, Root.class);
                                // Root's code decides first: a nonzero code fails with result if
                                // that is non-empty, else with msg. With code 0, a nonzero rstFlag
                                // fails with errMsg. Only code 0 with rstFlag 0 reaches flush. For
                                // example, code 0 and rstFlag 1 produce timeOut(flag, errMsg).
                                if (root.getCode() != 0) {
                                    if (TextUtils.isEmpty(root.getResult())) {
                                        callback.timeOut(flag, root.getMsg());
                                    } else {
                                        callback.timeOut(flag, root.getResult());
                                    }
                                } else {
                                    if (root.getRstFlag() != 0) {
                                        callback.timeOut(flag, root.getErrMsg());
                                    } else {
                                        // flush receives the raw JSON text rather than the parsed
                                        // Root, so each CallBack parses the body again into
                                        // whatever type it needs.
                                        callback.flush(json, flag);
                                    }
                                }
                            } catch (Exception e) {
                                callback.timeOut(flag, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * GET whose query string is built from params by getUrl, with the same 10-second client and
     * the same response screening and routing as loadOk_Get. For example, url "api/find" with
     * params {name: "a b"} becomes "api/find?name=a+b".
     */
    public static void loadOk_get(final Activity activity, String url,
                                  Map<String, String> params, final CallBack callback, final String flag) {
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // getUrl adds "?" and URL-encodes each value; it runs on the calling thread before the
        // request is built.
        url = getUrl(url, params);
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .build();
        Log.e("GET---URL", "url--"+url);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.timeOut(flag, "请求超时，请稍后尝试");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);
                        if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                            callback.timeOut(flag, "json解析异常");
                        } else {
                            try {
                                final Root root = JSON.parseObject(json, Root.class);
                                if (root.getCode() != 0) {
                                    if (TextUtils.isEmpty(root.getResult())) {
                                        callback.timeOut(flag, root.getMsg());
                                    } else {
                                        callback.timeOut(flag, root.getResult());
                                    }
                                } else {
                                    if (root.getRstFlag() != 0) {
                                        callback.timeOut(flag, root.getErrMsg());
                                    } else {
                                        callback.flush(json, flag);
                                    }
                                }
                            } catch (Exception e) {
                                callback.timeOut(flag, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * GET with one path segment appended after a "/" that this method inserts, showing a
     * LoadingDialog for the whole request. The dialog is closed on the UI thread before the
     * CallBack runs, whichever way the request ends.
     */
    public static void loadOk(final Activity activity, String url, String json,
                              final CallBack callback, final String flag) {
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        // The dialog is shown before the request is enqueued, so it stays up until one of the two
        // callbacks closes it; neither path skips close.
        ld.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // For example, url "api/user" and json "42" give "api/user/42"; an empty json still adds
        // the slash, giving "api/user/".
        url += "/" + json;
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .build();
        Log.e("GET---URL", "url--"+url);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closing first means any UI the CallBack opens in timeOut is not covered
                        // by the spinner.
                        ld.close();
                        callback.timeOut(flag, "请求超时，请稍后尝试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);
                        // close runs before the body is screened, so the dialog is gone on every
                        // outcome, including the parse-error branches.
                        ld.close();
                        if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                            callback.timeOut(flag, "json解析异常");
                        } else {
                            try {
                                final Root root = JSON.parseObject(json, Root.class);
                                if (root.getCode() != 0) {
                                    if (TextUtils.isEmpty(root.getResult())) {
                                        callback.timeOut(flag, root.getMsg());
                                    } else {
                                        callback.timeOut(flag, root.getResult());
                                    }
                                } else {
                                    if (root.getRstFlag() != 0) {
                                        callback.timeOut(flag, root.getErrMsg());
                                    } else {
                                        callback.flush(json, flag);
                                    }
                                }
                            } catch (Exception e) {
                                callback.timeOut(flag, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * GET of url exactly as given, with an always-shown dialog and the same screening and
     * code/rstFlag routing as the other 10-second GETs.
     */
    public static void loadOk(final Activity activity, String url,
                              final CallBack callback, final String flag) {
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        ld.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .build();
        Log.e("GET---URL", "url--"+url);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ld.close();
                        callback.timeOut(flag, "请求超时，请稍后尝试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("flag>>>" + flag, json);
                        ld.close();
                        if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                            callback.timeOut(flag, "json解析异常");
                        } else {
                            try {
                                final Root root = JSON.parseObject(json, Root.class);
                                if (root.getCode() != 0) {
                                    if (TextUtils.isEmpty(root.getResult())) {
                                        callback.timeOut(flag, root.getMsg());
                                    } else {
                                        callback.timeOut(flag, root.getResult());
                                    }
                                } else {
                                    if (root.getRstFlag() != 0) {
                                        callback.timeOut(flag, root.getErrMsg());
                                    } else {
                                        callback.flush(json, flag);
                                    }
                                }
                            } catch (Exception e) {
                                callback.timeOut(flag, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * JSON POST with a 30-second client. Guards run in this order: log, activity alive, network
     * present. When offline it shows a toast and returns without calling the CallBack, so a caller
     * waiting on timeOut receives nothing.
     */
    public static void loadOk(final Activity activity, String url, String json,
                              final CallBack callback, final String flag, final boolean isShow) {
        Log.i("json>>>" + flag, json);
        if (!isExist(activity)){
            return;
        }
        if (!HttpUtil.isConnect(activity)) {
            ToastUtils.show("网络异常，请检查网络");
            return;
        }
        final LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        // The dialog is shown only when the caller asks for it and the activity window is still
        // alive; the same three conditions guard close, so close is never called on a dialog that
        // was not shown.
        if (isShow && activity != null && !activity.isFinishing()) {
            ld.show();
        }
        // Timeouts here are 30 seconds rather than 10, so a POST can take up to three times as
        // long in each phase before onFailure runs.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // FormBody.create is the static RequestBody.create inherited through FormBody, so the body
        // is the json string itself, sent as UTF-8 with a JSON media type, not as form fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Liveness is checked again when the result arrives: if the activity finished
                // while the request was in flight, the result is dropped and neither timeOut nor
                // flush runs.
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow && ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            callback.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the liveness check, so the body is always consumed and released even
                // when the result is then dropped.
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow && ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            Log.i("flag>>>" + flag, json);
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                                Log.i("flag>>>" + flag, "json解析异常");
                                callback.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    Root root = JSON.parseObject(json, Root.class);
                                    // Code 666 is checked before the nonzero test and counts as
                                    // success, so such a body reaches flush without looking at
                                    // rstFlag. Only this overload, loadOkNoLoading and the
                                    // FormBody overload have this branch; in the others 666 goes
                                    // to timeOut.
                                    if (root.getCode() == 666) {
                                        callback.flush(json, flag);
                                    } else if (root.getCode() != 0) {
                                        if (TextUtils.isEmpty(root.getResult())) {
                                            callback.timeOut(flag, root.getMsg());
                                        } else {
                                            callback.timeOut(flag, root.getResult());
                                        }
                                    } else {
                                        if (root.getRstFlag() != 0) {
                                            callback.timeOut(flag, root.getErrMsg());
                                        } else {
                                            callback.flush(json, flag);
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The same JSON POST, but the caller owns the dialog: this method never shows it and only
     * dismisses it, if it is non-null, on the UI thread before either CallBack method runs.
     */
    public static void loadOkNoLoading(final Activity activity, String url, String json,
                                       final CallBack callback, final String flag, final LoadingDailog dialog) {
        Log.i("json>>>" + flag, json);
        if (!isExist(activity)){
            return;
        }
        // The offline path shows a toast and returns without calling the CallBack or dismissing
        // the dialog.
        if (!HttpUtil.isConnect(activity)) {
            ToastUtils.show("网络异常，请检查网络");
            return;
        }

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if(isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("flag>>>" + flag, json);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Same screening as the other text methods: empty, a failed status
                            // with "Exception" or "Error" in the body, any "<body>", or no "{" at
                            // all all go to timeOut with the fixed parse-error message.
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                                Log.i("flag>>>" + flag, "json解析异常");
                                callback.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    Root root = JSON.parseObject(json, Root.class);
                                    if (root.getCode() == 666) {
                                        callback.flush(json, flag);
                                    } else if (root.getCode() != 0) {
                                        if (TextUtils.isEmpty(root.getResult())) {
                                            callback.timeOut(flag, root.getMsg());
                                        } else {
                                            callback.timeOut(flag, root.getResult());
                                        }
                                    } else {
                                        if (root.getRstFlag() != 0) {
                                            callback.timeOut(flag, root.getErrMsg());
                                        } else {
                                            callback.flush(json, flag);
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds "url?k1=v1&k2=v2" from params, in the map's iteration order. For example, "api/a"
     * with {x: "1 2"} becomes "api/a?" then "api/a?x=1+2&", and the final trim leaves
     * "api/a?x=1+2".
     */
    private static String getUrl(String url, Map<String, String> params) {
        // 判断是否有?在链接后面
        if (!url.endsWith("?")) {
            // Adds "?" unless url already ends with one, so "api/a?" is not doubled to "api/a??".
            url = url + "?";
        }
        // 遍历map中所有参数到url
        for (String key : params.keySet()) {
            String value = params.get(key);
            try {
                // Only the value is URL-encoded (space becomes "+", non-ASCII becomes %XX bytes);
                // the key is inserted as is, and every pair ends with "&".
                url += key + "=" + URLEncoder.encode(value, "utf-8") + "&";
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required of every Java platform, so this catch does not run in
                // practice; if it did, that pair would simply be left out.
                e.printStackTrace();
            }
        }
        // Drops the last character, which is the trailing "&" after at least one pair, or the "?"
        // itself when params is empty. For example, "api/a" with {} becomes "api/a?" and then
        // "api/a".
        return url.substring(0, url.length() - 1);
    }

    /**
     * GET that hands the raw body to flush(byte[]), with no JSON checks. When offline or not
     * finishing it reports through timeOut instead of a toast. isShow set to true shows the dialog.
     */
    public static void loadOk(final Activity activity, String url,
                              final CallBack callback, final String flag, boolean isShow) {
        // Unlike the JSON POST, both guards here report through the CallBack, so the caller always
        // hears back unless the activity is already gone.
        if (!isExist(activity)){
            return;
        }
        if (!HttpUtil.isConnect(activity)) {
            callback.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        if (isShow) {
            ld.show();
        }
        // No write timeout is set, so OkHttp's default applies to the write phase; connect and
        // read are 10 seconds.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                ld.close();
                            }
                            callback.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is taken as raw bytes with no text decoding, screening or Root parsing,
                // so binary content such as an image reaches flush unchanged.
                final byte[] b = response.body().bytes();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                ld.close();
                            }
                            try {
                                // An exception thrown by the CallBack's flush(byte[]) is caught
                                // and reported through timeOut with its message, so a failing
                                // handler still receives the failure callback.
                                callback.flush(b, flag);
                            } catch (Exception e) {
                                callback.timeOut(flag, e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Multipart POST: every entry of maps becomes a text part, then each map in list contributes
     * the file whose path is stored under the "img" key, all sent as repeated "files" parts. The
     * dialog is always shown and closed.
     */
    public static void loadOk(final Activity activity, String url, HashMap<String, String> maps,
                              final CallBack callback, final String flag, ArrayList<HashMap<String, String>> list) {
        if (!isExist(activity)){
            return;
        }
        // Logs the connectivity result before the same check that decides whether to continue.
        Log.e("isConnect", HttpUtil.isConnect(activity) + "-------------------------");
        if (!HttpUtil.isConnect(activity)) {
            callback.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(100);//显示时长
        ld.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator<Map.Entry<String, String>> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // toString is applied to both key and value; the text parts appear in the HashMap's
            // iteration order, not in insertion order.
            builder1.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
        }

        for (HashMap<String, String> map : list) {
            // Each list entry must hold an "img" path. A File-backed body is opened only when
            // OkHttp writes the request, so a missing file surfaces later through onFailure rather
            // than here.
            File file = new File(map.get("img"));
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // Every image shares the part name "files", with its own file name as the multipart
            // filename, so the server receives them as one repeated field.
            builder1.addFormDataPart("files", file.getName(), requestFile);
        }

        Request request = new Request.Builder().url(Backend.url(url)).post(builder1.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ld.close();
                            callback.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ld.close();
                            Log.i("flag>>>" + flag, json);
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                                callback.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    final Root root = JSON.parseObject(json, Root.class);
                                    // This overload checks code and then rstFlag but has no 666
                                    // branch, and on a nonzero code it reports msg only, ignoring
                                    // result.
                                    if (root.getCode() != 0) {
                                        callback.timeOut(flag, root.getMsg());
                                    } else {
                                        if (root.getRstFlag() != 0) {
                                            callback.timeOut(flag, root.getErrMsg());
                                        } else {
                                            callback.flush(json, flag);
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Multipart POST of text fields plus the single file at filePath, sent as part "file".
     * isShow decides whether the dialog is shown and closed.
     */
    public static void loadOk(final Activity activity, String url, HashMap<String, String> maps,
                              final CallBack callback, final String flag, String filePath, boolean isShow) {
        if (!isExist(activity)){
            return;
        }
        if (!HttpUtil.isConnect(activity)) {
            callback.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(100);//显示时长
        if (isShow) {
            ld.show();
        }
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator<Map.Entry<String, String>> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder1.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
        }

        File e = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), e);
        builder1.addFormDataPart("file", e.getName(), requestFile);

        Request request = new Request.Builder().url(Backend.url(url)).post(builder1.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                ld.close();
                            }
                            callback.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                ld.close();
                            }
                            Log.i("flag>>>" + flag, json);
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                                callback.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    final Root root = JSON.parseObject(json, Root.class);
                                    if (root.getCode() != 0) {
                                        callback.timeOut(flag, root.getMsg());
                                    } else {
                                        if (root.getRstFlag() != 0) {
                                            callback.timeOut(flag, root.getErrMsg());
                                        } else {
                                            callback.flush(json, flag);
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * File-only variant of the previous upload: no text fields, one "file" part from filePath, and
     * the same code/rstFlag routing without result or 666 handling.
     */
    public static void loadOk(final Activity activity, String url,
                              final CallBack callback, final String flag, String filePath, boolean isShow) {
        if (!isExist(activity)){
            return;
        }
        if (!HttpUtil.isConnect(activity)) {
            callback.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(100);//显示时长
        if (isShow) {
            ld.show();
        }
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);

        File e = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), e);
        builder1.addFormDataPart("file", e.getName(), requestFile);

        Request request = new Request.Builder().url(Backend.url(url)).post(builder1.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // close is guarded by isShow and by the activity still being alive,
                            // matching the conditions under which show ran.
                            if (isShow && ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            callback.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow && ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }

                            Log.i("flag>>>" + flag, json);
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                                callback.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    final Root root = JSON.parseObject(json, Root.class);
                                    if (root.getCode() != 0) {
                                        callback.timeOut(flag, root.getMsg());
                                    } else {
                                        if (root.getRstFlag() != 0) {
                                            callback.timeOut(flag, root.getErrMsg());
                                        } else {
                                            callback.flush(json, flag);
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Only list.get(0) is sent, as part "file"; further entries are ignored. An empty list throws
     * IndexOutOfBoundsException on the calling thread, after the dialog is shown and before any
     * request exists.
     */
    public static void loadOk(final Activity activity, String url, final CallBack callBack, final String flag, ArrayList<File> list) {
        if (!isExist(activity)){
            return;
        }
        if (!HttpUtil.isConnect(activity)) {
            callBack.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        ld.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), list.get(0));
        builder.addFormDataPart("file", list.get(0).getName(), requestFile);
        Request request = new Request.Builder().url(Backend.url(url)).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            callBack.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            Log.i("flag>>>" + flag, json);
                            // This screen looks for "html" anywhere in the body instead of
                            // "<body>", so any JSON whose text contains "html" (for example, a
                            // field value with an .html link) is also treated as malformed.
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("html") || !json.contains("{")) {
                                callBack.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    final Root root = JSON.parseObject(json, Root.class);
                                    // Success here depends on code alone: code 0 goes to flush
                                    // whatever rstFlag holds, and a nonzero code reports msg.
                                    if (root.getCode() != 0) {
                                        callBack.timeOut(flag, root.getMsg());
                                    } else {
                                        callBack.flush(json, flag);
                                    }
                                } catch (Exception e) {
                                    callBack.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Uploads every path in files as a repeated "files" part, with 30-second connect and read
     * timeouts for larger payloads. The "html" screen and code-only success rule are the same as
     * in the single-file overload above.
     */
    public static void loadOkFiles(final Activity activity, String url, final CallBack callBack, final String flag, ArrayList<String> files) {
        if (!isExist(activity)){
            return;
        }

        if (!HttpUtil.isConnect(activity)) {
            callBack.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        ld.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // An empty files list still sends a multipart request, with no parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(String file:files){
            File file2 =  new File(file);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file2);
            builder.addFormDataPart("files", file2.getName(), requestFile);
        }
        Request request = new Request.Builder().url(Backend.url(url)).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            callBack.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            Log.i("flag>>>" + flag, json);
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("html") || !json.contains("{")) {
                                callBack.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    final Root root = JSON.parseObject(json, Root.class);
                                    if (root.getCode() != 0) {
                                        callBack.timeOut(flag, root.getMsg());
                                    } else {
                                        callBack.flush(json, flag);
                                    }
                                } catch (Exception e) {
                                    callBack.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The same as loadOkFiles, but takes File objects directly instead of path strings, so no File
     * is built here.
     */
    public static void loadOkFiles2(final Activity activity, String url, final CallBack callBack, final String flag, ArrayList<File> files) {
        if (!isExist(activity)){
            return;
        }

        if (!HttpUtil.isConnect(activity)) {
            callBack.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        ld.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for(File file:files){
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("files", file.getName(), requestFile);
        }
        Request request = new Request.Builder().url(Backend.url(url)).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            callBack.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            Log.i("flag>>>" + flag, json);
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("html") || !json.contains("{")) {
                                callBack.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    final Root root = JSON.parseObject(json, Root.class);
                                    if (root.getCode() != 0) {
                                        callBack.timeOut(flag, root.getMsg());
                                    } else {
                                        callBack.flush(json, flag);
                                    }
                                } catch (Exception e) {
                                    callBack.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows one of two toasts on the UI thread: the network message when isConnect is false,
     * otherwise the server-error message. This tells the user which side failed.
     */
    public static void checkNet(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!HttpUtil.isConnect(activity)) {
                    ToastUtils.show("网络异常，请检查网络");
                } else {
                    ToastUtils.show("服务器异常，请稍后重试");
                }
            }
        });
    }


    /**
     * POST of a ready-made FormBody, for BaseActivity callers, with 30-second timeouts and the
     * same 666/code/rstFlag routing as the JSON POST. Unlike the JSON POST, the offline case
     * reports through callback.timeOut rather than a toast.
     */
    public static void loadOk(final BaseActivity activity, String url, FormBody json,
                              final CallBack callback, final String flag, final boolean isShow) {
        Log.i("json>>>" + flag, json.toString());
        if (!isExist(activity)){
            return;
        }
        if (!HttpUtil.isConnect(activity)) {
            callback.timeOut(flag, "网络异常，请检查网络");
            return;
        }
        LoadingDialog ld = new LoadingDialog(activity);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        // The same three-part guard is repeated on close, so a dialog that was never shown is
        // never closed.
        if (isShow && activity != null && !activity.isFinishing()) {
            ld.show();
        }
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(Backend.url(url))
                .post(json)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow && ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            callback.timeOut(flag, "请求超时，请稍后尝试");
                        }
                    });
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (isExist(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow && ld != null && activity != null && !activity.isFinishing()) {
                                ld.close();
                            }
                            Log.i("flag>>>" + flag, json);
                            if (TextUtils.isEmpty(json) || (!response.isSuccessful() && (json.contains("Exception") ||
                                    json.contains("Error"))) || json.contains("<body>") || !json.contains("{")) {
                                Log.i("flag>>>" + flag, "json解析异常");
                                callback.timeOut(flag, "json解析异常");
                            } else {
                                try {
                                    Root root = JSON.parseObject(json, Root.class);
                                    if (root.getCode() == 666) {
                                        callback.flush(json, flag);
                                    } else if (root.getCode() != 0) {
                                        if (TextUtils.isEmpty(root.getResult())) {
                                            callback.timeOut(flag, root.getMsg());
                                        } else {
                                            callback.timeOut(flag, root.getResult());
                                        }
                                    } else {
                                        if (root.getRstFlag() != 0) {
                                            callback.timeOut(flag, root.getErrMsg());
                                        } else {
                                            callback.flush(json, flag);
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.timeOut(flag, e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 检查所传对象是否存在
     *
     * @return true (存在) false (不存在)
     */
    private static boolean isExist(final Activity activity){
        // The single liveness test used before requests and again inside callbacks: the activity
        // must be non-null and not finishing.
        return activity != null && !activity.isFinishing();
    }

    /**
     * Implementations must provide both flush variants even if they only use one, because both are
     * abstract; the flag passed to each request is handed back unchanged so a shared handler can
     * tell requests apart.
     */
    public interface CallBack {
        /**
         * 刷新
         *
         * @param json
         */
        void flush(String json, String flag) throws Exception;

        /**
         * Called only by the raw-bytes GET overload; every other method delivers text through
         * flush(String).
         */
        void flush(byte[] json, String flag) throws Exception;

        /**
         * Receives every non-success outcome: network failure, a malformed body, a server code or
         * rstFlag, and exceptions from parsing or from flush. msg can be null when the exception
         * has no message.
         */
        void timeOut(String flag, String msg);
    }


    private static final String ENDPOINT = "Voice";
    /**
     * The bucket used by every put, presign and get in this class.
     */
    private  static final String BUCKET_NAME  = "peibanapp";
    /**
     * Builds a new client on each call with a plain-text key pair provider; the endpoint argument
     * goes through Backend.url before use. uploadImageList passes its accessKeySecret argument in
     * this position.
     */
    public static OSS getOSSClient(Activity activity, String endpoint) {
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String secretKeyId = "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, secretKeyId);
        return new OSSClient(activity, Backend.url(endpoint), credentialProvider);
    }

    //传入一个objectkey的名字，返回该对象的公开访问地址
    private static String upload(String objectKey, String filepaths, final Activity mContext, String accessKeySecret, OSS oss) {
        // When the activity is gone the put is not queued at all, but the address below is still
        // computed and returned.
        if (isExist(mContext)) {
            if (!HttpUtil.isConnect(mContext)) {
                ToastUtils.show("网络异常，请检查网络");
            }
            // The put uploads the local file at filepaths under objectKey in BUCKET_NAME; the OSS
            // SDK runs it off the calling thread.
            PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, filepaths);
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (isExist(mContext)) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                oss.presignPublicObjectURL(BUCKET_NAME, objectKey);
                                Log.e(TAG, "run: 上传阿里云成功");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (isExist(mContext)) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any put failure shows the same toast; nothing is returned to the
                                // caller, who has already received the address.
                                ToastUtils.show("请求超时，请稍后尝试");
                            }
                        });
                    }
                }
            });
        }
        // The address is derived from bucket and key and returned right after the put is queued,
        // without waiting for onSuccess, so the object may not exist yet when a caller first uses
        // it.
        String viewUrl = oss.presignPublicObjectURL(BUCKET_NAME, objectKey);
        Log.e(TAG, "upload: "+String.format("PublicObjectURL:%s", viewUrl));
        return viewUrl;
    }
    /**
     * 逐个上传图片，每次上传成功后移除第一个路径并继续
     * @param keyList
     * @param paths
     * @param mContext
     * @param accessKeySecret
     */

    private static void uploadImageList(List<String> keyList, List<String> paths, Activity mContext, String accessKeySecret) {
        if (!isExist(mContext)){
            return;
        }
        if (!HttpUtil.isConnect(mContext)) {
            Log.i(TAG, "uploadImageList: 网络异常");
            ToastUtils.show("网络异常，请检查网络");
            return;
        }
        // A new dialog is created and shown on every step of the chain, and each step closes its
        // own dialog before the next one begins.
        final LoadingDialog ld = new LoadingDialog(mContext);
        ld.setLoadingText("加载中...")
                .setSuccessText("加载成功")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);//显示时长
        ld.show();
        // An empty list ends the chain; this is also how the chain ends after the last successful
        // upload removes the final path.
        if (paths.size() <= 0){
            if (null != mContext && !mContext.isFinishing()){
                ld.close();
            }
            return;
        }
        String filePath = paths.get(0);

        // Empty or missing paths are removed from the caller's list and skipped immediately. For
        // example, ["a", "", "b"] with "a" present and "b" missing uploads "a", then drops "" and
        // "b", then ends on the empty list.
        if (TextUtils.isEmpty(filePath)){
            paths.remove(0);
            ld.close();
            uploadImageList(keyList,paths,mContext,accessKeySecret);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()){
            paths.remove(0);
            ld.close();
            uploadImageList(keyList,paths,mContext,accessKeySecret);
            return;
        }
        // The object key is derived from the file's absolute path through getObjectImageKey, so
        // the same file always lands under the same name within a given month.
        String objectKey = getObjectImageKey(file.getAbsolutePath());
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, filePath);
        // Each step builds a fresh client through getOSSClient.
        getOSSClient(mContext,accessKeySecret).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // On success the head entry is removed, the dialog is closed and the next upload
                // starts on the UI thread. A failure ends the chain and leaves the failed path at
                // the head of paths.
                paths.remove(0);
                if (isExist(mContext)) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the finishing check is needed here because isExist has just
                            // confirmed the activity is non-null.
                            if (!mContext.isFinishing()) {
                                ld.close();
                            }
                            // The next step starts from the UI thread after removal, so paths
                            // shrinks by one on each success until it is empty.
                            uploadImageList(keyList,paths,mContext,accessKeySecret);
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                if (isExist(mContext)) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(ld!=null && mContext!=null && !mContext.isFinishing()) {
                                ld.close();
                            }
                            ToastUtils.show("上传失败，请稍后尝试");

                        }
                    });
                }
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // A service-side failure carries the SDK's error code, request id, host id and raw
                // response, all written to the log.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }
    /**
     * Entry point for the chain: it builds one key per path with getObjectImageKeyList and then
     * starts uploading. paths must be mutable, because the chain removes entries from it as it
     * goes.
     */
    public static void uploadImageList(List<String> paths, Activity mContext, String accessKeySecret) {
        ArrayList<String> keyList = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            //获得objectKey
            String objectKey = getObjectImageKeyList(paths.get(i));
            keyList.add(objectKey);
        }
        uploadImageList(keyList, paths, mContext, accessKeySecret);
    }
    /**
     * Uploads one image under an image/ key derived from the path string, using a client supplied
     * by the caller.
     */
    public static void uploadImage(String filepath, Activity mContext, String accessKeySecret, OSS oss){
        String objectKey = getObjectImageKey(filepath);
        upload(objectKey,filepath,mContext,accessKeySecret,oss);
    }
    /**
     * Same as uploadImage but with a portrait/ key, hashed through a File built from the path.
     */
    public static void uploadPortrait(String filepath, Activity mContext, String accessKeySecret, OSS oss){
        String objectKey = getObjectPortraitKey(filepath);
        upload(objectKey,filepath,mContext,accessKeySecret,oss);
    }
    /**
     * The only single-file helper that returns upload's address, here for an aac object under
     * voice/.
     */
    public static String uploadAudio(String filepath, Activity mContext, String accessKeySecret, OSS oss){
        String objectKey = getObjectAudioKey(filepath);
        Log.i(TAG, "uploadAudio: "+objectKey);
        return upload(objectKey,filepath,mContext,accessKeySecret,oss);
    }
    private static String getDateString() {
        // "yyyyMM" gives the four-digit year followed by the two-digit month, so every key groups
        // its objects by upload month.
        return DateFormat.format("yyyyMM", new Date()).toString();
    }

    public static String getObjectImageKey(String filepath) {
        // This variant passes the path string itself to HashUtil, while the List, portrait and
        // audio variants pass a File built from the same path.
        String key = HashUtil.getMD5String(filepath);
        // For example, a digest d produces "image/<yyyyMM>/d.jpg"; the extension is fixed whatever
        // the file's real format.
        return String.format("image/%s/%s.jpg",getDateString(),key);
    }
    public static String getObjectImageKeyList(String filepath) {
        String key = HashUtil.getMD5String(new File(filepath));
        return String.format("image/%s/%s.jpg",getDateString(),key);
    }

    public static String getObjectVideoKey(String filepath) {
        String key = HashUtil.getMD5String(filepath);
        // Same layout as the image key, under video/ with an mp4 extension.
        return String.format("video/%s/%s.mp4",getDateString(),key);
    }

    public static String getObjectPortraitKey(String filepath) {
        String key = HashUtil.getMD5String(new File(filepath));
        return String.format("portrait/%s/%s.jpg",getDateString(),key);
    }
    private static String getObjectAudioKey(String filepath) {
        String key = HashUtil.getMD5String(new File(filepath));
        return String.format("voice/%s/%s.aac",getDateString(),key);
    }
    //自己内部使用的OSS对象
    private static void getAliRequest(final Activity mContext, String accessKeySecret) {
        // 主动获取授权的类
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("应用服务器地址，例如http://abc.com:8080");
         // 其它可选配置
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts of 15 seconds each, at most 5 requests at once, and up to 2
        // retries after a failure.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // Socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // Here the accessKeySecret parameter is passed to OSSClient as its endpoint argument.
        OSS oss = new OSSClient(mContext, accessKeySecret, credentialProvider, conf);
        GetObjectRequest get = new GetObjectRequest(BUCKET_NAME, "YOUR_ACCESS_KEY_ID");
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Log.d("asyncGetObject", "DownloadSuccess");
                Log.d("Content-Length", "" + result.getContentLength());
                InputStream inputStream = result.getObjectContent();

                // The downloaded stream is read in 2048-byte chunks until read returns -1, and
                // every chunk is discarded.
                byte[] buffer = new byte[2048];
                try {
                    // 读取并丢弃下载的数据
                    while (inputStream.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
