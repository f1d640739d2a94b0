/*
 * Loads a paged goods list from getShopList, which is the second page of the shop pager, and opens
 * GoodsDetailActivity for a tapped item. Page 1 is served through RxCache. initView builds the
 * SpringView, the LoadingTip and the adapter, shows the loading tip and requests page 1.
 * onRefresh, onLoadmore and reload then move the page field and call getData. Results reach
 * setData or showErrorTip, which fill or clear the adapter, set the LoadingTip state and stop the
 * SpringView animation.
 */
package com.caldatec.dianlin.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.ShopReservetAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxCache;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.ShopListBean;
import com.caldatec.dianlin.netstate.TANetWorkUtil;
import com.caldatec.dianlin.ui.activitys.GoodsDetailActivity;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 预定
 */
public class ShopReservetFragment extends BaseFragment implements SpringView.OnFreshListener,LoadingTip.onReloadListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    private ShopReservetAdapter activityAdapter;
    private List<ShopListBean.DataBean> datas = new ArrayList<>();
    /**
     * One-based page index. setData compares this field with 1, while getData receives it as
     * pageIndex.
     */
    int page = 1;
    /**
     * Most recent response, kept even when it is empty. onLoadmore needs its page info and only
     * stops the animation while this is null.
     */
    ShopListBean shopListBean;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Whether a network was available at the last initial load or refresh, handed to RxCache.load
     * as its force flag.
     */
    private boolean forceRefresh;

    @Override
    protected int getLayoutResource() {
        // Shares the fg_shop_hot layout with the hot list, so the same view ids bind here.
        return R.layout.fg_shop_hot;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        sp.setHeader(new MeituanHeader(mContext));

        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        /** 监听重新加载*/
        loadedTip.setOnReloadListener(this);
        IRecyclerViewHelper.init().setRecycleLineLayout(mContext, LinearLayoutManager.VERTICAL, recycleView);
        activityAdapter = new ShopReservetAdapter(mContext, R.layout.item_shop_re, datas);
        recycleView.setAdapter(activityAdapter);
        showLoading("加载中...");
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        // When offline, forceRefresh is false and RxCache.load decides whether cached data is
        // used.
        getData(page, forceRefresh);
        activityAdapter.setOnItemClickListener(new OnItemClickListener<ShopListBean.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ShopListBean.DataBean dataBean, int position) {
                Bundle bundle = new Bundle();
                int mId = dataBean.getGoodsId();
                // This list sends TYPE 1 to GoodsDetailActivity, where the hot list sends 2.
                bundle.putInt("TYPE", 1);
                bundle.putInt("forestGoodsId", mId);
                startActivity(GoodsDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ShopListBean.DataBean dataBean, int position) {
                return false;
            }
        });
    }


    private void getData(int pageIndex, boolean forceRefresh) {
        Observable<ShopListBean> observable = Api.getDefault().getShopList(1, pageIndex, ApiConstants.ShowCount)
                .compose(RxHelper.<ShopListBean>handleResult());

        // Page 1 is cached under Shop_reserv_cache for 30 minutes (1000 * 60 * 30 ms). Later pages
        // go straight to the network.
        Observable<ShopListBean> cache = pageIndex == 1
                ? RxCache.load(BaseApplication.getContext(), AppConfig.Shop_reserv_cache, 1000 * 60 * 30, observable, forceRefresh)
                : observable;
        // The subscription is added to mRxManager along with the others this fragment starts.
        mRxManager.add(cache.subscribe(new RxSubscriber<ShopListBean>(mContext, false) {
            @Override
            protected void _onNext(ShopListBean shopListBean) {
                setData(shopListBean);
            }

            @Override
            protected void _onError(String message) {
                showErrorTip(message);
            }
        }));
    }

    private void setData(ShopListBean shopListBean) {
        sp.setGive(SpringView.Give.BOTH);
        // The footer is set again on each result since showErrorTip takes it away.
        sp.setFooter(new AliFooter(mContext, true));

        this.shopListBean =shopListBean;
        // An empty first page turns the whole screen into the empty tip and leaves the adapter
        // unchanged.
        if (page == 1 && (shopListBean.getData() == null || shopListBean.getData().size() == 0)){
            showEmpty();
        }else {
            if (page==1){
                activityAdapter.clear();
            }
            if (shopListBean.getData()!=null){
                activityAdapter.addAll(shopListBean.getData());
            }
            // Only the non-empty path needs this, because showEmpty already stops the animation.
            stopLoading();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        getData(page, forceRefresh);
    }

    @Override
    public void onLoadmore() {
        if (shopListBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // The next page is the local field plus one and always bypasses the cache. With page 1 and
        // currentPage 1 of 3 it asks for page 2; at 3 of 3 it shows the toast.
        if (!(shopListBean.getPage().getCurrentPage() == shopListBean.getPage().getTotalPage())) {
            page++;
            getData(page, true);
        } else {
            showShortToast("没有更多数据了");
            sp.onFinishFreshAndLoad();
        }
    }

    @Override
    public void reload() {
        // Triggered by LoadingTip's reload action; it shows the loading tip and forces page 1 from
        // the network.
        page = 1;
        showLoading("加载中...");
        getData(page, true);
    }

    public void showEmpty() {
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setTips(msg);
    }


    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        sp.onFinishFreshAndLoad();
    }

    /**
     * Without the footer and with only pull-down allowed, a refresh or reload is the way to retry
     * after an error.
     */
    public void showErrorTip(String msg) {
        sp.setGive(SpringView.Give.TOP);
        sp.removeFooter();
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

}
