/*
 * Backs the main account screen: logging out, loading the account summary and a task sign-in. Each
 * method subscribes an RxSubscriber to a mModel call after RxSchedulers.io_main() and registers
 * the Subscription with mRxManage. loginOut and getData test isResult(), while taskSign tests
 * success(). Rejected responses show their message through showErrorTip, except in taskSign, which
 * reports through signFaild.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.contracts.MinefgContract;

import rx.Subscription;

public class MinefgPresenter extends MinefgContract.Presenter {
    @Override
    public void loginOut() {
        Subscription rxSubscription = mModel.loginOut().compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        // The view's loginOut runs only when the response passes isResult();
                        // otherwise only an error tip is shown.
                        if (respose.isResult()) {
                            mView.loginOut();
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

    @Override
    public void getData() {
        Subscription rxSubscription = mModel.getData().compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineMainBean>(mContext,false) {
                    @Override
                    protected void _onNext(MineMainBean bean) {
                        if (bean.isResult()) {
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
    public void taskSign(Integer id,final int money) {
        // Only id is sent to the model. money is captured by the subscriber and returned with the
        // server message, so taskSign(5, 20) calls signSuccess(msg, 20) on success.
        Subscription rxSubscription = mModel.taskSign(id).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.success()) {
                            mView.signSuccess(respose.getMsg(), money);
                        } else {
                            mView.signFaild(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Network errors share the signFaild path with rejected sign-ins.
                        mView.signFaild(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }
}
