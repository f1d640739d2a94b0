/*
 * Backs an activity detail screen: it loads the detail, creates orders and pays from the account
 * through the model. Each call runs through RxSchedulers.io_main, checks the response's own
 * success flag, and sends the data or the server message to a matching view method, with stream
 * errors routed to the same failure method. Every subscription is added to mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineActivityDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineActivityDetailContract;

import java.math.BigDecimal;

import rx.Subscription;

public class MineActivityDetailPresenter extends MineActivityDetailContract.Presenter {

    @Override
    public void getData(int id) {
        Subscription rxSubscription = mModel.getActivityDetail(id).compose(RxSchedulers.<MineActivityDetailBean>io_main()).subscribe(new RxSubscriber<MineActivityDetailBean>(mContext, true) {
            // A response that arrives but reports failure shows its msg as an error tip, the same
            // way a stream error shows its message.
            @Override
            protected void _onNext(MineActivityDetailBean base) {
                if (base.isSuccess())
                    mView.getDetail(base);
                else
                    mView.showErrorTip(base.getMsg());
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });

        mRxManage.add(rxSubscription);
    }

    /**
     * The order detail reaches the view together with the caller's type, echoed unchanged; type is
     * captured by the subscriber, so it must stay effectively final. Server-reported and stream
     * failures both end in orderError.
     */
    @Override
    public void creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {
        // count, amount and termId are forwarded here, unlike in creatWxAliShowOrder below.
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
        // Only orderId, channel, payWay, type, terminalId and payChannel are forwarded. count,
        // amount and termId always reach the model as null here, whatever the caller
        // passes.
        Subscription rxSubscription = mModel.creatWxAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, null, null, null).compose(RxSchedulers.<BaseRespose<OrderBean>>io_main()).subscribe(new RxSubscriber<BaseRespose<OrderBean>>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose<OrderBean> orderBeanBaseRespose) {
                // Wx/Ali orders report through createVxSuccess and orderVxError, separate from the
                // show-order callbacks.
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
     * Pays from the account with a password; the raw BaseRespose is composed without a type
     * witness, and the whole response, not its data, goes to paySuccess.
     */
    @Override
    public void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount) {
        // Unlike the other three calls, this RxSubscriber is built with false as its second
        // argument.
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
