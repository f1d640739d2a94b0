/*
 * Lets the user take goods they hold either as a delivery to an address or as a gift to a phone
 * number, pay for them, and optionally deduct coins (林点) from the price. initView reads the goods
 * from the intent, wires the quantity, coin and delivery-mode listeners, then loads the user's
 * coin balance and default address; setDkData recomputes the shown price whenever quantity, coin
 * use or balance changes. Confirming creates an order, SurePayDialog picks a pay way,
 * creatShowOrder prepares the payment, and either a password dialog with payAccount (balance) or
 * PayBaseActivity (Alipay or WeChat) completes it. The fields multiply, presentPrice, count and
 * coin carry state between these steps.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.CreatOrderDetail;
import com.caldatec.dianlin.beans.GoodsDetailBean;
import com.caldatec.dianlin.beans.MineChooseAddrBean;
import com.caldatec.dianlin.beans.MineGiveGoodsBean;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

public class MineGoodsBuyActivity extends BaseActivity {
    @BindView(R.id.rb_1)
    RadioButton rbOne;
    @BindView(R.id.rb_2)
    RadioButton rbTwo;
    @BindView(R.id.rg_choose)
    RadioGroup rgChoose;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.add_name)
    TextView addName;
    @BindView(R.id.add_tel)
    TextView addTel;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.price_n)
    TextView priceN;
    @BindView(R.id.dj_price)
    TextView djPrice;
    @BindView(R.id.dj_tip)
    TextView djTip;
    /**
     * Quantity stepper; its focus-loss callback is the only place count changes.
     */
    @BindView(R.id.add_sub)
    IntSubAndAddView sub;

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.dk_tip)
    TextView dkTip;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_instock)
    TextView tvInstock;
    @BindView(R.id.tv_remain_instock)
    TextView tvRemainInstock;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private GoodsDetailBean goodsDetailBean;
    private SurePayDialog surePayDialog;
    private PayPassWordDialog payPassWordDialog;
    /**
     * Goods id sent as forestGoodsId when the order is created; set from the intent bean in
     * setView.
     */
    private int forestGoodsId;
    private MineGiveGoodsBean.DataBeanX.DataBean termBean;
    /**
     * Zero only until setView replaces it with the goods' unit price.
     */
    private BigDecimal presentPrice = new BigDecimal(0);

    /**
     * 1 when coins should be deducted, 0 when not; toggled by cbCheck and sent with the order.
     */
    private Integer isCoin = 1;
    /**
     * User's coin balance from getUserData; null until that call succeeds, which setDkData treats
     * the same as no balance.
     */
    private BigDecimal coin;
    private Integer type = 4;//提货支付
    private Integer subType = 0;
    /**
     * Starts at 1 to match sub.setNum(1).
     */
    private Integer count = 1;
    /**
     * Largest deduction the current total allows: 1% of it, rounded to two places.
     */
    private BigDecimal dkPrice;
    /**
     * Unit price times count before any deduction; setDkData declares a local of the same name
     * that shadows it.
     */
    private BigDecimal multiply;
    /**
     * Deduction the balance can cover, at 100 coins per yuan.
     */
    private BigDecimal myDkPrice;
    /**
     * The smaller of myDkPrice and dkPrice, i.e. the amount actually deducted.
     */
    private BigDecimal payDkPrice;
    private BigDecimal payMoney;
    private BigDecimal carriage;
    /**
     * Id of the last created order, which is also passed straight to showSurePay.
     */
    private int orderId;
    /**
     * Remaining stock from the goods bean; the upper bound for count.
     */
    private int countGoods;
    private BigDecimal depositRate;
    /**
     * Chosen delivery address id; 0 means none is chosen yet, which makes onClick refuse address
     * delivery.
     */
    private int takeDeliveryInfoId;
    /**
     * Gift recipient's phone, set by the input dialog; required when the gift option is checked.
     */
    private String phoneNum;

    @Override
    public void initView(Bundle savedInstanceState) {
        // setView has to run first: it sets presentPrice, countGoods and multiply, which the
        // listeners and the asynchronous setDkData call in getUserData read.
        setView();
        initListener();
        getUserData();
    }

    private void initListener() {
        rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_1 shows the address row and rb_2 the phone row; onClick reads rbOne to decide
                // which of the two the order uses.
                switch (checkedId) {
                    case R.id.rb_1:
                        rbOne.setChecked(true);
                        rbTwo.setChecked(false);
                        rlAddress.setVisibility(View.VISIBLE);
                        llPhone.setVisibility(View.GONE);
                        break;
                    case R.id.rb_2:
                        rbOne.setChecked(false);
                        rbTwo.setChecked(true);
                        rlAddress.setVisibility(View.GONE);
                        llPhone.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCoin = 1;
                } else {
                    isCoin = 0;
                }
                // Recomputes the shown price so it includes or drops the coin deduction.
                setDkData();
            }
        });
        sub.setNum(1);
        sub.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View v, int data, boolean hasFocus) {
                //输入框失去焦点时更新数量
                if (!hasFocus) {
                    // Example with countGoods 20 and unit price 10: entering 5 gives count 5,
                    // multiply 50 and remaining stock 15; entering 25 is clamped to count 20 and
                    // multiply 200.
                    count = data;
                    BigDecimal decimal = new BigDecimal(data);
                    multiply = decimal.multiply(presentPrice);
                    if (data > countGoods) {
                        count = countGoods;
                        multiply = new BigDecimal(count).multiply(presentPrice);
                        sub.setNum(count - 1);
                        setDkData();
                    } else {
                        setDkData();
                        // The remaining-stock label is refreshed only in this in-range branch.
                        tvRemainInstock.setText("剩余库存：" + (countGoods - count) + "斤");
                    }
                }
            }
        });
    }

    @OnClick({R.id.rl_address, R.id.btn_ok, R.id.ll_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Address delivery needs a chosen address; the gift path needs a phone and sends
                // forPhoneFlag 1. Both send type 4 and orderType 1 with the current count and
                // isCoin.
                if (rbOne.isChecked()) {
                    if (takeDeliveryInfoId == 0) {
                        showShortToast("请选择收货地址!");
                        return;
                    }
                    addOrder(takeDeliveryInfoId, isCoin, forestGoodsId, type, 1, count, null, 0, "提货支付");
                } else {
                    if (TextUtils.isEmpty(phoneNum)) {
                        showShortToast("请输入要赠送的手机号!");
                        return;
                    }
                    addOrder(takeDeliveryInfoId, isCoin, forestGoodsId, type, 1, count, phoneNum, 1, "提货支付");
                }

                break;
            case R.id.rl_address:
                // The chosen address comes back in onActivityResult under this same request code.
                startActivityForResult(MineChooseAddrActivity.class, AppConfig.Address_result);
                break;
            case R.id.ll_phone:
                final SureAndCancelDialog sureAndCancelDialog = new SureAndCancelDialog(mContext, R.layout.dialog_input_phone);
                // The EditText is fetched before the dialog is shown so the sure callback can read
                // it later.
                final EditText phone = (EditText) sureAndCancelDialog.getView(R.id.et_msg);
                sureAndCancelDialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
                    @Override
                    public void onClickSure() {
                        // phoneNum takes the trimmed text even when it is empty; in that case the
                        // dialog stays open and the label keeps its old text.
                        phoneNum = phone.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNum)) {
                            showShortToast("请输入手机号码");
                        } else {
                            tvPhone.setText(phoneNum);
                            sureAndCancelDialog.dismiss();
                        }
                    }
                });
                sureAndCancelDialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
                    @Override
                    public void onClickCancel() {
                        sureAndCancelDialog.dismiss();
                    }
                });
                sureAndCancelDialog.show();
                break;
        }
    }

    private void setDkData() {
        // A deduction is offered only with a positive balance; otherwise the box is unchecked and
        // disabled and the full total is shown.
        if (coin != null && coin.compareTo(new BigDecimal(0)) > 0) {
            cbCheck.setClickable(true);
            cbCheck.setEnabled(true);
            coin = coin.setScale(2, BigDecimal.ROUND_HALF_UP);
            // Worked example: coin 250, unit price 10, count 3 gives myDkPrice 2.50, total 30,
            // dkPrice 0.30, payDkPrice 0.30 as the smaller of the two, and payMoney 29.70; the tip
            // then reads 30.00 coins for 0.30 yuan.
            myDkPrice = coin.divide(new BigDecimal(100));
            myDkPrice = myDkPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigDecimal = new BigDecimal(0.01);
            BigDecimal multiply = presentPrice.multiply(new BigDecimal(count));
            dkPrice = multiply.multiply(bigDecimal);
            dkPrice = dkPrice.setScale(2, BigDecimal.ROUND_HALF_UP);

            if (myDkPrice.compareTo(dkPrice) <= 0) {
                payDkPrice = myDkPrice;
            } else {
                payDkPrice = dkPrice;
            }
            // Uses the field total, which setView and the quantity listener keep in step with
            // count, not the local product above.
            payMoney = this.multiply.subtract(payDkPrice);
            payMoney = payMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
            dkTip.setText("可用" + payDkPrice.multiply(new BigDecimal(100)) + "林点抵用" + payDkPrice + "元");
            // The deduction is computed either way so the tip stays filled; isCoin only picks
            // which total is displayed.
            if (isCoin == 0) {
                payPrice.setText("￥" + this.multiply);
            } else {
                payPrice.setText("￥" + payMoney);
            }
        } else {
            cbCheck.setChecked(false);
            cbCheck.setClickable(false);
            cbCheck.setEnabled(false);
            dkTip.setText("无可用林点抵用");
            // With coin still null after a failed getUserData, this is the path that runs.
            payPrice.setText("￥" + multiply);
        }
    }

    private void getUserData() {
        mRxManager.add(Api.getDefault()
                .getUserData()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineMainBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineMainBean mineMainBean) {
                        if (mineMainBean.isSuccess()) {
                            MineMainBean.DataBean data = mineMainBean.getData();
                            MineMainBean.DataBean.AddressBean address = data.getAddress();
                            MineMainBean.DataBean.AccountBean account = data.getAccount();
                            // A null balance from the server becomes zero, which sends setDkData
                            // into its no-deduction branch.
                            coin = account.getCoin() == null ? new BigDecimal(0) : account.getCoin();
                            setDkData();
                            if (address != null) {
                                String address1 = address.getAddress();
                                String phone = address.getPhone();
                                String userAddressName = address.getUserAddressName();
                                setAddress(address1, phone, userAddressName);
                                // The default address becomes the delivery target unless the user
                                // picks another one.
                                takeDeliveryInfoId = address.getTakeDeliveryInfoId();

                            } else {
                                // Placeholders only; takeDeliveryInfoId stays 0, so address
                                // delivery is refused until an address is chosen.
                                setAddress("未设置地址,点击添加", "暂无", "暂无");

                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        // Still recomputes, so the price label is filled even without a balance.
                        setDkData();
                    }
                })
        );
    }

    /**
     * Creates the order on the server from the choices made on screen, then opens the pay dialog
     * with the price the server returns, not the locally computed one; contents is the label shown
     * in that dialog.
     */
    private void addOrder(Integer takeDeliveryInfoId, Integer isCoin, Integer forestGoodsId, Integer type, Integer orderType, Integer count, String phone, int forPhoneFlag, final String contents) {
        mRxManager.add(Api.getDefault()
                .creatOrderMine(takeDeliveryInfoId, isCoin, forestGoodsId, type, orderType, count, phone, forPhoneFlag)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CreatOrderDetail>(mContext, true) {
                    @Override
                    protected void _onNext(CreatOrderDetail orderDetail) {
                        if (orderDetail != null) {
                            BigDecimal buyPrice = orderDetail.getPrice();
                            orderId = orderDetail.getOrderId();
                            showSurePay(orderId, buyPrice, contents);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                })
        );
    }

    /**
     * payWay 1 pays from the account balance, and 2 (Alipay) or 6 (WeChat) go through
     * creatWxAliShowOrder. Any other value does nothing.
     */
    private void creatShowOrder(Integer orderId, String payCode, final Integer payWay, final Integer type, String appId2, String channel) {
        switch (payWay) {
            case 1:
                // Balance payment needs a pay password; without one the user is sent to set it and
                // no show order is created.
                if (BaseApplication.getIsSetPassword() == 1) {
                    mRxManager.add(Api.getDefault()
                            .creatShowOrder(orderId, payCode, payWay, type, appId2, channel, null, null, null)
                            .compose(RxHelper.handleResult())
                            .subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext, true) {
                                @Override
                                protected void _onNext(YPayOrderDetailBean payShoworder) {
                                    if (payShoworder.getPayShoworder() != null) {
                                        // The password payment is made against this show order id,
                                        // not the original order id.
                                        final int showOrderId = payShoworder.getPayShoworder().getShowOrderId();
                                        payPassWordDialog = new PayPassWordDialog();
                                        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
                                        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                            @Override
                                            public void onClick(String password) {
                                                // type is the field value 4, passed through from
                                                // showSurePay.
                                                payAccount(showOrderId, type, password);
                                            }
                                        });
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                }
                            })
                    );
                } else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            case 2:
            case 6:
                mRxManager.add(Api.getDefault()
                        .creatWxAliShowOrder(orderId, payCode, payWay, type, appId2, channel, null, null, null)
                        .compose(RxHelper.handleResult())
                        .subscribe(new RxSubscriber<OrderBean>(mContext, true) {
                            @Override
                            protected void _onNext(OrderBean orderBean) {
                                if (orderBean.getData() != null) {
                                    // The response data is turned into a string and handed to
                                    // PayBaseActivity.payOrder with this activity, after a
                                    // progress dialog is opened.
                                    String charge = orderBean.getData().toString();
                                    orderBean.getConfigurationId();
                                    orderBean.getOrderNo();
                                    startProgressDialog();
                                    LogUtil.d("chargeali", charge);
                                    PayBaseActivity.payOrder(MineGoodsBuyActivity.this, charge);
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
     * Settles the show order from the balance using the entered password. On success it closes the
     * activity the manager treats as current, the gift-goods detail screen and this one; on
     * failure it only shows the message and dismisses the password dialog.
     */
    private void payAccount(Integer orderId, Integer type, String password) {
        mRxManager.add(Api.getDefault()
                .payAccount(orderId, type, password, null, null)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (baseRespose.isResult()) {
                            showShortToast(baseRespose.getMsg());
                            AppActivityManager.getAppManager().finishActivity();
                            AppActivityManager.getAppManager().finishActivity(MineGiveGoodsDetailActivity.class);
                            finish();
                        } else {
                            final String msg = baseRespose.getMsg();
                            showShortToast(msg);
                            if (payPassWordDialog != null) {
                                payPassWordDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        if (payPassWordDialog != null) {
                            payPassWordDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Shows the amount and label, then maps the chosen pay way to the codes creatShowOrder sends:
     * 2 sets payCode, appId and channel, 6 sets only payCode, and any other way leaves all three
     * null.
     */
    private void showSurePay(final int orderId, BigDecimal totalMoney, String content) {
        surePayDialog = new SurePayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("totalMoney", "" + totalMoney);
        bundle.putString("type", content);
        surePayDialog.setArguments(bundle);
        surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
        surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(int payWay) {
                String payCode = null;
                String appId = null;
                String channel = null;
                switch (payWay) {
                    case 2:
                        payCode = "isv_qr";
                        appId = "00000001";
                        channel = "alipay";
                        break;
                    case 6:
                        payCode = "wx";
                        break;
                }
                creatShowOrder(orderId, payCode, payWay, type, appId, channel);
            }
        });
        surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
            @Override
            public void onClick() {
                if (isFinishing()) {
                    isDestroyed();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal AppConfig.Address_result; any other
        // result, such as backing out, keeps the current address.
        if (requestCode == AppConfig.Address_result) {
            String address;
            String phone;
            String userAddressName;
            if (resultCode == AppConfig.Address_result) {
                // The result intent must carry the chosen address as a Serializable under
                // "address".
                MineChooseAddrBean.DataBean address1 = (MineChooseAddrBean.DataBean) data.getExtras().getSerializable("address");
                address = address1.getAddress();
                userAddressName = address1.getUserAddressName();
                phone = address1.getPhone();
                takeDeliveryInfoId = address1.getTakeDeliveryInfoId();
                setAddress(address, phone, userAddressName);
            }
        }

    }

    /**
     * Fills the three address labels; called for the default address, the placeholders and a
     * picked address alike.
     */
    private void setAddress(String address, String phone, String userAddressName) {
        addName.setText(userAddressName);
        addAddress.setText(address);
        addTel.setText(phone);
    }

    private void setView() {
        // getExtras returns null when the intent has no extras, so launching this screen without
        // the goods bean fails here.
        goodsDetailBean = (GoodsDetailBean) getIntent().getExtras().getSerializable("goodsDetailBean");
        forestGoodsId = goodsDetailBean.getGoodsId();
        presentPrice = goodsDetailBean.getPrice();
        countGoods = goodsDetailBean.getResidueCount();
        // Seeds the field total for count 1 so setDkData has a value before the quantity is ever
        // changed.
        multiply = presentPrice.multiply(new BigDecimal(count));
        GliderHelper.loadImage(goodsDetailBean.getIcon(), imgPic);
        name.setText(goodsDetailBean.getTitle());
        price.setText("￥" + presentPrice);
        tvInstock.setText("库存：" + countGoods + "斤");
        tvRemainInstock.setText("剩余库存：" + (countGoods - count) + "斤");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_buy;
    }

    @Override
    public void initPresenter() {

    }

}
