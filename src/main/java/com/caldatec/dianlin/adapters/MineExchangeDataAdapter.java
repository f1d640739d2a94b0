/*
 * Shows a count per exchange entry alongside an icon. An entry whose icon text matches the literal
 * below uses a bundled drawable; any other entry loads its icon through GliderHelper.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineExchangeBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineExchangeDataAdapter extends CommonRecycleViewAdapter<MineExchangeBean.DataBean> {
    public MineExchangeDataAdapter(Context context, List<MineExchangeBean.DataBean> datas) {
        super(context, R.layout.item_exchange_ld, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineExchangeBean.DataBean item) {
        // The check is reversed: it holds when the icon text equals "林点" or is a suffix of it such
        // as "点". Those items get the bundled leaf image instead of a network load.
        if ("林点".endsWith(item.getIcon())) {
            ImageView imageView = helper.getView(R.id.icon);
            imageView.setImageResource(R.mipmap.forest_icon_shop_leaves);
        } else {
            GliderHelper.loadImage(item.getIcon(), (ImageView) helper.getView(R.id.icon));
        }
        helper.setText(R.id.num, item.getHasCount() + "");
    }
}
