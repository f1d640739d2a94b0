/*
 * Lists the trees the user holds under one term, loaded page by page from the treelist API with
 * pull-down refresh and pull-up load-more. getData requests the page held in the page field and
 * routes the reply to update, showEmpty or showError. Refresh sets page back to 1, load-more
 * increases it, and a failed request steps it back, so page always names the page to fetch next.
 * update clears the adapter only for page 1 and appends later pages. Tapping a row's look-tree
 * action opens a web view for that tree.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineHoldTreeAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineHoldTreeBean;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.SPUtils;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 我的持有树
 */

public class MineHoldTreeActivity extends BaseActivity implements SpringView.OnFreshListener {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    /**
     * One-based page number sent with the next request.
     */
    private int page = 1;
    private List<MineHoldTreeBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MineHoldTreeAdapter mMineHoldTreeAdapter;
    /**
     * The latest successful response; onLoadmore reads its page info to decide whether more pages
     * exist.
     */
    private MineHoldTreeBean mMineHoldTreeBean;
    /**
     * Read from the intent extras, with -1 when no termId is present.
     */
    private int termId;
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        termId = getIntent().getExtras().getInt("termId", -1);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        // Only a header is set at first; update adds the footer and enables pulling from both ends
        // after data arrives.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        mMineHoldTreeAdapter = new MineHoldTreeAdapter(this, list);
        recycleView.setAdapter(mMineHoldTreeAdapter);
        mMineHoldTreeAdapter.setonLookTreeClick(new MineHoldTreeAdapter.lookTreeClick() {
            @Override
            public void lookTreeClick(int position) {
                Bundle bundle = new Bundle();
                // Reads the cached login token, or an empty string if none is stored, and places
                // it in the query string.
                String token = (String) SPUtils.getData(AppConfig.CACHE.Token, "");
                bundle.putString("title", "树的名片");
                // With termId 5 and a row treeId of 12, the query ends with &termId=5&treeId=12
                // after the token.
                bundle.putString("url", "https://h5.app.example/tree2.html?token=" + token + "&termId=" + termId + "&treeId=" + mMineHoldTreeAdapter.get(position).getTreeId());
                // The logged URL leaves out the token.
                LogUtil.e("TAG", "https://h5.app.example/tree2.html?termId=" + termId + "&treeId=" + mMineHoldTreeAdapter.get(position).getTreeId());
                startActivity(WebTermsActivity.class, bundle);
            }
        });
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_hold_tree;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes update clear the adapter before adding the new rows.
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Before any successful load there is no page info, so the pull only stops the animation.
        if (mMineHoldTreeBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // With currentPage 2 and totalPage 3, page increases to 3 and is fetched; once they are
        // equal, a no-more-data toast is shown instead.
        if (mMineHoldTreeBean.getData().getPage().getCurrentPage() != mMineHoldTreeBean.getData().getPage().getTotalPage()) {
            page = page + 1;
            getData();
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }

    private void getData() {
        Subscription subscribe = Api.getDefault().treelist(termId, page, ApiConstants.ShowCount).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<MineHoldTreeBean>(mContext, true) {
            @Override
            protected void _onNext(MineHoldTreeBean mineHoldTreeBean) {
                // A reply with success false shows the server message in the info panel instead of
                // the list.
                if (mineHoldTreeBean.isSuccess()) {
                    // An empty first page switches to the empty state; an empty later page keeps the list.
                    if (mineHoldTreeBean.getData().getData().size() == 0 && page == 1) {
                        showEmpty();
                    } else {
                        update(mineHoldTreeBean);
                    }
                } else {
                    showError(mineHoldTreeBean.getMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                // Stepping back undoes the increment from onLoadmore, so the next pull asks for
                // the same page again. For example, a failed page 3 leaves page at 2. Page 1 stays
                // at 1.
                if (page > 1) {
                    page = page - 1;
                }
                sp.onFinishFreshAndLoad();
                // The list and panels are left as they were; only a toast reports the error.
                showShortToast(message);
            }
        });
        mRxManager.add(subscribe);
    }

    /**
     * Replaces the list with the info panel showing the error image and message.
     */
    private void showError(String msg) {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();
    }

    private void update(MineHoldTreeBean mineHoldTreeBean) {
        mMineHoldTreeBean = mineHoldTreeBean;
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // A new AliFooter is created on every successful load, together with enabling both pull
        // directions.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // Later pages are appended after the rows already shown.
        if (page == 1) {
            mMineHoldTreeAdapter.clear();
        }
        if (mineHoldTreeBean.getData() != null) {
            // After this, the list field holds only the newest page, not all rows the adapter
            // shows.
            list = mineHoldTreeBean.getData().getData();
            mMineHoldTreeAdapter.addAll(list);
        }
    }

    private void showEmpty() {
        // Limiting the pull to the top keeps refresh available but blocks load-more while nothing
        // is held.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无持有树");
    }
}
