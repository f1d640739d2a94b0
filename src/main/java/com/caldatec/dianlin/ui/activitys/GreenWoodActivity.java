/*
 * Shows a paged list of items from the server in a ListView inside a SpringView that supports
 * pull-to-refresh and load-more, with a LoadingTip overlay for the loading, empty and error
 * states. The page field is shared state: refresh and reload reset it to 1, load-more increments
 * it, and every response clamps it against the server's total page count. Page 1 replaces the
 * adapter's data and later pages are appended to it.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.GreenWoodActivityAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.GreenWoodBean;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class GreenWoodActivity extends BaseActivity implements SpringView.OnFreshListener, LoadingTip.onReloadListener {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    ListView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    GreenWoodActivityAdapter activityAdapter;
    /**
     * Initial list handed to the adapter; later content goes through refreshDatas and
     * addMoreDatas.
     */
    List<GreenWoodBean.DynamicBean> datas = new ArrayList<>();
    GreenWoodBean greenWoodBean;
    /**
     * 1-based page number sent with each request, together with ApiConstants.ShowCount as the page
     * size.
     */
    private int page = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_green_wood;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置上拉下拉
        sp.setHeader(new MeituanHeader(mContext));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        activityAdapter = new GreenWoodActivityAdapter(mContext, datas, R.layout.item_greenwood_dateactivity);
        recycleView.setAdapter(activityAdapter);
        showLoading("加载中...");
        getData();
        recycleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

    @Override
    public void initPresenter() {
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The subscription is added to mRxManager. A result goes to setViewData; an error shows
        // its message in the overlay and closes the SpringView's refresh and load states.
        mRxManager.add(Api.getDefault().getGreenWoodBean(page, ApiConstants.ShowCount)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<GreenWoodBean>(mContext, false) {
                    @Override
                    protected void _onNext(GreenWoodBean greenWoodBean) {
                        GreenWoodActivity.this.greenWoodBean = greenWoodBean;

                        setViewData();
                    }

                    @Override
                    protected void _onError(String message) {
                        showErrorTip(message);
                        sp.onFinishFreshAndLoad();

                    }
                })
        );

    }

    /**
     * 处理网络请求成功的数据
     */
    private void setViewData() {
        List<GreenWoodBean.DynamicBean> dynamic = greenWoodBean.getDynamic();
        // A non-empty page 1 replaces the list and restores both pull directions and a new footer,
        // which showEmpty and showErrorTip may have limited or removed. Later pages are appended.
        if (dynamic != null && dynamic.size() > 0) {
            if (page == 1) {
                sp.setGive(SpringView.Give.BOTH);
                sp.setFooter(new AliFooter(mContext, true));
                activityAdapter.refreshDatas(dynamic);
            } else {
                activityAdapter.addMoreDatas(dynamic);
            }
            stopLoading();
        } else {
            // An empty page 1 shows the empty state; an empty later page only closes the footer.
            if (page == 1) {
                showEmpty();
            } else {
                sp.onFinishFreshAndLoad();
            }
        }
        // page becomes the smaller of currentPage and totalPage. For example, currentPage 4 with
        // totalPage 3 sets page to 3, and currentPage 2 of 3 leaves it at 2.
        page = greenWoodBean.getPage().getCurrentPage() > greenWoodBean.getPage().getTotalPage() ? greenWoodBean.getPage().getTotalPage() : greenWoodBean.getPage().getCurrentPage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        page++;
        getData();

    }

    @Override
    public void reload() {
        page = 1;
        getData();
    }


    /**
     * 显示空
     */
    public void showEmpty() {
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);

    }

    /**
     * 显示加载框
     */
    public void showLoading(String tips) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setTips(tips);
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        sp.onFinishFreshAndLoad();
    }

    /**
     * 加载失败重试提示
     */
    public void showErrorTip(String tips) {
        // Removes the footer and allows only pull-down refresh; setViewData adds a new footer once
        // page 1 loads successfully.
        sp.setGive(SpringView.Give.TOP);
        sp.removeFooter();
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(tips);
    }

}
