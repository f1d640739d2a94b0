/*
 * Pages through the user's orders filtered by status and, from that list, starts payments through
 * two channels or pays from an account. Each method has mModel build the request, applies
 * RxSchedulers.io_main(), handles the response with an RxSubscriber and adds the Subscription to
 * mRxManage. List results go to showEmpty or getList. Payment-order results go to
 * createSuccess/orderError or createVxSuccess/orderVxError, and account payments go to
 * paySuccess/payAccountError.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineUndoneContract;

import java.math.BigDecimal;

import rx.Subscription;

public class MineUndonePresenter extends MineUndoneContract.Presenter {
    @Override
    public void getData(int status,int pageNum,int pageSize) {
        // pageNum is read inside the anonymous subscriber, so it must stay effectively final.
        // status and pageSize are sent as given and not checked.
        Subscription rxSubscription = mModel.getOrderList(status,pageNum,pageSize)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineOrdersBean>(mContext,true) {
                    @Override
                    protected void _onNext(MineOrdersBean bean) {
                        if (bean.isSuccess()) {
                            // An empty first page goes to showEmpty and getList is not called.
                            if (pageNum == 1 && bean.getData().getData().size() == 0) {
                                mView.showEmpty();
                            }else{
                                // For any pageNum other than 1, an empty page still reaches
                                // getList; for example, page 3 with zero items calls getList, not
                                // showEmpty.
                                mView.getList(bean);
                            }
                        }else{
                            // A rejected list request shows an error tip and calls neither
                            // showEmpty nor getList.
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
        // All nine arguments reach the model here, including count, amount and termId, which
        // creatWxAliShowOrder below does not forward.
        Subscription rxSubscription = mModel.creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<YPayOrderDetailBean>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose<YPayOrderDetailBean> respose) {
                        if (respose.success()) {
                            // type comes from the request arguments, not from the response data.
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
        // Only the first six arguments are forwarded. count, amount and termId are
        // always replaced by null here, whatever the caller passes.
        Subscription rxSubscription = mModel.creatWxAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, null, null, null)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<OrderBean>>(mContext,true) {
                    // A successful response yields an OrderBean rather than the
                    // YPayOrderDetailBean of creatShowOrder, and it goes to createVxSuccess.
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
    public void payAccount(Integer orderId, Integer type,String password,Integer count,BigDecimal amount) {
        // This is the only method here that passes false as the RxSubscriber's second argument;
        // the other three pass true.
        Subscription rxSubscription = mModel.payAccount(orderId, type, password, count, amount).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.success()) {
                            mView.paySuccess(respose);
                        }else{
                            mView.payAccountError(respose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Stream errors and rejected payments share payAccountError, which
                        // receives only the message text.
                        mView.payAccountError(message);
                    }
                });
        mRxManage.add(rxSubscription);
    }
}
