/*
 * Fetches one page of the activity list from the API, passing page and pageSize through unchanged
 * and composing the result with RxHelper.handleResult, with no caching step.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.beans.ActivityListBean;
import com.caldatec.dianlin.contracts.ActivityListContract;

import rx.Observable;

public class ActivityListModel implements ActivityListContract.Model {

    @Override
    public Observable<ActivityListBean> getActivityList(int page, int pageSize) {
        return Api.getDefault()
                .getActivityList(page, pageSize)
                .compose(RxHelper.<ActivityListBean>handleResult());
    }
}
