// Stand-in for the MPAndroidChart charting library (not served by any registry): the chart's legend.
// Its settings are kept; it is not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
