package com.caldatec.dianlin.views;

import android.content.Context;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Chart marker for a touched point: the label at the point's x index (e.g. its date) and its
 * value.
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;
    private final List<String> labels;

    public MyMarkerView(Context context, List<String> labels) {
        super(context, R.layout.widget_marker_view);
        this.labels = labels;
        tvContent = findViewById(R.id.widget_marker_text);
    }

    @Override
    public void refreshContent(Entry e) {
        int index = (int) e.getX();
        String label = labels != null && index >= 0 && index < labels.size() ? labels.get(index) : "";
        tvContent.setText(label + "\n" + e.getY());
        super.refreshContent(e);
    }
}
