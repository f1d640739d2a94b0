/*
 * Renders tree listings with a single item delegate whose isForViewType returns true, so every row
 * uses the item_dl_applying layout. Each row shows an icon, the term name, the price with ¥, the
 * forestry amount with an optional unit, and a rounded picture.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.zhyadapter.MultiItemTypeAdapter;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ItemViewDelegate;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;
import com.caldatec.dianlin.beans.DianLinListBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class DianLinApplyAdapter extends MultiItemTypeAdapter<DianLinListBean.DataBean> {
    public DianLinApplyAdapter(Context context, List<DianLinListBean.DataBean> datas) {
        super(context, datas);
        // As the only delegate registered, ItemIntrading handles every item.
        addItemViewDelegate(new ItemIntrading());
    }

    private class ItemIntrading implements ItemViewDelegate<DianLinListBean.DataBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_dl_applying;
        }

        @Override
        public boolean isForViewType(DianLinListBean.DataBean item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, DianLinListBean.DataBean item, int pos) {

            ImageView imKind = holder.getView(R.id.im_kind);
            // Appending "" turns a null icon or URL into the text "null", so the loader is never
            // given null.
            GliderHelper.loadImage(item.getIcon() + "", imKind);
            String titles = item.getTermName();
            holder.setText(R.id.title, titles);
            holder.setText(R.id.cymoney_num, "￥" + item.getPrice());
            // A null unit is left out: forestry 20 with unit "kg" shows "20kg", and with a null
            // unit it shows "20".
            holder.setText(R.id.year_power, item.getForestry() + (item.getForestryUnits() == null ? "" : item.getForestryUnits()));


            ImageView imgPic = holder.getView(R.id.img_pic);
            GliderHelper.loadRoundImage(item.getUrl() + "", imgPic, 3, null);

        }
    }
}
