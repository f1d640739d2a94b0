// Stand-in for the MPAndroidChart charting library (not served by any registry): the x axis, drawn
// below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
