package com.caldatec.dianlin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldatec.dianlin.BaseApplication;

/**
 * SharedPreferences access. The value's type follows the default (String, Integer, Boolean,
 * Float, Long); the context-less methods use the application context.
 */
public class SPUtils {

    private static final String FILE_NAME = "dianlin_sp";

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : BaseApplication.getContext();
        return c == null ? null : c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getData(String key, Object defValue) {
        return getData(null, key, defValue);
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (sp == null) {
            return defValue;
        }
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void putData(String key, Object value) {
        putData(null, key, value);
    }

    public static void putData(Context context, String key, Object value) {
        SharedPreferences sp = sp(context);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        putData(null, key, null);
    }
}
