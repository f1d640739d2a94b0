/*
 * Loads the home screen data from the API's onIndex call and routes it through RxCache under the
 * fixed key AppConfig.Home_cache.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxCache;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.beans.HomeMainBean;
import com.caldatec.dianlin.contracts.HomeContract;

import rx.Observable;

public class HomeModel implements HomeContract.Model {

    @Override
    public Observable<HomeMainBean> lodeHomeDatas(long userId, boolean update) {
        // userId goes neither to the API nor into the cache key, so every userId shares one cache
        // entry.
        Observable<HomeMainBean> observable = Api.getDefault().onIndex()
                .compose(RxHelper.<HomeMainBean>handleResult());
        // The age given is 30 * 60 * 1000 = 1,800,000, and update is handed to RxCache.load as is.
        return RxCache.load(BaseApplication.getContext(), AppConfig.Home_cache,
                30 * 60 * 1000, observable, update);
    }
}
