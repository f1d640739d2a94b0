/*
 * Backs a paged activity list screen that also creates show and Wx/Ali orders and pays from the
 * account, following the same success-flag pattern as MineActivityDetailPresenter. Each call
 * composes RxSchedulers.io_main, sends data or the server message to the view, and routes stream
 * errors to the matching failure method. Subscriptions are held in mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineActivityListBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineActivitySignContract;

import java.math.BigDecimal;

import rx.Subscription;

public class MineActivitySignPresenter extends MineActivitySignContract.Presenter {

    @Override
    public void getData(int page, int pageSize) {
        // page is captured by the subscriber and must stay effectively final.
        Subscription rxSubscription = mModel.getActivityList(page, pageSize).compose(RxSchedulers.<MineActivityListBean>io_main()).subscribe(new RxSubscriber<MineActivityListBean>(mContext, true) {
            @Override
            protected void _onNext(MineActivityListBean mineActivityListBean) {
                // The outer success flag is checked first. Emptiness is judged on the nested list,
                // getData().getData(), and only an empty first page shows the empty state.
                if (mineActivityListBean.isSuccess()) {
                    // For page 2 an empty nested list still goes to getList rather than the empty
                    // state.
                    if (page == 1 && mineActivityListBean.getData().getData().size() == 0) {
                        mView.showEmpty();
                    } else {
                        mView.getList(mineActivityListBean);
                    }
                } else {
                    mView.showErrorTip(mineActivityListBean.getMsg());
                }
            }

            // Only stream failures land here; a response with a false success flag is handled in
            // _onNext.
            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });

        mRxManage.add(rxSubscription);
    }

    /**
     * Same flow as the detail presenter: the caller's type is echoed to createSuccess, and both
     * server-reported and stream failures reach orderError.
     */
    @Override
    public void creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {
        // All nine arguments are forwarded, including count, amount and termId.
        Subscription rxSubscription = mModel.creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId).compose(RxSchedulers.<BaseRespose<YPayOrderDetailBean>>io_main()).subscribe(new RxSubscriber<BaseRespose<YPayOrderDetailBean>>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose<YPayOrderDetailBean> yPayOrderDetailBeanBaseRespose) {
                if (yPayOrderDetailBeanBaseRespose.success())
                    mView.createSuccess(yPayOrderDetailBeanBaseRespose.getData(),type);
                else
                    mView.orderError(yPayOrderDetailBeanBaseRespose.getMsg());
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
        // All arguments, including count, amount and termId, are passed on to the
        // model.
        Subscription rxSubscription = mModel.creatWxAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId).compose(RxSchedulers.<BaseRespose<OrderBean>>io_main()).subscribe(new RxSubscriber<BaseRespose<OrderBean>>(mContext, true) {
            // Orders from this call report through the Vx callbacks, kept apart from createSuccess
            // and orderError.
            @Override
            protected void _onNext(BaseRespose<OrderBean> orderBeanBaseRespose) {
                if (orderBeanBaseRespose.success())
                    mView.createVxSuccess(orderBeanBaseRespose.getData());
                else
                    mView.orderVxError(orderBeanBaseRespose.getMsg());
            }

            @Override
            protected void _onError(String message) {
                mView.orderVxError(message);
            }
        });

        mRxManage.add(rxSubscription);
    }

    /**
     * Account payment passes the password and amounts straight to the model; the whole response
     * goes to paySuccess, and failures of either kind reach payAccountError.
     */
    @Override
    public void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount) {
        // This subscriber gets false as its second argument where the other calls pass true; the
        // raw BaseRespose is composed without a type witness.
        Subscription rxSubscription = mModel.payAccount(orderId, type, password, count, amount).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                if (baseRespose.success())
                    mView.paySuccess(baseRespose);
                else
                    mView.payAccountError(baseRespose.getMsg());
            }

            @Override
            protected void _onError(String message) {
                mView.payAccountError(message);
            }
        });

        mRxManage.add(rxSubscription);
    }

}
