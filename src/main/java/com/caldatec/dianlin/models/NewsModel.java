/*
 * Fetches one page of news for a message type; messageType is an Integer, so a null goes to the
 * API as given.
 */
package com.caldatec.dianlin.models;

import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.beans.NewsBean;
import com.caldatec.dianlin.contracts.NewsContract;

import rx.Observable;

public class NewsModel implements NewsContract.Model {
    @Override
    public Observable<NewsBean> getNews(Integer messageType, int page, int pageSize) {
        return Api.getDefault().getNewsDatas(messageType, page, pageSize);
    }
}
