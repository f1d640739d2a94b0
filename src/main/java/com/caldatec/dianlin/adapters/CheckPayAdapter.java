/*
 * Shows recharge amounts in a single-selection grid. The base class tracks the chosen row and
 * calls onChoicePosition or onOtherPosition to style each row. The last entry is labelled as a
 * custom amount instead of showing its value.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.listview.CommonSingleSelectionAdapter;
import com.caldatec.dianlin.base.adapter.listview.ViewHolder;
import com.caldatec.dianlin.beans.RechargeListBean;

import java.util.List;

/**
 * @Description 充值时的布局
 */

public class CheckPayAdapter extends CommonSingleSelectionAdapter<RechargeListBean.DataBean> {

    /**
     * Holds the same list handed to the base class, so convert can find its last index.
     */
    List<RechargeListBean.DataBean> mDatas;

    public CheckPayAdapter(Context context, List<RechargeListBean.DataBean> mDatas) {
        super(context, mDatas, R.layout.item_grid_recharge);
        this.mDatas = mDatas;
    }

    @Override
    public void convert(ViewHolder holder, RechargeListBean.DataBean data) {
        // With four entries, position 3 shows "自定义", while positions 0 to 2 show their amount,
        // such as "50元".
        if (holder.getPosition() == mDatas.size() - 1) {
            holder.setText(R.id.rmb, "自定义");
        } else {
            holder.setText(R.id.rmb, data.getAmount() + "元");
        }

    }

    @Override
    public void onChoicePosition(ViewHolder holder, RechargeListBean.DataBean data) {
        LinearLayout checkLl = holder.getView(R.id.ll_check);
        TextView textView = holder.getView(R.id.rmb);
        // The selected look is white text on a green rounded background.
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        checkLl.setBackgroundResource(R.drawable.button_corner_bg_green);
    }

    @Override
    public void onOtherPosition(ViewHolder holder, RechargeListBean.DataBean data) {
        LinearLayout checkLl = holder.getView(R.id.ll_check);
        TextView textView = holder.getView(R.id.rmb);
        // The unselected look is home_class text on a grey background, which returns a row to its
        // plain style once another row is chosen.
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.home_class));
        checkLl.setBackgroundResource(R.drawable.button_like_gray_3);
    }
}
