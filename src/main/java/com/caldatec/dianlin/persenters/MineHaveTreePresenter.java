/*
 * Runs the same asset request and flag check as MineAssetsPresenter, through getAssets, but behind
 * the MineHaveTreeContract view and model. The subscription is held in mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineAssetsBean;
import com.caldatec.dianlin.contracts.MineHaveTreeContract;

import rx.Subscription;

public class MineHaveTreePresenter extends MineHaveTreeContract.Presenter {

    @Override
    public void getData() {
        Subscription rxSubscription = mModel.getAssets().compose(RxSchedulers.<MineAssetsBean>io_main()).subscribe(new RxSubscriber<MineAssetsBean>(mContext, true) {
            @Override
            protected void _onNext(MineAssetsBean mineAssetsBean) {
                // success receives the whole MineAssetsBean only when isSuccess is true; otherwise
                // its msg goes to showErrorTip, like a stream error.
                if (mineAssetsBean.isSuccess())
                    mView.success(mineAssetsBean);
                else
                    mView.showErrorTip(mineAssetsBean.getMsg());
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });

        mRxManage.add(rxSubscription);

    }
}
