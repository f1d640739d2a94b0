/*
 * Shows exchangeable goods, each with a rounded picture, a tree icon, a title and a capacity
 * value. Each row's content view is tagged with its item, and a tap reads that tag back and hands
 * the item to the OnItemClickListener when one is set.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineExchangeBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineExchangeAdapter extends CommonRecycleViewAdapter<MineExchangeBean.GoodsListBean> {
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MineExchangeAdapter(Context context, List<MineExchangeBean.GoodsListBean> datas) {
        super(context, R.layout.item_mine_tree_reward, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineExchangeBean.GoodsListBean item) {
        // Loads the picture with rounded corners, passing 3 as the corner value.
        helper.setImageRoundsUrl(R.id.img_pic, item.getUrl(), 3);
        GliderHelper.loadImage(item.getIcon(), (ImageView) helper.getView(R.id.iv_tree_pic));
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.tv_money, item.getCapacity() + "");
        // Storing the item on the view lets the click handler read the item from the tapped view
        // itself.
        helper.setTag(R.id.ll_content, item);
        helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored instead of failing.
                if (onItemClickListener != null) {
                    MineExchangeBean.GoodsListBean tagBean = (MineExchangeBean.GoodsListBean) v.getTag();
                    onItemClickListener.onItemClick(v, tagBean);
                }
            }
        });
    }

    /**
     * Receives the tapped view and the goods item stored in its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, MineExchangeBean.GoodsListBean tagBean);
    }
}
