/*
 * Groups View, Model and Presenter for one order's detail, fetched by int orderId, plus two
 * order-creation calls and an account payment. The two creation calls share one nine-parameter
 * list and differ only in payload: YPayOrderDetailBean for one and OrderBean for the other, each
 * wrapped in BaseRespose. The View has getData for the detail and a success and an error callback
 * for each creation route and for payment. The Presenter declares a void method per Model call
 * with the same parameters.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineOrderDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;

import java.math.BigDecimal;

import rx.Observable;

public interface MineOrdersDetailContract {
    interface View extends BaseView {
        void getData(MineOrderDetailBean detail);

        /**
         * Unlike createVxSuccess, also receives an int orderType next to the order bean.
         */
        void createSuccess(YPayOrderDetailBean orderBean, int orderType);

        void createVxSuccess(OrderBean order);

        void orderError(String message);

        void orderVxError(String message);

        void paySuccess(BaseRespose baseRespose);

        void payAccountError(String message);
    }

    interface Model extends BaseModel {
        Observable<MineOrderDetailBean> getDetail(int orderId);

        Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer orderId, String channel, Integer payWay,
                                                                    Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);


        Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                               String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        /**
         * Needs the orderId and the password. Failures go to payAccountError rather than orderError.
         */
        Observable<BaseRespose> payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The detail id is a primitive int here, while the creation and payment calls take orderId
         * as a boxed Integer.
         */
        public abstract void getData(int orderId);

        public abstract void creatShowOrder(Integer orderId, String channel, Integer payWay,
                                            Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        public abstract void creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                 String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        public abstract void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount);
    }
}
