/*
 * Binds MineRecordTitleBean items to rows of a RecyclerView list: each row shows the item's name
 * and is tinted to mark whether the item is selected.
 */
package com.caldatec.dianlin.views.popwindow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineRecordTitleBean;

import java.util.List;

public class SpinnerPopAdapter extends CommonRecycleViewAdapter<MineRecordTitleBean> {


    public SpinnerPopAdapter(Context context, List<MineRecordTitleBean> lit) {
        super(context, R.layout.popuwindow_spinner_item, lit);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MineRecordTitleBean item) {
        TextView tv = holder.getView(R.id.tv_content);
        // Selected items get the bg_em color on the row container and others get white; the color
        // is set on every bind, so recycled rows never keep a stale tint.
        int bgColor = item.isSelect() ? ContextCompat.getColor(mContext, R.color.bg_em) : ContextCompat.getColor(mContext, R.color.white);
        holder.setBackgroundColor(R.id.ll, bgColor);
        tv.setText(item.getName());
    }
}
