/*
 * Groups View, Model and Presenter for a screen served by two separate requests, a banner and a
 * list; each Model call returns an rx Observable whose bean type matches the one View method that
 * takes it.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.beans.DianLinBannerBean;
import com.caldatec.dianlin.beans.DianLinListBean;

import rx.Observable;

public interface DianLinContract {
    interface View extends BaseView {
        void upBannerData(DianLinBannerBean dianLinBannerBean);

        void doListDatas(DianLinListBean dianLinDetailBean);
    }

    interface Model extends BaseModel {
        /**
         * Takes a type string and page arguments, while the list call takes a cache key and an int
         * state instead.
         */
        Observable<DianLinBannerBean> lodeBannerDatas(String type, int pageNum, int pageSize, boolean refresh);

        /**
         * Unlike the banner call, the list call also takes its cache key. Both calls pass a refresh
         * flag down to Model.
         */
        Observable<DianLinListBean> lodeListDatas(String cacheKey, int state, int pageNum, int pageSize, boolean isRefresh);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBannerDatas(String type, int pageNum, int pageSize, boolean refresh);

        /**
         * Mirrors Model.lodeListDatas parameter for parameter, so every argument, the refresh flag
         * included, can be handed on unchanged.
         */
        public abstract void getListDatas(String cacheKey, int state, int pageNum, int pageSize, boolean refresh);

    }
}
