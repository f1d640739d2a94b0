/*
 * Binds each trade record to a list row. A buy or sell badge is picked from the order type, then
 * the term name, deal time, unit price and deal count are filled from the record and its
 * transaction. Any exception while formatting or setting text is printed, and the row keeps
 * whatever was set before the failure.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineTraRecordBean;
import com.caldatec.dianlin.utils.TimeUtil;

import java.util.List;

public class MIneTraRecordAdapter extends CommonRecycleViewAdapter<MineTraRecordBean.DataBeanX.DataBean> {
    public MIneTraRecordAdapter(Context context, List<MineTraRecordBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_mine_tra_record, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineTraRecordBean.DataBeanX.DataBean item) {
        int orderType = item.getOrderType();
        ImageView view = helper.getView(R.id.iv_status);
        // Only order type 1 gets the buy badge; every other value, including unknown codes, falls
        // through to the sell badge.
        if (orderType == 1) {
            view.setImageResource(R.drawable.mine_success_buy);
        } else {
            view.setImageResource(R.drawable.mine_success_sell);
        }
        try {
            // Without a transaction, the three text views are cleared.
            if (item.getTransaction() != null) {
                // The transaction's create time is reformatted as year.month.day hour:minute
                // through TimeUtil.
                String date = TimeUtil.formatDateOrder(item.getTransaction().getCreateTime(), "yyyy.MM.dd HH:mm");
                // Appending "" turns a null term name into the text "null" instead of throwing.
                helper.setText(R.id.tv_title, item.getTransaction().getTermName() + "")
                        .setText(R.id.tv_time, "成交时间:" + date)
                        .setText(R.id.tv_count, "成交价(元/棵)：" + item.getPrice() + " 成交数量(棵)：" + item.getDealCount());
            } else {
                // The texts are blanked rather than left alone, so a recycled row does not keep
                // another record's values.
                helper.setText(R.id.tv_title, "")
                        .setText(R.id.tv_time, "")
                        .setText(R.id.tv_count, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
