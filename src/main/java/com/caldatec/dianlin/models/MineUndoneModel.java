/*
 * Model for the order list and its payment: it fetches a page of orders, creates a pay order in
 * one of two response shapes (YPayOrderDetailBean or OrderBean), and pays from the account with a
 * password. Apart from the list status, each method forwards its arguments to Api.getDefault() in
 * order and returns that Observable untouched, without caching.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineUndoneContract;

import java.math.BigDecimal;

import rx.Observable;

public class MineUndoneModel implements MineUndoneContract.Model {
    @Override
    public Observable<MineOrdersBean> getOrderList(int status, int pageNum, int pageSize) {
        // status is not forwarded; a fixed 0 is sent in its place, so every call asks for the same
        // status whatever value is passed.
        return Api.getDefault().getOrdersDatas(0, pageNum, pageSize);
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
     * count is an Integer while amount is a BigDecimal, and both go to the API as given.
     */
    @Override
    public Observable<BaseRespose> payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount) {
        return Api.getDefault().payAccount(orderId, type, password, count, amount);
    }
}
