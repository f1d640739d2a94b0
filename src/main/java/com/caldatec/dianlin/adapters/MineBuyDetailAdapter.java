/*
 * Lists the individual deals of an order detail. Each row shows the deal's input date, price and
 * deal count as plain text, with no formatting, status handling or click handling.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineDetailCmpBean;

import java.util.List;

public class MineBuyDetailAdapter extends CommonRecycleViewAdapter<MineDetailCmpBean.DataBean.OrderListBean> {
    public MineBuyDetailAdapter(Context context, List<MineDetailCmpBean.DataBean.OrderListBean> datas) {
        super(context, R.layout.item_mine_buy_detail, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineDetailCmpBean.DataBean.OrderListBean item) {
        // Price and count are turned into text by concatenation, so the values appear exactly as
        // the bean returns them.
        helper.setText(R.id.tv_detial_time1, item.getInputDate())
                .setText(R.id.tv_detial_price1, item.getPrice() + "")
                .setText(R.id.tv_detial_num1, item.getDealCount() + "");
    }
}
