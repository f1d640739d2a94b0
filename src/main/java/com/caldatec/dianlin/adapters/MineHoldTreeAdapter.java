/*
 * Lists held trees as cards that show each tree name. A tap on a card is reported to a listener
 * registered through setonLookTreeClick, which receives the row's position.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineHoldTreeBean;

import java.util.List;

public class MineHoldTreeAdapter extends CommonRecycleViewAdapter<MineHoldTreeBean.DataBeanX.DataBean> {

    /**
     * The listener is called from every card click without a null check, so it must be set through
     * setonLookTreeClick before any card can be tapped.
     */
    lookTreeClick lookTreeClick;
    private int lastPosition;
    private List<MineHoldTreeBean.DataBeanX.DataBean> datas;
    public MineHoldTreeAdapter(Context context, List<MineHoldTreeBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_mine_hold_tree, datas);
        this.datas = datas;
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineHoldTreeBean.DataBeanX.DataBean s) {
        helper.setText(R.id.et_tree_name,s.getTreeName());
        helper.setOnClickListener(R.id.rl_tree_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookTreeClick.lookTreeClick(helper.getmPosition());
            }
        });
    }

    public void setonLookTreeClick(lookTreeClick lookTreeClick) {
        this.lookTreeClick = lookTreeClick;
    }

    /**
     * Callback for card taps. The position passed is the value returned by getmPosition() on the
     * tapped row's holder.
     */
    public interface lookTreeClick {
        void lookTreeClick(int position);
    }

}
