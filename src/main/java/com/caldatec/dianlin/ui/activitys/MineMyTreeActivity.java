/*
 * Shows one tree holding, the term named by the "termId" extra, and lets the user sell, buy more
 * or give trees away. On each resume the presenter loads the holding, and updataData stores it in
 * mMineIncomeBean and fills the screen. Sell, buy and send all read that shared bean, and each
 * shows a toast and stops until it has loaded. Sell and send chain dialog fragments and end in a
 * presenter call whose success callback opens a result screen. Buy goes through showSurePay to
 * pick a payment type, then creatShowOrder either asks for a pay password and calls payAccount, or
 * hands a charge to PayBaseActivity.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineIncomeBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineIncomeContract;
import com.caldatec.dianlin.models.MineIncomeModel;
import com.caldatec.dianlin.persenters.MineIncomePresenter;
import com.caldatec.dianlin.ui.payDialog.DianLinProjectDetailDialog;
import com.caldatec.dianlin.ui.payDialog.DianLinSaleDetailDialog;
import com.caldatec.dianlin.ui.payDialog.DianLinSaleSurelDialog;
import com.caldatec.dianlin.ui.payDialog.MineBuyTreeDialog;
import com.caldatec.dianlin.ui.payDialog.MineSendTreeDialog;
import com.caldatec.dianlin.ui.payDialog.MineSendTreeNumberDialog;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.math.BigDecimal;


/**
 * Acts as the MineIncomeContract view: the presenter calls updataData with loaded data,
 * sendSuccess and selfSuccess after the two actions, and showErrorTip with messages; the loading
 * hooks do nothing.
 */
