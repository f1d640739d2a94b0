/*
 * Lets the user withdraw account balance to a bound Alipay account: it loads the binding and fee
 * rate, previews the fee while an amount is typed, and submits the withdrawal. initView reads the
 * balance into amount and installs the text watcher. getData runs on every onResume, so returning
 * from MineZfbActivity after binding refreshes the view. amount and exchangeRate are shared by the
 * watcher, the all-withdraw button and the hint, and each computes the cap as amount × (1 −
 * exchangeRate). withDraw sends the amount with typeId, which is set only when the binding has
 * data.
 */
package com.caldatec.dianlin.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.BankCardBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.ui.activitys.MineWithDrawSucActivity;
import com.caldatec.dianlin.ui.activitys.MineZfbActivity;

import java.math.BigDecimal;

import rx.Subscription;

public class WithDrawZfbFragment extends BaseFragment {
    @BindView(R.id.iv_bank_icon)
    ImageView ivZfbIcon;
    @BindView(R.id.tv_zfb_name)
    TextView tvZfbName;
    Unbinder unbinder;
    @BindView(R.id.tv_bind)
    TextView tvBindMsg;
    @BindView(R.id.tv_frees)
    TextView tvFrees;
    @BindView(R.id.ll_bind_zfb)
    LinearLayout llBindZfb;
    @BindView(R.id.et_money)
    EditText etMoney;

