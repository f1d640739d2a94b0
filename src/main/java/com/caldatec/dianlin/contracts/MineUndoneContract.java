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

/**
 * Order list filtered by an int status and paged, with the same create-order and pay calls as the
 * other Mine order contracts.
 */
public interface MineUndoneContract {
    interface View extends BaseView {
        void showEmpty();

        void getList(MineOrdersBean list);

        void createSuccess(YPayOrderDetailBean orderBean,int orderType);

        void createVxSuccess(OrderBean order);

        void orderError(String message);

        void orderVxError(String message);

        void paySuccess(BaseRespose baseRespose);
        void payAccountError(String message);
    }

    interface Model extends BaseModel {
        /**
         * status comes before the paging pair, and Presenter.getData keeps the same order.
         */
        Observable<MineOrdersBean> getOrderList(int status, int pageNum, int pageSize);

        /**
         * Unlike MineOrdersDetailContract, creatShowOrder here uses the count, birthday and
         * productId list, matching creatWxAliShowOrder.
         */
        Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                                                    String sex, String userId, Integer yPayId, BigDecimal amount, Integer couponId);

        Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                                               String sex, String userId, Integer byWxAli, BigDecimal amount, Integer couponId);

        Observable<BaseRespose> payAccount(Integer accountId, Integer orderId, String orderNo, Integer payType, BigDecimal amount);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData(int status, int pageNum, int pageSize);

        public abstract void creatShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                            String sex, String userId, Integer yPayId, BigDecimal amount, Integer couponId);

        public abstract void creatWxAliShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                                 String sex, String userId, Integer byWxAli, BigDecimal amount, Integer couponId);

        public abstract void payAccount(Integer accountId, Integer orderId, String orderNo, Integer payType, BigDecimal amount);
    }
}
