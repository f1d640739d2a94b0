/*
 * Groups View, Model and Presenter for a home screen built from one HomeMainBean: the Model
 * returns a single Observable of it, while the View has separate callbacks that take the bean,
 * lists of its nested TermListBean and BannerBean types or headline lists, plus showCodeError for
 * a message.
 */
package com.caldatec.dianlin.contracts;

import com.caldatec.dianlin.base.BaseModel;
import com.caldatec.dianlin.base.BasePresenter;
import com.caldatec.dianlin.base.BaseView;
import com.caldatec.dianlin.beans.HomeHeadLine;
import com.caldatec.dianlin.beans.HomeMainBean;

import java.util.List;

import rx.Observable;

public interface HomeContract {
    interface View extends BaseView {
        void doTopADData(HomeMainBean homeBannerBean, List<HomeHeadLine> headLines);

        void doLiveData(HomeMainBean homeBannerBean, List<HomeMainBean.TermListBean> termLists);

        void doMessageData(HomeMainBean homeBannerBean);

        void upBannerData(List<HomeMainBean.BannerBean> banners, List<String> headLines);

        void showCodeError(String message);
    }

    interface Model extends BaseModel {
        Observable<HomeMainBean> lodeHomeDatas(long userId, boolean forceRefresh);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getHomeDatas(long userId, boolean forceRefresh);
    }
}