    /**
     * Last successful getData response; a withdrawal needs both it and its data to be non-null.
     */
    private BankCardBean mBankCardBean;
    @BindView(R.id.tv_fees_money)
    TextView tvFeesMoney;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.tv_all_withdraw)
    TextView tvAllWithdraw;
    /**
     * Binding id sent with the withdrawal. It stays null until getData finds a binding, which is
     * also the only case onClick lets through.
     */
    private Integer typeId;

    BigDecimal amount;

    /**
     * Fee fraction; it stays 0.01 until getData loads the bound account's rate.
     */
    private BigDecimal exchangeRate = new BigDecimal("0.01");

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_withdraw_zfb;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume rather than once, so a binding made in MineZfbActivity shows up
        // on return.
        getData();
    }

    @Override
    protected void initView() {
        // Balance read once here; later resumes refresh the rate but not this value.
        amount = BaseApplication.getUser_2().getAccount().getAmount();
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field resets the fee preview.
                if (s.length() <= 0) {
                    tvFeesMoney.setText("￥0.00");
                    return;
                } else {
                    BigDecimal input;
                    try {
                        // Unparsable text such as "." leaves the preview at zero.
                        input = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        tvFeesMoney.setText("￥0.00");
                        return;
                    }
                    // Fee preview; for example, 500 at rate 0.01 gives 5.00.
                    BigDecimal multiply = input.multiply(exchangeRate);
                    // Cap: a balance of 1000 at rate 0.01 gives 990.00.
                    BigDecimal amountBig = amount.multiply(new BigDecimal(1).subtract(exchangeRate));
                    // The typed amount is compared against the exact cap, e.g. 990.9 against
                    // a cap of 990.5 is rejected.
                    if(input.compareTo(amountBig) > 0){
                        // Setting the text re-enters this listener. The new value does not exceed
                        // the cap, so the second pass shows the fee.
                        etMoney.setText(amountBig.intValue() + "");
                        etMoney.setSelection(etMoney.length());
                        showShortToast("提现金额不能大于"+amountBig.intValue());
                    }else {
                        // doubleValue drops trailing zeros, so a 5.00 fee is shown as ￥5.0.
                        tvFeesMoney.setText("￥" + multiply.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.ll_bind_zfb, R.id.tv_withdraw, R.id.tv_all_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_zfb:
                // Opens the binding screen. The row is disabled once an account is bound, so this
                // runs only in the unbound state.
                startActivity(MineZfbActivity.class);
                break;
            case R.id.tv_withdraw:
                // Checks run in order: a bound account, then a non-empty amount, then an amount of
                // at least 10.
                if (mBankCardBean == null || mBankCardBean.getData() == null) {
                    showShortToast("请绑定支付宝账号");
                    return;
                }

                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    showShortToast("请输入要提现的金额");
                    return;
                }

                if (new BigDecimal(etMoney.getText().toString()).compareTo(new BigDecimal("10")) < 0) {
                    showShortToast("提现金额不少于10元");
                    return;
                }
                withDraw(etMoney.getText().toString());
                break;
            case R.id.tv_all_withdraw:
                BigDecimal multiply = amount.multiply(new BigDecimal(1).subtract(exchangeRate));

                // Puts the cap truncated to an integer in the field, for example 990 for a cap of
                // 990.50.
                etMoney.setText(multiply.intValue() + "");
                etMoney.setSelection(etMoney.length());
                break;
        }
    }

    private void getData() {
        Subscription subscription = Api.getDefault().getZfb()
                .compose(RxSchedulers.<BankCardBean>io_main())
                .subscribe(new RxSubscriber<BankCardBean>(mContext, false) {
                    @Override
                    protected void _onNext(BankCardBean bankCardBean) {
                        // A failed response is ignored here, leaving mBankCardBean and the view as
                        // they were.
                        if (bankCardBean.isSuccess()) {
                            mBankCardBean = bankCardBean;
                            if (bankCardBean.getData() == null) {
                                ivZfbIcon.setVisibility(View.GONE);
                                tvZfbName.setText("未绑定支付宝");
                                tvBindMsg.setText("去绑定");
                                ivGo.setVisibility(View.VISIBLE);
                                // The row stays clickable so the user can go and bind an account.
                                llBindZfb.setEnabled(true);
                            } else {
                                ivZfbIcon.setVisibility(View.VISIBLE);
                                tvZfbName.setText(bankCardBean.getData().getUserName());
                                tvBindMsg.setText(bankCardBean.getData().getCardNumber());
                                ivGo.setVisibility(View.GONE);
                                // Disabling the row stops the binding screen from opening again.
                                llBindZfb.setEnabled(false);
                                // typeId is set only here, so it stays non-null once a binding has
                                // been seen.
                                typeId = bankCardBean.getData().getBankCardId();
                            }

                            try {
                                if (bankCardBean.getData() == null) {
                                    // Without a binding, the default rate is used and the hint
                                    // shows the cap at that rate, for example 990 for a balance of
                                    // 1000.
                                    exchangeRate = new BigDecimal("0.01");
                                    etMoney.setHint("可提现金额" + amount.multiply(new BigDecimal(1).subtract(exchangeRate)).intValue() + "元");
                                } else {
                                    // If the rate cannot be parsed, the constructor throws inside
                                    // the try, and both exchangeRate and the hint keep their
                                    // previous values.
                                    exchangeRate = new BigDecimal(bankCardBean.getData().getRate());
                                    etMoney.setHint("可提现金额" + amount.multiply(new BigDecimal(1).subtract(exchangeRate)).intValue() + "元");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }

                });
        mRxManager.add(subscription);
    }

    private void withDraw(String withDraw) {
        // Submits the validated amount with typeId as the last argument, using the fixed arguments
        // of the Alipay route.
        Subscription sub = Api.getDefault()
                .createRecharge("isv_qr", 2, 8, "00000001", "alipay", new BigDecimal(withDraw), 2, typeId)
                .compose(RxSchedulers.<BaseRespose<OrderBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<OrderBean>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<OrderBean> baseRespose) {
                        // Success opens MineWithDrawSucActivity with isRecharge false; a failure
                        // only shows the server message.
                        if (baseRespose.success()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isRecharge", false);
                            startActivity(MineWithDrawSucActivity.class, bundle);
                        } else {
                            showShortToast(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
        mRxManager.add(sub);
    }
}
