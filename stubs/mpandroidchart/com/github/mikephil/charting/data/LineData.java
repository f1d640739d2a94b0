// Stand-in for the MPAndroidChart charting library (not served by any registry): the lines of a line
// chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
