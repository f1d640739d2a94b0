/*
 * Shows one goods order whose final balance is due and lets the user pay that balance. initView
 * reads the order id and an unfinished flag from the intent, then asks the presenter for the
 * detail. getData fills the views and keeps the arrears amount as payMoney. Tapping pay opens
 * SurePayDialog. Balance payment goes through createSuccess, a password dialog and payAccount,
 * ending in paySuccess. Alipay and WeChat go through createVxSuccess, which hands the returned
 * body to PayBaseActivity.payOrder. The error callbacks close the pay dialogs through
 * hideOrderDialog and show a toast.
 */
package com.caldatec.dianlin.ui.activitys;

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

public class MineOrderDetailLastActivity extends BaseActivity<MineOrderDetailPresenter, MineOrderDetailModel> implements MineOrdersDetailContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_last_money)
    TextView tvLastMoney;
    @BindView(R.id.tv_despost_money)
    TextView tvDespostMoney;
    @BindView(R.id.tv_deliver_time)
    TextView tvDeliverTime;
    @BindView(R.id.tv_last_pay_time)
    TextView tvLastPayTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_need_last_pay)
    TextView tvNeedLastPay;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_last_paragraph)
    TextView tvLastParagraph;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;

    /**
     * Order id from the "tradeGoodsOrderId" extra, or -1 when the extra is absent or the extras
     * bundle is null. It is sent to the detail request and to both order-creation calls.
     */
    private int goodsOrderId;
    /**
     * Stays false when the "unDone" extra is absent or the extras are null, so the pay button is
     * hidden in those cases.
     */
    private boolean isUndone;
    private MineOrderDetailBean mineOrderDetailBean;
    /**
     * Both dialogs are held in fields so hideOrderDialog can close whichever one is still showing
     * when a presenter callback arrives.
     */
    private SurePayDialog surePayDialog;
    private PayPassWordDialog payPassWordDialog;
    /**
     * Arrears of the most recently loaded detail. It stays null until getData runs, and onClick
     * relies on that.
     */
    private BigDecimal payMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail_last;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            // getExtras() can return null, and the call on it then throws the NullPointerException
            // caught below. isUndone keeps its default of false in that case.
            goodsOrderId = getIntent().getExtras().getInt("tradeGoodsOrderId", -1);
            //未完成的订单才能支付尾款
            isUndone = getIntent().getExtras().getBoolean("unDone");
        } catch (NullPointerException e) {
            goodsOrderId = -1;
            e.printStackTrace();
        }
        // A finished or closed order loses its pay button, and the status shows the fail icon with
        // the closed text.
        if (!isUndone) {
            tvPay.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_deposit_fail);
            // setCompoundDrawables draws the drawable at the bounds it already has, so without
            // setBounds the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
            tvStatus.setText("交易关闭");
        }
        // The request is sent even when the id fell back to -1.
        mPresenter.getData(goodsOrderId);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @OnClick({R.id.tv_pay})
    public void onClick(View view) {
        // tv_pay is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.tv_pay:
                // payMoney is set only in getData(); until that arrives there is no amount to
                // pay.
                if (payMoney == null) {
                    break;
                }
                // Each tap creates a new dialog and overwrites the field, so hideOrderDialog can
                // reach only the latest one.
                surePayDialog = new SurePayDialog();
                Bundle bundle = new Bundle();
                // The amount is passed as BigDecimal text, so an arrears of 150.00 arrives as
                // "150.00".
                bundle.putString("totalMoney", payMoney + "");
                bundle.putString("type", "尾款支付");
                surePayDialog.setArguments(bundle);
                surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
                surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(int payType) {
                        switch (payType) {
                            // payType codes: 1 is balance, 2 is Alipay, 6 is WeChat. Any other
                            // value does nothing. Balance goes through creatShowOrder, while the
                            // other two go through creatWxAliShowOrder with a channel name.
                            case 1://余额支付
                                mPresenter.creatShowOrder(goodsOrderId, null,
                                        payType, 2, null, null, null, null, null);
                                break;
                            case 2://支付宝
                                mPresenter.creatWxAliShowOrder(goodsOrderId, "alipay",
                                        payType, 2, "00000001", null, null, null, null);
                                break;
                            case 6://微信
                                mPresenter.creatWxAliShowOrder(goodsOrderId, "wx",
                                        payType, 2, null, null, null, null, null);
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

    private void initCancelDialog() {
        final SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_cancel_order);
        dialog.setOutOfCancel(false);
        dialog.show();
        dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
        // Confirming runs initLayout, which changes only this screen's views and sends no request.
        dialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
            @Override
            public void onClickSure() {
                dialog.dismiss();
                initLayout();
            }
        });
    }

    /**
     * Puts the screen into its closed state: closed status text and fail icon, cancel and pay
     * hidden, delete shown.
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

    //删除订单    弹框
    private void initDeleteDialog() {
        final SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_cancel_order);
        dialog.setOutOfCancel(false);
        dialog.show();
        ((TextView) (dialog.getView(R.id.tv_msg))).setText("确定要删除订单吗？");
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
    public void getData(MineOrderDetailBean mineOrderDetailBean) {
        this.mineOrderDetailBean = mineOrderDetailBean;
        // Every field below comes from the goods order nested in the response, so a response
        // without data or goodsOrder throws here.
        GliderHelper.loadImage(mineOrderDetailBean.getData().getGoodsOrder().getUrl(), ivIcon, null);
        tvTitle.setText(mineOrderDetailBean.getData().getGoodsOrder().getGoodsName());
        tvMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getPrice());
        tvNum.setText("数量:" + mineOrderDetailBean.getData().getGoodsOrder().getSubmitCount() + "斤");
        tvLastMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney());
        // Coin is held in hundredths. For example, a coin of 250 gives 2.50, rounded half-up to
        // two places. With an earnest of 100.00, the deposit shown is 100.00 − 2.50 = 97.50.
        BigDecimal coinMoney = new BigDecimal(mineOrderDetailBean.getData().getGoodsOrder().getCoin()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal depositMoney = mineOrderDetailBean.getData().getGoodsOrder().getEarnestMoney().subtract(coinMoney);
        tvDespostMoney.setText("￥" + depositMoney);
        // Both delivery dates are formatted as yyyy.MM.dd and shown as a "from 至 to" range.
        String preDeliveryDate = TimeUtil.formatDateOrder(mineOrderDetailBean.getData().getGoodsOrder().getPreDeliveryTime(), "yyyy.MM.dd");
        String endDeliveryDate = TimeUtil.formatDateOrder(mineOrderDetailBean.getData().getGoodsOrder().getEndDeliveryTime(), "yyyy.MM.dd");
        tvDeliverTime.setText(preDeliveryDate + " 至 " + endDeliveryDate);
        // The same arrears value is shown in tvLastMoney and tvNeedLastPay and is charged when the
        // user taps pay.
        payMoney = mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney();
        tvNeedLastPay.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney());
        tvOrderNum.setText("" + mineOrderDetailBean.getData().getGoodsOrder().getOrderNo());
        // Input date and earnest date are displayed as received, without formatting.
        tvCreateTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getInputDate());
        tvPayTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getEarnestDate());
        String latestDate = TimeUtil.formatDateOrder(mineOrderDetailBean.getData().getGoodsOrder().getLatestTime(), "yyyy.MM.dd");
        tvLastPayTime.setText(latestDate);
    }

    @Override
    public void createSuccess(YPayOrderDetailBean yPayOrderDetailBean, final int zfType) {
        // The id of the created show order is captured for the password listener. zfType is passed
        // through unchanged to payAccount.
        final int showOrderId = yPayOrderDetailBean.getPayShoworder().getShowOrderId();
        payPassWordDialog = new PayPassWordDialog();
        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(String pwd) {
                // Each confirmation in the password dialog sends a new payAccount request with the
                // entered password.
                mPresenter.payAccount(showOrderId, zfType, pwd, null, null);
            }
        });
    }

    @Override
    public void createVxSuccess(OrderBean orderBean) {
        // The body returned by the order call is passed unchanged to PayBaseActivity.payOrder. The
        // progress dialog is started just before.
        String body = orderBean.getData();
        startProgressDialog();
        LogUtil.d("chargeali", body);
        PayBaseActivity.payOrder(this, body);
    }

    @Override
    public void paySuccess(BaseRespose baseRespose) {
        //给上个页面传值
        setResult(RESULT_OK);
        // hideOrderDialog runs before finish() here. isFinishing() is still false at this point,
        // so the open dialogs do get dismissed.
        hideOrderDialog();
        finish();
    }

    @Override
    public void orderError(String msg) {
        // All three error callbacks close any open pay dialogs and then show the server message.
        hideOrderDialog();
        showShortToast(msg);
    }

    @Override
    public void orderVxError(String msg) {
        hideOrderDialog();
        showShortToast(msg);
    }

    @Override
    public void payAccountError(String msg) {
        hideOrderDialog();
        showShortToast(msg);
    }

    @Override
    public void showErrorTip(String msg) {
        // Unlike the order errors, this only shows a toast and leaves any dialogs open.
        showShortToast(msg);
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Only dialogs that are currently
     * visible are dismissed. dismissAllowingStateLoss is used because presenter callbacks can
     * arrive after the activity state has been saved, where a plain dismiss would throw. Any
     * exception is only printed.
     */
    private void hideOrderDialog() {
        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (surePayDialog != null && surePayDialog.isVisible()) {
                surePayDialog.dismissAllowingStateLoss();
            }
            if (payPassWordDialog != null && payPassWordDialog.isVisible()) {
                payPassWordDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
