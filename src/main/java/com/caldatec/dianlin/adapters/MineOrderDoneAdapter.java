/*
 * Binds finished orders to rows of item_fg_order_done. Each row gets the goods image, update date,
 * name, quantity and price. The order state then picks a status label and which money lines
 * appear: deposit and balance for states 14 and 15, and a single total for states 12, 16 and 20.
 * The pay button in every row calls the contactKf listener, which is set through setContactKf.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineOrderDoneAdapter extends CommonRecycleViewAdapter<MineOrdersBean.DataBeanX.DataBean> {
    /**
     * The pay button's click handler calls this listener without a null check, so it must be set
     * before any row's button can be tapped.
     */
    contactKf contactKf;
    public MineOrderDoneAdapter(Context context, List<MineOrdersBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_fg_order_done, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MineOrdersBean.DataBeanX.DataBean s) {
        GliderHelper.loadImage(s.getUrl(),(ImageView)holder.getView(R.id.iv_icon));

        holder.setText(R.id.tv_time, s.getUpdateDate())
                .setText(R.id.tv_title, s.getGoodsName())
                .setText(R.id.tv_num, "数量:" + s.getSubmitCount())
                .setText(R.id.tv_money, "¥" + s.getPrice());
        // Each handled case sets the prompt and the deposit and balance lines. It also sets the
        // pay button label to contact customer service and hides the logistics button.
        int state = s.getState();
        switch (state) {
            // States 14 and 15 both show as closed, with deposit and balance listed separately.
            // They differ only in their labels, since 15 says the deposit was paid and calls the
            // rest the balance.
            case 14:
                holder.setText(R.id.tv_prompt, "已关闭")
                        .setVisible(R.id.tv_deposit, true)
                        .setText(R.id.tv_deposit, "定金:")
                        .setVisible(R.id.tv_deposit_money, true)
                        .setText(R.id.tv_deposit_money, "￥" + s.getEarnestMoney())
                        .setVisible(R.id.tv_last_paragraph, true)
                        .setText(R.id.tv_last_paragraph, "后续尾款:")
                        .setText(R.id.tv_last_money, "￥" + s.getArrearsMoney())
                        .setText(R.id.tv_pay, "联系客服")
                        .setVisible(R.id.tv_look_logistics, false);
                break;
            case 15:
                holder.setText(R.id.tv_prompt, "已关闭")
                        .setVisible(R.id.tv_deposit, true)
                        .setText(R.id.tv_deposit, "已付定金:")
                        .setVisible(R.id.tv_deposit_money, true)
                        .setText(R.id.tv_deposit_money, "￥" + s.getEarnestMoney())
                        .setVisible(R.id.tv_last_paragraph, true)
                        .setText(R.id.tv_last_paragraph, "尾款:")
                        .setText(R.id.tv_last_money, "￥" + s.getArrearsMoney())
                        .setText(R.id.tv_pay, "联系客服")
                        .setVisible(R.id.tv_look_logistics, false);
                break;
            // State 16 hides the deposit views and shows getArrearsMoney() alone as the total
            // including shipping.
            case 16://订单关闭
                holder.setText(R.id.tv_prompt, "已关闭")
                        .setVisible(R.id.tv_deposit, false)
                        .setVisible(R.id.tv_deposit_money, false)
                        .setVisible(R.id.tv_last_paragraph, true)
                        .setText(R.id.tv_last_paragraph, "(含运费)合计:")
                        .setText(R.id.tv_last_money, "￥" + s.getArrearsMoney())
                        .setText(R.id.tv_pay, "联系客服")
                        .setVisible(R.id.tv_look_logistics, false);
                break;
            // For shipped orders, the total depends on subType. A subType of 3 shows the arrears
            // amount alone; any other value adds arrears and earnest money with add. So arrears of
            // 80 and earnest money of 20 display as ￥100.
            case 12://已发货
                holder.setText(R.id.tv_prompt, "已发货")
                        .setVisible(R.id.tv_deposit, false)
                        .setVisible(R.id.tv_deposit_money, false)
                        .setVisible(R.id.tv_last_paragraph, true)
                        .setText(R.id.tv_last_paragraph, "(含运费)合计:")
                        .setText(R.id.tv_last_money, "￥" + (s.getSubType() == 3 ? s.getArrearsMoney() : s.getArrearsMoney().add(s.getEarnestMoney())))
                        .setText(R.id.tv_pay, "联系客服")
                        .setVisible(R.id.tv_look_logistics, false);
                break;
            // Same layout as state 16, but with a pickup-overdue prompt.
            case 20://待提货超时
                holder.setText(R.id.tv_prompt, "待提货超时")
                        .setVisible(R.id.tv_deposit, false)
                        .setVisible(R.id.tv_deposit_money, false)
                        .setVisible(R.id.tv_last_paragraph, true)
                        .setText(R.id.tv_last_paragraph, "(含运费)合计:")
                        .setText(R.id.tv_last_money, "￥" + s.getArrearsMoney())
                        .setText(R.id.tv_pay, "联系客服")
                        .setVisible(R.id.tv_look_logistics, false);
                break;
        }
        // The click listener is attached on every bind regardless of the order state.
        holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactKf.contackKf();
            }
        });

    }

    public void setContactKf(MineOrderDoneAdapter.contactKf contactKf) {
        this.contactKf = contactKf;
    }

    public interface contactKf {
        void contackKf();
    }
}
