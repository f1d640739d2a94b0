// Stand-in for the MPAndroidChart charting library (not served by any registry): a line's points and
// how it is drawn.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    int getColor();

    /** Null for the default number format. */
    IValueFormatter getValueFormatter();
}
