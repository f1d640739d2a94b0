// Stand-in for the MPAndroidChart charting library (not served by any registry): the chart's
// description. It carries no text here, so it draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
