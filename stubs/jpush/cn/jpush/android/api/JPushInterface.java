// Stand-in for the JPush push-notification SDK (not served by any registry): start-up and the
// registration id, made once per install and kept in SharedPreferences. No pushes arrive.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean debug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (debug) {
            Log.d(TAG, "registration id " + id);
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("jpush_registration", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
