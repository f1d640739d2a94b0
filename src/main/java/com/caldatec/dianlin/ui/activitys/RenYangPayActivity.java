/*
 * Runs the checkout for adopting a term: it reads a TermDetailBean from the launching intent, lets
 * the user pick a head count and a number of years, and shows the total as unit price times both
 * counts. Two server calls load the user's coin and account balance. Each reply reruns setDkData,
 * which works out the payable sum after a coin-based deduction, and payWayChoose, which enables
 * the balance option only when that sum fits the balance. Paying first creates an order through
 * addOrder, then showSurePay and creatShowOrder open a show order on the chosen channel: a
 * password dialog for balance, or the Alipay or WeChat replies handed to createAliSuccess and
 * createVxSuccess. Results come back through paySuccess and payFail.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.CreatOrderDetail;
import com.caldatec.dianlin.beans.MineAccountUseBean;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.beans.TermDetailBean;
import com.caldatec.dianlin.beans.WxPayBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

import rx.Subscription;

public class RenYangPayActivity extends PayBaseActivity {
    /**
     * Pay way code sent with the order: 1 balance, 2 Alipay, 6 WeChat, matching the radio group
     * listener and the switch in creatShowOrder. It starts at 1 and is overwritten by payWayChoose
     * once the balance is known.
     */
    int payway = 1;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.subAdd)
    IntSubAndAddView subAdd;
    @BindView(R.id.yearsubAdd)
    IntSubAndAddView yearsubAdd;
    @BindView(R.id.total_people)
    LinearLayout totalPeople;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.btn_pay)
    TextView btn_pay;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.rg)
    RadioGroup rg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ren_yang_pay;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Term taken from the intent extras under "TermDetailBean". It supplies the price, linRate and
     * the termId used as the order's typeId. It stays null when the activity starts without
     * extras, and then the pay button does nothing.
     */
    private TermDetailBean termDetailBean;
    /**
     * Head count and number of years. getData sets both to 1, and the two counter views keep them
     * current; they go into the order as count and expiryDate.
     */
    private int num;
    private int yearnum;
    /**
     * Sum left to pay after the coin deduction, never below zero; payWayChoose compares it with
     * the balance.
     */
    private BigDecimal payMoneyNum;
    /**
     * Coin total from the user data reply: null until that reply arrives, and 0 when the account
     * reports none.
     */
    private BigDecimal coin;
    /**
     * Deduction the coins can cover: coin divided by 100, to two decimals.
     */
    private BigDecimal myDkPrice;

    /**
     * Account balance from userAccount; while it is null, payWayChoose leaves the radio group
     * alone.
     */
    private BigDecimal amount;

    private PayPassWordDialog payPassWordDialog;
    /**
     * Deduction actually applied: the smaller of myDkPrice and dkPrice.
     */
    private BigDecimal payDkPrice;
    /**
     * Order total: unit price times head count times years.
     */
    private BigDecimal multiply;
    private BigDecimal presentPrice;

    /**
     * getData must run first, because it fills presentPrice, multiply, num and yearnum, which
     * setDkData reads. The two requests finish later, so setDkData here usually sees coin still
     * null and takes its no-coin branch; getUserData redoes the sums afterwards. Tapping pay sends
     * a type 3 order for the term with the current counts, pay way and coin flag.
     */
    @Override
    public void initView2(Bundle savedInstanceState) {
        getData();
        getAmountData();
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termDetailBean != null){
                    int termId = termDetailBean.getTermId();
                    addOrder(null,isCoin,termId,3,null,num,payway,null,yearnum);
                }
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_alipay:
                        payway = 2;
                        break;
                    case R.id.rb_wx:
                        payway = 6;
                        break;
                    case R.id.rb_yue:
                        payway = 1;
                        break;
                }
            }
        });
        setDkData();
        getUserData();
    }

    /**
     * Closes the password dialog, opens the success screen with only its class, and finishes so
     * that back does not return to this payment.
     */
    @Override
    public void paySuccess() {
        hideOrderDialog();
        startActivity(RenYangSuccessActivity.class);
        finish();
    }

    /**
     * Shows the failure text and closes the password dialog, leaving the screen open for another
     * try.
     */
    @Override
    public void payFail(String msg) {
        showShortToast(msg);
        hideOrderDialog();
    }

    /**
     * Coin flag passed to addOrder. It is 1 by default and after the user data loads, and
     * setDkData sets it to 0 when there is no positive coin.
     */
    private int isCoin = 1;

    /**
     * Loads the user's account and stores its coin, treating a missing value as 0. A successful
     * reply resets isCoin to 1 before setDkData runs, and setDkData sets it back to 0 if the coin
     * is not positive. Errors are ignored, leaving coin and isCoin as they were.
     */
    private void getUserData() {
        mRxManager.add(Api.getDefault().getUserData()
                .compose(RxSchedulers.<MineMainBean>io_main())
                .subscribe(new RxSubscriber<MineMainBean>(mContext, true) {

                    @Override
                    protected void _onNext(MineMainBean mineMainBean) {
                        if (mineMainBean.isSuccess()) {
                            MineMainBean.DataBean.AccountBean account = mineMainBean.getData().getAccount();
                            coin = (account.getCoin() == null ? new BigDecimal(0) : account.getCoin());
                            isCoin = 1;
                            setDkData();
                            payWayChoose();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Upper limit on the deduction: the order total times linRate percent, recomputed only while
     * termDetailBean is set.
     */
    private BigDecimal dkPrice;

    /**
     * Wires both counters and takes only values the view does not flag as errors. Each change
     * stores its count and multiplies it by the other counter's current value; for example, price
     * 100, 2 people and 3 years give 600. It then reruns the deduction and the pay way choice.
     */
    private void setAddAndSubView() {
        subAdd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int value, boolean isErrorValue) {
                if (!isErrorValue) {
                    num = value;
                    BigDecimal decimal = new BigDecimal(value);
                    multiply = decimal.multiply(presentPrice).multiply(new BigDecimal(yearnum));
                    totalMoney.setText("￥" + String.valueOf(multiply));
                    setDkData();
                    payWayChoose();
                }
            }
        });
        yearsubAdd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int value, boolean isErrorValue) {
                if (!isErrorValue) {
                    yearnum = value;
                    BigDecimal decimal = new BigDecimal(value);
                    multiply = decimal.multiply(presentPrice).multiply(new BigDecimal(num));
                    totalMoney.setText("￥" + String.valueOf(multiply));
                    setDkData();
                    payWayChoose();
                }
            }
        });

    }


    /**
     * Works out payMoneyNum. With a positive coin of 250, myDkPrice is 2.50; price 100, 2 people,
     * 1 year and linRate 10 give dkPrice 20.00. The smaller, 2.50, comes off the total of 200,
     * leaving payMoneyNum 197.50. Without coin, isCoin becomes 0 and payMoneyNum is the whole
     * total. Either way the labels show multiply, the full total.
     */
    private void setDkData() {
        if (coin != null && coin.compareTo(new BigDecimal(0)) > 0) {
            // Dividing by 100 always terminates, so the unscaled divide cannot throw; rounding
            // half up to cents then turns coin 12.345 into 12.35 and myDkPrice into 0.12.
            coin = coin.setScale(2, BigDecimal.ROUND_HALF_UP);
            myDkPrice = coin.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (termDetailBean != null) {
                // linRate is a percentage and becomes a fraction here.
                BigDecimal linRate = termDetailBean.getLinRate().divide(new BigDecimal(100));
                dkPrice = presentPrice.multiply(new BigDecimal(num)).multiply(new BigDecimal(yearnum)).multiply(linRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            if (myDkPrice.compareTo(dkPrice) <= 0) {
                payDkPrice = myDkPrice;
            } else {
                payDkPrice = dkPrice;
            }
            // A deduction at or above the total yields 0 to pay instead of a negative sum.
            if (multiply.subtract(payDkPrice).setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(new BigDecimal(0)) <= 0) {
                payMoneyNum = new BigDecimal(0);
            } else {
                payMoneyNum = multiply.subtract(payDkPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            payMoney.setText("￥" + multiply);
            btn_pay.setText("支付(￥" + multiply + ")");
        } else {
            isCoin = 0;
            payMoneyNum = multiply;
            payMoney.setText("￥" + multiply);
            btn_pay.setText("支付(￥" + multiply + ")");
        }
    }

    /**
     * Fetches the account balance; on success payWayChoose runs, so the balance option updates as
     * soon as the balance arrives. Failures leave amount null.
     */
    private void getAmountData() {
        Subscription subscribe = Api.getDefault().userAccount()
                .compose(RxSchedulers.<MineAccountUseBean>io_main())
                .subscribe(new RxSubscriber<MineAccountUseBean>(this, true) {

                    @Override
                    protected void _onNext(MineAccountUseBean baseCodeBean) {
                        if (baseCodeBean.isSuccess()) {
                            amount = baseCodeBean.getData().getAmount();
                            payWayChoose();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscribe);
    }

    /**
     * Reads the term from the extras and resets the order to one person for one year, so the total
     * and the payable sum both equal the unit price until a counter changes. The counter listeners
     * are attached only here, after presentPrice is set, because they multiply by it.
     */
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            termDetailBean = (TermDetailBean) bundle.getSerializable("TermDetailBean");
            presentPrice = termDetailBean.getPrice();
            price.setText("￥" + presentPrice);
            totalMoney.setText("￥" + presentPrice);
            multiply = presentPrice;
            payMoneyNum = multiply;
            num = 1;
            yearnum = 1;
            setAddAndSubView();
        }
    }

    /**
     * Picks the pay way from the balance. If payMoneyNum exceeds it, for example 197.50 against
     * 150, the balance button is unchecked, disabled and relabeled, and Alipay is selected.
     * Otherwise balance is re-enabled and selected, replacing any channel the user picked. It does
     * nothing until the balance has loaded.
     */
    private void payWayChoose() {
        if (amount != null) {
            if (payMoneyNum.compareTo(amount) > 0) {
                rbYue.setText("余额不足(" + amount + "元)");
                rbYue.setChecked(false);
                rbYue.setClickable(false);
                rbYue.setEnabled(false);
                rg.check(R.id.rb_alipay);
                payway = 2;
            } else {
                rg.check(R.id.rb_yue);
                rbYue.setText("余额(" + amount + "元)");
                rbYue.setClickable(true);
                rbYue.setEnabled(true);
                payway = 1;
            }
        }
    }


    /**
     * payway is final so the subscriber can read it; it shadows the field of the same name. The
     * returned order id and price go on with no count, amount or termId.
     */
    private void addOrder(Integer takeDeliveryInfoId,
                          Integer isCoin,
                          Integer typeId,
                          Integer type,
                          Integer subType,
                          Integer count,
                          final Integer payway,
                          BigDecimal amount,
                          Integer expiryDate
    ) {

        // Errors from the order request show as a toast and stop the flow. A null order detail
        // also ends it. Otherwise the returned order id moves on to showSurePay with the captured
        // type and pay way.
        mRxManager.add(Api.getDefault().creatOrder(takeDeliveryInfoId, isCoin, typeId, type, subType, count, amount, expiryDate).compose(RxHelper.<CreatOrderDetail>handleResult())
                .subscribe(new RxSubscriber<CreatOrderDetail>(mContext, true) {
                    @Override
                    protected void _onNext(CreatOrderDetail creatOrderDetail) {
                        if (creatOrderDetail != null) {
                            BigDecimal price = creatOrderDetail.getPrice();
                            Integer orderId = creatOrderDetail.getOrderId();
                            showSurePay(orderId, type, price, payway, null, null, null);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));
    }


    /**
     * Maps the pay way to a channel. Alipay gets terminalId "00000001", WeChat gets none, and
     * balance (1) sends both as null.
     */
    private void showSurePay(Integer orderId, int type, BigDecimal price, int payWay, Integer count, BigDecimal amount, Integer termId) {
        String channel = null;
        String terminalId = null;
        switch (payWay) {
            case 2:
                channel = "alipay";
                terminalId = "00000001";
                break;
            case 6:
                channel = "wx";
                break;
        }
        // payChannel is always null on this path.
        creatShowOrder(orderId, channel, payWay, type, terminalId, null, count, amount, termId);
    }


    /**
     * Opens the show order for the chosen way; values other than 1, 2 and 6 do nothing. Balance
     * needs a pay password: unless BaseApplication reports 1, the user is sent to
     * MineSetPayPswActivity and no show order is created.
     */
    private void creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {
        switch (payWay) {
            case 1:
                if (BaseApplication.getIsSetPassword() == 1){
                    mRxManager.add(Api.getDefault()
                            .creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                            .compose(RxHelper.<YPayOrderDetailBean>handleResult())
                            .subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext,true) {
                                @Override
                                protected void _onNext(YPayOrderDetailBean yPayOrderDetailBean) {
                                    // showOrderId stays null when the reply or its payShoworder is
                                    // missing; the dialog still opens and payAccount receives
                                    // null.
                                    Integer payShowOrderId = null;
                                    if (yPayOrderDetailBean != null){
                                        if (yPayOrderDetailBean.getPayShoworder() != null){
                                            payShowOrderId = yPayOrderDetailBean.getPayShoworder().getShowOrderId();
                                        }
                                    }
                                    // A new dialog replaces the field each time, so
                                    // hideOrderDialog only reaches the latest one.
                                    payPassWordDialog = new PayPassWordDialog();
                                    payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
                                    final Integer showOrderId = payShowOrderId;
                                    payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                        @Override
                                        public void onClick(String pass) {
                                            // The entered password goes on with the show order id
                                            // and the values forwarded from showSurePay.
                                            payAccount(showOrderId, type, pass, count, amount, termId);
                                        }
                                    });
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                }
                            }));
                }else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            case 2:
                // These replies are checked here by hand: Alipay needs isSuccess and data, WeChat
                // only non-null data. Otherwise the server message goes to orderError.
                mRxManager.add(Api.getDefault()
                        .creatAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                        .compose(RxSchedulers.<AliOrderBean>io_main())
                        .subscribe(new RxSubscriber<AliOrderBean>(mContext,true) {
                            @Override
                            protected void _onNext(AliOrderBean aliOrderBean) {
                                if (aliOrderBean.isSuccess() && aliOrderBean.getData() != null) {
                                    createAliSuccess(aliOrderBean.getData());
                                } else {
                                    orderError(aliOrderBean.getMsg());
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
                break;
            case 6:
                mRxManager.add(Api.getDefault()
                        .creatWxShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                        .compose(RxSchedulers.<WxPayBean>io_main())
                        .subscribe(new RxSubscriber<WxPayBean>(mContext,true) {
                            @Override
                            protected void _onNext(WxPayBean vxShowOrder) {
                                if (vxShowOrder.getData() != null) {
                                    createVxSuccess(vxShowOrder.getData());
                                } else {
                                    orderError(vxShowOrder.getMsg());
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
                break;
        }
    }

    /**
     * Closes the password dialog only while the activity is alive and the dialog is showing.
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after state has been
     * saved.
     */
    private void hideOrderDialog() {
        if (!isFinishing() && !isDestroyed() && payPassWordDialog != null && payPassWordDialog.isVisible()) {
            payPassWordDialog.dismissAllowingStateLoss();
        }
    }
}
