/*
 * Read-only detail of an order in progress. initView takes the order id from the extras and asks
 * the presenter for the order, and getData fills the address, goods, time and money rows. The
 * order's subType, 1 or 3, picks which rows are shown and reuses some rows with different labels
 * and amounts. The service button starts a customer-service conversation and requests storage
 * permission. The payment callbacks of the shared contract are left empty.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineOrderDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineOrdersDetailContract;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.models.MineOrderDetailModel;
import com.caldatec.dianlin.persenters.MineOrderDetailPresenter;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.math.BigDecimal;

public class MineOrderDetailWaitActivity extends BaseActivity<MineOrderDetailPresenter, MineOrderDetailModel> implements MineOrdersDetailContract.View {


    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_money_time)
    TextView tvPayMoneyTime;
    @BindView(R.id.tv_pay_last_time)
    TextView tvPayLastTime;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_look_logistics)
    TextView tvLookLogistics;
    @BindView(R.id.tv_last_paragraph)
    TextView tvLastParagraph;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.tv_last_money)
    TextView tvLastMoney;
    @BindView(R.id.tv_deduction_money)
    TextView tvDeductionMoney;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.ll_earnes_money_time)
    LinearLayout llEarnesMoneyTime;
    @BindView(R.id.ll_last_money_time)
    LinearLayout llLastMoneyTime;
    @BindView(R.id.ll_pay_money_time)
    LinearLayout llPayMoneyTime;
    @BindView(R.id.ll_real_pay)
    LinearLayout llRealPay;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Order id from the extras, or -1 when there are none. It is passed unchanged to the
     * presenter.
     */
    private int goodsOrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail_wait;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            goodsOrderId = getIntent().getExtras().getInt("tradeGoodsOrderId", -1);
        } catch (NullPointerException e) {
            goodsOrderId = -1;
            e.printStackTrace();
        }

        mPresenter.getData(goodsOrderId);
    }

    @OnClick({R.id.tv_service})
    public void onClickService(View view) {
        // conversation() is called before the permission request. listenerSucc() runs on the same
        // kfUtill instance only after WRITE_EXTERNAL_STORAGE is granted, and a denial does nothing
        // more.
        KfUtill kfUtill = new KfUtill(this);
        kfUtill.conversation();
        permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
            @Override
            public void onPermissionSuccess() {
                kfUtill.listenerSucc();
            }

            @Override
            public void onPermissionFaild() {
            }
        });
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

        // Each delivery field is set only when the record and that field are both non-null, so a
        // missing value keeps the layout's text.
        if (mineOrderDetailBean.getData().getDeliveryRecord() != null && mineOrderDetailBean.getData().getDeliveryRecord().getUserName() != null) {
            tvName.setText(mineOrderDetailBean.getData().getDeliveryRecord().getUserName());
        }

        if (mineOrderDetailBean.getData().getDeliveryRecord() != null && mineOrderDetailBean.getData().getDeliveryRecord().getPhone() != null) {
            tvNumber.setText(mineOrderDetailBean.getData().getDeliveryRecord().getPhone());
        }
        if (mineOrderDetailBean.getData().getDeliveryRecord() != null && mineOrderDetailBean.getData().getDeliveryRecord().getAddress() != null) {
            tvAddress.setText(mineOrderDetailBean.getData().getDeliveryRecord().getAddress());
        }

        GliderHelper.loadImage(mineOrderDetailBean.getData().getGoodsOrder().getUrl(), ivIcon, null);
        tvTitle.setText(mineOrderDetailBean.getData().getGoodsOrder().getGoodsName());
        tvMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getPrice());
        tvNum.setText("数量:" + mineOrderDetailBean.getData().getGoodsOrder().getSubmitCount());

        tvOrderNum.setText("" + mineOrderDetailBean.getData().getGoodsOrder().getOrderNo());
        tvCreateTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getInputDate());
        // tvPayMoneyTime and tvPayLastTime both show updateDate. Which of their rows is visible is
        // set by subType below.
        tvPayMoneyTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getUpdateDate());
        tvPayTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getEarnestDate());
        tvPayLastTime.setText(mineOrderDetailBean.getData().getGoodsOrder().getUpdateDate());
        // This stays null unless subType is 1 or 3. For any other value, no row visibility is
        // changed and tvNeedPay shows the text null followed by 元.
        BigDecimal tvRealPayNum=null;
        BigDecimal bigDecimal = new BigDecimal(mineOrderDetailBean.getData().getGoodsOrder().getCoin());
        // The coin value is divided by 100 and rounded half-up to two decimals, so 250 becomes
        // 2.50.
        BigDecimal bigDecimalDivide = bigDecimal.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // For subType 1, the payable amount is arrears plus earnest minus the coin amount. For
        // example, 400.00 + 100.00 - 2.50 = 497.50, shown in tvLastMoney and tvNeedPay. The
        // deduction row is relabelled as pickup time and shows the take-delivery date as
        // yyyy.MM.dd, or keeps its layout text when that date is empty.
        if (mineOrderDetailBean.getData().getGoodsOrder().getSubType() == 1) {
            tvRealPayNum = mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney().add(mineOrderDetailBean.getData().getGoodsOrder().getEarnestMoney()).subtract(bigDecimalDivide);
            tvLastMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney().add(mineOrderDetailBean.getData().getGoodsOrder().getEarnestMoney()).subtract(bigDecimalDivide));
            if (!TextUtils.isEmpty(mineOrderDetailBean.getData().getGoodsOrder().getTakeDeliveryDate())) {
                String tradePrepayDate = TimeUtil.formatDateOrder(mineOrderDetailBean.getData().getGoodsOrder().getTakeDeliveryDate(), "yyyy.MM.dd");
                tvDeductionMoney.setText(tradePrepayDate);
            }
            tvPickTime.setText("提货时间");
            llRealPay.setVisibility(View.GONE);
            llEarnesMoneyTime.setVisibility(View.VISIBLE);
            llLastMoneyTime.setVisibility(View.VISIBLE);
            llPayMoneyTime.setVisibility(View.GONE);
        } else if (mineOrderDetailBean.getData().getGoodsOrder().getSubType() == 3) {
            tvRealPayNum=mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney().subtract(bigDecimalDivide);
            tvLastMoney.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney());
            tvRealPay.setText("￥" + mineOrderDetailBean.getData().getGoodsOrder().getArrearsMoney().subtract(bigDecimalDivide));
            tvPickTime.setText("林点抵扣");
            tvDeductionMoney.setText("-￥" + bigDecimalDivide);
            llRealPay.setVisibility(View.VISIBLE);
            llEarnesMoneyTime.setVisibility(View.GONE);
            llLastMoneyTime.setVisibility(View.GONE);
            llPayMoneyTime.setVisibility(View.VISIBLE);
        }
        tvNeedPay.setText(tvRealPayNum+"元");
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
}
