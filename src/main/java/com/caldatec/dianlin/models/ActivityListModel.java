package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.beans.ActivityListBean;
import com.caldatec.dianlin.contracts.ActivityListContract;

import rx.Observable;

public class ActivityListModel implements ActivityListContract.Model {

    /**
     * Not cached. Each call goes to the API, and the response passes through
     * RxHelper.handleResult.
     */
    @Override
    public Observable<ActivityListBean> getHeadLines(int page, int type) {
        return Api.getDefault()
                .getActivityList(page, type)
                .compose(RxHelper.<ActivityListBean>handleResult());
    }
}
