/*
 * Shows the user's trade orders as a paged list in a RecyclerView inside a SpringView with
 * pull-to-refresh and load-more. onResume and onRefresh reset to page 1 before fetching;
 * onLoadmore moves to the next page unless the last response reported the final page. getData
 * subscribes to the orders API, and the result goes to showEmpty, updateData or showError, which
 * switch between the list and the llInfo message panel. Tapping an item opens a detail activity
 * chosen from the order's state and direction.
 */
package com.caldatec.dianlin.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineTraOrderAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineTraOrderBean;
import com.caldatec.dianlin.ui.activitys.MineBuyDetailActivity;
import com.caldatec.dianlin.ui.activitys.MineBuyDetailCmpActivity;
import com.caldatec.dianlin.ui.activitys.MineSellDetailActivity;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineTraOrderFragment extends BaseFragment implements SpringView.OnFreshListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * One-based page number of the request; raised before a load-more fetch and lowered again if
     * that fetch fails.
     */
    private int page = 1;
    /**
     * Last successful response; onLoadmore reads its paging info, and until a response arrives it
     * stays null.
     */
    private MineTraOrderBean mMineTraOrderBean;
    /**
     * Starts as the adapter's list, then is reassigned to each loaded page's items in updateData.
     */
    private List<MineTraOrderBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MineTraOrderAdapter mMineTraOrderAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tra_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        sp.setHeader(new MeituanHeader(getActivity()));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        mMineTraOrderAdapter = new MineTraOrderAdapter(getActivity(), list);
        recycleView.setAdapter(mMineTraOrderAdapter);
        // State 0 opens the sell detail for direction 0 and the buy detail for direction 1; any
        // other state opens MineBuyDetailCmpActivity with isBuy false for direction 0 and true for
        // direction 1. A state-0 order with another direction opens nothing.
        mMineTraOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                //tradeTransactionId
                int type = mMineTraOrderAdapter.get(position).getDirection();
                int state = mMineTraOrderAdapter.get(position).getState();
                Bundle bundle = new Bundle();
                // The transaction id is passed under the key tradeTransactionId to whichever
                // activity is opened.
                bundle.putInt("tradeTransactionId",
                        mMineTraOrderAdapter.get(position).getTransactionId());
                if (state == 0) {
                    if (type == 0)
                        startActivity(MineSellDetailActivity.class, bundle);
                    else if (type == 1)
                        startActivity(MineBuyDetailActivity.class, bundle);
                } else {
                    if (type == 0)
                        bundle.putBoolean("isBuy", false);
                    else if (type == 1)
                        bundle.putBoolean("isBuy", true);
                    startActivity(MineBuyDetailCmpActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads on every resume starting again from page 1, which replaces the list.
        page = 1;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Without a response there is no paging info, so the loading indicator is just stopped.
        if (mMineTraOrderBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Uses the server's page counters, not the local page: with currentPage 3 and totalPage 3
        // the toast shows and no request is sent.
        if (mMineTraOrderBean.getData().getPage().getCurrentPage() == mMineTraOrderBean.getData().getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            // Raised before fetching; on failure _onError lowers it so the next load-more retries
            // the same page.
            page++;
            getData();
        }
    }

    private void getData() {
        // The request asks for the current page with ApiConstants.ShowCount items per page, runs
        // on the io scheduler and delivers results on the main thread.
        Subscription subscription = Api.getDefault().getTransOrders(page, ApiConstants.ShowCount)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineTraOrderBean>(mContext, true) {

                    @Override
                    protected void _onNext(MineTraOrderBean bean) {
                        // A response marked unsuccessful shows its message in the error panel and
                        // keeps the previous response.
                        if (bean.isSuccess()) {
                            mMineTraOrderBean = bean;
                            // An empty first page replaces the list with the empty state.
                            if (bean.getData().getData().size() == 0 && page == 1) {
                                showEmpty();
                            } else
                                updateData();
                        } else {
                            showError(bean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String s) {
                        // Only pages after the first are rolled back; a failed first page leaves
                        // page at 1.
                        if (page > 1)
                            page--;
                        showError(s);
                    }
                });
        // The subscription is handed to mRxManager rather than kept in a field.
        mRxManager.add(subscription);
    }

    /**
     * Hides the whole list behind the error panel, even when only a load-more page failed.
     */
    private void showError(String s) {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(s);

        sp.onFinishFreshAndLoad();
    }

    private void showEmpty() {
        // With no data only pull-down is allowed; updateData sets BOTH again and adds a footer so
        // load-more works once items exist.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_activity);
        tvMsg.setText("暂无委托单记录");
    }

    private void updateData() {
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // Page 1 clears the adapter so a refresh replaces the list; later pages are appended to
        // it.
        if (page == 1)
            mMineTraOrderAdapter.clear();
        if (mMineTraOrderBean.getData() != null) {
            list = mMineTraOrderBean.getData().getData();
            mMineTraOrderAdapter.addAll(list);
        }

    }
}
