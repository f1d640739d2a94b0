/*
 * Shows a paged list of messages of one type, fetched through NewsPresenter, and opens a
 * customer-service chat from the title bar. initView reads the message type from the intent, wires
 * the pull-to-refresh SpringView and the LoadingTip, and requests page 1. The presenter then
 * answers through updataData, showEmpty, showErrorTip or stopLoading. The page field is the shared
 * cursor: onRefresh resets it to 1, onLoadmore advances it only while the last response's current
 * page differs from its total page, and updataData uses page 1 to decide whether to clear the list
 * before appending.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.NewsAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.beans.NewsBean;
import com.caldatec.dianlin.contracts.NewsContract;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.models.NewsModel;
import com.caldatec.dianlin.persenters.NewsPresenter;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListActivity extends BaseActivity<NewsPresenter, NewsModel> implements SpringView.OnFreshListener, LoadingTip.onReloadListener, NewsContract.View {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.activity_news)
    RelativeLayout activityNews;

    private NewsAdapter mNewsAdapter;


    /**
     * Backing list handed to NewsAdapter in initView; afterwards it is changed only through the
     * adapter's clear and addAll.
     */
    private List<NewsBean.DataBeanX.DataBean> mNews = new ArrayList<>();
    /**
     * Last response received, kept so onLoadmore can read its paging info; null until the first
     * updataData call.
     */
    private NewsBean mNewsBean;
    /**
     * 1-based page number sent with every request.
     */
    private int page = 1;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    /**
     * Boxed, so it stays null when the intent carries no extras and is then passed to the
     * presenter as null.
     */
    private Integer messageType;
    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userId = BaseApplication.getUserId_2();
        //使用StatusBarCompat.setStatusBarColor设置
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        loadedTip.setOnReloadListener(this);
        // Must run before the getData call below, since that call sends messageType.
        getDataFrom(); //读取消息类型
        showLoading(getString(R.string.loading_t));

        //第一步,创建一个LinearLayoutManager对象
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //第二步，设置RecyclerView的方向
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //第三步,将LayoutManager跟我们的RecyclerView关联起来
        mRecycleView.setLayoutManager(linearLayoutManager);
        mNewsAdapter = new NewsAdapter(this,mNews);
        mRecycleView.setAdapter(mNewsAdapter);
        //点击实现
        mNewsAdapter.setOnItemClickListener(new OnItemClickListener<NewsBean.DataBeanX.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, NewsBean.DataBeanX.DataBean news, int position) {
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, NewsBean.DataBeanX.DataBean news, int position) {
                return false;
            }
        });

        // First request for page 1; the result arrives later through updataData or one of the
        // status callbacks.
        mPresenter.getData(messageType, page, ApiConstants.ShowCount);
        title.setRightButton("客服", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                conversation();
            }
        });
    }

    private void getDataFrom() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the bundle exists but has no "MessageType" key, so that case
            // sends type 0 rather than null.
            messageType = bundle.getInt("MessageType");

        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes updataData clear the adapter first, so a refresh replaces the
        // list instead of appending to it.
        page = 1;
        mPresenter.getData(messageType, page, ApiConstants.ShowCount);
    }

    @Override
    public void onLoadmore() {
        // With no response yet, or a response without data, there is no paging info, so only the
        // footer animation is closed.
        if (mNewsBean == null || mNewsBean.getData() == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Example: currentPage 2 of totalPage 5 requests page 3; at currentPage 5 of 5 the
        // no-more-data toast is shown instead.
        if (mNewsBean.getData().getPage().getCurrentPage() != mNewsBean.getData().getPage().getTotalPage()) {
            page++;
            mPresenter.getData(messageType, page, ApiConstants.ShowCount);
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }

    @Override
    public void updataData(NewsBean newsBean) {
        // The footer and pull-up are enabled only once data arrives, because showEmpty and
        // showErrorTip limit pulling to the top; a new AliFooter is set on each call.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        mNewsBean = newsBean;
        // Page 1 drops the old rows first; any later page is appended to what is shown.
        if (page == 1) {
            mNewsAdapter.clear();
        }
        // A response with null data adds nothing but is still stored in mNewsBean, which makes the
        // next onLoadmore stop at once.
        if (newsBean.getData()!=null){
            mNewsAdapter.addAll(newsBean.getData().getData());
        }
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);

    }

    @Override
    public void showEmpty() {
        // Only pull-down stays active, so an empty list can be refreshed but not paged.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }

    @Override
    public void showLoading(String content) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setTips(content);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        sp.onFinishFreshAndLoad();
    }

    @Override
    public void showErrorTip(String msg) {
        // Removing the footer leaves retry as a full refresh from page 1; a later updataData puts
        // the footer back.
        sp.removeFooter();
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }

    @Override
    public void reload() {
        // Called from the LoadingTip retry: shows the loading state again and restarts from page
        // 1.
        showLoading(getString(R.string.loading_t));
        onRefresh();
    }
    /**
     * 发起会话
     */
    private void conversation() {
        // A user who is not logged in is sent to LoginActivity. Otherwise the chat lifecycle
        // callback is registered before the permission request, so it is in place whenever the
        // chat screen starts.
        if (BaseApplication.isLogin()) {
            /**
             * 设置进入会话页面时的状态栏颜色, 退出会话页面时结束当前对话
             **/
            MQConfig.setActivityLifecycleCallback(KfUtill.conversationLifecycleCallback(TAG));

            // Asks for storage write permission with request code 101; the chat screen is opened
            // only from onPermissionSuccess, and a denial leaves the user on this screen.
            permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                @Override
                public void onPermissionFaild() {

                }

                @Override
                public void onPermissionSuccess() {
                    //创建窗口
                    HashMap<String, String> clientInfo = new HashMap<>();
                    // Appending "" turns the nickname into a string, giving "null" when it is
                    // null; phone and avatar are put in as returned.
                    clientInfo.put("name", BaseApplication.getUser_2().getUser().getNickName()+"");
                    clientInfo.put("tel", BaseApplication.getUser_2().getUser().getPhone());
                    clientInfo.put("avatar", BaseApplication.getUser_2().getUser().getIcon());
                    // The app user id, turned into a string, is sent as the customized id together
                    // with the client info map.
                    Intent intent = new MQIntentBuilder(mContext).setCustomizedId(BaseApplication.getUserId_2()+"")
                            .setClientInfo(clientInfo)
                            .build();
                    startActivity(intent);
                }
            });
        } else {
            startActivity(LoginActivity.class);
        }
    }

    private void goToDetail(NewsBean.DataBeanX.DataBean news, int position) {

    }
}
