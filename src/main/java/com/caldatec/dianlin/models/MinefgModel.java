/*
 * Forwards three API calls (logout, fetching the MineMainBean through getUserData, and taskSign by
 * id) and returns each Observable unchanged.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.contracts.MinefgContract;

import rx.Observable;

public class MinefgModel implements MinefgContract.Model {

    @Override
    public Observable<BaseRespose> loginOut() {
        return Api.getDefault().loginOut();
    }

    @Override
    public Observable<MineMainBean> getData() {
        return Api.getDefault().getUserData();
    }

    @Override
    public Observable<BaseRespose> taskSign(Integer id) {
        // Makes the same taskSign call as MineLinModel.
        return Api.getDefault().taskSign(id);
    }
}
