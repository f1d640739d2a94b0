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
    public Observable<HeadLinesBean> getHeadLines(String tag, int type, int pageNum, int pageSize, boolean update) {
        Observable<HeadLinesBean> observable = Api.getDefault().getHeadLinesDatas(tag, type, pageNum, pageSize)
                .compose(RxHelper.<HeadLinesBean>handleResult());
        // A null or empty tag falls back to AppConfig.HEADLINE_cache as the key. Any other tag
        // is used as the key itself. Only the first page is cached; later pages go straight to
        // the network. The age is 1,800,000.
        return pageNum == 1 ? RxCache.load(BaseApplication.getContext(), tag == null || "".equals(tag)?AppConfig.HEADLINE_cache:tag,
                30 * 60 * 1000, observable, update) : observable;
    }
}
