/*
 * Shows a paged list of transaction records from the API, with pull-to-refresh and load-more
 * through a SpringView. initView wires the header, layout manager and adapter, then requests the
 * first page. onRefresh resets to page 1, and onLoadmore moves to the page after the last
 * response's current page. getData sends each response to showEmpty, updateData or showError, and
 * each of these ends the SpringView's refresh or load state. The last successful response, kept in
 * mMineTraRecordBean, decides the next page number.
 */
package com.caldatec.dianlin.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MIneTraRecordAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineTraRecordBean;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineTraRecordFragment extends BaseFragment implements SpringView.OnFreshListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    private MIneTraRecordAdapter mMIneTraRecordAdapter;
    /**
     * Number of the page the next request asks for; it starts at 1 and drops back to 1 on every
     * refresh.
     */
    private int page = 1;
    private MineTraRecordBean mMineTraRecordBean;
    /**
     * Starts as the empty list given to the adapter; updateData later points it at the items of
     * the latest page.
     */
    private List<MineTraRecordBean.DataBeanX.DataBean> list = new ArrayList<>();
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tra_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        sp.setHeader(new MeituanHeader(getActivity()));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        //设置列表数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        mMIneTraRecordAdapter = new MIneTraRecordAdapter(getActivity(), list);
        recycleView.setAdapter(mMIneTraRecordAdapter);
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // No successful response has arrived yet, so there is no page count to go by; just end the
        // load gesture.
        if (mMineTraRecordBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        if (mMineTraRecordBean.getData().getPage().getCurrentPage() == mMineTraRecordBean.getData().getPage().getTotalPage()) {
            //监听发现当前页面等于总页数，就不在刷新
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
            return;
        } else {
            // For example, currentPage 2 of totalPage 3 gives page 3; at 3 of 3 the branch above
            // shows the no-more-data toast instead.
            page = mMineTraRecordBean.getData().getPage().getCurrentPage() + 1;
            getData();
        }

    }

    private void getData() {
        Subscription rxSubscription = Api.getDefault().getTransRecord(page,ApiConstants.ShowCount)
                .compose(RxSchedulers.<MineTraRecordBean>io_main())
                .subscribe(new RxSubscriber<MineTraRecordBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineTraRecordBean bean) {
                        // _onNext reads the page field when the reply arrives, so the page == 1
                        // checks refer to the page most recently requested.
                        if (bean.isSuccess()) {
                            mMineTraRecordBean = bean;
                            // Only an empty first page counts as "no records"; an empty later page
                            // still goes through updateData.
                            if (page == 1 && bean.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                updateData();
                            }
                        } else {
                            showError(bean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        mRxManager.add(rxSubscription);
    }

    /**
     * Replaces the whole list with the error panel, even when it is a later page that failed.
     */
    private void showError(String message) {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(message);
        sp.onFinishFreshAndLoad();
    }

    private void showEmpty() {
        // Limits pulling to the top with no footer, so an empty list can be refreshed but not load
        // more.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_record);
        tvMsg.setText("暂无成交记录");
    }

    private void updateData() {
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // The footer and two-way pulling are set only once data is shown, which is when load-more
        // becomes possible.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // A first page replaces what the adapter holds; any later page is appended after the rows
        // already shown.
        if (page == 1) {
            mMIneTraRecordAdapter.clear();
        }
        if (mMineTraRecordBean.getData() != null) {
            list = mMineTraRecordBean.getData().getData();
            mMIneTraRecordAdapter.addAll(list);
        }

    }
}
