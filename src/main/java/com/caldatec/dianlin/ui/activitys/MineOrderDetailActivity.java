/*
 * Shows the details of one goods order, identified by an id taken from the launching intent.
 * initView reads that id and an unDone flag, switches the status area to the shipped state when
 * the flag is false, and asks the presenter for the order. The contract's getData callback then
 * fills the receiver, goods, money and date views from the returned bean. The service entry opens
 * a customer-service conversation and makes a storage permission request, and the logistics entry
 * opens a separate screen. Errors appear as toasts, and the contract's loading, order and payment
 * callbacks are left empty.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.caldatec.dianlin.utils.glide.GliderHelper;

public class MineOrderDetailActivity extends BaseActivity<MineOrderDetailPresenter, MineOrderDetailModel> implements MineOrdersDetailContract.View {
    private int goodsOrderId;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_last_paragraph)
    TextView tvLastParagraph;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_last_time)
    TextView tvPayLastTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_last_money)
    TextView tvLastMoney;
    @BindView(R.id.tv_look_logistics)
    TextView tvLookLogistics;
    private boolean isUndone;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the intent has no extras, getExtras() returns null and the NullPointerException is
        // caught here, leaving the id at -1 and isUndone false. Extras without these keys give the
        // same values through the getInt and getBoolean defaults.
        try {
            goodsOrderId = getIntent().getExtras().getInt("tradeGoodsOrderId", -1);
            isUndone = getIntent().getExtras().getBoolean("unDone");
        } catch (NullPointerException e) {
            goodsOrderId = -1;
            e.printStackTrace();
        }
        // A false flag, including the fallback case above, hides the service entry and shows the
        // shipped status with an icon.
        if (!isUndone) {
            tvService.setVisibility(View.GONE);
            tvStatus.setText("卖家已发货");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_deposit_fail);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
        }
        // The request is sent even when the id fell back to -1.
        mPresenter.getData(goodsOrderId);
    }


    @OnClick({R.id.tv_service, R.id.tv_look_logistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                // The conversation is started before the permission check. Only a granted
                // WRITE_EXTERNAL_STORAGE request (code 101) goes on to listenerSucc, and a refusal
                // does nothing further.
                final KfUtill kf = new KfUtill(this);
                kf.conversation();
                permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                    @Override
                    public void onPermissionSuccess() {
                        kf.listenerSucc();
                    }

                    @Override
                    public void onPermissionFaild() {
                    }
                });
                break;
            case R.id.tv_look_logistics:
                startActivity(MineLookLogisticsActivity.class);
                break;
        }
    }

    @Override
    public void getData(MineOrderDetailBean bean) {
        // subType decides the remaining amount shown below. For 3 it is the arrears alone,
        // otherwise arrears plus earnest money: arrears 80.00 with earnest 20.00 shows ￥80.00 for
        // subType 3 and ￥100.00 for any other value.
        int subType = bean.getData().getGoodsOrder().getSubType();
        // Every read here assumes the bean holds a data object with both a goods order and a
        // delivery record; a missing one throws.
        tvName.setText(bean.getData().getDeliveryRecord().getUserName());
        tvNumber.setText(bean.getData().getDeliveryRecord().getPhone());
        tvAddress.setText(bean.getData().getDeliveryRecord().getAddress());
        GliderHelper.loadImage(bean.getData().getGoodsOrder().getUrl(), ivIcon, null);
        tvTitle.setText(bean.getData().getGoodsOrder().getGoodsName());
        tvMoney.setText("￥" + bean.getData().getGoodsOrder().getPrice());
        tvNum.setText("数量:" + bean.getData().getGoodsOrder().getSubmitCount());
        tvLastMoney.setText("￥" + (subType == 3 ? bean.getData().getGoodsOrder().getArrearsMoney() : bean.getData().getGoodsOrder().getArrearsMoney().add(bean.getData().getGoodsOrder().getEarnestMoney())));
        tvSendTime.setText(bean.getData().getDeliveryRecord().getCreateTime());
        tvOrderNum.setText("" + bean.getData().getGoodsOrder().getOrderNo());
        tvCreateTime.setText(bean.getData().getGoodsOrder().getInputDate());

    }

    @Override
    public void showErrorTip(String msg) {
        // Presenter errors surface only as a short toast.
        showShortToast(msg);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * The contract's order creation and payment callbacks do nothing on this screen, which offers
     * no payment action.
     */
    @Override
    public void createSuccess(YPayOrderDetailBean bean, int type) {

    }

    @Override
    public void createVxSuccess(OrderBean bean) {

    }

    @Override
    public void paySuccess(BaseRespose baseRespose) {

    }

    @Override
    public void orderError(String error) {

    }

    @Override
    public void orderVxError(String error) {

    }

    @Override
    public void payAccountError(String error) {

    }
}
