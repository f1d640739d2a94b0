/*
 * Shows one goods order, loaded by its id, with the delivery address, the goods line, the amounts
 * and the order number, and runs its payment. initView reads the order id and an unfinished flag
 * from the intent, shows the closed state when the order is not unfinished, and asks the presenter
 * for the detail. The presenter answers in getData, which fills the views and stores payMoney. The
 * pay button opens a confirm dialog. Balance payment comes back in createSuccess for a password
 * and then payAccount, and the other routes come back in createVxSuccess, which hands the order
 * string to PayBaseActivity. The result and error callbacks close open dialogs through
 * hideOrderDialog.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineChooseAddrBean;
import com.caldatec.dianlin.beans.MineOrderDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineOrdersDetailContract;
import com.caldatec.dianlin.models.MineOrderDetailModel;
import com.caldatec.dianlin.persenters.MineOrderDetailPresenter;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;

import java.math.BigDecimal;

import rx.Subscription;

public class MineOrderDetailPayActivity extends BaseActivity<MineOrderDetailPresenter, MineOrderDetailModel> implements MineOrdersDetailContract.View {
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_no_address)
    ImageView ivNoAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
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
    @BindView(R.id.tv_despost_money)
    TextView tvDespostMoney;
    @BindView(R.id.tv_deduction_money)
    TextView tvDeductionMoney;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    /**
     * Order id for the detail request, the pay calls and goodsPick; -1 when the extra is missing
     * or the extras bundle is null.
     */
    private int goodsOrderId;
    /**
     * True only when the launching intent passes unDone as true; a missing extra or null extras
     * leaves it false, which selects the closed layout.
     */
    private boolean isUndone;
    private MineOrderDetailBean mineOrderDetailBean;
    private PayPassWordDialog payPassWordDialog;
    private SurePayDialog surePayDialog;
    /**
     * Amount still owed after the coin deduction, as worked out in getData; it stays null until
     * the detail has loaded.
     */
    private BigDecimal payMoney;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail_pay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            // getExtras() may return null, and the catch below handles it; a missing key yields
            // -1.
            goodsOrderId = getIntent().getExtras().getInt("tradeGoodsOrderId", -1);
            isUndone = getIntent().getExtras().getBoolean("unDone");
        } catch (NullPointerException e) {
            // isUndone keeps its default false on this path, so the screen also falls into the
            // closed state.
            goodsOrderId = -1;
            e.printStackTrace();
        }
        if (!isUndone) {
            tvPay.setVisibility(View.GONE);
            tvStatus.setText("交易关闭");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_deposit_fail);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
            // A closed order cannot change its address, so the address row stops taking clicks.
            rlAddress.setEnabled(false);
        }
        // The request is sent even when the id fell back to -1.
        mPresenter.getData(goodsOrderId);
    }

    @OnClick({R.id.rl_address, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the address row does nothing on this screen.
            case R.id.rl_address:
                break;
            case R.id.tv_pay:
                // payMoney is set only in getData(); until that arrives there is no amount to
                // pay.
                if (payMoney == null) {
                    break;
                }
                surePayDialog = new SurePayDialog();
                Bundle bundle1 = new Bundle();
                // BigDecimal's string form is passed, for example "27.50", so the dialog receives
                // the scale set in getData.
                bundle1.putString("totalMoney", payMoney + "");
                bundle1.putString("type", "买农产品");
                surePayDialog.setArguments(bundle1);
                // The listeners are attached after show(); they only have to be in place before
                // the user taps a button.
                surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
                surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(int number) {
                        // The dialog's choice number is passed on as the pay type. 1 is balance, 2
                        // is Alipay and 6 is WeChat. The first goes through creatShowOrder, the
                        // other two through creatWxAliShowOrder.
                        switch (number) {
                            case 1://余额支付
                                // Balance payment creates the show order first; createSuccess then
                                // asks for the password.
                                mPresenter.creatShowOrder(goodsOrderId, null, number, 2, null, null, null, null, null);
                                break;
                            case 2://支付宝支付
                                mPresenter.creatWxAliShowOrder(goodsOrderId, "alipay", number, 2, "00000001", null, null, null, null);
                                break;
                            case 6://微信支付
                                mPresenter.creatWxAliShowOrder(goodsOrderId, "wx", number, 2, null, null, null, null, null);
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
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before cancelling; on confirm it dismisses and switches the screen to
     * the closed state through initLayout.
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
                //假判断接口结果
                initLayout();
            }
        });
    }

    /**
     * Closed-order state: the status text and fail icon are set, the cancel and pay buttons are
     * hidden, and only delete stays visible.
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
     * Reuses the cancel-order dialog layout and replaces its message after show() with the delete
     * question.
     */
    private void initDeleteDialog() {
        SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_cancel_order);
        dialog.setOutOfCancel(false);
        dialog.show();
        ((TextView) dialog.getView(R.id.tv_msg)).setText("确定要删除订单吗？");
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
                //假判断接口结果
                showShortToast("假装已删除");
            }
        });
    }

    @Override
    public void getData(MineOrderDetailBean mineOrderDetailBean) {
        this.mineOrderDetailBean = mineOrderDetailBean;
        // No delivery record means no address is shown: the address fields are hidden and the
        // no-address placeholder is shown instead.
        if (mineOrderDetailBean.getData().getDeliveryRecord() == null) {
            tvName.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            ivNoAddress.setVisibility(View.VISIBLE);
            tvNoAddress.setVisibility(View.VISIBLE);
        } else {
            tvName.setText(mineOrderDetailBean.getData().getDeliveryRecord().getUserName());
            tvNumber.setText(mineOrderDetailBean.getData().getDeliveryRecord().getPhone());
            tvAddress.setText(mineOrderDetailBean.getData().getDeliveryRecord().getAddress());
        }
        GliderHelper.loadImage(mineOrderDetailBean.getData().getGoodsOrder().getUrl(), ivIcon, null);
        tvTitle.setText(mineOrderDetailBean.getData().getGoodsOrder().getGoodsName());
        tvMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getPrice());
        tvNum.setText("数量:" + mineOrderDetailBean.getData().getGoodsOrder().getSubmitCount());
        tvDespostMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney());
        // Coin is held in hundredths, so dividing by 100 gives the money value; this display text
        // keeps the natural scale, for example a coin of 250 shows "-￥2.5".
        tvDeductionMoney.setText("-￥" + new BigDecimal(mineOrderDetailBean.getData().getGoodsOrder().getCoin()).divide(new BigDecimal(100)));
        // The same deduction set to two decimal places, for example 250 becomes 2.50, so the
        // subtraction below yields a two-place amount.
        BigDecimal deductionMoney = new BigDecimal(mineOrderDetailBean.getData().getGoodsOrder().getCoin()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Amount due is the arrears minus the deduction, for example 30.00 minus 2.50 gives
        // ￥27.50.
        tvNeedPay.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney().subtract(deductionMoney));
        // Kept so the pay dialog can offer the same amount shown on screen.
        payMoney = mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney().subtract(deductionMoney);
        tvOrderNum.setText(mineOrderDetailBean.getData().getGoodsOrder().getOrderNo() + "");
        tvCreateTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getInputDate());
    }

    @Override
    public void createSuccess(YPayOrderDetailBean payOrderDetailBean, int type) {
        // Captured before the dialog opens so the password listener can use it later.
        final int showOrderId = payOrderDetailBean.getPayShoworder().getShowOrderId();
        payPassWordDialog = new PayPassWordDialog();
        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(String password) {
                // The type chosen in the confirm dialog is passed through; the presenter answers
                // with paySuccess or payAccountError.
                mPresenter.payAccount(showOrderId, type, password, null, null);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    @Override
    public void createVxSuccess(OrderBean orderBean) {
        // For Alipay and WeChat the returned data is the order string handed to the payment call
        // below.
        String aliPay = orderBean.getData();
        startProgressDialog();
        LogUtil.d("chargeali", aliPay);
        PayBaseActivity.payOrder(this, aliPay);
    }

    @Override
    public void paySuccess(BaseRespose baseRespose) {
        // RESULT_OK tells the screen that launched this one that the payment went through.
        setResult(RESULT_OK);
        hideOrderDialog();
        finish();
    }

    @Override
    public void orderError(String code) {
        hideOrderDialog();
        showShortToast(code);
    }

    @Override
    public void orderVxError(String error) {
        hideOrderDialog();
        showShortToast(error);
    }

    @Override
    public void payAccountError(String errorCode) {
        hideOrderDialog();
        showShortToast(errorCode);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address pick started with request 101 and returning AppConfig.Address_result is
        // handled here.
        if (requestCode == 101 && resultCode == AppConfig.Address_result) {
            tvName.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            ivNoAddress.setVisibility(View.GONE);
            tvNoAddress.setVisibility(View.GONE);
            // data and its extras are read without a null check on this path.
            MineChooseAddrBean.DataBean bean = (MineChooseAddrBean.DataBean) data.getExtras().getSerializable("address");
            String address = bean.getAddress();
            String name = bean.getUserAddressName();
            String phone = bean.getPhone();
            tvName.setText(name);
            tvNumber.setText(phone);
            tvAddress.setText(address);
            // The new address is sent to the server at once.
            goodsPick(goodsOrderId, bean.getTakeDeliveryInfoId());
        }
    }

    /**
     * Closes whichever pay dialogs are showing, unless the activity is already finishing or
     * destroyed.
     */
    private void hideOrderDialog() {
        try {
            if (!this.isDestroyed() && !this.isFinishing()) {
                if (surePayDialog != null && surePayDialog.isVisible()) {
                    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                    // throws after the activity's state has been saved; any other exception is
                    // caught and printed below.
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

    /**
     * Sends the chosen delivery address for this order to the server through Api.
     */
    private void goodsPick(Integer tradeGoodsOrderId, Integer takeDeliveryInfoId) {
        Subscription goodsConditionSub = Api.getDefault().goodsPick(tradeGoodsOrderId, 10, takeDeliveryInfoId, null)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // A successful reply changes nothing on screen; only a failure shows the
                        // server message.
                        if (!baseRespose.success()) {
                            showShortToast(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
        // The subscription is added to mRxManager with the activity's other subscriptions.
        mRxManager.add(goodsConditionSub);

    }
}
