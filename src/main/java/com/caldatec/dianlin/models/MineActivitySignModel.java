/*
 * Model for the signed-up activity list and its payment: it fetches a page of activity orders by
 * type, creates a pay order in one of two response shapes (YPayOrderDetailBean or OrderBean), and
 * pays from the account with a password. Each method forwards its arguments to Api.getDefault() in
 * the same order and returns that Observable unchanged, without caching or unwrapping.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineActivityListBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineActivitySignContract;

import java.math.BigDecimal;

import rx.Observable;

public class MineActivitySignModel implements MineActivitySignContract.Model {
    @Override
    public Observable<MineActivityListBean> getActivityList(int page, int type) {
        // page and type go to activityOrder unchanged, and the list bean comes back without a
        // BaseRespose wrapper.
        return Api.getDefault().activityOrder(page, type);

    }

    @Override
    public Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {

        return Api.getDefault().creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId);

    }

    @Override
    public Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {

        // Takes the same nine arguments as creatShowOrder; only the API call and the OrderBean
        // response type differ.
        return Api.getDefault().creatWxAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId);

    }

    /**
     * count stays an Integer and amount a BigDecimal, and both go to the API as given.
     */
    @Override
    public Observable<BaseRespose> payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount) {

        return Api.getDefault().payAccount(orderId, type, password, count, amount);

    }
}
