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

/**
 * Order detail by orderId, plus the same create-order and pay calls as the other Mine order
 * contracts.
 */
public interface MineOrdersDetailContract {
    interface View extends BaseView {
        void getData(MineOrderDetailBean detail);

        void createSuccess(YPayOrderDetailBean orderBean, int orderType);

        void createVxSuccess(OrderBean order);

        void orderError(String message);

        void orderVxError(String message);

        void paySuccess(BaseRespose baseRespose);

        void payAccountError(String message);
    }

    interface Model extends BaseModel {
        Observable<MineOrderDetailBean> getDetail(int orderId);

        /**
         * creatShowOrder uses the buyNum and linkman parameter list here, while
         * creatWxAliShowOrder keeps the count, birthday and productId list.
         */
        Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer buyNum, String linkmanIdcard, Integer linkmanMobile,
                                                                    Integer linkmanName, String name, String useNum, Integer yPayId, BigDecimal amount, Integer couponId);


        Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                                               String sex, String userId, Integer byWxAli, BigDecimal amount, Integer couponId);

        /**
         * Needs both orderId and orderNo. Failures go to payAccountError rather than orderError.
         */
        Observable<BaseRespose> payAccount(Integer accountId, Integer orderId, String orderNo, Integer payType, BigDecimal amount);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData(int orderId);

        public abstract void creatShowOrder(Integer buyNum, String linkmanIdcard, Integer linkmanMobile,
                                            Integer linkmanName, String name, String useNum, Integer yPayId, BigDecimal amount, Integer couponId);

        public abstract void creatWxAliShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                                 String sex, String userId, Integer byWxAli, BigDecimal amount, Integer couponId);

        public abstract void payAccount(Integer accountId, Integer orderId, String orderNo, Integer payType, BigDecimal amount);
    }
}
