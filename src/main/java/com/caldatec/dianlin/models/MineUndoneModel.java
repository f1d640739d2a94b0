package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineUndoneContract;

import java.math.BigDecimal;

import rx.Observable;

/**
 * Thin pass-through to Api.getDefault(). No caching or transformer is applied to the order list or
 * the payment calls.
 */
public class MineUndoneModel implements MineUndoneContract.Model {
    @Override
    public Observable<MineOrdersBean> getOrderList(int status, int pageNum, int pageSize) {
        return Api.getDefault().getOrdersDatas(0, pageNum, pageSize);
    }

    /**
     * All nine arguments are forwarded unchanged and in the same order, and nulls are not checked.
     */
    @Override
    public Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer id, String uid, Integer formatType, Integer formatId, String format, String method, Integer num, BigDecimal payAmount, Integer allow_repeat) {
        return Api.getDefault().creatShowOrder(id, uid, formatType, formatId, format, method, num, payAmount, allow_repeat);
    }

    @Override
    public Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer id, String uid, Integer formatType, Integer formatId, String format, String method, Integer num, BigDecimal payAmount, Integer allow_repeat) {
        return Api.getDefault().creatWxAliShowOrder(id, uid, formatType, formatId, format, method, num, payAmount, allow_repeat);
    }

    /**
     * price is an Integer while payPrice is a BigDecimal, and both go to the API as given.
     */
    @Override
    public Observable<BaseRespose> payAccount(Integer channel_form, Integer orderId, String orderNumber, Integer price, BigDecimal payPrice) {
        return Api.getDefault().payAccount(channel_form, orderId, orderNumber, price, payPrice);
    }
}
