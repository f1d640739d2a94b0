// Stand-in for the MPAndroidChart charting library (not served by any registry): one pie slice's value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
