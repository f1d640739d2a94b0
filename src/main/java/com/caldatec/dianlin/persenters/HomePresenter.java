/*
 * Loads the home screen bundle for a user and splits it into banner, headline, live-term and
 * message parts, each handed to its own view method in that order. On failure the cached bundle
 * under AppConfig.Home_cache, if present, is replayed through the same four steps before the error
 * tip. bannerList keeps the banners from the last bundle processed.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.HomeHeadLine;
import com.caldatec.dianlin.beans.HomeMainBean;
import com.caldatec.dianlin.contracts.HomeContract;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends HomeContract.Presenter {

    private List<HomeMainBean.BannerBean> bannerList;

    @Override
    public void getHomeDatas(long userId, final boolean forceRefresh) {
        mRxManage.add(mModel.lodeHomeDatas(userId, forceRefresh).subscribe(new RxSubscriber<HomeMainBean>(mContext, false) {
            @Override
            protected void _onNext(HomeMainBean homeMainBean) {
                doBannerData(homeMainBean);
                doTopADData(homeMainBean);
                doLiveData(homeMainBean);
                doMessageData(homeMainBean);
                // stopLoading runs only on success; the error path never calls it.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                HomeMainBean cache = (HomeMainBean) ACacheUtil.get(mContext).getAsObject(AppConfig.Home_cache);
                if (cache != null) {
                    doBannerData(cache);
                    doTopADData(cache);
                    doLiveData(cache);
                    doMessageData(cache);
                }
                mView.showErrorTip(message);
            }
        }));
    }

    private void doBannerData(HomeMainBean homeMainBean) {
        bannerList = homeMainBean.getBanner();
        List<String> picList = new ArrayList<>();
        // picList holds the URLs in banner order, so index i in both lists refers to the same
        // banner.
        for (int i = 0; i < bannerList.size(); i++) {
            picList.add(bannerList.get(i).getUrl());
        }
        mView.upBannerData(bannerList, picList);
    }

    /**
     * Packs headlines two to a HomeHeadLine, each title passed twice. For five headlines, indices
     * 0 and 1 and then 2 and 3 form pairs flagged true, and index 4 forms a single flagged false,
     * giving three entries. A null or empty list yields an empty list, which is still sent to the
     * view.
     */
    private void doTopADData(HomeMainBean homeMainBean) {
        List<HomeMainBean.HeadlineBean> headlineList = homeMainBean.getHeadline();
        List<HomeHeadLine> headLines = new ArrayList<>();

        if (headlineList != null && headlineList.size() > 0) {
            for (int i = 0; i < headlineList.size(); i = i + 2) {
                HomeHeadLine headLine;
                if (i + 1 < headlineList.size()) {
                    headLine = new HomeHeadLine(headlineList.get(i).getTitle(),
                            headlineList.get(i).getTitle(), headlineList.get(i+1).getTitle(), headlineList.get(i+1).getTitle(), true);
                    LogUtil.debug(headLine.toString());
                } else {
                    headLine = new HomeHeadLine(headlineList.get(i).getTitle(),
                            headlineList.get(i).getTitle(), false);
                    LogUtil.debug(headLine.toString());
                }
                headLines.add(headLine);

            }
        }



        mView.doTopADData(homeMainBean, headLines);
    }

    private void doMessageData(HomeMainBean homeMainBean) {
        mView.doMessageData(homeMainBean);

    }

    private void doLiveData(HomeMainBean homeMainBean) {
        // The raw term list is passed alongside the whole bundle.
        List<HomeMainBean.TermListBean> liveList = homeMainBean.getTermList();
        mView.doLiveData(homeMainBean, liveList);
    }

}
