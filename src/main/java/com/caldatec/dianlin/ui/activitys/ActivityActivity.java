/*
 * Shows a pull-to-refresh, pageable list of activities and opens a detail screen when a row is
 * tapped. ActivityListPresenter fetches each page and calls back into the view methods: updataData
 * fills the adapter, and showEmpty, stopLoading and showErrorTip update the LoadingTip and
 * SpringView. The page field is shared state between requests and results. Setting it to 1 makes
 * the next result replace the list, and a higher value makes it append.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.ActivityAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.beans.ActivityListBean;
import com.caldatec.dianlin.contracts.ActivityListContract;
import com.caldatec.dianlin.models.ActivityListModel;
import com.caldatec.dianlin.persenters.ActivityListPresenter;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */
public class ActivityActivity extends BaseActivity<ActivityListPresenter, ActivityListModel> implements SpringView.OnFreshListener, LoadingTip.onReloadListener, ActivityListContract.View {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.sp)
    SpringView springView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Backing list handed to ActivityAdapter; the adapter's clear and addAll change the rows
     * shown.
     */
    private List<ActivityListBean.DataBean> datas = new ArrayList<>();
    private ActivityAdapter activityAdapter;
    /**
     * One-based page number sent with each request; updataData reads it to decide between
     * replacing and appending.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter; it must run before initView issues the
        // first getDatas call.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        springView.setHeader(new MeituanHeader(mContext));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(this);
        loadedTip.setOnReloadListener(this);
        IRecyclerViewHelper.init().setRecycleLineLayout(mContext, 1, recycleView);
        activityAdapter = new ActivityAdapter(mContext, R.layout.item_activity, datas);
        recycleView.setAdapter(activityAdapter);
        activityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // The adapter passes the row's bean as Object, so it is cast back to read the
                // three fields for the detail screen.
                ActivityListBean.DataBean d = (ActivityListBean.DataBean) data;
                int state = d.getState();
                int activityId = d.getActivityId();
                int type = d.getType();
                Bundle bundle = new Bundle();
                // The detail screen gets state, type and activityId as int extras under these
                // exact keys.
                bundle.putInt("state", state);
                bundle.putInt("type", type);
                bundle.putInt("activityId", activityId);
                startActivity(ActivityDetialActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
        showLoading("加载中...");
        mPresenter.getDatas(page, ApiConstants.ShowCount, true);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes updataData clear the adapter, so a pull-down refresh replaces the
        // list rather than extending it.
        page = 1;
        mPresenter.getDatas(page, ApiConstants.ShowCount, true);
    }

    @Override
    public void onLoadmore() {
        // For example, after pages 1 and 2 have loaded, this requests page 3, and updataData
        // appends its rows because page is not 1.
        page++;
        mPresenter.getDatas(page, ApiConstants.ShowCount, true);
    }

    @Override
    public void updataData(ActivityListBean activityListBean) {
        // The footer and two-way dragging are added only once data has arrived; showEmpty and
        // showErrorTip reduce the view back to pull-down only.
        springView.setGive(SpringView.Give.BOTH);
        springView.setFooter(new AliFooter(mContext, true));
        if (page == 1) activityAdapter.clear();
        // A null data list leaves the adapter untouched, apart from the page-1 clear above.
        if (activityListBean.getData() != null)
            activityAdapter.addAll(activityListBean.getData());
    }

    @Override
    public void showEmpty() {
        springView.setGive(SpringView.Give.TOP);
        // Ends any running refresh or load-more animation so the spring view does not stay stuck
        // open.
        springView.onFinishFreshAndLoad();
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
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showErrorTip(String msg) {
        springView.setGive(SpringView.Give.TOP);
        // Removing the footer after an error disables load-more until a later successful result
        // installs a new footer.
        springView.removeFooter();
        springView.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void reload() {
        showLoading(getString(R.string.loading_t));
        // The reload restarts from the first page, so its result replaces whatever rows remain.
        page = 1;
        mPresenter.getDatas(page, ApiConstants.ShowCount, true);
    }
}
