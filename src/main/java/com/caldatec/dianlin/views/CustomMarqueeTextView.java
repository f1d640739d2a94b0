/*
 * Once init turns scrolling on, the view draws its own text at an x that moves 2 px left each
 * frame and schedules a redraw every 20 ms while it is visible. Before init it draws like an
 * ordinary single-line TextView.
 */
package com.caldatec.dianlin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * One-line text that, once init has been called, keeps scrolling from right to left across the
 * view (or, before the view is laid out, across the screen width).
 */
public class CustomMarqueeTextView extends AppCompatTextView {
    private static final long FRAME_DELAY_MS = 20;
    private boolean scrolling;
    private float screenWidth;
    /**
     * How many pixels the text has moved left from the right edge.
     */
    private float step;

    public CustomMarqueeTextView(Context context) {
        this(context, null);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void init(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        step = 0;
        scrolling = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scrolling) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String text = getText().toString();
        float textWidth = paint.measureText(text);
        float width = getWidth() > 0 ? getWidth() : screenWidth;
        float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2f;
        canvas.drawText(text, width - step, baseline, paint);
        step += 2f;
        // The position restarts once the text has fully left the left edge: with width 1080 and
        // text 400 px wide, it resets after 1480 px, or 740 frames.
        if (step > width + textWidth) {
            step = 0;
        }
        // A hidden view stops scheduling frames, and the loop resumes only when something
        // invalidates it again.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }
}
