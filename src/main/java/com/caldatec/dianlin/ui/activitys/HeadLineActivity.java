/*
 * Shows a paged list of headline news items with pull-to-refresh and load-more. initView wires the
 * spring container, the loading tip and the list adapter, then asks the presenter for page 1. The
 * presenter answers through updataData, showEmpty or showErrorTip. Every request path shares the
 * page field: refresh and reload reset it to 1, load-more advances it, and updataData uses it to
 * decide whether to replace or append items. Tapping an item opens the news detail screen with
 * that item's id, title and share fields.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.HomeHeadLinesAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.base.adapter.zhyadapter.MultiItemTypeAdapter;
import com.caldatec.dianlin.beans.HeadLinesBean;
import com.caldatec.dianlin.contracts.HeadLinesContract;
import com.caldatec.dianlin.models.HeadLinesModel;
import com.caldatec.dianlin.netstate.TANetWorkUtil;
import com.caldatec.dianlin.persenters.HeadLinesPresenter;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class HeadLineActivity extends BaseActivity<HeadLinesPresenter, HeadLinesModel> implements SpringView.OnFreshListener,
        LoadingTip.onReloadListener, HeadLinesContract.View {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Holds the last response received; onLoadmore reads its paging info. It stays null until the
     * first response arrives, and until then load-more just ends the gesture.
     */
    private HeadLinesBean headLinesBean;
    private int page = 1;
    /**
     * Backing list handed to the adapter; the click handler reads the tapped item from it by
     * position.
     */
    private List<HeadLinesBean.DataBean> mHeadLines = new ArrayList<>();
    private HomeHeadLinesAdapter mHomeHeadLinesAdapter;
    /**
     * True when a network connection is available at request time. It is passed to the presenter
     * on the first load and on pull-down refresh.
     */
    private boolean forceRefresh = false;
    private String tag;
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_head_lines;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        sp.setHeader(new MeituanHeader(mContext));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        showLoading(getString(R.string.loading_t));
        IRecyclerViewHelper.init().setRecycleLineLayout(mContext, 1, mRecycleView);
        mHomeHeadLinesAdapter = new HomeHeadLinesAdapter(mContext, mHeadLines);
        mRecycleView.setAdapter(mHomeHeadLinesAdapter);
        mHomeHeadLinesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The id and title are prefixed with an empty string, so a null value is stored as
                // the text "null" rather than null. The share fields are passed unchanged.
                bundle.putString("newsid", "" + mHeadLines.get(position)
                        .getNewsId());
                bundle.putString("title", "" + mHeadLines.get(position)
                        .getTitle());
                bundle.putString("shareTitle", mHeadLines.get(position)
                        .getShareTitle());
                bundle.putString("shareSubTitle", mHeadLines.get(position)
                        .getShareSubTitle());
                bundle.putString("sharePic", mHeadLines.get(position)
                        .getSharePic());
                bundle.putString("shareUrl", mHeadLines.get(position)
                        .getShareUrl());
                startActivity(NewsDetialActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        mPresenter.getDatas(tag, 1, page, ApiConstants.ShowCount, forceRefresh);
    }

    @Override
    public void onRefresh() {
        page = 1;
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        mPresenter.getDatas(tag, 1, page, ApiConstants.ShowCount, forceRefresh);

    }

    @Override
    public void onLoadmore() {
        if (headLinesBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // More pages remain while the server's current page differs from its total. For example,
        // current 2 of 3 moves page to 3 and requests it with a forced refresh, while 3 of 3 shows
        // the no-more-data toast.
        if (headLinesBean.getPage().getCurrentPage() != headLinesBean.getPage().getTotalPage()) {
            page++;
            mPresenter.getDatas(tag, 1, page, ApiConstants.ShowCount, true);
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }

    @Override
    public void updataData(HeadLinesBean headLinesBean) {
        // A successful response re-enables pulling at both ends and puts back the footer, which
        // showErrorTip removes.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        this.headLinesBean = headLinesBean;
        // Page 1 means a first load or a refresh, so old items are replaced; any later page is
        // appended.
        if (page == 1) {
            mHomeHeadLinesAdapter.clear();
        }
        if (headLinesBean.getData() != null) {
            mHomeHeadLinesAdapter.addAll(headLinesBean.getData());
        }

        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showEmpty() {
        // Only pull-down stays enabled, since there is nothing to load after an empty result.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }

    @Override
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setTips(msg);

    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        sp.onFinishFreshAndLoad();
    }

    @Override
    public void showErrorTip(String msg) {
        // Limits the container to pull-down and drops the footer so load-more cannot fire after a
        // failure; updataData restores both.
        sp.setGive(SpringView.Give.TOP);
        sp.removeFooter();
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);

    }

    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        // Reload always forces a refresh, unlike the first load and pull-down, which depend on
        // connectivity.
        page = 1;
        mPresenter.getDatas(tag, 1, page, ApiConstants.ShowCount, true);
    }

}
