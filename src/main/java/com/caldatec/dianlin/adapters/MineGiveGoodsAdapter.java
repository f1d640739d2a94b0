/*
 * Binds gift-goods records to rows of item_mine_give_goods. Each row shows an image, the term
 * name, a count and a has-count, all taken from one MineGiveGoodsBean.DataBeanX.DataBean.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineGiveGoodsBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineGiveGoodsAdapter extends CommonRecycleViewAdapter<MineGiveGoodsBean.DataBeanX.DataBean> {
    public MineGiveGoodsAdapter( Context context, List<MineGiveGoodsBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_mine_give_goods, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MineGiveGoodsBean.DataBeanX.DataBean s) {
        // The image URL is the term's capacity icon when getTerm() is non-null, and the item's own
        // icon otherwise. The same URL is loaded into both iv_count_pic and iv_pic.
        GliderHelper.loadImage(s.getTerm() == null?s.getIcon():s.getTerm().getCapacityIcon(),(ImageView) holder.getView(R.id.iv_count_pic));

        GliderHelper.loadImage(s.getTerm() == null?s.getIcon():s.getTerm().getCapacityIcon(),(ImageView) holder.getView(R.id.iv_pic));

        holder.setText(R.id.title, s.getTermName()).
                setText(R.id.money_num, "" + s.getCount()).
                setText(R.id.tv_get,"" + s.getHasCount());
    }
}
