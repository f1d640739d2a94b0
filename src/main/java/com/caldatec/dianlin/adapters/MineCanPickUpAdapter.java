/*
 * Lists items the user can pick up, with a title, the fixed amount joined to its unit, the pickup
 * deadline and an icon. A tap on a row's pickup button is forwarded with the row position to the
 * listener registered through setonClickPickUp. That listener is called without a null check, so
 * it must be set first.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineCanPickUpBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineCanPickUpAdapter extends CommonRecycleViewAdapter<MineCanPickUpBean.DataBeanX.DataBean> {


    public MineCanPickUpAdapter(Context context, List<MineCanPickUpBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_can_pick_mine, datas);
    }

    @Override
    public void convert(final RecyclerViewHolder helper, MineCanPickUpBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_num, item.getFixForestryAccount() + item.getFixForestryUnits())
                .setText(R.id.tv_data, "提货截止日期:" + item.getDeliveryTime());
        GliderHelper.loadImage(item.getIcon(), (ImageView) helper.getView(R.id.icon));
        helper.setOnClickListener(R.id.tv_pick_up, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the button is tapped, not captured at
                // bind time.
                onClickPickUp.onClickPickUp(helper.getmPosition());
            }
        });
    }

    public interface onClickPickUp {
        void onClickPickUp(int position);
    }

    /**
     * Package-private field, written by setonClickPickUp and read in each row's click handler.
     */
    onClickPickUp onClickPickUp;

    public void setonClickPickUp(onClickPickUp onClickPickUp) {
        this.onClickPickUp = onClickPickUp;
    }
}