public class MineMyTreeActivity extends BaseActivity<MineIncomePresenter, MineIncomeModel> implements MineIncomeContract.View {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_time_get)
    LinearLayout llTimeGet;
    @BindView(R.id.ll_sell)
    LinearLayout llSell;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.tv_instruct)
    TextView tvInstruct;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Read from the intent extras on every resume, defaulting to -1 when the key is absent, and
     * passed to every presenter and order request and to goTreeList.
     */
    private int termId;
    /**
     * Null until the first updataData call; sell, buy and send check it before building any
     * dialog.
     */
    private MineIncomeBean mMineIncomeBean;
    private MineBuyTreeDialog mineBuyTreeDialog;
    /**
     * Held as a field because sendSuccess, not the dialog's own callback, dismisses it once the
     * gift request succeeds.
     */
    private MineSendTreeDialog sendTreeDialog;
    private MineSendTreeNumberDialog sendInputNumDialog;
    /**
     * Both payment dialogs are held as fields so hideOrderDialog can close them from cancel, error
     * and result callbacks.
     */
    private SurePayDialog surePayDialog;
    private PayPassWordDialog payPassWordDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_my_tree;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        termId = bundle.getInt("termId", -1);
        // The detail is requested on every resume, so the count and other fields are reloaded
        // after returning from the success screens this activity opens.
        mPresenter.getDetail(termId);

    }

    @OnClick({R.id.ll_send, R.id.ll_sell, R.id.ll_buy, R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_send:
                send();
                break;
            case R.id.ll_sell:
                sell();
                break;
            case R.id.ll_buy:
                buy();
                break;
            case R.id.title_back:
                AppActivityManager.getAppManager().finishActivity();
                break;
        }
    }

    private void sell() {
        if (mMineIncomeBean == null) {
            showShortToast("暂时无法卖出，请重试");
            return;
        }
        DianLinSaleDetailDialog dianLinSaleDetailDialog = new DianLinSaleDetailDialog();
        Bundle bundle = new Bundle();
        // Falls back to the term's base price when there is no current price; for example nowPrice
        // null and price 12.50 puts "12.50" in the bundle.
        BigDecimal nowPrice = mMineIncomeBean.getData().getTerm().getNowPrice() == null ? mMineIncomeBean.getData().getTerm().getPrice() : mMineIncomeBean.getData().getTerm().getNowPrice();
        bundle.putString("price", "" + nowPrice);
        bundle.putString("name", mMineIncomeBean.getData().getTerm().getTermName());
        bundle.putString("icon", mMineIncomeBean.getData().getTerm().getUrl());
        // The sale limit is the number of trees held, under the key "maxCount"; buy and send use
        // the key "max_count".
        bundle.putInt("maxCount", mMineIncomeBean.getData().getCount());
        dianLinSaleDetailDialog.setArguments(bundle);
        dianLinSaleDetailDialog.show(getSupportFragmentManager(), "dianLinSaleDetailDialog");
        dianLinSaleDetailDialog.setOnButtonOkClickListener(new DianLinSaleDetailDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(View view, int num, BigDecimal price) {
                // A zero count or null price ends the flow and leaves the detail dialog open.
                if (num == 0 || price == null)
                    return;
                DianLinSaleSurelDialog saleSurelDialog = new DianLinSaleSurelDialog();
                Bundle bundle = new Bundle();
                bundle.putString("price", price + "");
                bundle.putInt("num", num);
                saleSurelDialog.setArguments(bundle);
                saleSurelDialog.show(getSupportFragmentManager(), "saleSurelDialog");
                saleSurelDialog.setOnButtonOkClickListener(new DianLinSaleSurelDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(View view, int num, BigDecimal price) {
                        // The num and price here are the confirm dialog's callback values, which
                        // shadow the detail dialog's values of the same names.
                        mPresenter.selfGoods(num, price, termId);
                        saleSurelDialog.dismiss();
                    }

                });
                // The detail dialog is dismissed only after the confirm dialog is shown, so the
                // confirm dialog replaces it.
                dianLinSaleDetailDialog.dismiss();
            }
        });
    }

    private void buy() {
        if (mMineIncomeBean == null) {
            showShortToast("暂时无法买入，请重试");
            return;
        }
        DianLinProjectDetailDialog dialog = new DianLinProjectDetailDialog();
        Bundle bundle = new Bundle();
        BigDecimal nowPrice = mMineIncomeBean.getData().getTerm().getNowPrice() == null ? mMineIncomeBean.getData().getTerm().getPrice() : mMineIncomeBean.getData().getTerm().getNowPrice();
        bundle.putBoolean("isInCome", true);
        bundle.putString("price", "" + nowPrice);
        bundle.putString("name", mMineIncomeBean.getData().getTerm().getTermName());
        bundle.putString("icon", mMineIncomeBean.getData().getTerm().getUrl());
        // Unlike sell and send, the buy limit is the term's buyMaxCount, not the count already
        // held.
        bundle.putInt("max_count", mMineIncomeBean.getData().getTerm().getBuyMaxCount());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "projectDetailDialog");
        dialog.setOnButtonOkClickListener(new DianLinProjectDetailDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(View view, BigDecimal totalMoney, BigDecimal balancePayAmount, int count) {
                // Passes no orderId, order type 5 and the label "项目买入"; balancePayAmount travels
                // on as the amount argument of both order requests.
                showSurePay(null, 5, totalMoney, "项目买入", count, balancePayAmount, termId);
            }
        });
    }

    private void send() {
        if (mMineIncomeBean == null) {
            showShortToast("暂时无法赠送，请重试");
            return;
        }
        sendInputNumDialog = new MineSendTreeNumberDialog();
        // The phone-entry dialog, and later the count dialog, are shown under the same tag that
        // buy uses.
        sendInputNumDialog.show(getSupportFragmentManager(), "projectDetailDialog");
        sendInputNumDialog.setOnButtonOkClickListener(new MineSendTreeNumberDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(View view, String phone) {
                // The phone-entry dialog closes before the count dialog opens, and the phone is
                // captured for the final request.
                sendInputNumDialog.dismiss();
                sendTreeDialog = new MineSendTreeDialog();
                Bundle bundle = new Bundle();
                BigDecimal nowPrice = mMineIncomeBean.getData().getTerm().getNowPrice() == null ? mMineIncomeBean.getData().getTerm().getPrice() : mMineIncomeBean.getData().getTerm().getNowPrice();
                bundle.putString("price", "" + nowPrice);
                bundle.putString("name", mMineIncomeBean.getData().getTerm().getTermName());
                bundle.putString("icon", mMineIncomeBean.getData().getTerm().getUrl());
                // Gifts are capped at the number of trees held.
                bundle.putInt("max_count", mMineIncomeBean.getData().getCount());
                bundle.putString("phone", phone);
                sendTreeDialog.setArguments(bundle);
                sendTreeDialog.show(getSupportFragmentManager(), "projectDetailDialog");
                sendTreeDialog.setOnButtonOkClickListener(new MineSendTreeDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(View view, int count) {
                        // The count is sent as a string; the count dialog stays open until
                        // sendSuccess dismisses it.
                        mPresenter.sendTree(phone, count + "", termId);
                    }
                });
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    @Override
    public void updataData(MineIncomeBean bean) {
        mMineIncomeBean = bean;
        // Must follow the assignment, because initBottomBtn reads mMineIncomeBean rather than the
        // parameter.
        initBottomBtn();
        tvTitle.setText(bean.getData().getTerm().getTermName());
        tvNum.setText(bean.getData().getCount() + "");
        int fixForestry = bean.getData().getTerm().getFixForestry();
        String units = bean.getData().getTerm().getFixForestryUnits();
        bean.getData().getCount();
        tvEndTime.setText(TimeUtil.formatDateOrder(bean.getData().getTerm().getExpireTime(), "yyyy-MM-dd"));
        // The number and unit are joined with no space, so fixForestry 5 and units "X" show "5X".
        tvWeight.setText(fixForestry + units);
        GliderHelper.loadImage(bean.getData().getTerm().getIcon(), ivIcon);
        // Builds the settlement date, the fixed fruit per tree, then, on a new line, the pickup
        // deadline, with each date formatted as yyyy-MM-dd.
        tvInstruct.setText(TimeUtil.formatDateOrder(bean.getData().getTerm().getBalanceDate(), "yyyy-MM-dd") + "可固定分得果实" + fixForestry + units + "/棵,\n提货截止时间：" + TimeUtil.formatDateOrder(bean.getData().getTerm().getDeliveryTime(), "yyyy-MM-dd"));
    }

    private void initBottomBtn() {
        int state = mMineIncomeBean.getData().getTerm().getState();
        // State 6 shows both buttons and state 3 hides both; any other state leaves the visibility
        // the buttons already have.
        switch (state) {
            case 6:
                llBuy.setVisibility(View.VISIBLE);
                llSell.setVisibility(View.VISIBLE);
                break;
            case 3:
                llBuy.setVisibility(View.GONE);
                llSell.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void sendSuccess(BaseRespose baseRespose) {
        sendTreeDialog.dismiss();
        startActivity(MineSendTreeSuccActivity.class);
    }

    @Override
    public void selfSuccess(BaseRespose baseRespose) {
        // Opens the result screen with an empty bundle, while a balance purchase in payAccount
        // sets "isBuy" to true.
        startActivity(MineTreeBuySellSucActivity.class, new Bundle());
    }

    /**
     * 显示确认页
     */
    private void showSurePay(final Integer orderId, final int type, BigDecimal totalMoney, final String typeName, final Integer count, final BigDecimal amount, final Integer
            termId) {

        // Each call creates a fresh dialog and replaces the field, so hideOrderDialog only closes
        // the latest one.
        this.surePayDialog = new SurePayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("totalMoney", totalMoney + "");
        bundle.putString("type", typeName);
        surePayDialog.setArguments(bundle);
        surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
        surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(int payType) {
                // Payment type 1 leaves channel and terminalId null and goes the account-balance
                // route. Type 2 sets both. Type 6 (WeChat) sets only the channel. Any other value
                // passes nulls, and creatShowOrder() then does nothing.
                String channel = null;
                String terminalId = null;
                switch (payType) {
                    case 1:
                        break;
                    case 2:
                        channel = "alipay";
                        terminalId = "00000001";
                        break;
                    case 6:
                        channel = "wx";
                        break;
                }
                // The payChannel argument is always null from this path.
                creatShowOrder(orderId, channel, payType, type, terminalId, null, count, amount, termId);
            }
        });
        surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
            @Override
            public void onClick() {
                // Cancelling closes both the confirm dialog and any open password dialog.
                hideOrderDialog();
            }
        });
    }

    /**
     * 创建支付订单
     */
    private void creatShowOrder(final Integer orderId, String channel, final Integer payWay, final Integer type, String terminalId, String payChannel, final Integer count, final
    BigDecimal amount, Integer termId) {
        switch (payWay) {
            case 1:
                // The balance route needs a pay password set; when getIsSetPassword() is not 1, no
                // order is created and the password setup screen opens.
                if (BaseApplication.getIsSetPassword() == 1)
                    mRxManager.add(Api.getDefault().creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                            .compose(RxHelper.handleResult())
                            .subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext, true) {
                                @Override
                                protected void _onNext(YPayOrderDetailBean bean) {
                                    // The password dialog appears only when the response carries a
                                    // pay show order, and then uses its showOrderId; otherwise
                                    // nothing further happens.
                                    if (bean.getPayShoworder() != null) {
                                        final int showOrderId = bean.getPayShoworder().getShowOrderId();
                                        payPassWordDialog = new PayPassWordDialog();
                                        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
                                        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                            @Override
                                            public void onClick(String pwd) {
                                                // The password dialog stays open here; payAccount's
                                                // result callbacks close it through hideOrderDialog.
                                                payAccount(showOrderId, type, pwd, count, amount);
                                            }
                                        });
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                    hideOrderDialog();
                                }
                            }));
                else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            case 2:
            case 6:
                // Types 2 and 6 share one request and differ only by the channel and terminalId
                // chosen in showSurePay().
                mRxManager.add(Api.getDefault().creatWxAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                        .compose(RxHelper.handleResult())
                        .subscribe(new RxSubscriber<OrderBean>(mContext, true) {
                            @Override
                            protected void _onNext(OrderBean bean) {
                                if (bean.getData() != null) {
                                    String charge = bean.getData().toString();
                                    bean.getConfigurationId();
                                    bean.getOrderNo();
                                    // A progress dialog starts and the order dialogs close before
                                    // the charge text, the toString of the response data, goes to
                                    // PayBaseActivity.payOrder.
                                    startProgressDialog();
                                    LogUtil.d("chargeali", charge);
                                    hideOrderDialog();
                                    PayBaseActivity.payOrder(MineMyTreeActivity.this, charge);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                                hideOrderDialog();
                            }
                        }));
                break;
        }
    }

    /**
     * 使用果园账户支付
     */
    private void payAccount(Integer showOrderId, Integer type, String password, Integer count, BigDecimal amount) {
        // Only schedulers are applied here, so success is read from isResult() on the response
        // itself, and on failure the server message is shown.
        mRxManager.add(Api.getDefault().payAccount(showOrderId, type, password, count, amount)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (baseRespose.isResult()) {
                            hideOrderDialog();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBuy", true);
                            startActivity(MineTreeBuySellSucActivity.class, bundle);
                        } else {
                            String msg = baseRespose.getMsg();
                            showShortToast(msg);
                            hideOrderDialog();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        hideOrderDialog();
                    }
                })
        );
    }

    private void hideOrderDialog() {
        // Skipped once the activity is finishing or destroyed; dismissAllowingStateLoss lets
        // network callbacks close dialogs even after state has been saved.
        if (!isFinishing() && !isDestroyed()) {
            if (surePayDialog != null) {
                if (surePayDialog.isVisible()) {
                    surePayDialog.dismissAllowingStateLoss();
                }
            }
            if (payPassWordDialog != null) {
                if (payPassWordDialog.isVisible()) {
                    payPassWordDialog.dismissAllowingStateLoss();
                }
            }
        }

    }

    /**
     * Either of the two bound views opens the list of held trees for the current termId.
     */
    @OnClick({2131231629, 2131231630})
    public void goTreeList(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("termId", termId);
        startActivity(MineHoldTreeActivity.class, bundle);
    }
}
