/*
 * Single-layout list adapter that fills each item_dl_buy row with a tree's icon, term name, price,
 * forestry amount with an optional unit, and a rounded picture.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.zhyadapter.CommonAdapter;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;
import com.caldatec.dianlin.beans.DianLinListBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class DianLinNewAdapter extends CommonAdapter<DianLinListBean.DataBean> {
    public DianLinNewAdapter(Context context, List<DianLinListBean.DataBean> datas) {
        super(context, R.layout.item_dl_buy, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DianLinListBean.DataBean item, int pos) {
        ImageView imKind = holder.getView(R.id.im_kind);
        GliderHelper.loadImage(item.getIcon() + "", imKind);
        String titles = item.getTermName();
        holder.setText(R.id.title, titles);
        holder.setText(R.id.cymoney_num, "￥" + item.getPrice());
        // A null unit is left out, so the amount appears alone.
        holder.setText(R.id.year_power, item.getForestry() + (item.getForestryUnits() == null ? "" : item.getForestryUnits()));

        ImageView imgPic = holder.getView(R.id.img_pic);
        // The extra icon_load_default_img argument gives this picture load a default drawable,
        // which the apply list's call does not pass.
        GliderHelper.loadRoundImage(item.getUrl() + "", imgPic, 3, null, R.drawable.icon_load_default_img);
    }

}
