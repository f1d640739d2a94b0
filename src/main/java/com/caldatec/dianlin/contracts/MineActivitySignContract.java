package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineActivityListBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;

import java.math.BigDecimal;

import rx.Observable;

/**
 * Paged activity list plus the same create-order and pay calls as MineActivityDetailContract.
 */
public interface MineActivitySignContract {
    interface View extends BaseView {
        void getList(MineActivityListBean list);

        void showEmpty();

        void createSuccess(YPayOrderDetailBean orderBean, int orderType);

        void createVxSuccess(OrderBean order);

        void orderError(String message);

        void orderVxError(String message);

        void paySuccess(BaseRespose baseRespose);

        void payAccountError(String message);
    }

    interface Model extends BaseModel {
        Observable<MineActivityListBean> getActivityList(int pageNum, int pageSize);

        /**
         * This creatShowOrder takes buyNum, linkman and useNum fields, not the count, birthday and
         * productId list of creatWxAliShowOrder. linkmanMobile and linkmanName are typed Integer
         * here.
         */
        Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer buyNum, String linkmanIdcard, Integer linkmanMobile,
                                                                    Integer linkmanName, String name, String useNum, Integer yPayId, BigDecimal amount, Integer couponId);


        Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                                               String sex, String userId, Integer byWxAli, BigDecimal amount, Integer couponId);

        Observable<BaseRespose> payAccount(Integer accountId, Integer orderId, String orderNo, Integer payType, BigDecimal amount);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getData(int pageNum, int pageSize);

        /**
         * Presenter mirrors the Model parameter order exactly, so forwarding needs no reordering.
         */
        public abstract void creatShowOrder(Integer buyNum, String linkmanIdcard, Integer linkmanMobile,
                                            Integer linkmanName, String name, String useNum, Integer yPayId, BigDecimal amount, Integer couponId);

        public abstract void creatWxAliShowOrder(Integer count, String birthday, Integer peopleNumber, Integer productId,
                                                 String sex, String userId, Integer byWxAli, BigDecimal amount, Integer couponId);

        public abstract void payAccount(Integer accountId, Integer orderId, String orderNo, Integer payType, BigDecimal amount);
    }
}
