/*
 * Binds each saved address to a row showing name, phone and address, and turns taps on the row's
 * modify and delete controls into callbacks that carry the row's position. The screen registers
 * the two listeners, and until it does, those taps do nothing.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineChooseAddrBean;

import java.util.List;

/**
 * Address rows with edit and delete controls, each reporting the row's position.
 */
public class MineChooseAddrAdapter extends CommonRecycleViewAdapter<MineChooseAddrBean.DataBean> {

    public interface onClickModify {
        void onClickModify(int position);
    }

    public interface onClickDelete {
        void onClickDelete(int position);
    }

    /**
     * Either listener may stay null, and each click handler checks for that before calling it.
     */
    private onClickModify onClickModify;
    private onClickDelete onClickDelete;

    public MineChooseAddrAdapter(Context context, List<MineChooseAddrBean.DataBean> datas) {
        super(context, R.layout.item_mine_choose_addr, datas);
    }

    public void setOnClickModify(onClickModify onClickModify) {
        this.onClickModify = onClickModify;
    }

    public void setOnClickDelete(onClickDelete onClickDelete) {
        this.onClickDelete = onClickDelete;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, MineChooseAddrBean.DataBean bean) {
        // The click listeners are attached again on every bind, so the controls of a recycled row
        // point at the handlers from that row's latest bind.
        holder.setText(R.id.tv_name, bean.getUserAddressName())
                .setText(R.id.tv_phone, bean.getPhone())
                .setText(R.id.tv_address, bean.getAddress())
                .setOnClickListener(R.id.tv_modify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickModify != null) {
                            // The position is read when the tap happens, not when the handler was
                            // attached, so it is the index the row was last bound to, such as 2
                            // for the third address in the adapter's list.
                            onClickModify.onClickModify(holder.getmPosition());
                        }
                    }
                })
                .setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickDelete != null) {
                            onClickDelete.onClickDelete(holder.getmPosition());
                        }
                    }
                });
    }
}
