/*
 * Forwards API calls for mission rewards, task sign-in by id and a shop list, returning each
 * Observable as the API gives it.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MissionRewardsBean;
import com.caldatec.dianlin.beans.ShopListBean;
import com.caldatec.dianlin.contracts.MinelinContract;

import rx.Observable;

public class MineLinModel implements MinelinContract.Model {
    @Override
    public Observable<MissionRewardsBean> getMissionData() {
        return Api.getDefault().getMissionRewards();
    }

    @Override
    public Observable<BaseRespose> taskSign(Integer id) {
        return Api.getDefault().taskSign(id);
    }

    @Override
    public Observable<BaseRespose<ShopListBean>> getList() {
        // getList takes no arguments and always requests getShopList with the fixed values 2, 1
        // and 4.
        return Api.getDefault().getShopList( 2, 1, 4);
    }
}
