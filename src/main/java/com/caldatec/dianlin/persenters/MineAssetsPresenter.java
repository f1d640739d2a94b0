/*
 * Fetches assets through the model on RxSchedulers.io_main and passes the bean to success when its
 * own flag reports success, otherwise shows its msg; stream errors show their message. The
 * subscription is held in mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineAssetsBean;
import com.caldatec.dianlin.contracts.MineAssetsContract;

import rx.Subscription;

public class MineAssetsPresenter extends MineAssetsContract.Presenter {

    @Override
    public void getData() {
        Subscription rxSubscription = mModel.getAssets().compose(RxSchedulers.<MineAssetsBean>io_main()).subscribe(new RxSubscriber<MineAssetsBean>(mContext, true) {
            @Override
            protected void _onNext(MineAssetsBean mineAssetsBean) {
                // A response that arrives with a false success flag is treated like an error.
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
