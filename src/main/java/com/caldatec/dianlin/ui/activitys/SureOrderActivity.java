/*
 * Confirms an order for one goods item, in either full-payment or deposit (reservation) mode. On
 * start it reads the goods id and mode from the intent and loads the goods details. That response
 * then starts loading the user's 林点 balance and default address, and sets the unit price, the mode
 * and the quantity rules. setDkData recomputes the 林点 offset and the amount due whenever the
 * quantity, the offset checkbox or the balance changes. Confirming creates a server order, then a
 * bottom dialog lets the user pay by 林点 with a pay password, by Alipay or by WeChat; success opens
 * the order success screen with the mode and order id.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.CreatOrderDetail;
import com.caldatec.dianlin.beans.GoodsDetailBean;
import com.caldatec.dianlin.beans.MineChooseAddrBean;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.beans.WxPayBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

public class SureOrderActivity extends PayBaseActivity {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.th_time)
    TextView thTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.dj_price)
    TextView djPrice;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.ll_weikuan)
    LinearLayout llWeikuan;
    @BindView(R.id.ll_tihuo)
    LinearLayout llTihuo;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.price_n)
    TextView priceN;
    @BindView(R.id.dk_tip)
    TextView dkTip;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.ll_wk)
    LinearLayout llWk;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.add_sub)
    IntSubAndAddView sub;
    @BindView(R.id.dj_tip)
    TextView djTip;
    @BindView(R.id.total_tip)
    TextView totalTip;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.add_name)
    TextView addName;
    @BindView(R.id.add_tel)
    TextView addTel;
    @BindView(R.id.add_address)
    TextView addAddress;
    /**
     * Goods mode. It starts from the TYPE extra and is replaced by the goods detail's type. Price
     * math treats 2 as full payment and any other value as deposit, while setView() shows the
     * deposit layout only for 1.
     */
    private int TYPE;
    /**
     * Goods id from the intent, used to load the details and sent as typeId to creatOrder.
     */
    private int forestGoodsId;

    /**
     * Chosen delivery address id; 0 means none is set, which blocks confirming a TYPE 2 order.
     */
    private int takeDeliveryInfoId;
    /**
     * Server order id from creatOrder, passed to the success screen after payment.
     */
    private int orderId;

    /**
     * 1 when the 林点 offset is on, 0 when off; sent to creatOrder as is.
     */
    private Integer isCoin = 1;
    /**
     * In full mode this holds the shipping fee; in deposit mode it holds the deposit amount (unit
     * price × count × depositRate).
     */
    private BigDecimal carriage;
    /**
     * In full mode this is the order total including shipping; in deposit mode it is the later
     * balance (price minus deposit plus shipping).
     */
    private BigDecimal multiply;
    private BigDecimal presentPrice;
    /**
     * Shipping fee in deposit mode, added once to the balance whatever the quantity.
     */
    private BigDecimal ydcarriages;
    /**
     * Fraction of the price paid up front in deposit mode.
     */
    private BigDecimal depositRate;
    private GoodsDetailBean goodsDetailBean;
    /**
     * User's 林点 balance from getUserData; null until that call succeeds.
     */
    private BigDecimal coin;
    /**
     * Balance converted to 元, the cap from linRate, the offset actually applied and the amount
     * after that offset.
     */
    private BigDecimal myDkPrice;
    private BigDecimal dkPrice;
    private BigDecimal payMoney;
    private BigDecimal payDkPrice;
    private SurePayDialog surePayDialog;
    private PayPassWordDialog payPassWordDialog;
    /**
     * Order type sent to creatOrder and later as type when paying. setView() sets it to 2
     * for deposit goods and 4 otherwise.
     */
    private Integer type = 4;
    /**
     * Sent to creatOrder: 0 for full payment, null for deposit.
     */
    private Integer subType = 0;
    /**
     * Only the quantity listener changes this, so prices stay per single unit until the quantity
     * view reports a new value.
     */
    private Integer count = 1;  //购买数量
    @Override
    public void initView2(Bundle savedInstanceState) {

        initData();

        //数量点击监听
        sub.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View v, int edNums, boolean hasFocus) {
                // Recomputes only when the field loses focus and details are loaded; before that
                // presentPrice is still null.
                if(hasFocus==false&&goodsDetailBean!=null){
                    count = edNums;
                    //没有焦点了,重新计算价格
                    BigDecimal edNumsBig = new BigDecimal(count);
                    BigDecimal edNumzhenBig = edNumsBig.multiply(presentPrice);
                    // Shipping is charged once, not per item: 3 × 100.00 + 8.00 gives 308.00.
                    if(TYPE==2){
                        multiply = edNumzhenBig.add(carriage).setScale(2,BigDecimal.ROUND_HALF_UP);
                    }else {
                        // Deposit balance for the new count: price 100.00, rate 0.3, shipping
                        // 10.00, count 3 gives 300 − 90.00 + 10.00 = 220.00.
                        multiply = edNumsBig.multiply(presentPrice).subtract(edNumsBig.multiply(presentPrice).multiply(depositRate)).setScale(2,BigDecimal.ROUND_HALF_UP).add(ydcarriages);
                        // The deposit is recomputed for the new count: 3 × 100.00 × 0.3 = 90.00.
                        carriage = edNumsBig.multiply(presentPrice).multiply(depositRate).setScale(2,BigDecimal.ROUND_HALF_UP);
                        djPrice.setText("￥"+carriage);
                    }
                    totalMoney.setText("￥"+multiply);

                    // The offset cap depends on count, so the amount due must be recomputed too.
                    setDkData();
                }


            }
        });

        //林点抵扣选择
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setDkData also calls setChecked. It passes the state this listener already set,
                // so the box does not change again and the listener does not fire a second time.
                if(isChecked){
                    isCoin = 1;
                }else {
                    isCoin = 0;
                }
                setDkData();
            }
        });


    }




    @Override
    public void paySuccess() {
        // Carries the mode and server order id to the success screen, the same bundle payAccount
        // builds.
        Bundle bundle = new Bundle();
        bundle.putInt("state", TYPE);
        bundle.putInt("orderId", orderId);
        startActivity(OrderSuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void payFail(String error) {
        // A failed payment leaves the order created, so the user is sent to the order list.
        startActivity(MineOrderActivity.class);
        finish();
    }


    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras nothing is loaded and the screen keeps its inflated defaults.
        if(bundle!=null){
            TYPE = bundle.getInt("TYPE");
            forestGoodsId = intent.getExtras().getInt("forestGoodsId");

            // Lays out from the intent's TYPE before the details arrive; setView(body) runs it
            // again with the server's type.
            setView();

            getInData(forestGoodsId);
        }
    }

    private void setView() {
        // Deposit layout: no address row, deposit and balance labels, and pickup dates shown.
        if(TYPE==1){
            rlAddress.setVisibility(View.GONE);
            djTip.setText("定金(元)");
            totalTip.setText("后续尾款(含运费)(元)");
            llWeikuan.setVisibility(View.VISIBLE);
            llTihuo.setVisibility(View.VISIBLE);
            tip.setVisibility(View.VISIBLE);
            type = 2;
            subType = null;
        }else {
            rlAddress.setVisibility(View.VISIBLE);
            djTip.setText("运费(元)");
            totalTip.setText("共计(元)");
            llWeikuan.setVisibility(View.GONE);
            llTihuo.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
            type = 4;
        }
    }


    /**
     * Arguments are address, phone, then name, and each goes to its own view.
     */
    private void setAddress(String s, String s1,String s2) {
        addName.setText(s2);
        addAddress.setText(s);
        addTel.setText(s1);
    }


    private void setView(GoodsDetailBean body) {
        goodsDetailBean = body;
        if(body!=null){
            int type = body.getType();
            // The server's goods type replaces the intent's TYPE from here on, including in the
            // bundle given to the success screen.
            TYPE = type;
            String title = body.getTitle();

            presentPrice = body.getPrice();
            GliderHelper.loadRoundImage(body.getUrl(), imgPic, 3, null, R.drawable.ic_empty_picture);
            name.setText(""+title);
            price.setText(""+presentPrice);

            setView();
            // Full payment for one unit: price 100.00 plus shipping 8.00 gives a total of 108.00.
            if(TYPE==2){
                //全款
                subType = 0;
                carriage = body.getCarriage().setScale(2,BigDecimal.ROUND_HALF_UP);
                multiply = presentPrice.add(carriage).setScale(2,BigDecimal.ROUND_HALF_UP);
            }else {
                subType = null;
                //定金
                String beginTime = body.getPreDeliveryTime();
                String endDeliveryTime = body.getEndDeliveryTime();
                String finalTime = body.getLatestTime();
                // Deposit for one unit: price 100.00 and rate 0.3 give a deposit of 30.00; with
                // 10.00 shipping the balance is 100.00 − 30.00 + 10.00 = 80.00.
                depositRate = body.getDepositRate();
                ydcarriages = body.getCarriage().setScale(2,BigDecimal.ROUND_HALF_UP);
                carriage = depositRate.multiply(presentPrice).setScale(2,BigDecimal.ROUND_HALF_UP);
                multiply = presentPrice.subtract(carriage).setScale(2,BigDecimal.ROUND_HALF_UP).add(ydcarriages);
                // Pickup window and final date are shown in yy.MM.dd form.
                String beginTimeN = TimeUtil.formatDateOrder(beginTime, "yy.MM.dd");
                String endTimeN = TimeUtil.formatDateOrder(endDeliveryTime, "yy.MM.dd");
                String finalTimeN = TimeUtil.formatDateOrder(finalTime, "yy.MM.dd");
                thTime.setText(beginTimeN+"-"+endTimeN);
                endTime.setText(finalTimeN);
            }
            // djPrice shows shipping or deposit according to the mode. payPrice shows the amount
            // before any offset until setDkData runs.
            djPrice.setText("￥"+carriage);
            totalMoney.setText("￥"+multiply);
            payPrice.setText("￥"+multiply);
        }




        // A null body ends here before the quantity view is set up; a missing minimum or step
        // defaults to 1.
        Integer minNumber = body == null ? null : (body.getMinNumber() == null ? 1 : body.getMinNumber());
        if(minNumber==null){
            return;
        }
        Integer incremental = body.getIncremental() == null ? 1 : body.getIncremental();
        sub.setCanEdit(false);
        sub.setNumDefult(minNumber);
        sub.setAddNum(incremental);
    }


    private void setDkData() {
        // Needs the price fields that setView(body) fills, so it does nothing before details load.
        if (goodsDetailBean == null) {
            return;
        }
        // The offset is offered only for a positive balance; a zero or null balance takes the else
        // branch.
        if(coin!=null&&coin.compareTo(new BigDecimal(0))>0){
            cbCheck.setEnabled(true);
            cbCheck.setClickable(true);
            if(isCoin==1){
                cbCheck.setChecked(true);
            }else {
                cbCheck.setChecked(false);
            }
            // The balance in 林点 is rounded to two places before the 元 conversion below.
            coin = coin.setScale(2,BigDecimal.ROUND_HALF_UP);
            // 100 林点 are worth 1 元, as on the other order screens: 500 林点 give 5.00.
            myDkPrice = coin.divide(new BigDecimal(100)).setScale(2,BigDecimal.ROUND_HALF_UP);
            // Always true after the early return, so dkPrice is recomputed on every call from the
            // current count.
            if(goodsDetailBean!=null){
            BigDecimal linRate = goodsDetailBean.getLinRate();
                // The largest offset in 元 is unit price × count × linRate, cut down to a whole
                // number: 100.00 × 3 × 0.1 = 30. The offset used is the smaller of this and the
                // user's balance, so a balance of 1235 林点 gives an offset of 12.35.
                dkPrice = presentPrice.multiply(new BigDecimal(count)).multiply(linRate).setScale(0,BigDecimal.ROUND_DOWN);
            }
            // The offset is the smaller of the balance in 元 and the cap; on a tie the balance is
            // used.
            if(myDkPrice.compareTo(dkPrice)<=0){
                payDkPrice = myDkPrice;
            }else {
                payDkPrice = dkPrice;
            }

            // Full mode subtracts the offset from the total: 108.00 − 10.00 = 98.00. Deposit mode
            // subtracts it from the deposit, so 30.00 − 12.35 = 17.65.
            if(TYPE==2){
                payMoney = multiply.subtract(payDkPrice).setScale(2,BigDecimal.ROUND_HALF_UP);
                // With the offset off, payMoney is still computed but the undiscounted amount is
                // shown.
                if(isCoin==0){
                    payPrice.setText("￥"+multiply);
                }else {
                    payPrice.setText("￥"+payMoney);
                }
            }else {
                payMoney = carriage.subtract(payDkPrice).setScale(2,BigDecimal.ROUND_HALF_UP);
                if(isCoin==0){
                    payPrice.setText("￥"+carriage);
                }else {
                    payPrice.setText("￥"+payMoney);
                }
            }

            // Converts back to 林点 for the tip: 12.35 元 shows as 1235 林点.
            dkTip.setText("可用"+payDkPrice.multiply(new BigDecimal(100)).intValue()+"林点抵用"+payDkPrice+"元");
        }else {
            // If the box was checked, its listener sets isCoin to 0 and re-enters this branch
            // once. The full total or deposit is then shown.
            cbCheck.setChecked(false);
            cbCheck.setClickable(false);
            cbCheck.setEnabled(false);
            dkTip.setText("无可用林点抵用");
            if(TYPE==2){
                payPrice.setText("￥"+multiply);
            }else {
                payPrice.setText("￥"+carriage);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_ok,R.id.rl_address})
    public void onClick(View v) {
        switch (v.getId()) {
            // An address is required only for TYPE 2; other modes can confirm with
            // takeDeliveryInfoId 0.
            case R.id.btn_ok:
                //确认下单
                if(takeDeliveryInfoId==0&&TYPE==2){
                    //全款
                    showShortToast("请选择收货地址!");
                }else {
                    // The remark is not sent to creatOrder; it only labels the payment dialog.
                    String beiZhu;
                    if(TYPE==2){
                        beiZhu = "商品购买";
                    }else {
                        beiZhu = "商品预定";
                    }
                    // Sends the type field (2 or 4), not TYPE, and the goods id as typeId.
                    addOrder(takeDeliveryInfoId,isCoin,forestGoodsId,type,subType,count,beiZhu);
                }
                break;
            case R.id.rl_address:
                // The chosen address comes back through onActivityResult.
                startActivityForResult(MineChooseAddrActivity.class, AppConfig.Address_result);
                break;

        }
    }


    //获取当前商品数据
    private void getInData(int id){
        // handleResult unwraps the response, so _onNext receives the goods bean directly.
        mRxManager.add(Api.getDefault()
                .getGoodsDetail(id)
                .compose(RxHelper.<GoodsDetailBean>handleResult())
                .subscribe(new RxSubscriber<GoodsDetailBean>(mContext, true) {
                    @Override
                    protected void _onNext(GoodsDetailBean goodsDetailBean) {
                        // The user request starts before the view is filled. The offset math in
                        // its callback needs the bean and prices that setView stores.
                        getUserData();
                        setView(goodsDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);

                    }
                }));
    }


    //获取用户信息
    private void getUserData() {

        // Only scheduling is applied here, so success is checked by hand on the wrapper.
        mRxManager.add(Api.getDefault()
                .getUserData()
                .compose(RxSchedulers.<MineMainBean>io_main())
                .subscribe(new RxSubscriber<MineMainBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineMainBean mineMainBean) {
                        if (mineMainBean.isSuccess()) {
                            MineMainBean.DataBean data = mineMainBean.getData();
                            MineMainBean.DataBean.AddressBean address = data.getAddress();
                            MineMainBean.DataBean.AccountBean account = data.getAccount();
                            // A null balance becomes 0, which selects the no-offset branch of
                            // setDkData.
                            coin = account.getCoin()==null?new BigDecimal(0):account.getCoin();
                            // Each load turns the offset back on, overriding any earlier
                            // unchecking.
                            isCoin = 1;
                            setDkData();
                            if(address!=null){
                                String add = address.getAddress();
                                String tel = address.getPhone();
                                String name = address.getUserAddressName();
                                setAddress(add,tel,name);
                                // This default address id lets a TYPE 2 order pass the address
                                // check.
                                takeDeliveryInfoId = address.getTakeDeliveryInfoId();
                            }else {
                                // 0 marks no address, so confirming a TYPE 2 order shows the
                                // address toast.
                                takeDeliveryInfoId = 0;
                                setAddress("未设置地址,点击添加","--/--","--/--");
                            }
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        // Still refreshes the payable amount; with no balance loaded it shows the
                        // undiscounted total or deposit.
                        setDkData();
                    }
                }));
    }




    private void addOrder(Integer takeDeliveryInfoId, Integer isCoin, Integer typeId, Integer type, Integer subType, Integer count,String remark) {

        // The last creatOrder argument is passed as null, so the remark stays on the client.
        mRxManager.add(Api.getDefault().creatOrder(takeDeliveryInfoId,isCoin,typeId,type,subType,count,null)
                .compose(RxHelper.<CreatOrderDetail>handleResult())
                .subscribe(new RxSubscriber<CreatOrderDetail>(mContext, true) {
                    @Override
                    protected void _onNext(CreatOrderDetail creatOrderDetail) {
                        if(creatOrderDetail!=null){
                            // The dialog shows the server's price for the order, not the locally
                            // computed payMoney.
                            BigDecimal totalPrice = creatOrderDetail.getPrice();
                            orderId = creatOrderDetail.getOrderId();
                            showSurePay(orderId, totalPrice,remark);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));
    }


    //微信支付宝支付流程
    private void creatShowOrder(final Integer orderId, final String channel, final Integer payWay,final Integer type,String terminalId,String payChannel) {
        // payWay 1 pays by 林点 with a password, 2 by Alipay, 6 by WeChat; any other value does
        // nothing.
        switch (payWay) {
            case 1:

                // Without a pay password set (flag not 1), the user is sent to set one instead of
                // paying.
                if (BaseApplication.getIsSetPassword()==1) {
                    mRxManager.add(Api.getDefault()
                            .creatShowOrder(orderId,channel,payWay,type,terminalId,payChannel,null,null,null)
                            .compose(RxHelper.<YPayOrderDetailBean>handleResult())
                            .subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext, true) {
                                @Override
                                protected void _onNext(YPayOrderDetailBean yPayOrderDetailBean) {
                                    if(yPayOrderDetailBean.getPayShoworder()!=null){
                                        // The show-order id from this response, not the order id,
                                        // is what payAccount pays against.
                                        final int showOrderId = yPayOrderDetailBean.getPayShoworder().getShowOrderId();
                                        payPassWordDialog = new PayPassWordDialog();
                                        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
                                        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                            @Override
                                            public void onClick(String psw) {
                                                payAccount(showOrderId, type, psw);
                                            }
                                        });
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                }
                            }));
                } else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            case 2:
                mRxManager.add(Api.getDefault()
                        .creatAliShowOrder(orderId,channel,payWay,type,terminalId,payChannel,null,null,null)
                        .compose(RxSchedulers.<AliOrderBean>io_main())
                        .subscribe(new RxSubscriber<AliOrderBean>(mContext, true) {
                            @Override
                            protected void _onNext(AliOrderBean aliOrderBean) {
                                // Alipay needs both a success flag and data. WeChat below checks
                                // only for data; in both cases a failure passes the server message
                                // to orderError.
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
                        .creatWxShowOrder(orderId, channel, payWay, type, terminalId, payChannel, null, null, null)
                        .compose(RxSchedulers.<WxPayBean>io_main())
                        .subscribe(new RxSubscriber<WxPayBean>(mContext, true) {
                            @Override
                            protected void _onNext(WxPayBean wxPayBean) {
                                if (wxPayBean.getData() != null) {
                                    createVxSuccess(wxPayBean.getData());
                                } else {
                                    orderError(wxPayBean.getMsg());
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

    //林点支付
    private void payAccount(Integer showOrderId, Integer type, String password) {
        // Submits the password against the show order; the screen reacts to the result flag, not
        // just to a reply.
        mRxManager.add(Api.getDefault().payAccount(showOrderId, type, password,null,null)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (baseRespose.isResult()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", TYPE);
                            // The success screen gets the creatOrder id held in the field, not the
                            // show-order id.
                            bundle.putInt("orderId", orderId);
                            startActivity(OrderSuccessActivity.class, bundle);
                            finish();
                        } else {
                            String msg = baseRespose.getMsg();
                            showShortToast(msg);
                            // On a rejected password the dialog closes, so retrying starts again
                            // from the pay dialog.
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


    //底部弹出窗,确认付款和取消
    private void showSurePay(int finalLdBuyGoodsOrder, BigDecimal totalMoney,String remark) {
        // The dialog gets the server total as text and the remark under the key "type".
        surePayDialog = new SurePayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("totalMoney", totalMoney + "");
        bundle.putString("type", remark);
        surePayDialog.setArguments(bundle);
        surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
        surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(int payType) {
                String channel = null;
                String terminalId = null;
                // payType 1 leaves channel and terminalId null; only Alipay sends a terminal id.
                switch (payType) {
                    case 2:
                        channel = "alipay";
                        terminalId = "00000001";
                        break;
                    case 6:
                        channel = "wx";
                        terminalId = null;
                        break;
                }
                // The chosen pay method goes through as payWay along with the order's type field;
                // payChannel is always null.
                creatShowOrder(finalLdBuyGoodsOrder, channel, payType, type, terminalId, null);
            }
        });
        surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
            @Override
            public void onClick() {
                if (isFinishing()) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the request only when both the request and result codes equal Address_result.
        if (requestCode == AppConfig.Address_result && resultCode == AppConfig.Address_result) {
            Bundle bundle = data.getExtras();
            MineChooseAddrBean.DataBean chooseAddr = (MineChooseAddrBean.DataBean) bundle.getSerializable("address");
            String address = chooseAddr.getAddress();
            String userName = chooseAddr.getUserAddressName();
            String mobiletel = chooseAddr.getPhone();
            // Storing the id lets a TYPE 2 order pass the address check on the next confirm.
            takeDeliveryInfoId = chooseAddr.getTakeDeliveryInfoId();
            setAddress(address,mobiletel,userName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    public void initPresenter() {

    }

}
