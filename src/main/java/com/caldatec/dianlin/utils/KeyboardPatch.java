/*
 * Keeps a content view above the soft keyboard by padding its bottom. enable switches the window
 * to resize mode and registers a global layout listener on the decor view. On each layout pass the
 * listener measures how far the visible window frame falls short of the screen height and sets the
 * content view's bottom padding to that gap, clearing it when the gap is zero. disable switches to
 * pan mode and unregisters the listener, so enable and disable are meant to be called in pairs.
 */
package com.caldatec.dianlin.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardPatch {
    private Activity activity;
    private View decorView;
    private View contentView;

    public KeyboardPatch(Activity activity, View contentView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // Example: on a 1920-pixel-tall screen with the visible frame ending at 1100 while the
            // keyboard is up, the difference is 820, and the view gets 820 pixels of bottom
            // padding.
            int heightDifference = screenHeight - r.bottom;

            if (heightDifference != 0) {
                // Padding is changed only when it differs, so repeated layout passes do not
                // reapply the same value; note that setPadding also zeroes the left, top and right
                // padding.
                if (contentView.getPaddingBottom() != heightDifference) {
                    contentView.setPadding(0, 0, 0, heightDifference);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }

    };

    public void enable() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // On API 19 and below, only the soft input mode is set and no padding is ever applied.
        if (Build.VERSION.SDK_INT > 19) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void disable() {
        // Removing the listener leaves in place whatever bottom padding was last set.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

}
