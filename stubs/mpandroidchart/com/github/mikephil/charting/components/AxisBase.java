// Stand-in for the MPAndroidChart charting library (not served by any registry): an axis: its range,
// labels, colours and lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int labelCount = 6;
    private Float axisMinimum;
    private Float axisMaximum;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    /** Labels are always spread evenly from the minimum to the maximum, so force is implied. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** The set minimum, or null for one taken from the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** The set maximum, or null for one taken from the data. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** In dp. */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
