/*
 * Binds each pickup record to a row of item_picked_up_mine, showing goods name, recipient name and
 * phone, address, count and creation date, and loading its icon.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MinePickedUpBean;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

/**
 * Mine -- 我的-提货
 */
public class MinePickedUpAdapter extends CommonRecycleViewAdapter<MinePickedUpBean.DataBeanX.DataBean>{
    public MinePickedUpAdapter(Context context, List<MinePickedUpBean.DataBeanX.DataBean> mDatas) {
        super(context, R.layout.item_picked_up_mine, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MinePickedUpBean.DataBeanX.DataBean bean) {
        // The count gets a g suffix, so 500 shows 500g, and TimeUtil formats the creation time as
        // year-month-day with dashes.
        helper.setText(R.id.tv_title,bean.getGoodsName())
                .setText(R.id.tv_msg,bean.getUserName()+"   "+bean.getPhone())
                .setText(R.id.tv_address,bean.getAddress())
                .setText(R.id.tv_num,bean.getCount()+"g")
                .setText(R.id.tv_data, TimeUtil.formatDateOrder(bean.getCreateTime(),"yyyy-MM-dd"));
        GliderHelper.loadImage(bean.getIcon(), (ImageView) helper.getView(R.id.icon));
    }
}
