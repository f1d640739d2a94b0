/*
 * Lists pickup and gift orders. Each row says whether the goods are for the user (领) or given to a
 * phone number (赠), with the amount in 斤. It then shows a status text, colour and icon chosen by
 * state code, and the input date.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineGiveGoodsDetailBean;

import java.util.List;

public class MIneGiveGsDetailAdapter extends CommonRecycleViewAdapter<MineGiveGoodsDetailBean.DataBeanX.DataBean> {


    public MIneGiveGsDetailAdapter(Context context, List<MineGiveGoodsDetailBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_give_detail, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MineGiveGoodsDetailBean.DataBeanX.DataBean dataBean) {
        // Order type 0 means bought for oneself, and any other value is treated as a gift. A count
        // of 5 on a type-0 order gives "我自己购买5斤".
        if (dataBean.getOrderType() == 0) {
            holder.setText(R.id.tv_status, "领").setText(R.id.tv_title, "我自己购买" + dataBean.getSubmitCount() + "斤");
        } else {
            holder.setText(R.id.tv_status, "赠").setText(R.id.tv_title, "赠送给" + dataBean.getPhone() + dataBean.getSubmitCount() + "斤");
        }

        TextView tvRemaining = holder.getView(R.id.tv_remaining);
        // Only state 18 shows the remaining-time view, while states 13 and 20 hide it. For any
        // other state, none of these status views is changed here.
        if (dataBean.getState() == 18) {
            tvRemaining.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_get_state, "待领取").setTextColor(R.id.tv_get_state, ContextCompat.getColor(mContext, R.color.main_color));
            holder.setImageDrawable(R.id.iv_get_state, ContextCompat.getDrawable(mContext, R.drawable.mine_icon_time));
        } else if (dataBean.getState() == 13) {
            tvRemaining.setVisibility(View.GONE);
            // For state 13 the wording depends on the order type: the user's own order shows
            // "提货成功" in a fixed brown, and a gift shows "已领取".
            if (dataBean.getOrderType() == 0) {
                holder.setText(R.id.tv_get_state, "提货成功").setTextColor(R.id.tv_get_state, Color.parseColor("#AA4A03"));
                holder.setImageDrawable(R.id.iv_get_state, ContextCompat.getDrawable(mContext, R.drawable.mine_icon_success));
            } else {
                holder.setText(R.id.tv_get_state, "已领取").setTextColor(R.id.tv_get_state, ContextCompat.getColor(mContext, R.color.oriange));
                holder.setImageDrawable(R.id.iv_get_state, ContextCompat.getDrawable(mContext, R.drawable.mine_icon_smile));
            }

        } else if (dataBean.getState() == 20) {
            tvRemaining.setVisibility(View.GONE);
            holder.setText(R.id.tv_get_state, "逾期未领").setTextColor(R.id.tv_get_state, ContextCompat.getColor(mContext, R.color.tab_text_9));
            holder.setImageDrawable(R.id.iv_get_state, ContextCompat.getDrawable(mContext, R.drawable.mine_icon_cry));
        }
        // The input date is set for every row, whatever its state.
        holder.setText(R.id.tv_time, dataBean.getInputDate());
    }
}
