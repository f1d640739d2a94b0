/*
 * Drives an order-detail screen: it loads the order, creates a payment order through two channels,
 * and pays from an account. Each method calls mModel, applies RxSchedulers.io_main(), subscribes
 * with an RxSubscriber and adds the Subscription to mRxManage. Every call has its own pair of view
 * callbacks: getData/showErrorTip, createSuccess/orderError, createVxSuccess/orderVxError and
 * paySuccess/payAccountError. In each pair, the error callback receives both rejected-response
 * messages and _onError messages.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineOrderDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineOrdersDetailContract;

import java.math.BigDecimal;

import rx.Subscription;

public class MineOrderDetailPresenter extends MineOrdersDetailContract.Presenter {
    @Override
    public void getData(int id) {
        // The detail bean carries its own isSuccess flag, and the view's getData receives the
        // whole bean.
        Subscription rxSubscription = mModel.getDetail(id).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineOrderDetailBean>(mContext,true) {
                    @Override
                    protected void _onNext(MineOrderDetailBean bean) {
                        if (bean.isSuccess()) {
                            mView.getData(bean);
                        }else{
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
    public void creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {
        // All nine arguments are forwarded to the model unchanged, and a successful response
        // carries a YPayOrderDetailBean.
        Subscription rxSubscription = mModel.creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<YPayOrderDetailBean>>(mContext,true) {
                    @Override
                    protected void _onNext(final BaseRespose<YPayOrderDetailBean> respose) {
                        if (respose.success()) {
                            // type is the caller's request argument, not a value read from the
                            // response. It is passed alongside the returned order data.
                            mView.createSuccess(respose.getData(),type);
                        }else{
                            mView.orderError(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.orderError(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }

    @Override
    public void creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {
        // Unlike creatShowOrder, success yields an OrderBean and routes to the separate
        // createVxSuccess/orderVxError pair. All nine arguments, including count, amount and
        // termId, are passed through.
        Subscription rxSubscription = mModel.creatWxAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<OrderBean>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose<OrderBean> respose) {
                        if (respose.success()) {
                            mView.createVxSuccess(respose.getData());
                        }else{
                            mView.orderVxError(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.orderVxError(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }

    @Override
    public void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount) {
        // The password goes to the model as given. This is the only method here that passes false
        // as the RxSubscriber's second argument; the other three pass true.
        Subscription rxSubscription = mModel.payAccount(orderId, type, password, count, amount).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.success()) {
                            mView.paySuccess(respose);
                        } else {
                            mView.payAccountError(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A stream error and a refused payment both land in payAccountError with
                        // only a message, so on failure the view gets no response object.
                        mView.payAccountError(message);
                    }
                });
        mRxManage.add(rxSubscription);

    }
}
