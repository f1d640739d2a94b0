/*
 * Shows the detail of one buy order and lets the user stop it. initView reads tradeTransactionId
 * from the extras, and getData loads the order, which updata writes into the views. A tap on
 * bt_buy asks for confirmation, and stopOrders then sends the stop request for the same id. Each
 * failure, whether a server message or a network error, only shows a toast through showError, so
 * the views keep whatever they held before.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineDetailCmpBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;
import com.caldatec.dianlin.views.numberprogress.NumberProgressBar;

import java.text.DecimalFormat;

import rx.Subscription;

/**
 * 买入挂单 详情
 */

public class MineBuyDetailActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_count_price)
    TextView tvCountPrice;
    @BindView(R.id.tv_time)
    TextView tvtime;
    @BindView(R.id.tv_deal_money)
    TextView tvDealMoney;
    @BindView(R.id.tv_freeze_money)
    TextView tvFreezeMoney;
    @BindView(R.id.progress_bar)
    NumberProgressBar progressBar;
    /**
     * Set once from the extras, used by both requests and passed on to the completed-order screen.
     */
    private int tradeTransactionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_buy_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras must be non-null, and a missing key yields 0.
        tradeTransactionId = getIntent().getExtras().getInt("tradeTransactionId");
        getData();
    }

    /**
     * Nothing is sent until the dialog's sure button is pressed, and setOutOfCancel(false) is
     * applied to the dialog before it is shown.
     */
    @OnClick(R.id.bt_buy)
    public void onClick(View v) {
        final SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_buy_finish);
        dialog.setOutOfCancel(false);
        dialog.show();
        dialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
            @Override
            public void onClickSure() {
                // stopOrders only starts the request, so the dialog closes before the result
                // arrives; the result is handled in stopOrders' own subscriber.
                stopOrders();
                dialog.dismiss();
            }
        });
        dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    private void getData() {
        Subscription rxSubscription = Api.getDefault()
                .getOrderDetail(tradeTransactionId)
                .compose(RxSchedulers.<MineDetailCmpBean>io_main())
                .subscribe(new RxSubscriber<MineDetailCmpBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineDetailCmpBean mineBuyDetailBean) {
                        if (mineBuyDetailBean.isSuccess()) {
                            updata(mineBuyDetailBean);
                        } else {
                            showError(mineBuyDetailBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        mRxManager.add(rxSubscription);
    }

    private void stopOrders() {
        Subscription rxSubscription = Api.getDefault()
                .stopOrders(tradeTransactionId, 1)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (baseRespose.success()) {
                            // On success, the no-argument finishActivity of the app manager runs
                            // first. MineBuyDetailCmpActivity then opens with isBuy true and the
                            // same tradeTransactionId.
                            AppActivityManager.getAppManager().finishActivity();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBuy",true);
                            bundle.putInt("tradeTransactionId",tradeTransactionId);
                            startActivity(MineBuyDetailCmpActivity.class,bundle);
                        } else {
                            showError(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        mRxManager.add(rxSubscription);
    }
    /**
     * Errors appear only as a toast, and the detail views are not cleared.
     */
    private void showError(String msg) {
        showShortToast(msg);
    }

    private void updata(MineDetailCmpBean mineBuyDetailBean) {
        GliderHelper.loadRoundImage(mineBuyDetailBean.getData().getUrl(), ivImg,3,null);
        tvProjectName.setText(mineBuyDetailBean.getData().getTermName());
        // Amounts are formatted to exactly two decimals with a currency sign in front, so 12.5
        // becomes 12.50 and 3 becomes 3.00.
        tvPrice.setText("￥" + new DecimalFormat("0.00").format(mineBuyDetailBean.getData().getPrice()));
        tvBuyNum.setText(mineBuyDetailBean.getData().getCount() + "");
        // The total is the server's freezeAllMoney, not a product of price and count computed
        // here.
        tvCountPrice.setText("￥" + new DecimalFormat("0.00").format(mineBuyDetailBean.getData().getFreezeAllMoney()));
        tvtime.setText(mineBuyDetailBean.getData().getCreateTime());
        // The bar shows dealCount against the order's count. For example, dealCount 30 with count
        // 120 is progress 30 of max 120, a quarter.
        int dealCount = mineBuyDetailBean.getData().getDealCount();
        int count = mineBuyDetailBean.getData().getCount();
        progressBar.setProgress(dealCount);
        progressBar.setMax(count);
        // The frozen and dealt amounts use the same two-decimal format as the price.
        tvFreezeMoney.setText("￥" + new DecimalFormat("0.00").format(mineBuyDetailBean.getData().getFreezeMoney()));
        tvDealMoney.setText("￥" + new DecimalFormat("0.00").format(mineBuyDetailBean.getData().getDealPrice()));
    }

}
