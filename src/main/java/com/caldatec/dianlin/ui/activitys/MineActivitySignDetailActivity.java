/*
 * Shows one activity sign-up order and lets the user pay for it. initView reads the order id from
 * the launching intent and asks the presenter for data. The presenter answers through getDetail,
 * which fills the views, picks which rows show by order state, and stores the detail and the
 * amount due for the pay button. Tapping pay opens a confirm dialog whose chosen pay type starts
 * order creation on the presenter. The account path continues through createSuccess to a password
 * dialog, and createVxSuccess hands a charge string to an external payment call. A successful
 * payment reloads the order; the order and account error callbacks close any open dialogs and show
 * a toast.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineActivityDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineActivityDetailContract;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.models.MineActivityDetailModel;
import com.caldatec.dianlin.persenters.MineActivityDetailPresenter;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.math.BigDecimal;

public class MineActivitySignDetailActivity extends BaseActivity<MineActivityDetailPresenter, MineActivityDetailModel> implements MineActivityDetailContract.View {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_activity_count)
    TextView tvActivityCount;
    @BindView(R.id.tv_count_money)
    TextView tvCountMoney;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_lin_deduction)
    TextView tvLinDeduction;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_close_time)
    TextView tvCloseTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_lable)
    TextView tvPayLable;

    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_last_paragraph)
    TextView tvLastParagraph;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_service)
    TextView tvService;

    @BindView(R.id.time)
    CountdownView countdownView;
    @BindView(R.id.ll_pay_lable)
    LinearLayout llPayLable;
    @BindView(R.id.ll_close_time)
    LinearLayout llCloseTime;
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.line_bottom_zk)
    View lineBottomZk;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.view_line1)
    View line1;
    @BindView(R.id.view_line2)
    View line2;
    @BindView(R.id.view_line3)
    View line3;
    @BindView(R.id.view_line4)
    View line4;

    /**
     * Order id taken from the intent extras; it is used for the first load and again to reload
     * after a successful payment.
     */
    private int tradeActivityOrderId;
    /**
     * Amount due in yuan, set by getDetail and sent as text to the confirm dialog when pay is
     * tapped.
     */
    private BigDecimal needPay;
    /**
     * Last detail delivered by the presenter; the confirm dialog's callback reads the order id to
     * pay from here, not from tradeActivityOrderId.
     */
    private MineActivityDetailBean mMineActivityDetailBean;
    /**
     * Both dialogs are kept in fields so hideOrderDialog can close whichever is still showing when
     * a payment callback arrives.
     */
    private PayPassWordDialog payPassWordDialog;
    private SurePayDialog surePayDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_sign_detail;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, whose getData and payment calls report
        // back through the View methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a launch without this extra requests
        // order 0.
        tradeActivityOrderId = extras.getInt("tradeActivityOrderId");
        // The result arrives asynchronously in getDetail; nothing on screen is filled until then.
        mPresenter.getData(tradeActivityOrderId);
    }

    /**
     * Loading and error-tip callbacks are left empty, so a failed detail load leaves the screen
     * unfilled with no message.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Fills the screen from one order detail. The state branch only switches visibility and the
     * status icon; prices, times and the countdown are then set the same way for every state, so
     * hidden rows still receive text.
     */
    @Override
    public void getDetail(MineActivityDetailBean mineActivityDetailBean) {
        this.mMineActivityDetailBean = mineActivityDetailBean;
        GliderHelper.loadImage(mineActivityDetailBean.getData().getActivity().getSurface(),ivIcon);
        BigDecimal currPrice ;
        int state = mineActivityDetailBean.getData().getActivityOrder().getState();
        Log.e("TAG",""+state);
        // State 1 is awaiting payment: the pay button and countdown row show, while pay way, pay
        // time and close time are hidden.
        if (state == 1) {
            tvStatus.setText("待付款");
            llPayWay.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            tvPayLable.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            llCloseTime.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_deposit), null, null, null);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        } else if (state == 2) {
            tvStatus.setText("已报名");
            tvPayLable.setText("实付款");
            llPayWay.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.VISIBLE);
            tvPayLable.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
            llCloseTime.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_deposit), null, null, null);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            line4.setVisibility(View.GONE);
        } else {
            tvStatus.setText("已关闭");
            llPayLable.setVisibility(View.GONE);
            llCloseTime.setVisibility(View.VISIBLE);
            tvPayLable.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            llPayWay.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_deposit_fail), null, null, null);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.VISIBLE);
            // Only this branch touches lineBottomZk; the other two leave it as the layout or an
            // earlier call set it.
            lineBottomZk.setVisibility(View.GONE);
        }
        // The unit price is the original price when the server sends one, otherwise the present
        // price.
        if(mineActivityDetailBean.getData().getActivity().getOriginalPrice() == null){
            currPrice = mineActivityDetailBean.getData().getActivity().getPresentPrice();
        }else {
            currPrice = mineActivityDetailBean.getData().getActivity().getOriginalPrice();
        }
        tvTitle.setText(mineActivityDetailBean.getData().getActivity().getNickName());
        tvLable.setText(mineActivityDetailBean.getData().getActivity().getTypeTag());
        tvMoney.setText("￥" + currPrice);
        //金额 数量
        tvActivityCount.setText("x" + mineActivityDetailBean.getData().getActivityOrder().getCount());
        // Line total is unit price times count; a unit price of 50 with count 2 shows ￥100.
        tvCountMoney.setText("￥" + currPrice.multiply(new BigDecimal(mineActivityDetailBean.getData().getActivityOrder().getCount())));
        String strtTime = mineActivityDetailBean.getData().getActivity().getActivityTime();
        String strtEndTime = mineActivityDetailBean.getData().getActivity().getActivityEndTime();
        tvActivityTime.setText(TimeUtil.formatDateOrder(strtTime,"MM月dd日") + "-" + TimeUtil.formatDateOrder(strtEndTime,"MM月dd日"));
        //抵扣金额 = coin / 100
        BigDecimal BeanCount = mineActivityDetailBean.getData().getActivityOrder().getCoin().divide(new BigDecimal(100));
        // Discount is (unit price − present price) × count: original 60, present 50, count 2 gives
        // ￥20. With no original price the unit price equals the present price, so this shows ￥0.
        tvDiscount.setText("￥" + currPrice.subtract(mineActivityDetailBean.getData().getActivity().getPresentPrice()).multiply(new BigDecimal(mineActivityDetailBean.getData().getActivityOrder().getCount())));
        // BeanCount comes from dividing by 100, which always gives an exact decimal, so divide
        // without a rounding mode cannot throw; coin 250 shows ￥2.5.
        tvLinDeduction.setText("￥" + BeanCount);
        // Order money divided by 100, then minus BeanCount. With coin 0 and orderMoney 9900 this
        // shows ￥99. The same value goes to the confirm dialog as totalMoney.
        needPay = mineActivityDetailBean.getData().getActivityOrder().getOrderMoney().divide(new BigDecimal(100)).subtract(BeanCount);
        tvPayMoney.setText("￥" + needPay);
        tvOrderNum.setText(mineActivityDetailBean.getData().getActivityOrder().getOrderNo());
        tvCreateTime.setText(mineActivityDetailBean.getData().getActivityOrder().getInputDate());
        // Close time and pay time both show the order's update date; the state branch decides
        // which of the two rows is visible.
        tvCloseTime.setText(mineActivityDetailBean.getData().getActivityOrder().getUpdateDate());
        tvPayWay.setText(mineActivityDetailBean.getData().getActivityOrder().getPayWay());
        tvPayTime.setText(mineActivityDetailBean.getData().getActivityOrder().getUpdateDate());

        //倒计时开始
        Long remainTime = mineActivityDetailBean.getData().getActivityOrder().getDownTime() == null? 0L : mineActivityDetailBean.getData().getActivityOrder().getDownTime().longValue();
        // A null down time becomes 0. Any value above 0 starts the countdown from that value; 0 or
        // less stops it and shows all zeros.
        if(remainTime != null && remainTime > 0){
            countdownView.start(remainTime);
        }else {
            countdownView.stop();
            countdownView.allShowZero();
        }

    }

    /**
     * Called after an account-payment order is created. The password typed into the new dialog is
     * sent with the created order's showOrderId and the pay type captured from the confirm dialog;
     * the outcome arrives in paySuccess or payAccountError.
     */
    @Override
    public void createSuccess(YPayOrderDetailBean yPayOrderDetailBean, final int payType) {
        final int showOrderId = yPayOrderDetailBean.getPayShoworder().getShowOrderId();

        payPassWordDialog = new PayPassWordDialog();
        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(String value) {
                mPresenter.payAccount(showOrderId, payType, value, null, null);
            }

        });
    }

    /**
     * Passes the charge string from the created order to PayBaseActivity.payOrder and shows a
     * progress dialog while that runs.
     */
    @Override
    public void createVxSuccess(OrderBean orderBean) {
        String charge = orderBean.getData();
        startProgressDialog();
        LogUtil.d("chargeali", charge);
        PayBaseActivity.payOrder(this, charge);
    }

    @Override
    public void paySuccess(BaseRespose respose) {
        // Closes the dialogs first, then reloads the same order so the screen redraws in its new
        // state.
        hideOrderDialog();
        mPresenter.getData(tradeActivityOrderId);
    }

    @Override
    public void orderError(String error) {
        hideOrderDialog();
        showShortToast(error);
    }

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
     * Dismisses whichever of the two dialogs is visible. dismissAllowingStateLoss lets this run
     * even after the activity's state has been saved, and the isVisible checks skip dialogs never
     * shown or already closed.
     */
    private void hideOrderDialog() {
        try {
            // A destroyed or finishing activity is left alone, since its fragment manager can no
            // longer take dismiss transactions; any other failure is caught and only printed.
            if (!this.isDestroyed() && !this.isFinishing()) {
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

    @OnClick({R.id.tv_pay, R.id.tv_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // A new confirm dialog is built on every tap and replaces the field, so
                // hideOrderDialog only reaches the most recent one.
                surePayDialog = new SurePayDialog();
                Bundle bundle = new Bundle();
                // The amount goes as its decimal string, for example "99" or "97.5".
                bundle.putString("totalMoney",needPay + "");
               bundle.putString("type", "活动报名");
                surePayDialog.setArguments(bundle);
                surePayDialog.show(this.getSupportFragmentManager(), "surePayDialog");
                surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(int payType) {
                        // This local shadows the field and comes from the loaded detail, so the
                        // pay button relies on getDetail having run.
                        int tradeActivityOrderId = mMineActivityDetailBean.getData().getActivityOrder().getActivityOrderId();
                        switch (payType) {
                            // Types 1, 2 and 6 map to an account payment, Alipay and WeChat in
                            // that order. Any other value does nothing.
                            case 1:
                                mPresenter.creatShowOrder(tradeActivityOrderId, null, payType, 2, null, null, null, null, null);
                                break;
                            case 2:
                                mPresenter.creatWxAliShowOrder(tradeActivityOrderId, "alipay", payType, 2, "00000001", null, null, null, null);
                                break;
                            case 6:
                                mPresenter.creatWxAliShowOrder(tradeActivityOrderId, "wx", payType, 2, null, null, null, null, null);
                                break;
                            default:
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
            case R.id.tv_service:
                // The conversation is started before the permission is asked; only a granted
                // write-storage permission, request code 101, leads to listenerSucc, and a denial
                // does nothing further.
                final KfUtill kf = new KfUtill(this);
                kf.conversation();
                permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101, new IPermissionResultListener() {
                            @Override
                            public void onPermissionSuccess() {
                                kf.listenerSucc();
                            }

                            @Override
                            public void onPermissionFaild() {

                            }
                        });
                break;
            default:
                break;
        }
    }

}
