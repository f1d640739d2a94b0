/*
 * Binds each unfinished order to a row of item_fg_order_undone. The order's numeric state decides
 * the prompt, the labelled amounts, which deposit and balance views show and what the pay button
 * does. Coin is read as hundredths, rounded half up to two decimals and subtracted from the
 * deposit or payable amount in most states. The coinAmount field is shared by all rows and is
 * overwritten on every bind. In states 0, 1, 4 and 8 a tap on the pay button hands a tag, the row
 * position and an amount to onClickSure. In states 11, 5 and 10 the listener hands only the row
 * position to goodsGet, and both callbacks must be registered through the setters before a row can
 * be tapped.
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

import java.math.BigDecimal;
import java.util.List;

/**
 * mine--我的订单--待完成订单
 *
 */
public class MineOrderUnDoneAdapter extends CommonRecycleViewAdapter<MineOrdersBean.DataBeanX.DataBean> {
    /**
     * Receives pay taps for states 0, 1, 4 and 8, with the amount already worked out for that row.
     */
    private onClickSure onClickSure;
    private cancelOrder cancelOrder;
    private lookLogistics lookLogistics;
    /**
     * Receives pickup taps for states 11, 5 and 10, with only the row position.
     */
    private MineOrderUnDoneAdapter.goodsGet goodsGet;
    /**
     * Holds the coin of the last bound row, because each bind replaces it; that is why the state 0
     * and 8 click handlers recompute it from their own bean before use.
     */
    BigDecimal coinAmount;
    /**
     * Every row uses the same layout, and the list is handed to the base adapter as the row data.
     */
    public MineOrderUnDoneAdapter(Context context, List<MineOrdersBean.DataBeanX.DataBean> mDatas) {
        super(context, R.layout.item_fg_order_undone, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineOrdersBean.DataBeanX.DataBean bean) {
        GliderHelper.loadImage(bean.getUrl(), (ImageView) helper.getView(R.id.iv_icon));
        // Price and quantity come straight from the bean, so the shown price gets no coin
        // deduction.
        helper.setText(R.id.tv_time, bean.getInputDate())
                .setText(R.id.tv_title,bean.getGoodsName())
                .setText(R.id.tv_num,"数量:"+bean.getSubmitCount())
                .setText(R.id.tv_money,"¥"+bean.getPrice());

        coinAmount = new BigDecimal(0);
        // A coin of 150 gives 150 / 100 = 1.5, scaled to 1.50. Dividing by 100 always terminates,
        // so divide without a scale cannot throw here. getCoin() must be non-null, or the bind
        // throws a NullPointerException.
        coinAmount  = bean.getCoin().divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // A state without a case sets no text, visibility or click listener for this row.
        switch (bean.getState()){
            case 0://待付定金state
                // Awaiting deposit: the deposit is shown net of coin, so earnest money 50.00 with
                // coin 150 shows ￥48.50, while the later balance is shown unreduced. Earnest money
                // must be non-null in this state.
                helper.setText(R.id.tv_prompt,"待付定金")//提示
                        .setVisible(R.id.tv_deposit,true)
                        .setText(R.id.tv_deposit,"定金:")//定金
                        .setVisible(R.id.tv_deposit_money,true)
                        .setText(R.id.tv_deposit_money,"￥"+bean.getEarnestMoney().subtract(coinAmount))//定金金额
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"后续尾款:")//后续尾款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney())//尾款金额
                        .setText(R.id.tv_pay,"付定金")//支付按钮
                        .setVisible(R.id.tv_pay,true)
                        .setVisible(R.id.line,true)
                        .setVisible(R.id.tv_look_logistics,false);
                helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recomputed from this row's bean because the shared field may hold
                        // another row's coin by now; the amount passed then matches the shown
                        // deposit.
                        coinAmount  = bean.getCoin().divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        onClickSure.clickSure("定金支付", helper.getmPosition(),bean.getEarnestMoney().subtract(coinAmount));
                    }
                });
                break;

            // Awaiting balance: the balance is shown and paid in full with no coin deduction,
            // while a paid deposit is shown net of coin.
            case 1://待付尾款state
                // When earnest money is null, the deposit views are hidden; the balance and its pay
                // button still show.
                //待付尾款：已付定金，后续尾款
                helper.setText(R.id.tv_prompt,"待付尾款")//提示
                        .setVisible(R.id.tv_deposit,bean.getEarnestMoney()!=null)
                        .setText(R.id.tv_deposit,"已付定金:")//定金
                        .setVisible(R.id.tv_deposit_money,bean.getEarnestMoney()!=null)
                        .setText(R.id.tv_deposit_money,bean.getEarnestMoney()==null ? "" : "￥"+bean.getEarnestMoney().subtract(coinAmount))//定金金额
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"尾款:")//尾款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney())//尾款金额
                        .setText(R.id.tv_pay,"付尾款")//支付按钮
                        .setVisible(R.id.tv_pay,true)
                        .setVisible(R.id.line,true)
                        .setVisible(R.id.tv_look_logistics,false);
                helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the raw arrears amount, so the shared coin field is not read on
                        // this tap.
                        onClickSure.clickSure("尾款支付", helper.getmPosition(),bean.getArrearsMoney());
                    }
                });
                break;
            // Awaiting a one-off payment with no deposit: the payable amount, labelled as
            // including freight, is arrears minus coin, so arrears 30.00 with coin 150 gives
            // ￥28.50.
            case 8:
                helper.setText(R.id.tv_prompt,"待支付")//提示
                        .setVisible(R.id.tv_deposit,false)
                        .setVisible(R.id.tv_deposit_money,false)
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"(含运费)应付款:")//应付款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney().subtract(coinAmount))//应付款金额
                        .setText(R.id.tv_pay,"付款")//支付按钮
                        .setVisible(R.id.line,true)
                        .setVisible(R.id.tv_pay,true)
                        .setVisible(R.id.tv_look_logistics,false);
                helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same recompute as the deposit case, so the amount passed equals the
                        // payable amount shown for this row.
                        coinAmount  = bean.getCoin().divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
                        onClickSure.clickSure("买农产品", helper.getmPosition(),bean.getArrearsMoney().subtract(coinAmount));
                    }
                });
                break;
            // Shows the same as state 1, except that the deposit views are always visible and
            // earnest money is not null-checked, so it must be non-null here.
            case 4://待付尾款state
                helper.setText(R.id.tv_prompt,"待付尾款")//提示
                        .setVisible(R.id.tv_deposit,true)
                        .setText(R.id.tv_deposit,"已付定金:")//定金
                        .setVisible(R.id.tv_deposit_money,true)
                        .setText(R.id.tv_deposit_money,"￥"+bean.getEarnestMoney().subtract(coinAmount))//定金金额
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"尾款:")//尾款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney())//尾款金额
                        .setText(R.id.tv_pay,"付尾款")//支付按钮
                        .setVisible(R.id.line,true)
                        .setVisible(R.id.tv_pay,true)
                        .setVisible(R.id.tv_look_logistics,false);
                helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickSure.clickSure("尾款支付", helper.getmPosition(),bean.getArrearsMoney());
                    }
                });
                break;
            // Awaiting shipment after full payment: the paid amount is shown net of coin, the
            // divider and pay button are hidden and no click listener is set.
            case 9://待发货--实付款state,无尾款
                helper.setText(R.id.tv_prompt,"待发货")//提示
                        .setVisible(R.id.tv_deposit,false)
                        .setText(R.id.tv_deposit,"已付定金:")//定金
                        .setVisible(R.id.tv_deposit_money,false)
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"(含运费)实付款:")//实付款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney().subtract(coinAmount))//实付款金额
                        .setText(R.id.tv_pay,"提货")//提货按钮
                        .setVisible(R.id.line,false)
                        .setVisible(R.id.tv_pay,false)
                        .setVisible(R.id.tv_look_logistics,false);

                break;
            // Awaiting pickup: the pay button becomes a pickup-booking button whose tap passes
            // only the row position to goodsGet. Earnest money must be non-null.
            case 11://待提货,state
                helper.setText(R.id.tv_prompt,"待提货")//提示
                        .setVisible(R.id.tv_deposit,true)
                        .setText(R.id.tv_deposit,"已付定金:")//定金
                        .setVisible(R.id.tv_deposit_money,true)
                        .setText(R.id.tv_deposit_money,"￥"+bean.getEarnestMoney().subtract(coinAmount))//定金金额
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"已付尾款:")//尾款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney())//尾款金额
                        .setText(R.id.tv_pay,"预约提货")//提货按钮
                        .setVisible(R.id.line,true)
                        .setVisible(R.id.tv_pay,true)
                        .setVisible(R.id.tv_look_logistics,false);
                helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsGet.goodsGet(helper.getmPosition());
                    }
                });
                break;
            // Differs from state 11 only in showing ￥-/- when earnest money is null, instead of
            // throwing.
            case 5://待提货--state
                helper.setText(R.id.tv_prompt,"待提货")//提示
                        .setVisible(R.id.tv_deposit,true)
                        .setText(R.id.tv_deposit,"已付定金:")//定金
                        .setVisible(R.id.tv_deposit_money,true)
                        .setText(R.id.tv_deposit_money,"￥"+(bean.getEarnestMoney()!=null?bean.getEarnestMoney().subtract(coinAmount):"-/-"))//定金金额
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"已付尾款:")//尾款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney())//尾款金额
                        .setText(R.id.tv_pay,"预约提货")//提货按钮
                        .setVisible(R.id.line,true)
                        .setVisible(R.id.tv_pay,true)
                        .setVisible(R.id.tv_look_logistics,false)
                        .setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsGet.goodsGet(helper.getmPosition());
                    }
                });
                break;
            // Deposit and balance paid, awaiting shipment: a null earnest money shows ￥0, and a
            // goodsGet listener is attached even though the button is set hidden.
            case 10://待发货--state，无按钮
                helper.setText(R.id.tv_prompt,"待发货")//提示
                        .setVisible(R.id.tv_deposit,true)
                        .setText(R.id.tv_deposit,"已付定金:")//定金
                        .setVisible(R.id.tv_deposit_money,true)
                        .setText(R.id.tv_deposit_money,"￥"+(bean.getEarnestMoney()!=null?bean.getEarnestMoney().subtract(coinAmount):0))//定金金额
                        .setVisible(R.id.tv_last_paragraph,true)
                        .setText(R.id.tv_last_paragraph,"已付尾款:")//尾款
                        .setText(R.id.tv_last_money,"￥"+bean.getArrearsMoney())//尾款金额
                        .setText(R.id.tv_pay,"提货")//提货按钮
                        .setVisible(R.id.line,false)
                        .setVisible(R.id.tv_pay,false)
                        .setVisible(R.id.tv_look_logistics,false)
                        .setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsGet.goodsGet(helper.getmPosition());
                    }
                });

                break;
        }
    }

    /**
     * Must be set before any pay tap in states 0, 1, 4 or 8.
     */
    public void setOnClickSure(MineOrderUnDoneAdapter.onClickSure onClickSure) {
        this.onClickSure = onClickSure;
    }

    public void setCancelOrder(MineOrderUnDoneAdapter.cancelOrder cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public void setLookLogistics(MineOrderUnDoneAdapter.lookLogistics lookLogistics) {
        this.lookLogistics = lookLogistics;
    }

    /**
     * Despite its name, this only registers the pickup callback and does not invoke it.
     */
    public void goodsGet(MineOrderUnDoneAdapter.goodsGet goodsGet) {
        this.goodsGet = goodsGet;
    }

    /**
     * tag names the kind of payment, position is the holder's adapter position and money is the
     * amount already worked out for that row.
     */
    public interface onClickSure{
       void clickSure(String tag,int position,BigDecimal money);
    }
    public interface goodsGet{
        void goodsGet(int position);
    }
    public interface cancelOrder{
        void cancelOrder();
    }
    public interface lookLogistics{
        void lookLogistics();
    }
}
