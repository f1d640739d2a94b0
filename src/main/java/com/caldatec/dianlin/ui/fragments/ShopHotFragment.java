/*
 * Loads a paged goods list from getShopList and opens GoodsDetailActivity for a tapped item. Page
 * 1 is served through RxCache. initView sets up the SpringView, the LoadingTip and the adapter,
 * shows the loading tip and requests page 1. onRefresh, onLoadmore and reload change the page
 * field and call getData again. Each result goes to setData or showErrorTip, which update the
 * adapter, switch LoadingTip between its loading, finish, empty and error states, and stop the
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
import com.caldatec.dianlin.adapters.ShopHotAdapter;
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
 * 热销商品
 */
public class ShopHotFragment extends BaseFragment implements SpringView.OnFreshListener, LoadingTip.onReloadListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    private ShopHotAdapter activityAdapter;
    private List<ShopListBean.DataBean> datas = new ArrayList<>();
    /**
     * Shared by the request and by setData, which tests this field, not getData's parameter,
     * against 1.
     */
    int page = 1;
    /**
     * Last response received, stored even when empty. onLoadmore reads its page info and only
     * stops the animation while this is null.
     */
    ShopListBean shopListBean;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Network availability at the last initial load or refresh, passed to RxCache.load as its
     * force flag.
     */
    private boolean forceRefresh;

    @Override
    protected int getLayoutResource() {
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
        activityAdapter = new ShopHotAdapter(mContext, R.layout.item_shop_hot, datas);
        recycleView.setAdapter(activityAdapter);
        showLoading("加载中...");
        // With no network the flag is false, leaving RxCache.load to decide whether cached data is
        // used.
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());

        getData(page, forceRefresh);
        activityAdapter.setOnItemClickListener(new OnItemClickListener<ShopListBean.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ShopListBean.DataBean dataBean, int position) {

                Bundle bundle = new Bundle();
                int mId = dataBean.getGoodsId();
                // GoodsDetailActivity receives TYPE 2 from this list, while the reservation list
                // sends 1.
                bundle.putInt("TYPE", 2);
                bundle.putInt("forestGoodsId", mId);
                startActivity(GoodsDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ShopListBean.DataBean dataBean, int position) {
                return false;
            }
        });
    }


    /**
     * The page parameter shadows the field, and every call here passes the field, so both hold the
     * same value.
     */
    private void getData(int page, boolean forceRefresh) {

        Observable<ShopListBean> observable = Api.getDefault().getShopList(2, page, ApiConstants.ShowCount)
                .compose(RxHelper.<ShopListBean>handleResult());

        // Page 1 is cached under Shop_hot_cache for 1000 * 60 * 30 ms, which is 30 minutes. Later
        // pages go straight to the network.
        Observable<ShopListBean> cache = page == 1
                ? RxCache.load(BaseApplication.getContext(), AppConfig.Shop_hot_cache, 1000 * 60 * 30, observable, forceRefresh)
                : observable;

        mRxManager.add(cache.subscribe(new RxSubscriber<ShopListBean>(mContext, false) {
            @Override
            protected void _onNext(ShopListBean shopListBe) {
                setData(shopListBe);
            }

            @Override
            protected void _onError(String message) {
                showErrorTip(message);


            }
        }));
    }

    private void setData(ShopListBean shopListBe) {
        // The footer is added again on every result because showErrorTip removes it.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));

        this.shopListBean = shopListBe;
        // An empty first page shows the empty tip. The adapter is left as it was.
        if (page == 1 && (shopListBe.getData() == null || shopListBe.getData().size() == 0)) {
            showEmpty();
        } else {
            if (page == 1) {
                activityAdapter.clear();
            }
            if (shopListBe.getData() != null) {
                activityAdapter.addAll(shopListBe.getData());
            }
            // Ends the loading tip and the SpringView animation only on the non-empty path, since
            // showEmpty does its own.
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
        // More pages exist while currentPage differs from totalPage. The next page is the local
        // field plus one: page 2 with currentPage 2 of 4 asks for page 3. Later pages always skip
        // the cache.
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
     * Removing the footer and allowing only pull-down leaves refresh or reload as the ways to
     * retry after an error.
     */
    public void showErrorTip(String msg) {
        sp.setGive(SpringView.Give.TOP);
        sp.removeFooter();
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

}
