package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineActivityListBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineActivitySignContract;

import java.math.BigDecimal;

import rx.Observable;

/**
 * Thin pass-through to Api.getDefault(). No caching or transformer is applied to any of these
 * calls.
 */
public class MineActivitySignModel implements MineActivitySignContract.Model {
    @Override
    public Observable<MineActivityListBean> getActivityList(int page, int type) {
        return Api.getDefault().activityOrder(page, type);

    }

    /**
     * Same order call as in MineActivityDetailModel; all nine arguments are forwarded unchanged,
     * nulls included.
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
     * price stays an Integer and payPrice a BigDecimal, and both go to the API as given.
     */
    @Override
    public Observable<BaseRespose> payAccount(Integer channel_form, Integer orderId, String orderNumber, Integer price, BigDecimal payPrice) {

        return Api.getDefault().payAccount(channel_form, orderId, orderNumber, price, payPrice);

    }
}
