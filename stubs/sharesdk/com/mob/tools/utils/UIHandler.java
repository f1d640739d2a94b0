// Stand-in for the ShareSDK sign-in and share service (not served by any registry): delivers a
// message to a callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public final class UIHandler {

    private UIHandler() {
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
