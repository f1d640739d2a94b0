/*
 * Fetches the MineAssetsBean from the API's getAssets call, with no arguments, caching or result
 * transform.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.beans.MineAssetsBean;
import com.caldatec.dianlin.contracts.MineAssetsContract;

import rx.Observable;

public class MineAssetsModel implements MineAssetsContract.Model {
    @Override
    public Observable<MineAssetsBean> getAssets() {
        return Api.getDefault().getAssets();
    }
}
