// Stand-in for the MPAndroidChart charting library (not served by any registry): a pie chart's data and
// how its values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {

    private final PieDataSet dataSet;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 13f;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Null for the default number format. */
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** In dp; 0 draws no values. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
