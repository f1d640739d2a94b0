package com.caldatec.dianlin.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "dianlin";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
