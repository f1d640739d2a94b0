/*
 * Groups View, Model and Presenter for an order list filtered by an int status and paged, plus the
 * same pair of order-creation calls and account payment used by the other order contracts. The
 * Model returns rx Observables, the creation and payment ones wrapped in BaseRespose, and the
 * Presenter's void methods take the Model's parameters unchanged. The View has showEmpty and
 * getList for the list and a success and an error callback for each order route and for payment.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;

import java.math.BigDecimal;

import rx.Observable;

public interface MineUndoneContract {
    interface View extends BaseView {
        void showEmpty();

        void getList(MineOrdersBean list);

        /**
         * orderType is a primitive int, so a value is always present; createVxSuccess takes no
         * such type.
         */
        void createSuccess(YPayOrderDetailBean orderBean,int orderType);

        void createVxSuccess(OrderBean order);

        void orderError(String message);

        void orderVxError(String message);

        void paySuccess(BaseRespose baseRespose);
        void payAccountError(String message);
    }

    interface Model extends BaseModel {
        /**
         * status comes first, before the page number and page size, and Presenter.getData keeps
         * that order.
         */
        Observable<MineOrdersBean> getOrderList(int status, int pageNum, int pageSize);

        Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                                    String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        /**
         * Differs from creatShowOrder only in its payload type, OrderBean.
         */
        Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                               String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        Observable<BaseRespose> payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData(int status, int pageNum, int pageSize);

        public abstract void creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                            String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        public abstract void creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type,
                                                 String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId);

        public abstract void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount);
    }
}
