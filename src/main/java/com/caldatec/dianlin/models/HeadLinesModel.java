package com.caldatec.dianlin.models;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxCache;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.beans.HeadLinesBean;
import com.caldatec.dianlin.contracts.HeadLinesContract;

import rx.Observable;

public class HeadLinesModel implements HeadLinesContract.Model {
    @Override
    public Observable<HeadLinesBean> getHeadLines(String type, int page, int type2, int sort, boolean update) {
        Observable<HeadLinesBean> observable = Api.getDefault().getHeadLinesDatas(type, page, type2, sort)
                .compose(RxHelper.<HeadLinesBean>handleResult());
        // A null or empty type falls back to AppConfig.HEADLINE_cache as the key. Any other type
        // is used as the key itself. Only the first page (type2 is page.currentPage) is cached;
        // later pages go straight to the network. The age is 1,800,000.
        return type2 == 1 ? RxCache.load(BaseApplication.getContext(), type == null || "".equals(type)?AppConfig.HEADLINE_cache:type,
                30 * 60 * 1000, observable, update) : observable;
    }
}
