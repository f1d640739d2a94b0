/*
 * Forwards three API calls (a detail fetch by id, selfGoods and sendTree) and returns each
 * Observable unchanged.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineIncomeBean;
import com.caldatec.dianlin.contracts.MineIncomeContract;

import java.math.BigDecimal;

import rx.Observable;

public class MineIncomeModel implements MineIncomeContract.Model {
    @Override
    public Observable<MineIncomeBean> getDetail(int id) {
        return Api.getDefault().getDetail(id);
    }

    @Override
    public Observable<BaseRespose> selfGoods(Integer goodsId,BigDecimal price, Integer number) {
        // A fixed 0 is inserted as the second API argument, between goodsId and price, so callers
        // cannot set it.
        return Api.getDefault().selfGoods(goodsId,0,price,number);
    }

    @Override
    public Observable<BaseRespose> sendTree(String post_id, String mobile, Integer number) {
        return Api.getDefault().sendTree(post_id,mobile,number);
    }

}
