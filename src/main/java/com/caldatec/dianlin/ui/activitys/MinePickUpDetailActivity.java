/*
 * Shows one pick-up item and submits a pick-up request to a chosen delivery address. initView
 * reads the term id, image, title and amount from the launching intent and then calls getAddress,
 * which shows the first saved address or an empty-address placeholder. Tapping the address row
 * opens MineChooseAddrActivity, and onActivityResult replaces the shown address.
 * takeDeliveryInfoId is written by both getAddress and onActivityResult and read by onClick.
 * Tapping pick-up checks the address, asks for confirmation in a dialog, and only the dialog's
 * confirm button calls goodsPick, whose success opens MinePickedUpActivity.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;

import rx.Subscription;

/**
 * 功能:提货详情
 */
public class MinePickUpDetailActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_no_address)
    ImageView ivNoAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * Read from the "termId" extra, or -1 if it is absent; passed unchanged to goodsPick.
     */
    private int termId;
    /**
     * Read from the "num" extra, or -1 if it is absent; it is both the displayed amount and the
     * quantity sent with the request.
     */
    private Integer pickNum;
    /**
     * Stays null until getAddress finds an address or the user picks one; onClick treats null, 0
     * and -1 all as "no address chosen".
     */
    private Integer takeDeliveryInfoId;

    @Override
    public void initView(Bundle savedInstanceState) {
        // All four values come from the launching intent's extras; getInt falls back to -1 for the
        // two numbers.
        Bundle extras = getIntent().getExtras();
        termId = extras.getInt("termId",-1);
        String img = extras.getString("img");
        String title = extras.getString("title");
        pickNum = extras.getInt("num",-1);
        GliderHelper.loadImage(img, ivIcon);
        tvTitle.setText(title);
        // For example, a "num" of 50 displays "50g", and a missing extra displays "-1g".
        tvNum.setText(pickNum + "g");
        // The address request is asynchronous, so the address area is filled in later by its
        // response.
        getAddress();
    }

    @OnClick({R.id.rl_address, R.id.tv_pick_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                // Request code 101 is the only code onActivityResult handles.
                startActivityForResult(MineChooseAddrActivity.class, 101);
                break;
            case R.id.tv_pick_up:
//                 1.获取收件人 收件人电话 收件地点
                if(takeDeliveryInfoId == null || takeDeliveryInfoId == 0 || takeDeliveryInfoId == -1){
                    showShortToast("请选择地址");
                    return;
                }
                String name = tvName.getText().toString().trim();
                String number = tvNumber.getText().toString().trim();
                String address = tvAddress.getText().toString().trim();
                // An address returned with an empty name, phone or address is rejected with the
                // same toast.
                if(TextUtils.isEmpty(name)||TextUtils.isEmpty(number)||TextUtils.isEmpty(address)){
                    showShortToast("请选择地址");
                    return;
                }
                sureDialog(name,number,address);
                break;
        }

    }

    private void sureDialog(final String name, final String number, final String address) {
//        1. 创建dialog
        final SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_sure_pick);
        dialog.setOutOfCancel(false);
        dialog.show();
        // These views are looked up in the dialog_sure_pick layout after show() has run.
        TextView tvMsg = (TextView) dialog.getView(R.id.tv_msg);
        TextView tvAddress1 = (TextView) dialog.getView(R.id.tv_address);
        // Name and phone share one line, separated by three spaces.
        tvMsg.setText(name + "   " + number);

        tvAddress1.setText(address);
        dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
        dialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
            @Override
            public void onClickSure() {
                // Sends the values captured when the dialog was built, together with the current
                // termId and pickNum fields.
                goodsPick(number,address,name,termId,pickNum);
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result equal to AppConfig.Address_result is handled; any other result leaves the
        // current address and id unchanged.
        if (requestCode == 101 && resultCode == AppConfig.Address_result) {
            tvName.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            ivNoAddress.setVisibility(View.GONE);
            tvNoAddress.setVisibility(View.GONE);
            // The chooser must return a MineChooseAddrBean.DataBean under the "address" key; this
            // overwrites whatever getAddress loaded.
            MineChooseAddrBean.DataBean address = (MineChooseAddrBean.DataBean) data.getExtras().getSerializable("address");
            String text = address.getAddress();
            takeDeliveryInfoId = address.getTakeDeliveryInfoId();
            String userAddressName = address.getUserAddressName();
            String phone = address.getPhone();
            tvName.setText(userAddressName);
            tvNumber.setText(phone);
            tvAddress.setText(text);
        }

    }

    /**
     * 提货农
     */
    private void goodsPick(String number,  String address, String name, Integer termId, Integer pickNum) {
        // The arguments are passed in the order phone, address, name, term id, amount, which is
        // not the order of this method's own parameters.
        Subscription subscribe = Api.getDefault().goodsPickNong(
                number,
                address,
                name,
                termId,
                pickNum)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success, opens the picked-up list and calls AppActivityManager's
                        // finishActivity; otherwise shows the server's message.
                        if (baseRespose.success()) {
                            startActivity(MinePickedUpActivity.class);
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
        // Registered with mRxManager in the same way as the address request.
        mRxManager.add(subscribe);
    }

    /**
     * 获取收货地址
     */
    private void getAddress() {
        Subscription subscribe = Api.getDefault().getAddress()
                .compose(RxSchedulers.<MineChooseAddrBean>io_main())
                .subscribe(new RxSubscriber<MineChooseAddrBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineChooseAddrBean addrBean) {
                        if (addrBean.isSuccess()) {
                            // With an empty list, takeDeliveryInfoId keeps its previous value
                            // (null on first load), so pick-up stays blocked until an address is
                            // chosen.
                            if (addrBean.getData().size() == 0) {
                                tvName.setVisibility(View.GONE);
                                tvNumber.setVisibility(View.GONE);
                                tvAddress.setVisibility(View.GONE);
                                ivNoAddress.setVisibility(View.VISIBLE);
                                tvNoAddress.setVisibility(View.VISIBLE);
                            } else {
                                tvName.setVisibility(View.VISIBLE);
                                tvNumber.setVisibility(View.VISIBLE);
                                tvAddress.setVisibility(View.VISIBLE);
                                ivNoAddress.setVisibility(View.GONE);
                                tvNoAddress.setVisibility(View.GONE);
                                // Only the first address in the list is used as the default.
                                takeDeliveryInfoId = addrBean.getData().get(0).getTakeDeliveryInfoId();
                                String userAddressName = addrBean.getData().get(0).getUserAddressName();
                                String phone = addrBean.getData().get(0).getPhone();
                                String address = addrBean.getData().get(0).getAddress();
                                tvName.setText(userAddressName);
                                tvNumber.setText(phone);
                                tvAddress.setText(address);
                            }

                        } else {
                            // A failed response and a request error show the same placeholder as
                            // an empty list.
                            tvName.setVisibility(View.GONE);
                            tvNumber.setVisibility(View.GONE);
                            tvAddress.setVisibility(View.GONE);
                            ivNoAddress.setVisibility(View.VISIBLE);
                            tvNoAddress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        tvName.setVisibility(View.GONE);
                        tvNumber.setVisibility(View.GONE);
                        tvAddress.setVisibility(View.GONE);
                        ivNoAddress.setVisibility(View.VISIBLE);
                        tvNoAddress.setVisibility(View.VISIBLE);
                    }
                });
        mRxManager.add(subscribe);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_pick_up_detail;
    }

    @Override
    public void initPresenter() {

    }

}
