/*
 * Shows one goods order and lets the user book its pickup. initView reads the order id and the
 * open or closed flag from the intent extras and asks the presenter for the order. The presenter
 * answers through getData, which fills the views and builds the date picker from the order's
 * delivery window. The chosen date string and the address id returned by MineChooseAddrActivity
 * are kept in fields, and tapping tv_pick needs both before goodsPick posts them. On success it
 * opens MineOrderDetailWaitActivity for the same order. The payment callbacks of the shared view
 * contract are left empty.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineChooseAddrBean;
import com.caldatec.dianlin.beans.MineOrderDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineOrdersDetailContract;
import com.caldatec.dianlin.models.MineOrderDetailModel;
import com.caldatec.dianlin.persenters.MineOrderDetailPresenter;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.dialog.CustomDatePicker;

import java.math.BigDecimal;

import rx.Subscription;

public class MineOrderDetailPickActivity extends BaseActivity<MineOrderDetailPresenter, MineOrderDetailModel> implements MineOrdersDetailContract.View {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_no_address)
    ImageView ivNoAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_last_time)
    TextView tvPayLastTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;
    @BindView(R.id.ll_pick_time)
    LinearLayout llPickTime;
    @BindView(R.id.tv_despost_money)
    TextView tvDespostMoney;
    @BindView(R.id.tv_pick)
    TextView tvPick;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * True when the extras mark the trade as still open. It stays false when the extras are
     * missing, so a missing bundle shows the closed state.
     */
    private boolean isUndone;
    private CustomDatePicker customDatePicker;
    /**
     * Delivery time sent with the pick request. initDatePicker seeds it with the full
     * preDeliveryTime string, and a picked time replaces it with ':00' appended. It is null only
     * until the order has loaded.
     */
    private String date;
    private int goodsOrderId;
    /**
     * Address id from the address picker, where -1 means none was chosen. The delivery record
     * shown by getData never sets it, so the user must always pick an address before submitting.
     */
    private Integer takeDeliveryInfoId = -1;
    /**
     * Order from the last getData call. initDatePicker dereferences it, so it must be assigned
     * before that method runs.
     */
    private MineOrderDetailBean mmineOrderDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail_pick;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras() returns null when the activity was started without a bundle. The catch turns
        // that into id -1 and leaves isUndone false.
        try {
            goodsOrderId = getIntent().getExtras().getInt("tradeGoodsOrderId", -1);
            isUndone = getIntent().getExtras().getBoolean("unDone");//交易是否关闭
        } catch (NullPointerException e) {
            goodsOrderId = -1;
            e.printStackTrace();
        }

        // For a closed trade, the pick button is hidden, the status shows the closed text with its
        // icon, and the address row is disabled. The date row stays clickable.
        if (!isUndone) {//交易关闭
            tvPick.setVisibility(View.GONE);
            tvStatus.setText("交易关闭");
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_deposit_fail);
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvStatus.setCompoundDrawables(nav_up, null, null, null);
            rlAddress.setEnabled(false);
        }

        // The result arrives in getData, which is also where the date picker is first created.
        mPresenter.getData(goodsOrderId);
    }

    @OnClick({R.id.ll_pick_time, R.id.rl_address, R.id.tv_pick})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pick_time://选择时间
                // customDatePicker is only built in initDatePicker after getData has arrived, so
                // taps before the order has loaded are ignored.
                if (customDatePicker == null) {
                    break;
                }
                String dateBuy = tvSendTime.getText().toString();
                customDatePicker.show(dateBuy);
                break;
            case R.id.rl_address:
                // Request code 101 is matched in onActivityResult to read the chosen address.
                startActivityForResult(MineChooseAddrActivity.class, 101);
                break;
            case R.id.tv_pick:
                // The date is checked first and the address second, so a user missing both only
                // sees the date toast. Either check returns without sending anything.
                if (date == null) {
                    showShortToast("请选择收货时间");
                    return;
                }
                if (takeDeliveryInfoId == null || takeDeliveryInfoId == -1) {
                    showShortToast("请选择地址");
                    return;
                }
                goodsPick(goodsOrderId, takeDeliveryInfoId, date);
                break;
        }

    }

    private void initDatePicker() {
        // The start date is shown trimmed to yyyy-MM-dd by TimeUtil, while date keeps the
        // unformatted start string for the request. The same start and end bound the picker below.
        String startDate = mmineOrderDetailBean.getData().getGoodsOrder().getPreDeliveryTime();
        String endTime = mmineOrderDetailBean.getData().getGoodsOrder().getEndDeliveryTime();
        tvSendTime.setText(TimeUtil.formatDateOrder(startDate, "yyyy-MM-dd"));
        date = startDate;
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // A picked time after endTime is refused with a toast and leaves date and the
                // label unchanged. The check compares the two strings character by character, so
                // its result follows their text layout.
                if (time.compareTo(endTime) > 0) {
                    showLongToast("提货时间不能大于" + TimeUtil.formatDateOrder(endTime, "yyyy-MM-dd"));
                } else {
                    // Only the text before the first space is displayed. The label is set twice
                    // with the same value, and date keeps the whole picked value.
                    tvSendTime.setText(time.split(" ")[0]);
                    String buyDate = time.split(" ")[0];
                    tvSendTime.setText(buyDate);
                    date = time + ":00";
                }
            }
        }, mmineOrderDetailBean.getData().getGoodsOrder().getPreDeliveryTime(), endTime);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    @Override
    public void orderError(String msg) {

    }

    @Override
    public void orderVxError(String msg) {

    }

    @Override
    public void createSuccess(YPayOrderDetailBean mYPayOrderDetailBean, int type) {

    }

    /**
     * 创建微信支付订单成功
     */
    @Override
    public void createVxSuccess(OrderBean mOrderBean) {

    }

    @Override
    public void paySuccess(BaseRespose mBaseRespose) {

    }

    @Override
    public void payAccountError(String msg) {

    }

    @Override
    public void getData(MineOrderDetailBean mineOrderDetailBean) {
        // This must be stored before initDatePicker runs below.
        mmineOrderDetailBean = mineOrderDetailBean;
        // Without a delivery record, the name, phone and address lines are swapped for the
        // empty-address hint. In both branches takeDeliveryInfoId stays -1.
        if (mineOrderDetailBean.getData().getDeliveryRecord() == null) {
            tvName.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            ivNoAddress.setVisibility(View.VISIBLE);
            tvNoAddress.setVisibility(View.VISIBLE);
        } else {
            tvName.setText(mineOrderDetailBean.getData().getDeliveryRecord().getUserName());
            tvNumber.setText(mineOrderDetailBean.getData().getDeliveryRecord().getPhone());
            tvAddress.setText(mineOrderDetailBean.getData().getDeliveryRecord().getAddress());
        }

        initDatePicker();

        // The coin value is divided by 100 and rounded half-up to two decimals, so 1234 becomes
        // 12.34. Dividing by 100 always terminates, so divide without a rounding mode cannot throw
        // here.
        BigDecimal bigDecimal = new BigDecimal(mineOrderDetailBean.getData().getGoodsOrder().getCoin());
        BigDecimal bigDecimalDivide = bigDecimal.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);

        GliderHelper.loadImage(mineOrderDetailBean.getData().getGoodsOrder().getUrl(), ivIcon, null);
        tvTitle.setText(mineOrderDetailBean.getData().getGoodsOrder().getGoodsName());
        tvMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getPrice());
        tvNum.setText("数量:" + mineOrderDetailBean.getData().getGoodsOrder().getSubmitCount());

        // The amount shown is earnest plus arrears minus the coin amount. For example, 100.00 +
        // 400.00 - 12.34 = 487.66.
        BigDecimal sub = mineOrderDetailBean.getData().getGoodsOrder().getEarnestMoney().add(mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney()).subtract(bigDecimalDivide);
        tvDespostMoney.setText("￥" + sub);

        tvOrderNum.setText("" + mineOrderDetailBean.getData().getGoodsOrder().getOrderNo());
        tvCreateTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getInputDate());
        tvPayTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getEarnestDate());
        tvPayLastTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getUpdateDate());
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the address picker with AppConfig.Address_result are used. Any other
        // result keeps the current address lines and id.
        if (requestCode == 101 && resultCode == AppConfig.Address_result) {
            tvName.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            ivNoAddress.setVisibility(View.GONE);
            tvNoAddress.setVisibility(View.GONE);
            // The picked address replaces what getData showed and supplies takeDeliveryInfoId,
            // which lets tv_pick submit.
            MineChooseAddrBean.DataBean mDataBean = (MineChooseAddrBean.DataBean) data.getExtras().getSerializable("address");
            String address = mDataBean.getAddress();
            takeDeliveryInfoId = mDataBean.getTakeDeliveryInfoId();
            String name = mDataBean.getUserAddressName();
            String number = mDataBean.getPhone();
            tvName.setText(name);
            tvNumber.setText(number);
            tvAddress.setText(address);
        }

    }

    private void goodsPick(final Integer goodsOrderId, Integer takeDeliveryId, String deliveryTime) {
        // Posts the order id, the fixed value 10, the address id and the delivery time, composed
        // with RxSchedulers.io_main.
        Subscription rxSubscription = Api.getDefault().goodsPick(goodsOrderId, 10, takeDeliveryId, deliveryTime)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success the wait screen is opened with unDone true and the same order
                        // id, then AppActivityManager.finishActivity() is called. On failure only
                        // the server message is shown.
                        if (baseRespose.success()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("unDone", true);
                            bundle.putInt("tradeGoodsOrderId", goodsOrderId);
                            startActivity(MineOrderDetailWaitActivity.class, bundle);
                            AppActivityManager.getAppManager().finishActivity();
                        } else {
                            showShortToast(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
        // The subscription is added to mRxManager.
        mRxManager.add(rxSubscription);
    }
}
