/*
 * Recharge screen: the user picks a preset amount from a grid, or uses the last cell to type an
 * amount, then confirms in SurePayDialog, which returns a pay way. A server order is then created
 * for Alipay or WeChat and handed to createAliSuccess or createVxSuccess. paySuccess and payFail
 * are the callbacks that end the flow. The field rmb carries the amount between the grid callback,
 * the confirm click and order creation.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.CheckPayAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.adapter.listview.CommonSingleSelectionAdapter;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.RechargeListBean;
import com.caldatec.dianlin.beans.WxPayBean;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.KeyBordUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MineRechargeActivity extends PayBaseActivity {
    @BindView(R.id.grid)
    GridView grid;
    @BindView(R.id.iv_select)
    CheckBox ivSelect;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    private CheckPayAdapter checkPayAdapter;
    /**
     * Amount to pay; it starts at the first preset (100), is updated by grid clicks and, in
     * typed-amount mode, is read again from the text field on confirm.
     */
    private BigDecimal rmb;
    private List<RechargeListBean.DataBean> list = new ArrayList<>();
    private PayPassWordDialog payPassWordDialog;
    private SurePayDialog surePayDialog;
    private int orderId;


    @Override
    public void initView2(Bundle savedInstanceState) {
        // Five entries, but the click handler treats the last position (index 4) as the
        // typed-amount slot, not as a fixed 5000.
        list.add(new RechargeListBean.DataBean(new BigDecimal(100)));
        list.add(new RechargeListBean.DataBean(new BigDecimal(500)));
        list.add(new RechargeListBean.DataBean(new BigDecimal(1000)));
        list.add(new RechargeListBean.DataBean(new BigDecimal(2000)));
        list.add(new RechargeListBean.DataBean(new BigDecimal(5000)));
        checkPayAdapter = new CheckPayAdapter(mContext, list);
        rmb = list.get(0).getAmount();
        checkPayAdapter.onItemClick(new CommonSingleSelectionAdapter.onItemClick() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 4 shows the input row and takes the amount from the text: empty or "abc"
                // gives 0 and "50" gives 50. Index 2 shows and uses 1000.
                if (list.size() - 1 == position) {
                    KeyBordUtil.popSoftKeyboard(mContext, view, true);
                    llInput.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(etMoney.getText().toString())) {
                        rmb = new BigDecimal(0);
                    } else {
                        try {
                            rmb = new BigDecimal(etMoney.getText().toString());
                        } catch (NumberFormatException e) {
                            rmb = new BigDecimal(0);
                        }
                    }

                } else {
                    KeyBordUtil.hideKeyboard(mContext);
                    llInput.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                    tvMoney.setText(list.get(position).getAmount() + "");
                    rmb = list.get(position).getAmount();

                }
            }
        });
        // The adapter serves as both the grid's data source and its item-click listener.
        grid.setAdapter(checkPayAdapter);
        grid.setOnItemClickListener(checkPayAdapter);
    }

    @Override
    public void paySuccess() {
        showShortToast("下单成功");
        // Closes this screen and opens MineMoneyStatusActivity with isRecharge true.
        AppActivityManager.getAppManager().finishActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRecharge", true);
        startActivity(MineMoneyStatusActivity.class, bundle);

    }

    @Override
    public void payFail(String msg) {
        showShortToast("支付失败,请重新支付!");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_recharge;
    }

    @Override
    public void initPresenter() {
    }

    @OnClick(R.id.tv_terms)
    public void onClick(View view) {
        // Only typed-amount mode checks the text again; preset mode uses rmb from the last grid
        // click. compareTo treats 0.00 as zero, where BigDecimal.equals would not.
        if (llInput.getVisibility() == View.VISIBLE) {
            String s = etMoney.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                showShortToast("请输入要充值的金额");
                return;
            }
            try {
                rmb = new BigDecimal(s);
            } catch (NumberFormatException e) {
                showShortToast("请输入要充值的金额");
                return;
            }
            if (rmb.compareTo(BigDecimal.ZERO) == 0) {
                showShortToast("充值的金额不能为0");
                return;
            }
        }
        showSurePay(rmb);


    }

    private void showSurePay(BigDecimal rmb) {
        surePayDialog = new SurePayDialog();
        Bundle bundle = new Bundle();
        // The amount goes as text; for example 100 becomes "100".
        bundle.putString("totalMoney", rmb + "");
        bundle.putString("type", "充值");
        bundle.putBoolean("isRecharge", true);
        surePayDialog.setArguments(bundle);
        surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
        surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(int position) {
                // Position 6 maps to WeChat and 2 to Alipay. Any other position passes null
                // channel and terminalId and goes to the non-Alipay request.
                String channel = null;
                String terminalId=null;
                switch (position) {
                    case 6:
                        channel = "wx";
                        terminalId="00000002";
                        break;
                    case 2:
                        channel = "alipay";
                        terminalId="00000001";
                        break;
                    default:
                        break;

                }
                // The dialog position doubles as payWay, and payChannel is always null.
                creatShowOrder(channel, position, terminalId, null, rmb);
            }
        });
        surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
            @Override
            public void onClick() {
                if (!MineRechargeActivity.this.isFinishing() || !MineRechargeActivity.this.isDestroyed()) {
                    hideOrderDialog();
                }
            }
        });
    }

    /**
     * @param channel    渠道
     * @param payWay     支付方式
     * @param terminalId 终端id
     * @param payChannel 支付渠道
     * @param amount     金额
     */
    private void creatShowOrder(String channel, Integer payWay, String terminalId, String payChannel, BigDecimal amount) {
        // Only payWay 2 creates an Alipay order; every other value creates a WeChat order. The
        // Alipay reply must report success and carry data, while the WeChat reply is accepted
        // whenever data is present.
        if(payWay == 2 ){
            // On a network or server error, both branches show the message and close the dialogs
            // through hideOrderDialog.
            mRxManager.add(Api.getDefault()
                    .createAliRecharge(channel, payWay, 0, terminalId, payChannel, amount, 2, null)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<AliOrderBean>(mContext, true) {
                        @Override
                        protected void _onNext(AliOrderBean bean) {
                            if (bean.isSuccess() && bean.getData() != null) {
                                createAliSuccess(bean.getData());
                            } else {
                                // A reply without success or data goes to orderError with the
                                // server message.
                                orderError(bean.getMsg());
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            showShortToast(message);
                            hideOrderDialog();
                        }
                    }));

        }else {
            mRxManager.add(Api.getDefault()
                    .createWxRecharge(channel, payWay, 0, terminalId, payChannel, amount, 2, null)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<WxPayBean>(mContext, true) {
                        @Override
                        protected void _onNext(WxPayBean bean) {
                            if (bean.getData() != null) {
                                createVxSuccess(bean.getData());
                            } else {
                                orderError(bean.getMsg());
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            showShortToast(message);
                            hideOrderDialog();
                        }
                    }));
        }
    }

    /**
     * Dismisses only visible dialogs while the activity is alive; dismissAllowingStateLoss avoids
     * the exception from dismissing after state is saved, and any other exception is printed, not
     * thrown.
     */
    private void hideOrderDialog() {
        try {
            if (!isDestroyed() && !isFinishing()) {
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

}
