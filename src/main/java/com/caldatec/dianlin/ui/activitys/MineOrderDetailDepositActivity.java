/*
 * Shows a deposit order and lets the user pay its deposit. initView reads the order id and unDone
 * flag from the intent, switches to the closed state when the flag is false, and asks the
 * presenter for the order; getData then fills the views and sets payMoney. The pay button opens a
 * confirmation dialog, and the chosen payment type makes the presenter create a payment order.
 * Replies arrive in createSuccess, which asks for a password and calls payAccount, or in
 * createVxSuccess, which passes the returned data to PayBaseActivity.payOrder. Success ends the
 * screen with RESULT_OK, and each error callback closes the payment dialogs and shows a toast.
 */
package com.caldatec.dianlin.ui.activitys;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineOrderDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineOrdersDetailContract;
import com.caldatec.dianlin.models.MineOrderDetailModel;
import com.caldatec.dianlin.persenters.MineOrderDetailPresenter;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;

import java.math.BigDecimal;

public class MineOrderDetailDepositActivity extends BaseActivity<MineOrderDetailPresenter, MineOrderDetailModel> implements MineOrdersDetailContract.View {
    private int goodsOrderId;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_last_pay_time)
    TextView tvLastPayTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_last_paragraph)
    TextView tvLastParagraph;
    @BindView(R.id.tv_despost_money)
    TextView tvDespostMoney;
    @BindView(R.id.tv_deliver_time)
    TextView tvDeliverTime;
    @BindView(R.id.tv_deduction_money)
    TextView tvDeductionMoney;
    @BindView(R.id.tv_last_money)
    TextView tvLastMoney;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    private boolean isUndone;
    /**
     * Both payment dialogs are held in fields so hideOrderDialog can close whichever is still
     * showing once payment succeeds or fails.
     */
    private PayPassWordDialog payPassWordDialog;
    private SurePayDialog surePayDialog;
    /**
     * Set by getData as the deposit minus the coin deduction; it is the total handed to the
     * confirmation dialog.
     */
    private BigDecimal payMoney;
    private MineOrderDetailBean mineOrderDetailBean;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail_depos;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A null extras bundle throws here and falls back to id -1, with isUndone left false,
        // which puts the screen into the closed state below.
        try {
            goodsOrderId = getIntent().getExtras().getInt("tradeGoodsOrderId", -1);
            isUndone = getIntent().getExtras().getBoolean("unDone");
        } catch (NullPointerException e) {
            goodsOrderId = -1;
            e.printStackTrace();
        }
        // When the order is not undone, the pay button is removed and the status reads as closed
        // with the same icon initLayout uses. The bounds are set first because
        // setCompoundDrawables draws at the drawable's own bounds.
        if (!isUndone) {
            tvPay.setVisibility(View.GONE);
            tvStatus.setText("交易关闭");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_deposit_fail);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
        }
        // Even -1 is sent. The fields stay empty and paying does nothing until getData runs.
        mPresenter.getData(goodsOrderId);
    }


    @OnClick({R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // payMoney is set only in getData(); until that arrives there is no amount to
                // pay.
                if (payMoney == null) {
                    break;
                }
                surePayDialog = new SurePayDialog();
                Bundle bundle = new Bundle();
                // The amount travels as text: a payMoney of 37.50 becomes "37.50".
                bundle.putString("totalMoney", "" + payMoney);//总额
                bundle.putString("type", "定金支付");
                surePayDialog.setArguments(bundle);
                surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
                surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(int payType) {
                        // payType is whatever the dialog reports and is passed on unchanged. 1
                        // creates the order through creatShowOrder with no channel, and any value
                        // other than 1, 2 or 6 sends no request.
                        switch (payType) {
                            // All three methods pass 2 as the fourth argument; 2 and 3 differ only
                            // in the channel name and the extra code sent with Alipay; 2 is Alipay, 6 WeChat.
                            case 1:
                                mPresenter.creatShowOrder(goodsOrderId, null, payType, 2, null, null, null, null, null);
                                break;
                            case 2:
                                mPresenter.creatWxAliShowOrder(goodsOrderId, "alipay", payType, 2, "00000001", null, null, null, null);
                                break;
                            case 6:
                                mPresenter.creatWxAliShowOrder(goodsOrderId, "wx", payType, 2, null, null, null, null, null);
                                break;
                        }
                    }
                });
                surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
                    @Override
                    public void onClick() {
                        surePayDialog.dismiss();
                    }
                });
                break;

        }
    }

    /**
     * Confirming this dialog only calls initLayout, which switches the views to the closed state
     * on this screen; no request goes to the presenter.
     */
    private void initCancelDialog() {
        SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_cancel_order);
        dialog.setOutOfCancel(false);
        dialog.show();
        dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
        dialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
            @Override
            public void onClickSure() {
                dialog.dismiss();
                initLayout();
            }
        });
    }

    /**
     * Closed-order layout: cancel and pay are hidden, delete is shown, and the status gets the
     * failure icon, with its bounds set so setCompoundDrawables can draw it.
     */
    private void initLayout() {
        tvStatus.setText("交易关闭");
        tvCancel.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        tvDelete.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_deposit_fail);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvStatus.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Reuses the cancel-order dialog layout and replaces its tv_msg text with the delete question.
     */
    private void initDeleteDialog() {
        SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_cancel_order);
        dialog.setOutOfCancel(false);
        dialog.show();
        TextView tvMsg = (TextView) dialog.getView(R.id.tv_msg);
        tvMsg.setText("确定要删除订单吗？");
        dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
        dialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
            @Override
            public void onClickSure() {
                dialog.dismiss();

                showShortToast("假装已删除");
            }
        });
    }

    @Override
    public void getData(MineOrderDetailBean bean) {
        mineOrderDetailBean = bean;
        GliderHelper.loadImage(bean.getData().getGoodsOrder().getUrl(), ivIcon, null);
        tvTitle.setText(bean.getData().getGoodsOrder().getGoodsName());
        tvMoney.setText("￥" + bean.getData().getGoodsOrder().getPrice());
        tvNum.setText("数量:" + bean.getData().getGoodsOrder().getSubmitCount());
        tvLastMoney.setText("￥" + bean.getData().getGoodsOrder().getArrearsMoney());
        // Coins convert to money at 100 to 1, rounded half up to two places: a coin value of 1250
        // gives 12.50. Dividing by 100 always terminates, so the divide without a scale cannot
        // throw.
        BigDecimal deductionMoney = BigDecimal.valueOf(bean.getData().getGoodsOrder().getCoin()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        tvDeductionMoney.setText("-" + "￥" + deductionMoney);
        // Both delivery dates use the dotted pattern and are joined into one range; the last pay
        // time below uses dashes instead.
        String preDeliveryTime = TimeUtil.formatDateOrder(bean.getData().getGoodsOrder().getPreDeliveryTime(), "yyyy.MM.dd");
        String endDeliveryTime = TimeUtil.formatDateOrder(bean.getData().getGoodsOrder().getEndDeliveryTime(), "yyyy.MM.dd");
        tvDeliverTime.setText(preDeliveryTime + " 至 " + endDeliveryTime);
        // The amount due is the earnest money less the deduction: 50.00 − 12.50 = 37.50. Nothing
        // bounds it below, so a deduction larger than the deposit gives a negative amount.
        payMoney = bean.getData().getGoodsOrder().getEarnestMoney().subtract(deductionMoney);
        tvNeedPay.setText("" + payMoney);
        tvDespostMoney.setText("￥" + bean.getData().getGoodsOrder().getEarnestMoney());
        tvOrderNum.setText("" + bean.getData().getGoodsOrder().getOrderNo());
        tvCreateTime.setText(bean.getData().getGoodsOrder().getInputDate());
        tvLastPayTime.setText(TimeUtil.formatDateOrder(bean.getData().getGoodsOrder().getLatestTime(), "yyyy-MM-dd"));
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void createSuccess(YPayOrderDetailBean bean, int type) {
        // The show-order id and the payment type are captured for the password listener. Each OK
        // in that dialog sends payAccount with the typed password, and the dialog stays open until
        // hideOrderDialog closes it on success or error.
        final int showOrderId = bean.getPayShoworder().getShowOrderId();
        payPassWordDialog = new PayPassWordDialog();
        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(String pwd) {
                mPresenter.payAccount(showOrderId, type, pwd, null, null);
            }
        });
    }

    @Override
    public void createVxSuccess(OrderBean bean) {
        // The Alipay and WeChat channels take the order string from the reply; a progress dialog
        // is started before PayBaseActivity.payOrder receives it.
        final String data = bean.getData();
        startProgressDialog();
        LogUtil.d("chargeali", data);
        PayBaseActivity.payOrder(this, data);
    }

    @Override
    public void paySuccess(BaseRespose baseRespose) {
        // RESULT_OK reaches the activity that started this one for a result, and any open dialogs
        // are closed before finishing.
        setResult(Activity.RESULT_OK);
        hideOrderDialog();
        finish();
    }

    /**
     * 创建失败
     */
    @Override
    public void orderError(String error) {
        // All three failure callbacks behave the same way: they close any open payment dialog and
        // show the message as a toast.
        hideOrderDialog();
        showShortToast(error);
    }

    /**
     * 创建失败
     */
    @Override
    public void orderVxError(String error) {
        hideOrderDialog();
        showShortToast(error);
    }

    @Override
    public void payAccountError(String error) {
        hideOrderDialog();
        showShortToast(error);
    }

    /**
     * 隐藏支付dialog
     */
    private void hideOrderDialog() {
        // Dialogs are dismissed only while the activity is alive, and with
        // dismissAllowingStateLoss, so a call made after state has been saved does not throw. Any
        // exception during dismissal is printed and ignored.
        try {
            if (!isDestroyed() && !isFinishing()) {
                if (surePayDialog != null && surePayDialog.isVisible()) {
                    surePayDialog.dismissAllowingStateLoss();
                }
                if (payPassWordDialog != null && payPassWordDialog.isVisible()) {
                    payPassWordDialog.dismissAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
