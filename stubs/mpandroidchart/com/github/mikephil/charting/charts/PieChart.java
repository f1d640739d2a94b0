// Stand-in for the MPAndroidChart charting library (not served by any registry): a pie chart drawn as
// plain arcs, one per entry, with an optional hole and value texts.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws only the arcs, the hole and the value texts, with no entry labels, centre text or legend.
 * MPAndroidChart's pie can draw all of these.
 */
public class PieChart extends Chart {

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("0.0");
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float phase = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** Entries carry no labels here, so there is nothing to draw either way. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    /** Entries carry no labels here, so there is nothing to draw either way. */
    public void setDrawSliceText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** No centre text is ever set here. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /** Slices are not turned by touch here. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Taps do not highlight slices here. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Nothing is highlighted here, so this only redraws. */
    public void highlightValues(Entry[] entries) {
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /** Sweeps the slices open from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected boolean hasData() {
        return data != null && data.getDataSet() != null && total(data.getDataSet().getEntries()) > 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<PieEntry> entries = data.getDataSet().getEntries();
        List<Integer> colors = data.getDataSet().getColors();
        float sum = total(entries);
        RectF content = viewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f - dp(4);
        if (radius <= 0f) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.max(0f, entries.get(i).getY()) / sum * 360f * phase;
            paint.setColor(colors == null || colors.isEmpty() ? DEFAULT_COLOR : colors.get(i % colors.size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }

        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(Color.argb(105, 255, 255, 255));
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            }
            if (holeRadius > 0f) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            }
        }

        if (data.getValueTextSize() <= 0f) {
            return;
        }
        // Value texts are always white here, while MPAndroidChart takes the data's value text
        // colour, which is black unless set.
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        IValueFormatter formatter = data.getValueFormatter();
        float textRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.max(0f, entry.getY()) / sum * 360f * phase;
            float value = usePercentValues ? entry.getY() / sum * 100f : entry.getY();
            String text = formatter != null ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                    : defaultFormat.format(value);
            double middle = Math.toRadians(angle + sweep / 2f);
            canvas.drawText(text, cx + (float) Math.cos(middle) * textRadius,
                    cy + (float) Math.sin(middle) * textRadius, paint);
            angle += sweep;
        }
    }

    private static float total(List<PieEntry> entries) {
        float sum = 0f;
        if (entries != null) {
            for (PieEntry entry : entries) {
                sum += Math.max(0f, entry.getY());
            }
        }
        return sum;
    }
}
