/*
 * Shows short or long toasts from a string or a string resource id. The methods are instance
 * methods, so callers need a ToastUtil object, and the long resource variant takes the id before
 * the context.
 */
package com.caldatec.dianlin.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public void showLong(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
