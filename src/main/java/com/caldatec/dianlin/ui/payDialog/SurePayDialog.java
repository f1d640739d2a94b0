/*
 * A dialog at the bottom of the screen that confirms a payment or a recharge. When the view is
 * created it requests the user's account balance, then reads the total, the description and the
 * recharge flag from its arguments. When the balance arrives, setPayWay shows the balance as the
 * method if it covers the total and this is not a recharge. Otherwise it shows 支付宝 (Alipay). The
 * method label is the shared state: ChoosePayWayDialog can overwrite it, and OK maps it to a pay
 * type code or to the set-password screen. Both dismiss and cancel notify the cancel listener.
 */
package com.caldatec.dianlin.ui.payDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineAccountUseBean;
import com.caldatec.dianlin.ui.activitys.MineSetPayPswActivity;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.BaseDialogFragment;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * Description: 确认支付
 */
public class SurePayDialog extends BaseDialogFragment implements DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {

    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.order_detail)
    TextView orderDetail;
    @BindView(R.id.choose_pay)
    TextView choose_pay;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.title)
    TextView title;
    /**
     * The total taken from the arguments as a string and parsed into a BigDecimal for each
     * comparison. It stays null when no arguments are given, which skips those comparisons.
     */
    private String totalMoney;
    /**
     * The account balance from the server. It stays null until a successful response arrives.
     */
    private BigDecimal amount;
    /**
     * When true, the balance is never preselected as the payment method.
     */
    private boolean isRecharge = false;

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }

    private OnButtonOkClickListener onButtonOkClickListener;

    public void setOnCancleOkClickListener(OnCancleOkClickListener onCancleOkClickListener) {
        this.onCancleOkClickListener = onCancleOkClickListener;
    }

    private OnCancleOkClickListener onCancleOkClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_sure_pay, container, false);

        ButterKnife.bind(this, view);

        // The balance request starts before the arguments are read. setPayWay does nothing while
        // totalMoney is null, so it depends on the arguments being read before the response is
        // handled.
        getData();
        setAddAndSubView();
        return view;
    }

    private void setAddAndSubView() {
        Bundle bundle = getArguments();
        // Without arguments, the button, price and description keep their layout text.
        if (bundle != null) {
            totalMoney = bundle.getString("totalMoney");
            String type = bundle.getString("type");
            isRecharge = bundle.getBoolean("isRecharge",false);
            btnOk.setText(isRecharge?"立即充值":"立即付款");
            price.setText("￥" + totalMoney);
            // A missing type is shown as the text "null".
            orderDetail.setText("" + type);
        }
    }

    private void getData() {
        // The subscription is added to the host's mRxManager. The cast requires the host activity
        // to be a BaseActivity.
        Subscription subscription = Api.getDefault().userAccount()
                .compose(RxSchedulers.<MineAccountUseBean>io_main())
                .subscribe(new RxSubscriber<MineAccountUseBean>(getContext(), true) {
                    @Override
                    protected void _onNext(MineAccountUseBean mineAccountUseBean) {
                        // Only successful responses set the balance and the method label. Failed
                        // responses and errors leave amount null and the label unchanged.
                        if (mineAccountUseBean.isSuccess()) {
                            amount = mineAccountUseBean.getData().getAmount();
                            setPayWay();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        ((BaseActivity) getActivity()).mRxManager.add(subscription);
    }

    private void setPayWay() {
        if (totalMoney != null) {
            BigDecimal bigDecimal = new BigDecimal(totalMoney);
            // Example: a total of "50.00" against a balance of 80 gives compareTo -1, so the label
            // shows "余额(80元)". A total of 100 against 80 gives 1, so it shows 支付宝. compareTo
            // ignores scale, so 80 and 80.00 count as equal.
            if (bigDecimal.compareTo(amount) <= 0&&!isRecharge) {
                choose_pay.setText("余额(" + amount + "元)");
            } else {
                choose_pay.setText("支付宝");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            LogUtil.e("ActivityOrderDetailDialog", e.getMessage());
        }
    }

    @OnClick({R.id.im_cancle, R.id.btn_ok, R.id.choose_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_cancle:
                dismiss();
                break;
            case R.id.choose_pay:
                // Passes the current label, the recharge flag and, when the balance is known, the
                // balance as a string. isCanYuE is added only when both the balance and the total
                // are known.
                ChoosePayWayDialog choosePayWayDialog = new ChoosePayWayDialog();
                Bundle bundle = new Bundle();
                bundle.putString("type", choose_pay.getText().toString());
                if (amount != null) {
                    bundle.putString("amount", amount + "");
                    if (totalMoney != null) {
                        BigDecimal b = new BigDecimal(totalMoney);
                        bundle.putBoolean("isCanYuE", b.compareTo(amount) <= 0);
                    }
                }
                bundle.putBoolean("isRecharge",isRecharge);
                choosePayWayDialog.setArguments(bundle);
                choosePayWayDialog.setOnButtonOkClickListener(new ChoosePayWayDialog.OnButtonOkClickListener() {

                    @Override
                    public void onClick(int ps, String type) {
                        // The chosen type replaces the label, and the OK branch reads it back, so
                        // the label text is the selection. A null type becomes the text "null".
                        choose_pay.setText(type + "");
                    }
                });
                choosePayWayDialog.show(getChildFragmentManager(), "choosePayWayDialog");
                break;
            case R.id.btn_ok:
                String charSequence = choose_pay.getText().toString();
                // Uses contains because the balance label has the amount appended, such as
                // "余额(80元)". The other methods need an exact match below.
                if (charSequence.contains("余额")) {
                    // If getIsSetPassword returns 0, the user is sent to set a payment password
                    // instead of paying. No callback fires and the dialog stays open.
                    if (BaseApplication.getIsSetPassword() == 0) {
                        startActivity(new Intent(getActivity(), MineSetPayPswActivity.class));
                    } else {
                        if (onButtonOkClickListener != null) {
                            onButtonOkClickListener.onClick(1);
                        }
                    }
                } else {
                    // Any label other than 支付宝, 微信 or one containing 余额 fires no callback.
                    switch (charSequence) {
                        case "支付宝":
                            if (onButtonOkClickListener != null) {
                                onButtonOkClickListener.onClick(2);
                            }
                            break;
                        case "微信":
                            if (onButtonOkClickListener != null) {
                                onButtonOkClickListener.onClick(6);
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the cancel listener on every dismissal, including the one after tapping the
        // cancel icon.
        super.onDismiss(dialog);
        if (onCancleOkClickListener != null) {
            onCancleOkClickListener.onClick();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Android also dismisses a cancelled dialog, so after a cancel the listener can run twice,
        // once here and once in onDismiss.
        super.onCancel(dialog);
        if (onCancleOkClickListener != null) {
            onCancleOkClickListener.onClick();
        }
    }

    /**
     * Called with no arguments when the dialog is dismissed or cancelled.
     */
    public interface OnCancleOkClickListener {
        void onClick();
    }

    /**
     * Receives 1 for balance, 2 for 支付宝 and 6 for 微信, as sent by onClick.
     */
    public interface OnButtonOkClickListener {
        /**
         * @param pay_type 支付类型
         */
        void onClick(int pay_type);
    }
}
