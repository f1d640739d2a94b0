/*
 * Screen for a paid order, with only two taps wired: the address row opens MineChooseAddrActivity,
 * and the service row starts a customer-service conversation and asks for storage permission.
 * Every contract callback is empty apart from showErrorTip, and initPresenter does not connect the
 * presenter to this view.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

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

public class MineOrderDetailPayedActivity extends BaseActivity<MineOrderDetailPresenter, MineOrderDetailModel> implements MineOrdersDetailContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail_payed;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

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
    public void createSuccess(YPayOrderDetailBean payOrderDetailBean, int type) {

    }

    @Override
    public void getData(MineOrderDetailBean mineOrderDetailBean) {

    }

    @Override
    public void createVxSuccess(OrderBean orderBean) {

    }

    @Override
    public void paySuccess(BaseRespose baseRespose) {

    }

    @Override
    public void orderError(String code) {

    }

    @Override
    public void orderVxError(String error) {

    }

    @Override
    public void payAccountError(String errorCode) {

    }

    @OnClick({R.id.rl_address, R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                startActivity(MineChooseAddrActivity.class);
                break;
            case R.id.tv_service:
                final KfUtill kf = new KfUtill(this);
                // The conversation is started before the permission request; listenerSucc runs
                // only after the grant.
                kf.conversation();
                // Request code 101 with a message explaining why storage access is needed; if
                // permission is refused, nothing happens.
                this.permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                    @Override
                    public void onPermissionSuccess() {
                        kf.listenerSucc();
                    }

                    @Override
                    public void onPermissionFaild() {

                    }
                });
                break;
            default:
                break;
        }
    }
}
