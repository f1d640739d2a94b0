/*
 * Binds each redemption record to a row of item_mine_redmp_record, showing goods name, capacity,
 * submitted count and input date, and loading a rounded main image and a tree picture.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineRedmpRecordBean;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineRedempRecordAdapter extends CommonRecycleViewAdapter<MineRedmpRecordBean.DataBeanX.DataBean> {

    public MineRedempRecordAdapter(Context context, List<MineRedmpRecordBean.DataBeanX.DataBean> mDatas) {
        super(context, R.layout.item_mine_redmp_record, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineRedmpRecordBean.DataBeanX.DataBean bean) {
        GliderHelper.loadRoundImage(bean.getUrl(), (ImageView) helper.getView(R.id.iv_icon),3,null);
        GliderHelper.loadImage(bean.getIcon(), (ImageView) helper.getView(R.id.iv_tree_pic));
        // Capacity becomes text by concatenation, the count is shown as x plus the number (so 2
        // shows x2), and the input date uses year.month.day with dots.
        helper.setText(R.id.tv_tree_name,bean.getGoodsName())
                .setText(R.id.tv_money,bean.getCapacity()+"")
                .setText(R.id.tv_num,"x"+bean.getSubmitCount())
                .setText(R.id.tv_data, TimeUtil.formatDateOrder(bean.getInputDate(),"yyyy.MM.dd"));
    }

}
