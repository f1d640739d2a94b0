// Stand-in for the Meiqia customer-service SDK (not served by any registry): start-up, the image
// loader and the conversation screen's lifecycle callback.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

import java.util.UUID;

public final class MQConfig {

    public static MQImageLoader imageLoader;

    private static MQActivityLifecycleCallback activityLifecycleCallback;

    private MQConfig() {
    }

    /** Answers on the main thread with an id made once per install, or a failure without an app key. */
    public static void init(Context context, String appKey, final OnInitCallback callback) {
        final String clientId;
        if (TextUtils.isEmpty(appKey)) {
            clientId = null;
        } else {
            SharedPreferences prefs = context.getSharedPreferences("meiqia_client", Context.MODE_PRIVATE);
            String id = prefs.getString("client_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("client_id", id).apply();
            }
            clientId = id;
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (clientId == null) {
                    callback.onFailure(400, "no app key");
                } else {
                    callback.onSuccess(clientId);
                }
            }
        });
    }

    public static void setActivityLifecycleCallback(MQActivityLifecycleCallback callback) {
        activityLifecycleCallback = callback;
    }

    public static MQActivityLifecycleCallback getActivityLifecycleCallback() {
        return activityLifecycleCallback;
    }
}
