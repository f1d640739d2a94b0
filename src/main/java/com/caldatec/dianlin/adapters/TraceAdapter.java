/*
 * Draws each delivery step as a timeline row. The text and the dot take the main color for a type
 * 0 step and grey tones for any other type, and the connecting line is hidden above the first row
 * and below the last.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.Trace;

import java.util.List;

/**
 * Delivery timeline, newest step first; a type 0 step (the latest) is highlighted.
 */
public class TraceAdapter extends CommonRecycleViewAdapter<Trace> {

    public TraceAdapter(Context context, List<Trace> datas) {
        super(context, R.layout.item_trace, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, Trace trace) {
        int position = holder.getmPosition();
        int color = ContextCompat.getColor(mContext, trace.getType() == 0 ? R.color.main_color : R.color.tab_text_9);
        holder.setText(R.id.tv_content, trace.getContent())
                .setText(R.id.tv_time, trace.getTime())
                .setTextColor(R.id.tv_content, color)
                .setTextColor(R.id.tv_time, color)
                .setBackgroundColor(R.id.v_dot, ContextCompat.getColor(mContext, trace.getType() == 0 ? R.color.main_color : R.color.calendar_grad));
        // With three steps, row 0 loses its top line and row 2 loses its bottom line. A single
        // step hides both lines and leaves a lone dot.
        holder.getView(R.id.v_line_top).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.getView(R.id.v_line_bottom).setVisibility(position == getSize() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
