/*
 * Recycler adapter for the locked-items screen. It fills each item_un_lock row with the term's
 * image and name.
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

/**
 * 我的锁定 界面适配器
 */
public class LockDataAdapter extends CommonRecycleViewAdapter<MineExchangeBean.TermListBean> {

    public LockDataAdapter(Context context, List<MineExchangeBean.TermListBean> datas) {
        super(context, R.layout.item_un_lock, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MineExchangeBean.TermListBean dataBean) {
        ImageView pic = holder.getView(R.id.img_pic);
        GliderHelper.loadImage(dataBean.getUrl(), pic);
        // Appending "" shows a null name as "null".
        holder.setText(R.id.title, dataBean.getTermName() + "");


    }
}
