/*
 * Shows shop list items as wallet rows, each with a rounded image from the item URL, its title and
 * its price as text.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.ShopListBean;

import java.util.List;

public class MineLinWalletAdapter extends CommonRecycleViewAdapter<ShopListBean.DataBean> {
    public MineLinWalletAdapter(Context mContext, List<ShopListBean.DataBean> datas) {
        super(mContext, R.layout.item_mine_lin_wallet, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ShopListBean.DataBean s) {
        // The last argument, 3, is the corner rounding passed to setImageRoundsUrl.
        holder.setImageRoundsUrl(R.id.img_pic, s.getUrl(),3);

        holder.setText(R.id.title, s.getTitle())
                .setText(R.id.tv_money, "" + s.getPrice());
    }
}
