/*
 * Shows a paged list of entries from DianLinPresenter, with pull-to-refresh and load-more through
 * SpringView and loading, empty and error states through LoadingTip. initView builds the views and
 * asks for page 1, reload and onRefresh ask for page 1 again, and onLoadmore asks for the next
 * page. The presenter answers with doListDatas on success or showErrorTip on failure. Those
 * callbacks update the shared page counter and the listBeans list the adapter draws from. Every
 * request passes the DianLin_APPLY_LIST_cache key, the fixed argument 3 and the page size
 * ApiConstants.ShowCount.
 */
package com.caldatec.dianlin.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.DianLinApplyAdapter;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.base.adapter.zhyadapter.MultiItemTypeAdapter;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.beans.DianLinBannerBean;
import com.caldatec.dianlin.beans.DianLinListBean;
import com.caldatec.dianlin.contracts.DianLinContract;
import com.caldatec.dianlin.models.DianLinModel;
import com.caldatec.dianlin.netstate.TANetWorkUtil;
import com.caldatec.dianlin.persenters.DianLinPresenter;
import com.caldatec.dianlin.ui.activitys.DianLinProDetailActivity;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.views.CustomMarqueeTextView;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.RecyclerViewItemDecoration;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class DianLinApplyFragment extends BaseFragment<DianLinPresenter, DianLinModel> implements SpringView.OnFreshListener, LoadingTip.onReloadListener, DianLinContract.View {


    @BindView(R.id.ctv_ad)
    CustomMarqueeTextView tvAdBanner;
    @BindView(R.id.grid)
    RecyclerView recyclerView;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.sp)
    SpringView sp;
    /**
     * One-based number of the page last asked for. reload and onRefresh reset it to 1 and
     * onLoadmore adds 1. A successful response overwrites it with the server's current page, and a
     * failure with no cached data steps it back by one.
     */
    int page = 1;
    private DianLinApplyAdapter adapter;
    /**
     * Set from network availability in initView, reload and onRefresh; onLoadmore reuses whatever
     * value was set last.
     */
    private boolean forceRefresh;
    private DianLinListBean.IsForestBean isForestBean;


    /**
     * 存放数据的列表
     */
    private ArrayList<DianLinListBean.DataBean> listBeans = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_main_dianlin;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    protected void initView() {

        adMarquee();  // 公告
        //刷新
        sp.setHeader(new MeituanHeader(mContext));
        sp.setFooter(new AliFooter(mContext, true));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setGive(SpringView.Give.BOTH);
        sp.setListener(this);

        //加载中和重新加载
        loadedTip.setOnReloadListener(this);
        //设置线性布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直排列
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(0, 0, DensityUtil.dip2px(mContext, 10), 0, 0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(manager);  //给recyclerView 绑定布局 在{设置适配器之前}
        // The adapter is given listBeans itself, so the list changes by editing listBeans and then
        // calling notifyDataSetChanged.
        adapter = new DianLinApplyAdapter(mContext, listBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position is used directly as an index into listBeans, the same list the adapter
                // draws from; the size check stops a lookup when the list has been cleared.
                if (listBeans.size() > 0) {
                    DianLinListBean.DataBean dataBean = listBeans.get(position);
                    int state = dataBean.getState();
                    int termId = dataBean.getTermId();
                    //跳转详情页
                    Bundle bundle = new Bundle();
                    // The detail screen gets the entry's state and termId as int extras under
                    // these keys.
                    bundle.putInt("state", state);
                    bundle.putInt("termId", termId);
                    startActivity(DianLinProDetailActivity.class, bundle);
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {


                return false;
            }
        });

        // The loading view stays up until doListDatas or showErrorTip replaces it.
        showLoading("加载中...");

        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        // First request, for page 1, made once the views and adapter are ready so the callbacks
        // can update them.
        mPresenter.getListDatas(AppConfig.DianLin_APPLY_LIST_cache, 3, page, ApiConstants.ShowCount, forceRefresh);

    }

    //公告初始化
    private void adMarquee() {
        // The marquee needs the activity's window manager, so it is skipped while the fragment has
        // no activity.
        if (getActivity() != null) {
            tvAdBanner.init(getActivity().getWindowManager());
        }
    }

    //跑马灯显示状态（当前始终隐藏）
    public void setAdText(String str) {
        if (tvAdBanner != null) {
            if (str != null && !"".equals(str)) {
                tvAdBanner.setVisibility(View.GONE);

            } else {
                tvAdBanner.setVisibility(View.GONE);
            }


        }

    }


    //加载中的重新加载
    @Override
    public void reload() {
        // Starts over from page 1, the same way as onRefresh, but also shows the loading view
        // again.
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        this.page = 1;
        showLoading("加载中...");
        // 加载商品列表

        mPresenter.getListDatas(AppConfig.DianLin_APPLY_LIST_cache, 3, page, ApiConstants.ShowCount, forceRefresh);
    }


    //下拉刷新
    @Override
    public void onRefresh() {
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        this.page = 1;
        //加载主界面数据
        mPresenter.getListDatas(AppConfig.DianLin_APPLY_LIST_cache, 3, page, ApiConstants.ShowCount, forceRefresh);
    }

    //上拉加载更多
    @Override
    public void onLoadmore() {
        // Advances before the request, so a first load-more after page 1 asks for page 2.
        this.page++;
        //加载主界面数据
        mPresenter.getListDatas(AppConfig.DianLin_APPLY_LIST_cache, 3, page, ApiConstants.ShowCount, forceRefresh);
    }


    //数据返回
    @Override
    public void doListDatas(DianLinListBean bean) {
        List<DianLinListBean.DataBean> dataEntityList = bean.getData();
        isForestBean = bean.getIsForest();
        List<String> messageList = bean.getMessageList();
        //公告
        if (messageList != null && messageList.size() > 0) {
            tvAdBanner.setVisibility(View.VISIBLE); //显示广告条
            String ad = messageList.get(0);

            // Messages are joined with four spaces, e.g. ["A", "B", "C"] gives "A    B    C".
            for (int i = 1; i < messageList.size(); i++) {

                ad = ad + "    " + (String) messageList.get(i);

            }

            setAdText(ad);

        } else {
            tvAdBanner.setVisibility(View.GONE);
        }


        if (dataEntityList != null && dataEntityList.size() > 0) {
            // Page 1 replaces the old rows; later pages are appended after them.
            if (page == 1) {
                //第一页，则清除原有数据
                listBeans.clear();
            }
            listBeans.addAll(dataEntityList);
            adapter.notifyDataSetChanged();
            // The page counter follows the server, e.g. a request for page 2 answered with
            // currentPage 2 leaves page at 2.
            page = bean.getPage().getCurrentPage();
            stopLoading();
        } else {
            // An empty first page clears the list and shows the empty view, while an empty later
            // page keeps the rows already shown.
            if (page == 1) {
                listBeans.clear();
                adapter.notifyDataSetChanged();
                showEmpty();
                sp.onFinishFreshAndLoad();
            } else {
                stopLoading();
            }
        }

    }

    @Override
    public void upBannerData(DianLinBannerBean listBeans) {

    }

    //展示加载中布局
    @Override
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setTips(msg);
    }

    //展示为空布局
    public void showEmpty() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }

    //停止加载
    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        sp.onFinishFreshAndLoad();
    }

    //错误提示
    @Override
    public void showErrorTip(String msg) {
        // Looks up cached data under the same key the requests use, to decide between the error
        // view and a toast.
        Object itemCache = ACacheUtil.get(mContext).getAsObject(AppConfig.DianLin_APPLY_LIST_cache);
        if (itemCache == null) {
            // Undoes the increment from onLoadmore, e.g. a failed page 3 sets page to 2 so the
            // next load-more asks for 3 again; page 1 stays 1.
            if (page > 1) {
                page--;
            }
            listBeans.clear();
            adapter.notifyDataSetChanged();
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
        } else {
            //有缓存数据
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            showShortToast(msg);
        }
        // Ends the pull or load animation on both paths.
        sp.onFinishFreshAndLoad();
    }
}
