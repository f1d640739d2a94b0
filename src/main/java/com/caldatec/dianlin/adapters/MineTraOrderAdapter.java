/*
 * Binds each trade order to a row of item_mine_tra_order. Its state becomes a coloured status
 * label and its direction a buy or sell badge with its own background. The row then gets the term
 * name, the creation time to the minute, the price and a dealt-over-total count.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineTraOrderBean;
import com.caldatec.dianlin.utils.TimeUtil;

import java.util.List;

public class MineTraOrderAdapter extends CommonRecycleViewAdapter<MineTraOrderBean.DataBeanX.DataBean> {

    public MineTraOrderAdapter(Context context, List<MineTraOrderBean.DataBeanX.DataBean> mDatas) {
        super(context, R.layout.item_mine_tra_order, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineTraOrderBean.DataBeanX.DataBean bean) {
        // Any exception thrown while binding is caught and printed, so the row's remaining views
        // are left unset rather than the list failing.
        try {
            int state = bean.getState();
            TextView tv_status = helper.getView(R.id.tv_status);
            // Only states 0, 1 and 2 set the label; any other state leaves the status text and
            // colour unchanged.
            switch (state){
                case 0:
                    tv_status.setText("交易中");
                    tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                    break;
                case 1:
                    tv_status.setText("已终止");
                    tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.tab_text_9));
                    break;
                case 2:
                    tv_status.setText("已完成");
                    tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.home_num));
                    break;
            }

            //买单为1,卖单为0
            int direction = bean.getDirection();
            TextView tv_buy_sell = helper.getView(R.id.tv_buy_sell);
            // A direction other than 0 or 1 leaves the badge text and background unchanged.
            if(direction==0){
                tv_buy_sell.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ovel_orange_20));
                tv_buy_sell.setText("卖");
            }else if(direction==1){
                tv_buy_sell.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ovel_green));
                tv_buy_sell.setText("买");
            }

            // Creation time is formatted to minute precision, with dots between the date parts.
            String formatDate = TimeUtil.formatDateOrder(bean.getCreateTime(), "yyyy.MM.dd HH:mm");
            helper.setText(R.id.tv_name, bean.getTermName())
                    .setText(R.id.tv_time, formatDate)
                    .setText(R.id.tv_price,bean.getPrice()+"")
                    .setText(R.id.tv_count,bean.getDealCount()+"/"+bean.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
