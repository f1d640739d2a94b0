// Stand-in for the MPAndroidChart charting library (not served by any registry): a view drawn by
// the chart above the point the user tapped, filled for that point by refreshContent.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the tapped point just before the marker is measured and drawn. */
    public void refreshContent(Entry e) {
    }
}
