/*
 * Binds each fund record to a row of item_mine_record, showing the order money net of coin with a
 * plus or minus sign taken from the record's sub-type, plus its description, headline, update date
 * and icon.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineFundRecordBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.math.BigDecimal;
import java.util.List;

public class MineRecordAdapter extends CommonRecycleViewAdapter<MineFundRecordBean.DataBeanX.DataBean> {

    public MineRecordAdapter(Context context, List<MineFundRecordBean.DataBeanX.DataBean> mDatas) {
        super(context, R.layout.item_mine_record, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineFundRecordBean.DataBeanX.DataBean bean) {
        // Coin is read as hundredths, so a coin of 250 gives 2.50 after half-up rounding to two
        // places.
        BigDecimal coinAmount  = new BigDecimal(bean.getCoin()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The null check runs first, so a missing sub-type falls to the minus branch instead of
        // failing when unboxed for the comparison with 1.
        if (bean.getSubType()!=null && bean.getSubType()==1){
            helper.setText(R.id.tv_money,"+"+bean.getOrderMoney().subtract(coinAmount));
        }else {
            helper.setText(R.id.tv_money,"-"+bean.getOrderMoney().subtract(coinAmount));
        }
        helper.setText(R.id.tv_title,bean.getDescription())
                .setText(R.id.tv_type,"["+bean.getHeadline()+"]")
                .setText(R.id.tv_time,bean.getUpdateDate());

        GliderHelper.loadImage(bean.getIcon(),(ImageView) helper.getView(R.id.iv_icon));
    }

}
