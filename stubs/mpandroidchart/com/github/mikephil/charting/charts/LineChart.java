// Stand-in for the MPAndroidChart charting library (not served by any registry): a line chart drawn
// plainly: left y-axis labels and grid, x-axis labels below, one polyline with point values per
// data set, and the marker over the point nearest a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

/**
 * The x-axis labels are always drawn below the content here, while MPAndroidChart's x-axis puts
 * its labels at the top unless its position is changed.
 */
public class LineChart extends Chart {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("0.0");
    private LineData data;
    private boolean drawBorders;
    private MarkerView marker;
    private Entry highlighted;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Kept for its settings; only the left axis is drawn. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    /** The chart is always shown whole; dragging and scaling are not offered. */
    public void setDragEnabled(boolean dragEnabled) {
    }

    /** The chart is always shown whole; dragging and scaling are not offered. */
    public void setScaleEnabled(boolean scaleEnabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    @Override
    protected boolean hasData() {
        if (data == null || data.getDataSets() == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntries() != null && !set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRanges();
        RectF content = viewPortHandler.getContentRect();
        float pad = dp(8);
        float[] yValues = labelValues(axisLeft, yMin, yMax);
        float[] xValues = labelValues(xAxis, xMin, xMax);

        float labelWidth = 0f;
        if (axisLeft.isEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            for (float v : yValues) {
                labelWidth = Math.max(labelWidth, paint.measureText(label(axisLeft, v)));
            }
            labelWidth += dp(4);
        }
        float xTextHeight = 0f;
        if (xAxis.isEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            xTextHeight = paint.getFontSpacing() + dp(4);
        }
        content.set(content.left + pad + labelWidth, content.top + pad,
                content.right - pad, content.bottom - pad - xTextHeight);
        if (content.width() <= 0f || content.height() <= 0f) {
            return;
        }

        paint.setStrokeWidth(dp(1));
        if (axisLeft.isEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yValues) {
                float y = py(v);
                if (axisLeft.isDrawGridLines()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(label(axisLeft, v), content.left - dp(4), y + paint.getTextSize() / 3f, paint);
            }
            if (axisLeft.isDrawAxisLine()) {
                paint.setColor(axisLeft.getAxisLineColor());
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : xValues) {
                float x = px(v);
                if (xAxis.isDrawGridLines()) {
                    paint.setColor(xAxis.getGridColor());
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(label(xAxis, v), x, content.bottom + dp(4) + paint.getTextSize(), paint);
            }
            if (xAxis.isDrawAxisLine()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        // Borders take the left axis's grid colour here, while MPAndroidChart paints them with its
        // own border colour, which is black unless set.
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getGridColor());
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        Path path = new Path();
        for (int index = 0; index < data.getDataSets().size(); index++) {
            ILineDataSet set = data.getDataSets().get(index);
            if (set.getEntries() == null || set.getEntries().isEmpty()) {
                continue;
            }
            path.reset();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                if (first) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                    first = false;
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1.5f));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(9));
            IValueFormatter formatter = set.getValueFormatter();
            for (Entry e : set.getEntries()) {
                float x = px(e.getX());
                float y = py(e.getY());
                canvas.drawCircle(x, y, dp(3), paint);
                String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, index, viewPortHandler)
                        : defaultFormat.format(e.getY());
                canvas.drawText(text, x, y - dp(6), paint);
            }
        }

        if (marker != null && highlighted != null) {
            drawMarker(canvas, highlighted);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlighted = nearest(event.getX());
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void drawMarker(Canvas canvas, Entry entry) {
        marker.refreshContent(entry);
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        float left = px(entry.getX()) - marker.getWidth() / 2f;
        float top = py(entry.getY()) - marker.getHeight() - dp(6);
        left = Math.max(0f, Math.min(left, getWidth() - marker.getWidth()));
        top = Math.max(0f, top);
        int save = canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restoreToCount(save);
    }

    private Entry nearest(float touchX) {
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntries() == null) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                float distance = Math.abs(px(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                }
            }
        }
        return best;
    }

    /**
     * The y range is the data's exact minimum and maximum, with none of the 10 percent headroom at
     * the top and bottom that MPAndroidChart's YAxis adds by default.
     */
    private void computeRanges() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntries() == null) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xAxis.getAxisMinimum() != null) {
            xMin = xAxis.getAxisMinimum();
        }
        if (xAxis.getAxisMaximum() != null) {
            xMax = xAxis.getAxisMaximum();
        }
        if (axisLeft.getAxisMinimum() != null) {
            yMin = axisLeft.getAxisMinimum();
        }
        if (axisLeft.getAxisMaximum() != null) {
            yMax = axisLeft.getAxisMaximum();
        }
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    /**
     * Labels are spread evenly from min to max, both ends included. With 3 labels over 0 to 7,
     * this gives 0, 3.5 and 7. MPAndroidChart instead rounds the step to a tidy interval, so its
     * labels need not land on the ends.
     */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = Math.max(1, axis.getLabelCount());
        if (count == 1) {
            return new float[]{min};
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + (max - min) * i / (count - 1);
        }
        return values;
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis)
                : defaultFormat.format(value);
    }

    private float px(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }
}
