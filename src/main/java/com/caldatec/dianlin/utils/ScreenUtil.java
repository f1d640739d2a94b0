/*
 * Converts a length in density-independent pixels to whole pixels with the context's display
 * metrics, rounding to the nearest pixel.
 */
package com.caldatec.dianlin.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
