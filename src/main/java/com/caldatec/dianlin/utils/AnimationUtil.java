/*
 * Runs an endless bobbing loop on a LinearLayout. moveToViewBottom slides it down by a fifth of
 * its own height over three seconds, and when that animation ends its listener calls
 * moveToViewLocation. That method slides the layout back up and, on its own end, calls
 * moveToViewBottom again. The two methods hand control to each other only through animation
 * listeners, so neither ever ends the cycle.
 */
package com.caldatec.dianlin.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AnimationUtil {
    private static final String TAG = "AnimationUtil";

    // 从控件所在位置移动到控件的底部
    public static void moveToViewBottom(final LinearLayout textView) {
        // The Y values are fractions of the view's own height, so 0.2f moves a 100-pixel-tall
        // layout 20 pixels down, while X stays at 0.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        mHiddenAction.setDuration(3000);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the return move here closes the loop; each leg lasts 3000 ms, so a full
                // down-and-up cycle takes six seconds.
                moveToViewLocation(textView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation only attaches the animation to the view; it plays when the view is next
        // drawn, not necessarily at this call.
        textView.setAnimation(mHiddenAction);
    }

    // 从控件的底部移动到控件所在位置
    public static void moveToViewLocation(final LinearLayout textView) {
        // Mirrors moveToViewBottom with the Y range reversed: it starts 20% of the height below
        // and ends at the original position.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(3000);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands control back to the downward move, which keeps the cycle going.
                moveToViewBottom(textView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.setAnimation(mHiddenAction);
    }
}
