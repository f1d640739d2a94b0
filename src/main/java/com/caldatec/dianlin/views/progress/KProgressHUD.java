/*
 * Shows a progress box in a dialog: a rounded box holding an Indicator and a label that stays
 * hidden until it has text. The public setters pass each setting to whichever of the three objects
 * owns it: style and speed to the Indicator, text to the label, cancelling and dimming to the
 * dialog. show and dismiss check isShowing first, so calling either twice does nothing the second
 * time. The Indicator draws a spinning arc, or the progress as a pie, ring or bar, and runs its
 * spin animation only for the spinning style and only while it is attached to a window.
 */
package com.caldatec.dianlin.views.progress;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dimmed, centred progress box with an optional label, shown as a dialog.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Dialog dialog;
    private final Indicator indicator;
    private final TextView label;

    public KProgressHUD(Context context) {
        // All sizes below are given in dp and multiplied by density to get pixels; e.g. a 16 dp
        // padding on a density-2 screen becomes 32 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * density));
        box.setMinimumHeight((int) (100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#B0000000"));
        bg.setCornerRadius(10 * density);
        box.setBackground(bg);

        indicator = new Indicator(context);
        // The indicator gets a fixed 40 dp square, which also sets its stroke width, a tenth of
        // that width, in onDraw.
        box.addView(indicator, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(14);
        label.setPadding(0, (int) (8 * density), 0, 0);
        // GONE rather than INVISIBLE, so a box with no label takes no room for it.
        label.setVisibility(View.GONE);
        box.addView(label);

        dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            // Makes the window's own background transparent, so only the rounded box shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        // Starts with dimming enabled but at amount 0, so the screen behind is not darkened until
        // setDimAmount is called with a larger value.
        setDimAmount(0f);
    }

    public void setStyle(Style style) {
        indicator.setStyle(style);
    }

    public void setLabel(String text) {
        label.setText(text);
        // Both null and empty text hide the label again.
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
    }

    /**
     * Spin speed relative to the default of one turn per second; 2 spins twice as fast.
     */
    public void setAnimationSpeed(int scale) {
        // The int widens to a float; zero or a negative value is treated by the Indicator as one
        // turn per second.
        indicator.setAnimationSpeed(scale);
    }

    /**
     * How much the screen behind is darkened, from 0 (not at all) to 1 (black).
     */
    public void setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The dim flag must be set for the window's dim amount to take effect.
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Draws the HUD's indicator for each style: a turning arc, or the progress as a pie, a ring
     * or a bar.
     */
    private static class Indicator extends View implements Determinate, Indeterminate {
        /**
         * One paint serves every style; onDraw sets its style and stroke width before each shape.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private Style style = Style.SPIN_INDETERMINATE;
        private float turnsPerSecond = 1f;
        /**
         * Start angle of the spinning arc, in degrees, written by the spin animator.
         */
        private float angle;
        private int progress;
        private int max = 100;
        /**
         * Running animator for the spinning style, or null when none is running.
         */
        private ValueAnimator spin;

        Indicator(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void setStyle(Style style) {
            this.style = style;
            // Changing the style starts or stops the spin, since only SPIN_INDETERMINATE animates.
            updateSpin();
            invalidate();
        }

        @Override
        public void setAnimationSpeed(float xPerSecond) {
            // A non-positive speed falls back to 1, which also keeps the duration division in
            // updateSpin away from zero.
            turnsPerSecond = xPerSecond > 0 ? xPerSecond : 1f;
            updateSpin();
        }

        @Override
        public void setProgress(int progress) {
            this.progress = progress;
            invalidate();
        }

        @Override
        public void setMax(int max) {
            this.max = max;
            invalidate();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // updateSpin creates no animator without a window token, so the spin starts here once
            // the view is attached.
            updateSpin();
        }

        @Override
        protected void onDetachedFromWindow() {
            // Cancelling on detach stops the animator from redrawing a view that is no longer on
            // screen.
            if (spin != null) {
                spin.cancel();
                spin = null;
            }
            super.onDetachedFromWindow();
        }

        private void updateSpin() {
            // Any running animator is dropped first, so a speed or style change never leaves two
            // running.
            if (spin != null) {
                spin.cancel();
                spin = null;
            }
            if (style != Style.SPIN_INDETERMINATE || getWindowToken() == null) {
                return;
            }
            spin = ValueAnimator.ofFloat(0f, 360f);
            // One turn lasts 1000 / turnsPerSecond ms: a speed of 2 gives 500 ms, 0.5 gives 2000
            // ms.
            spin.setDuration((long) (1000 / turnsPerSecond));
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value runs 0 to 360 and becomes the arc's start angle, redrawn
                    // each frame.
                    angle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            spin.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Stroke is a tenth of the width, 4 dp in the 40 dp box; shapes are inset by one
            // stroke so thick lines stay inside the view.
            float stroke = getWidth() / 10f;
            // Same clamping as a percentage: max of zero or less gives an empty indicator, and
            // progress over max fills it.
            float fraction = max > 0 ? Math.min(1f, Math.max(0f, progress / (float) max)) : 0f;
            switch (style) {
                case PIE_DETERMINATE:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(stroke / 2);
                    rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
                    canvas.drawOval(rect, paint);
                    paint.setStyle(Paint.Style.FILL);
                    // Thin outline circle, then a filled wedge from twelve o'clock (-90 degrees)
                    // sweeping clockwise; useCenter makes it a pie slice, e.g. 25% fills one
                    // quarter.
                    canvas.drawArc(rect, -90, 360 * fraction, true, paint);
                    break;
                case ANNULAR_DETERMINATE:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(stroke);
                    rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
                    // Ring: only the arc stroke, no centre lines, growing clockwise from the top.
                    canvas.drawArc(rect, -90, 360 * fraction, false, paint);
                    break;
                case BAR_DETERMINATE:
                    paint.setStyle(Paint.Style.FILL);
                    float top = getHeight() / 2f - stroke / 2;
                    // A bar one stroke thick, vertically centred, filled from the left to fraction
                    // of the width.
                    canvas.drawRect(0, top, getWidth() * fraction, top + stroke, paint);
                    break;
                default:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(stroke);
                    rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
                    // Spinning style: a 270-degree arc whose gap turns as angle advances.
                    canvas.drawArc(rect, angle, 270, false, paint);
                    break;
            }
        }
    }
}
