/*
 * Renders activity sign-up orders with the activity's date range, name, tag, unit price, total,
 * the amount to pay or already paid, and a status block chosen from the order state. Two taps
 * leave the adapter through callbacks. The contact-service button carries no row data, while the
 * pay button passes the row position and the computed payable amount. Each callback is invoked
 * without a null check, so it must be registered through its setter before its button can be
 * tapped.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineActivityListBean;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.math.BigDecimal;
import java.util.List;

public class MineActivitySignAdapter extends CommonRecycleViewAdapter<MineActivityListBean.DataBeanX.DataBean> {

    /**
     * Fired when any row's contact-service button is tapped.
     */
    public interface ContackService {
        void contackService();
    }

    /**
     * Set through setContackServices and read in the tv_kf click handler.
     */
    private ContackService contackService;

    public void setContackServices(ContackService contackService) {
        this.contackService = contackService;
    }

    public MineActivitySignAdapter(Context context, List<MineActivityListBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_activity_sign, datas);
    }

    @Override
    public void convert(final RecyclerViewHolder helper, MineActivityListBean.DataBeanX.DataBean item) {
        String beginDate = item.getActivity().getActivity().getActivityTime();
        String endDate = item.getActivity().getActivity().getActivityEndTime();
        // Payable amount = (orderMoney − coin) / 100. For example, orderMoney 5000 and coin 1000
        // give 4000 / 100 = 40. It is final so the pay click handler can capture it.
        final BigDecimal realPayMoney = item.getOrderMoney().subtract(item.getCoin()).divide(new BigDecimal(100));

        // Both ends must be non-empty. A row with only one date shows nothing rather than half a
        // range, and clearing the view resets recycled rows.
        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
            helper.setText(R.id.tv_activity_time, TimeUtil.formatDateOrder(beginDate, "MM月dd日") + "-"
                    + TimeUtil.formatDateOrder(endDate, "MM月dd日"));
        } else {
            helper.setText(R.id.tv_activity_time, "");
        }

        helper.setText(R.id.tv_order_time, item.getInputDate())
                .setText(R.id.tv_title, item.getActivity().getActivity().getNickName())
                .setText(R.id.tv_lable, item.getActivity().getActivity().getTypeTag())
                .setText(R.id.tv_money, "￥" + (item.getActivity().getActivity().getOriginalPrice() == null ? item.getActivity().getActivity().getPresentPrice() : item.getActivity().getActivity().getOriginalPrice()))
                .setText(R.id.tv_activity_count, "x" + item.getCount())
                .setText(R.id.tv_count_money, "￥" + (item.getActivity().getActivity().getOriginalPrice() == null ? item.getActivity().getActivity().getPresentPrice().multiply(new BigDecimal(item.getCount())) : item.getActivity().getActivity().getOriginalPrice().multiply(new BigDecimal(item.getCount()))))
                .setText(R.id.tv_last_money, "￥" + realPayMoney)
                .setOnClickListener(R.id.tv_kf, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contackService.contackService();
                    }
                })
                .setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at tap time, and the amount is the
                        // one computed when this row was last bound.
                        payMoney.payMoney(helper.getmPosition(), realPayMoney);
                    }
                });

        GliderHelper.loadImage(item.getActivity().getActivity().getSurface(), (ImageView) helper.getView(R.id.iv_icon));
        // State 1 means awaiting payment and shows the pay button. State 2 means signed up and
        // shows contact instead. Any other value is treated as closed and hides the payment block.
        // Each branch sets all three visibilities, so a recycled row never keeps another state's
        // buttons.
        int statue = item.getState();
        if (statue == 1) {
            helper.setText(R.id.tv_prompt, "待付款")
                    .setTextColor(R.id.tv_prompt, ContextCompat.getColor(mContext, R.color.main_color))
                    .setText(R.id.tv_pay_instru, "需付款:")
                    .setVisible(R.id.ll_real_pay, true)
                    .setVisible(R.id.tv_pay, true)
                    .setVisible(R.id.tv_kf, false);
        } else if (statue == 2) {
            helper.setText(R.id.tv_prompt, "已报名")
                    .setTextColor(R.id.tv_prompt, ContextCompat.getColor(mContext, R.color.main_color))
                    .setText(R.id.tv_pay_instru, "实付款:")
                    .setVisible(R.id.ll_real_pay, true)
                    .setVisible(R.id.tv_pay, false)
                    .setVisible(R.id.tv_kf, true);
        } else {
            // The closed state uses a different color resource from the two open states.
            helper.setText(R.id.tv_prompt, "已关闭")
                    .setTextColor(R.id.tv_prompt, ContextCompat.getColor(mContext, R.color.home_class))
                    .setVisible(R.id.ll_real_pay, false)
                    .setVisible(R.id.tv_pay, false)
                    .setVisible(R.id.tv_kf, true);
        }
    }


    /**
     * Receives the tapped row's position and the payable amount computed in convert.
     */
    public interface PayMoney {
        void payMoney(int position, BigDecimal money);
    }

    private PayMoney payMoney;

    /**
     * Must be called before any pay button is tapped, since the handler calls payMoney directly.
     */
    public void setPayMoney(PayMoney payMoney) {
        this.payMoney = payMoney;
    }
}
