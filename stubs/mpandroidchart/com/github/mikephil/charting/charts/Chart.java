// Stand-in for the MPAndroidChart charting library (not served by any registry): what both charts share:
// the no-data text, description, legend and the drawing area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The legend and description set here are stored but never drawn, so they take no room and show
 * nothing, unlike MPAndroidChart, which draws both around the chart.
 */
public abstract class Chart extends View {

    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(dp(12));
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    protected abstract boolean hasData();

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewPortHandler.getContentRect().set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (!hasData()) {
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            }
            return;
        }
        drawData(canvas);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
