/*
 * Fetches income detail and submits two actions, a self-goods request and a tree send, for a view
 * through the model held by MineIncomeContract.Presenter. Each method builds an Observable from
 * mModel, applies RxSchedulers.io_main(), subscribes with an RxSubscriber and registers the
 * resulting Subscription with mRxManage. Responses split into a success callback and showErrorTip.
 * showErrorTip also receives messages from _onError, so the view sees one error path for both
 * server-rejected and failed requests.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineIncomeBean;
import com.caldatec.dianlin.contracts.MineIncomeContract;

import java.math.BigDecimal;

import rx.Subscription;

public class MineIncomePresenter extends MineIncomeContract.Presenter {
    @Override
    public void getDetail(int id) {
        // Success is decided by isSuccess() on the detail bean itself rather than on a BaseRespose
        // wrapper, and the whole bean is handed to updataData.
        Subscription rxSubscription = mModel.getDetail(id).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineIncomeBean>(mContext,true) {
                    @Override
                    protected void _onNext(MineIncomeBean bean) {
                        if (bean.isSuccess()) {
                            mView.updataData(bean);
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
    public void selfGoods(Integer goodsId, BigDecimal goodsPrice, Integer quantity) {
        // goodsPrice is passed to the model as a BigDecimal. None of the three arguments is
        // checked here, so a null Integer reaches mModel.selfGoods unchanged.
        Subscription rxSubscription = mModel.selfGoods(goodsId, goodsPrice, quantity).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.success()) {
                            mView.selfSuccess(respose);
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
    public void sendTree(String goodsName, String username, Integer quantity) {
        // Follows the same shape as selfGoods, but success goes to sendSuccess with the raw
        // response rather than extracted data.
        Subscription rxSubscription = mModel.sendTree(goodsName, username, quantity).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.success()) {
                            mView.sendSuccess(respose);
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
