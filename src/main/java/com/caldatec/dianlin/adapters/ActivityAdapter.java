/*
 * Binds each activity entry to a recycler row, showing the title, a rounded cover, the type tag,
 * an optional struck-through original price, a date or date range, a sign-up button styled by
 * state, and the current price. The base adapter calls convert once per bound row. A GoActivity
 * listener can be stored through setGoActivity.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.ActivityListBean;
import com.caldatec.dianlin.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 活动的适配器
 */

public class ActivityAdapter extends CommonRecycleViewAdapter<ActivityListBean.DataBean> {
    private GoActivity goActivity;

    public ActivityAdapter(Context context, int layoutId, List<ActivityListBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ActivityListBean.DataBean dataBean) {
        String title = dataBean.getNickName();
        String pic = dataBean.getSurface();
        holder.setText(R.id.title, title);

        holder.setImageRoundsUrl(R.id.img_pic, pic, 3);
        int state = dataBean.getState();

        holder.setText(R.id.tv_type, dataBean.getTypeTag());
        // compareTo is used instead of equals, so a zero with any scale, such as 0.00, also hides
        // the original price, just as null does.
        if (dataBean.getOriginalPrice() == null || dataBean.getOriginalPrice().compareTo(new BigDecimal(0)) == 0) {
            holder.setVisible(R.id.old_price, false);
        } else {
            holder.setVisible(R.id.old_price, true);
            TextView oldPrice = holder.getView(R.id.old_price);
            oldPrice.setText("￥" + dataBean.getOriginalPrice());
            // Draws a line through the old price so it reads as the price before the discount.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        String activityTime = dataBean.getActivityTime();
        String activityEndTime = dataBean.getActivityEndTime();
        String day = TimeUtil.formatDateOrder(activityEndTime, "MM月dd日");
        String day2 = TimeUtil.formatDateOrder(activityTime, "MM月dd日");
        // Both dates are cut down to month and day, so an activity that starts and ends on the
        // same day shows one date, such as "05月01日". Otherwise it shows start then end, such as
        // "05月01日～05月03日".
        if (day2.equals(day)) {
            holder.setText(R.id.date_num, day2);
        } else {
            holder.setText(R.id.date_num, day2 + "～" + day);
        }

        // Only state 1 gets the main-colour "马上报名" button. Every other state shows "报名结束" on a
        // grey background.
        if (state == 1) {
            holder.setText(R.id.btn_go, "马上报名");
            holder.setBackgroundRes(R.id.btn_go, R.drawable.common_btn_maincolor);

        } else {
            holder.setText(R.id.btn_go, "报名结束");
            holder.setBackgroundRes(R.id.btn_go, R.drawable.common_btn_ccc);
        }

        holder.setText(R.id.now_price, "￥" + dataBean.getPresentPrice());
    }

    public void setGoActivity(GoActivity goActivity) {
        this.goActivity = goActivity;
    }

    public interface GoActivity {
        void goActivity(View v, ActivityListBean.DataBean dataBean, int position);
    }
}
