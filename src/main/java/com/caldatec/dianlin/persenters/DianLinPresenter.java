/*
 * Fetches banner and list data through the model and passes results to the view. When a request
 * fails, the last cached copy from ACacheUtil is shown first, if there is one, and the error tip
 * is still shown afterwards. Both subscriptions are registered with mRxManage.
 */
package com.caldatec.dianlin.persenters;

import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.DianLinBannerBean;
import com.caldatec.dianlin.beans.DianLinListBean;
import com.caldatec.dianlin.contracts.DianLinContract;
import com.caldatec.dianlin.utils.ACacheUtil;

public class DianLinPresenter extends DianLinContract.Presenter {


    @Override
    public void getBannerDatas(String type, int page, int size, final boolean isShowDiaLog) {


        mRxManage.add(mModel.lodeBannerDatas(type, page, size, isShowDiaLog).subscribe(new RxSubscriber<DianLinBannerBean>(mContext, false) {
            @Override
            protected void _onNext(DianLinBannerBean model) {
                mView.upBannerData(model);
            }

            // The banner fallback reads the fixed AppConfig banner cache key; with no cached entry
            // the view gets no data but still shows the message.
            @Override
            protected void _onError(String message) {
                DianLinBannerBean cache = (DianLinBannerBean) ACacheUtil.get(mContext).
                        getAsObject(AppConfig.DianLin_BANNER_cache);
                if (cache != null) {
                    mView.upBannerData(cache);
                }
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getListDatas(final String cacheKey, int state, int pageNum, int pageSize, boolean isRefresh) {
        mRxManage.add(mModel.lodeListDatas(cacheKey, state, pageNum, pageSize, isRefresh).subscribe(new RxSubscriber<DianLinListBean>(mContext, false) {
            @Override
            protected void _onNext(DianLinListBean model) {
                mView.doListDatas(model);
            }

            // The list fallback reads the same cacheKey the caller also passed to lodeListDatas;
            // it is final so the anonymous subscriber can capture it.
            @Override
            protected void _onError(String message) {
                DianLinListBean cache = (DianLinListBean) ACacheUtil.get(mContext).
                        getAsObject(cacheKey);
                if (cache != null) {
                    mView.doListDatas(cache);
                }
                mView.showErrorTip(message);

            }
        }));
    }

}
