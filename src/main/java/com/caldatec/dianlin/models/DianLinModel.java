package com.caldatec.dianlin.models;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxCache;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.beans.DianLinBannerBean;
import com.caldatec.dianlin.beans.DianLinListBean;
import com.caldatec.dianlin.contracts.DianLinContract;

import rx.Observable;

public class DianLinModel implements DianLinContract.Model {
    /**
     * Banner data uses a fixed cache key, so name, page and type do not change the key.
     */
    @Override
    public Observable<DianLinBannerBean> lodeBannerDatas(String name, int page, int type, boolean update) {
        Observable<DianLinBannerBean> observable = Api.getDefault().onDianLinBanner(name, page, type)
                .compose(RxHelper.<DianLinBannerBean>handleResult());
        // 30 * 60 * 1000 = 1,800,000, which is thirty minutes in milliseconds.
        return RxCache.load(BaseApplication.getContext(), AppConfig.DianLin_BANNER_cache,
                30 * 60 * 1000, observable, update);
    }

    /**
     * cacheKey is not sent to the API and serves only as the cache key, so each list needs its own
     * distinct key.
     */
    @Override
    public Observable<DianLinListBean> lodeListDatas(String cacheKey, int state, int pageNum, int pageSize, boolean update) {
        Observable<DianLinListBean> observable = Api.getDefault().onDianLinList(state, pageNum, pageSize)
                .compose(RxHelper.<DianLinListBean>handleResult());
        // Only the first page is cached; later pages go straight to the network.
        return pageNum == 1 ? RxCache.load(BaseApplication.getContext(),
                cacheKey,
                30 * 60 * 1000, observable, update) : observable;
    }
}
