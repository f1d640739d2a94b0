/*
 * Draws a horizontal bar in three pieces from left to right: the reached part, the percentage
 * text, then the unreached part. setProgress and setMax only store their value and request a
 * redraw, and onDraw works out the fraction from both on every draw, so neither call depends on
 * the other having come first. onMeasure asks for just enough height for the taller of the bar and
 * the text line.
 */
package com.caldatec.dianlin.views.numberprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part. Progress
 * and max may be set in either order; the bar shows progress / max clamped to 0..100%.
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;
    private int progress;
    private int max = 100;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // density turns the dp sizes of the bar and gaps into pixels; scaledDensity is used for
        // the text so it also follows the user's font-size setting.
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        barHeight = 2.5f * density;
        textOffset = 3 * density;
        reachedPaint.setColor(Color.parseColor("#03AA5E"));
        unreachedPaint.setColor(Color.parseColor("#E6E6E6"));
        textPaint.setColor(Color.parseColor("#03AA5E"));
        textPaint.setTextSize(10 * scaled);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ascent is negative, so descent - ascent is the full text line height; the taller of that
        // and the bar is rounded up and vertical padding added, and resolveSize lets the parent's
        // spec cap or override it.
        int wanted = (int) Math.ceil(Math.max(barHeight, textPaint.descent() - textPaint.ascent()))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A max of zero or less shows 0% instead of dividing by it; e.g. progress 33 of max 200
        // gives 0.165, drawn as "17%", and progress 150 of 100 is clamped to "100%".
        float fraction = max > 0 ? Math.min(1f, Math.max(0f, progress / (float) max)) : 0f;
        String text = Math.round(fraction * 100) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Space the reached part can grow into, leaving room for the text and a gap on each side
        // of it, so at 100% the text ends exactly at the right padding edge.
        float available = right - left - textWidth - 2 * textOffset;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + available * fraction;
        // At 0% reachedEnd equals left, so no reached rectangle is drawn and the text starts one
        // gap in from the left.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Offsetting the baseline by half of descent + ascent centres the text vertically on the
        // bar.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // Skipped when the text already reaches the right edge, as it does at 100%.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
