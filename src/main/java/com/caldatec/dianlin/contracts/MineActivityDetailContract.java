/*
 * Groups View, Model and Presenter for one activity's detail, fetched by activityId, plus two
 * order-creation calls and an account payment. The two creation calls share one nine-argument list
 * and return rx Observables of BaseRespose, one carrying a YPayOrderDetailBean and the other an
 * OrderBean, while payAccount returns an untyped BaseRespose. The Presenter has one void method
 * per Model call with the same parameters. The View has a success and an error callback for each
 * creation route and one pair for account payment.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineActivityDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;

import java.math.BigDecimal;

import rx.Observable;

public interface MineActivityDetailContract {
    interface View extends BaseView {
        void getDetail(MineActivityDetailBean detail);

        /**
         * orderType is a primitive int passed beside the YPayOrderDetailBean, while
         * createVxSuccess gets only an OrderBean.
         */
        void createSuccess(YPayOrderDetailBean orderBean, int orderType);

        void createVxSuccess(OrderBean order);

        void orderError(String message);

        void orderVxError(String message);

        /**
         * Takes the raw BaseRespose, matching the untyped Observable<BaseRespose> that
         * Model.payAccount returns.
         */
        void paySuccess(BaseRespose baseRespose);

        void payAccountError(String message);
    }

    interface Model extends BaseModel {
        Observable<MineActivityDetailBean> getActivityDetail(int activityId);

        Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                                    String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        /**
         * Same parameters as creatShowOrder, but the response carries an OrderBean instead of a
         * YPayOrderDetailBean, matching createVxSuccess rather than createSuccess.
         */
        Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                               String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        /**
         * Takes the orderId of the order being paid and the password. Failures are reported
         * through payAccountError.
         */
        Observable<BaseRespose> payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData(int activityId);

        public abstract void creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                            String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        public abstract void creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                 String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        public abstract void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount);

    }
}
