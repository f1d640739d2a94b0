/*
 * Loads mission-reward data and a shop list, and posts task sign-ins, for a view. Each method
 * calls mModel, applies RxSchedulers.io_main(), subscribes with an RxSubscriber and registers the
 * Subscription with mRxManage. getData and getList report problems through showErrorTip, while
 * taskSign has its own signSuccess/signFaild pair. getData passes true as the RxSubscriber's
 * second argument, and the other two methods pass false.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MissionRewardsBean;
import com.caldatec.dianlin.beans.ShopListBean;
import com.caldatec.dianlin.contracts.MinelinContract;

import rx.Subscription;

public class MineLinPresenter extends MinelinContract.Presenter {
    @Override
    public void getData() {
        Subscription rxSubscription = mModel.getMissionData().compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MissionRewardsBean>(mContext,true) {
                    @Override
                    protected void _onNext(MissionRewardsBean bean) {
                        if (bean.isSuccess()) {
                            mView.success(bean);
                        } else {
                            mView.showErrorTip(bean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }

    @Override
    public void taskSign(final int type, Integer id, final int money) {
        // Only id is sent to the model. type and money are captured in the anonymous subscriber,
        // hence final, and echoed to signSuccess with the server message; for example, taskSign(2,
        // 7, 50) on success calls signSuccess(2, msg, 50).
        Subscription rxSubscription = mModel.taskSign(id).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.success()) {
                            mView.signSuccess(type,respose.getMsg(), money);
                        } else {
                            mView.signFaild(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Transport errors take the same signFaild path as a rejected response, so
                        // the view gets only a message either way.
                        mView.signFaild(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }

    @Override
    public void getList() {
        Subscription rxSubscription = mModel.getList().compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<ShopListBean>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<ShopListBean> respose) {
                        if (respose.success()) {
                            // Only the unwrapped ShopListBean from getData() reaches the view, not
                            // the BaseRespose envelope.
                            mView.getListSuccess(respose.getData());
                        } else {
                            mView.showErrorTip(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }
}
