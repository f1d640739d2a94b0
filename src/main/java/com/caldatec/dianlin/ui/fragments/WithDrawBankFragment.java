/*
 * Lets the user withdraw account balance to a bank card: it loads the user's cards and the fee
 * rate, shows the first card, previews the fee as an amount is typed, and submits the withdrawal.
 * initView reads the balance into amount, installs the text watcher and calls getData. The
 * watcher, the all-withdraw button and getData's hint all share amount and exchangeRate, and each
 * computes the cap as amount × (1 − exchangeRate). The selected card id lives in typeId, which
 * getData sets from the first card or onActivityResult sets from MineChooseBankActivity, and
 * withDraw sends it with the amount.
 */
package com.caldatec.dianlin.ui.fragments;

import android.app.Activity;
import android.content.Intent;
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

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineBankCardBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.ui.activitys.MineChooseBankActivity;
import com.caldatec.dianlin.ui.activitys.MineWithDrawSucActivity;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.math.BigDecimal;
import java.util.List;

import rx.Subscription;

public class WithDrawBankFragment extends BaseFragment {
    @BindView(R.id.iv_bank_icon)
    ImageView ivBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView mBankName;
    @BindView(R.id.tv_last_num)
    TextView tvLatsNum;
    @BindView(R.id.tv_bind_msg)
    TextView tvBindMsg;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_fees_money)
    TextView tvFeesMoney;
    @BindView(R.id.ll_bind_bank)
    LinearLayout llBindBank;

    /**
     * Cards from the last successful getData response. Withdrawing is refused while this is null
     * or empty, even if a card was picked through onActivityResult, because that path never
     * changes this list.
     */
    private List<MineBankCardBean.DataBeanX.DataBean> dataBean;
    /**
     * Id of the card the withdrawal goes to. It is −1 until getData or the picker sets it, and it
     * is also sent to MineChooseBankActivity under "typeId".
     */
    private Integer typeId = -1;

    /**
     * Balance read once in initView; every cap and hint in this class is derived from it.
     */
    BigDecimal amount;

    /**
     * Fee fraction applied to the withdrawn amount; it stays 0.01 until getData replaces it with
     * the server's rate.
     */
    private BigDecimal exchangeRate = new BigDecimal("0.01");


    @Override
    protected int getLayoutResource() {
        return R.layout.fg_withdraw_bank;
    }

    @Override
    public void initPresenter() {
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        // Read before the watcher is installed and getData runs, since both multiply it.
        amount = BaseApplication.getUser_2().getAccount().getAmount();

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field resets the fee preview instead of being parsed.
                if (s.length() <= 0) {
                    tvFeesMoney.setText("￥0.00");
                    return;
                } else {
                    BigDecimal input;
                    try {
                        // Text such as "." or "-" cannot be parsed, so the preview falls back to
                        // zero.
                        input = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        tvFeesMoney.setText("￥0.00");
                        return;
                    }
                    // Fee preview: with rate 0.01, an input of 500 gives 5.00.
                    BigDecimal multiply = input.multiply(exchangeRate);
                    // The cap is the balance less its fee share: a balance of 1000 at rate 0.01
                    // gives 990.00.
                    BigDecimal amountBig = amount.multiply(new BigDecimal(1).subtract(exchangeRate));
                    // The typed amount is compared with the exact cap, so with a cap of 990.5 an
                    // input of 990.9 is clamped.
                    if(input.compareTo(amountBig) > 0){
                        // The replacement text is the cap truncated by intValue (990.50 becomes
                        // 990). Setting it re-enters onTextChanged, and since 990 is not above the
                        // cap, that second pass shows the fee.
                        etMoney.setText(amountBig.intValue() + "");
                        etMoney.setSelection(etMoney.length());
                        showShortToast("提现金额不能大于"+amountBig.intValue());
                    }else {
                        // doubleValue drops trailing zeros, so a 5.00 fee prints as ￥5.0, while
                        // 1.23456 rounds to ￥1.23.
                        tvFeesMoney.setText("￥" + multiply.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getData();
    }


    @OnClick({R.id.ll_bind_bank, R.id.tv_withdraw, R.id.tv_all_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_bank:
                Bundle bundle = new Bundle();
                bundle.putInt("typeId", typeId);
                // Request code 101 is the code onActivityResult checks for a picked card.
                startActivityForResult(MineChooseBankActivity.class, bundle, 101);
                break;
            case R.id.tv_withdraw:
                // Checks run in order: a card list must be loaded, then an amount typed, then the
                // amount must be at least 10 (9.99 is refused, 10 passes).
                if (dataBean == null || dataBean.size() == 0) {
                    showShortToast("请绑定银行卡");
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
                // The watcher already holds the field text at or below the cap, so only the lower
                // bound is checked here.
                withDraw(etMoney.getText().toString());
                break;
            case R.id.tv_all_withdraw:
                // Fills in the whole cap truncated to an integer: a balance of 1000 at rate 0.01
                // puts 990 in the field.
                BigDecimal multiply = amount.multiply(new BigDecimal(1).subtract(exchangeRate));

                etMoney.setText(multiply.intValue() + "");
                etMoney.setSelection(etMoney.length());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started with code 101 updates the card; a
        // cancelled pick keeps the current one.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The picked card's id replaces typeId, so the next withdrawal goes to that card.
            typeId = bundle.getInt("id");
            String img = bundle.getString("img");
            String card = bundle.getString("card");
            String name = bundle.getString("name");

            mBankName.setText(name);
            // Keeps the last four digits: 6222021234567890 shows as 尾号:7890.
            String lastNum = card.substring(card.length() - 4, card.length());
            tvLatsNum.setText("尾号:" + lastNum);
            GliderHelper.loadImage(img, ivBankIcon);
            ivBankIcon.setVisibility(View.VISIBLE);
            tvBindMsg.setVisibility(View.INVISIBLE);
            tvBind.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // The response carries both the card list and the fee rate used below.
        Subscription subscription = Api.getDefault().bankCard(1, 1, ApiConstants.ShowCount)
                .compose(RxSchedulers.<MineBankCardBean>io_main())
                .subscribe(new RxSubscriber<MineBankCardBean>(mContext, false) {
                    @Override
                    protected void _onNext(MineBankCardBean mineBankCardBean) {
                        if (mineBankCardBean.isSuccess()) {
                            dataBean = mineBankCardBean.getData().getData();
                            // With no cards, the unbound state is shown and typeId is left
                            // unchanged.
                            if (dataBean.size() == 0) {
                                ivBankIcon.setVisibility(View.GONE);
                                mBankName.setText("未绑定银行卡");
                                tvBind.setVisibility(View.VISIBLE);
                                tvBindMsg.setVisibility(View.VISIBLE);
                            } else {
                                ivBankIcon.setVisibility(View.VISIBLE);
                                tvBindMsg.setVisibility(View.INVISIBLE);
                                tvBind.setVisibility(View.GONE);

                                // Only the first card is shown and selected, and typeId takes its
                                // id.
                                GliderHelper.loadImage(mineBankCardBean.getData().getData().get(0).getBankIcon(), ivBankIcon);
                                mBankName.setText(dataBean.get(0).getBankName());
                                typeId = dataBean.get(0).getBankCardId();

                                String cardNumber = dataBean.get(0).getCardNumber();
                                String lastNum = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                                tvLatsNum.setText("尾号:" + lastNum);

                            }

                            try {
                                // A missing rate keeps the 0.01 default without touching the hint.
                                // A rate that fails to parse throws inside the try, so
                                // exchangeRate keeps its previous value.
                                if (mineBankCardBean.getData() == null || mineBankCardBean.getData().getRate() == null) {
                                    exchangeRate = new BigDecimal("0.01");
                                } else {
                                    exchangeRate = new BigDecimal(mineBankCardBean.getData().getRate());
                                    // The hint shows the truncated cap; for example, a balance of
                                    // 1000 at rate 0.02 gives 980.
                                    etMoney.setHint("可提现金额" + amount.multiply(new BigDecimal(1).subtract(exchangeRate)).intValue() + "元");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // On failure dataBean stays as it was, so withdrawal remains blocked
                            // until a later load succeeds.
                            showShortToast(mineBankCardBean.getMsg());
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
        // Submits the amount already validated in onClick, with typeId as the last argument and
        // fixed values for the bank route.
        Subscription sub = Api.getDefault()
                .createRecharge("unionpay", 0, 8, null, null, new BigDecimal(withDraw), 2, typeId)
                .compose(RxSchedulers.<BaseRespose<OrderBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<OrderBean>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<OrderBean> baseRespose) {
                        // Success opens MineWithDrawSucActivity with isRecharge false. Otherwise
                        // the server message is shown and the fragment stays as it was.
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
