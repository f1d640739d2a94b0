// Stand-in for the MPAndroidChart charting library (not served by any registry): a y axis (the chart
// draws the left one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
