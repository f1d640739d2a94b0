/*
 * Model for an activity's detail and payment: it fetches the detail by id, creates a pay order in
 * one of two response shapes (YPayOrderDetailBean or OrderBean), and pays from the account with a
 * password. Each method forwards its arguments to Api.getDefault() in the same order and returns
 * that Observable untouched, with no caching, result unwrapping or scheduler step.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineActivityDetailBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineActivityDetailContract;

import java.math.BigDecimal;

import rx.Observable;

public class MineActivityDetailModel implements MineActivityDetailContract.Model {
    @Override
    public Observable<MineActivityDetailBean> getActivityDetail(int id) {
        // Returns the bare bean rather than a BaseRespose wrapper, unlike the order and payment
        // calls.
        return Api.getDefault().activityDetail(id);
    }

    @Override
    public Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {

        return Api.getDefault().creatShowOrder(orderId,channel,payWay,type,terminalId,payChannel,count,amount,termId);

    }

    @Override
    public Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {
        // Takes the same nine arguments as creatShowOrder; only the API call and the OrderBean
        // response type differ.
        return Api.getDefault().creatWxAliShowOrder(orderId,channel,payWay,type,terminalId,payChannel,count,amount,termId);
    }

    /**
     * count is an Integer while amount is a BigDecimal, and both are forwarded as given.
     */
    @Override
    public Observable<BaseRespose> payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount) {

        return Api.getDefault().payAccount( orderId, type, password, count, amount);

    }
}
