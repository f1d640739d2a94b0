// Stand-in for the Meiqia customer-service SDK (not served by any registry): ending the current
// conversation always succeeds, reported on the main thread.
package com.meiqia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnEndConversationCallback;

public final class MQManager {

    private static MQManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private MQManager() {
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void endCurrentConversation(final OnEndConversationCallback callback) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
