package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.zhyadapter.CommonAdapter;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;

import java.util.List;

/**
 * Grid of suggestions under the success header; each string is shown as a row's title.
 */
public class ActivityLikeAdapter extends CommonAdapter<String> {

    public ActivityLikeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.title, s);
    }
}
