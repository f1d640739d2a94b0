/*
 * Shows the detail of one sell order, identified by the tradeTransactionId extra, and lets the
 * user stop it. initView reads the id and loads the order with getOrderDetail, and updata fills
 * the image, name, price, frozen count, total, time, deal progress and deal amount. Tapping
 * tv_finish opens a confirm dialog whose sure button calls stopOrders. On success, stopOrders
 * closes this screen and opens MineBuyDetailCmpActivity for the same id with isBuy false. Both
 * requests are added to mRxManager, and their failures are shown as a short toast.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;
import com.caldatec.dianlin.views.numberprogress.NumberProgressBar;

/**
 * 我的卖单详情
 */

public class MineSellDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_frezz_num)
    TextView tvFrezzNum;
    @BindView(R.id.tv_count_price)
    TextView tvCountPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.progress_bar)
    NumberProgressBar progressBar;
    @BindView(R.id.tv_deal_money)
    TextView tvDealMoney;
    @BindView(R.id.rl_progress)
    LinearLayout rlProgress;

    /**
     * Id of the order shown. It is set once in initView and sent with both the detail request and
     * the stop request.
     */
    private int tradeTransactionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_sell_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Precondition: the starting intent carries an extras Bundle. Bundle.getInt returns 0 if
        // the tradeTransactionId key is absent.
        tradeTransactionId = getIntent().getExtras().getInt("tradeTransactionId");
        getData();
    }

    @OnClick(R.id.tv_finish)
    public void onClick(View view) {
        SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_buy_finish);
        dialog.setOutOfCancel(false);
        dialog.show();
        // Listeners are attached after show(). The sure listener dismisses the dialog before
        // starting the stop request, and cancel only dismisses it.
        dialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
            @Override
            public void onClickSure() {
                dialog.dismiss();
                stopOrders();
            }
        });
        dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取详情数据
     */
    private void getData() {
        mRxManager.add(Api.getDefault().getOrderDetail(tradeTransactionId)
                .compose(RxSchedulers.<MineDetailCmpBean>io_main())
                .subscribe(new RxSubscriber<MineDetailCmpBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineDetailCmpBean mineDetailCmpBean) {
                        if (mineDetailCmpBean.isSuccess()) {
                            updata(mineDetailCmpBean);
                        } else {
                            showError(mineDetailCmpBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                }));
    }

    /**
     * 取消订单
     */
    private void stopOrders() {
        // Sends the stop request for this order, with 1 passed as the second argument.
        mRxManager.add(Api.getDefault().stopOrders(tradeTransactionId, 1)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (baseRespose.success()) {
                            // On success, this screen closes and the completed-order detail screen
                            // opens for the same id, marked as not a buy order by isBuy false.
                            AppActivityManager.getAppManager().finishActivity();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBuy", false);
                            bundle.putInt("tradeTransactionId", tradeTransactionId);
                            startActivity(MineBuyDetailCmpActivity.class, bundle);
                        } else {
                            showError(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                }));
    }

    /**
     * Errors from both requests only show a toast, and the screen keeps whatever it already
     * displays.
     */
    private void showError(String message) {
        showShortToast(message);
    }

    /**
     * Fills the views from the response data, turning numbers into text by appending an empty
     * string.
     */
    private void updata(MineDetailCmpBean mineBuyDetailBean) {
        GliderHelper.loadRoundImage(mineBuyDetailBean.getData().getUrl(), ivImg, 3, null, R.drawable.toux);
        tvProjectName.setText(mineBuyDetailBean.getData().getTermName());
        tvPrice.setText(mineBuyDetailBean.getData().getPrice() + "");
        tvFrezzNum.setText(mineBuyDetailBean.getData().getCount() + "");
        tvCountPrice.setText(mineBuyDetailBean.getData().getFreezeAllMoney() + "");
        tvTime.setText(mineBuyDetailBean.getData().getCreateTime());
        //进度条的显示
        int dealCount = mineBuyDetailBean.getData().getDealCount();
        int count = mineBuyDetailBean.getData().getCount();
        // Progress is the dealt count out of the total count. For example, 30 dealt of 100 sets
        // progress 30 and max 100.
        progressBar.setProgress(dealCount);
        progressBar.setMax(count);
        tvDealMoney.setText(mineBuyDetailBean.getData().getDealPrice() + "");
    }
}
