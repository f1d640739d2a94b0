/*
 * Recycler adapter for banner entries, whose row layout is chosen by the caller. convert sets
 * nothing, so each row shows the inflated layout unchanged.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.DianLinBannerBean;

import java.util.List;

/**
 * 首页顶部滚动的banner
 */
public class DianLinBannerAdapter extends CommonRecycleViewAdapter<DianLinBannerBean.DataBean> {

    public DianLinBannerAdapter(Context context, int layoutId, List<DianLinBannerBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DianLinBannerBean.DataBean dataBean) {
    }
}
