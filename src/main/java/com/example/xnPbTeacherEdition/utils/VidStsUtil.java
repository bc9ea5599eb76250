/*
 * Turns a vod video id into VidSts credentials with one HTTP GET. The id is appended to the token
 * service query, and the URL passes through Backend.url first. The blocking getVidSts does the
 * request. The listener overload runs that request on a new thread and reports back on the main
 * looper, where a null result becomes onFail.
 */
package com.example.xnPbTeacherEdition.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.source.VidSts;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches temporary STS credentials for playing a vod video id from the STS token service, whose
 * answer carries SecurityTokenInfo {AccessKeyId, AccessKeySecret, SecurityToken}.
 */
public class VidStsUtil {

    private static final String TAG = VidStsUtil.class.getSimpleName();
    private static final String STS_URL = "https://demo-vod.cn-shanghai.aliyuncs.com/voddemo/CreateSecurityToken"
            + "?BusinessType=vodai&TerminalType=pc&VideoId=";

    public interface OnStsResultListener {
        /**
         * The four arguments are copied from the VidSts built by the blocking call.
         */
        void onSuccess(String vid, String akid, String akSecret, String token);

        void onFail();
    }

    /**
     * Blocking request; null when the service cannot be reached or answers without credentials.
     */
    public static VidSts getVidSts(String videoId) {
        // Each call builds its own client with 10-second connect and read limits, so an
        // unreachable service ends in the catch below instead of waiting indefinitely.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Backend.url keeps the path and query, including the video id, even when it swaps the
        // host.
        Request request = new Request.Builder().url(Backend.url(STS_URL + videoId)).build();
        try (Response response = client.newCall(request).execute()) {
            // Any exception along the way, such as no network or a body that isn't JSON, falls to
            // the catch and gives null. An answer without SecurityTokenInfo also gives null.
            JSONObject info = JSON.parseObject(response.body().string()).getJSONObject("SecurityTokenInfo");
            if (info == null) {
                return null;
            }
            VidSts vidSts = new VidSts();
            vidSts.setVid(videoId);
            vidSts.setAccessKeyId(info.getString("AccessKeyId"));
            vidSts.setAccessKeySecret(info.getString("AccessKeySecret"));
            vidSts.setSecurityToken(info.getString("SecurityToken"));
            return vidSts;
        } catch (Exception e) {
            Log.e(TAG, "getVidSts: " + e.getMessage());
            return null;
        }
    }

    /**
     * Requests on a worker thread and reports on the main thread.
     */
    public static void getVidSts(final String videoId, final OnStsResultListener listener) {
        // The Handler is bound to the main looper rather than the caller's thread, so the calling
        // thread needs no looper of its own.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking network call runs on this worker thread, because Android forbids
                // network access on the main thread.
                final VidSts vidSts = getVidSts(videoId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the main thread, so the listener may update views directly.
                        if (vidSts == null) {
                            listener.onFail();
                        } else {
                            listener.onSuccess(vidSts.getVid(), vidSts.getAccessKeyId(),
                                    vidSts.getAccessKeySecret(), vidSts.getSecurityToken());
                        }
                    }
                });
            }
        }).start();
    }
}
