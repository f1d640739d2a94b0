/*
 * Lists the records returned by getGiveGoods page by page, with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped row. getData requests the current page and hands the response
 * to showEmpty, updateData or showError. onRefresh resets the page counter to 1. onLoadmore uses
 * the page info of the last successful response, kept in mMineGiveGoodsBean, to decide whether
 * another page exists.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineGiveGoodsAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineGiveGoodsBean;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineGiveGoodsActivity extends BaseActivity implements SpringView.OnFreshListener {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    private MineGiveGoodsAdapter mMineGiveGoodsAdapter;
    /**
     * The 1-based page requested next; showError steps it back after a failed later page.
     */
    private int page = 1;
    private MineGiveGoodsBean mMineGiveGoodsBean;
    /**
     * The initial backing list for the adapter; updateData later points it at each fetched page's
     * items.
     */
    private List<MineGiveGoodsBean.DataBeanX.DataBean> list = new ArrayList<>();
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_give_goods;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(manager);
        mMineGiveGoodsAdapter = new MineGiveGoodsAdapter(this, list);
        recycleView.setAdapter(mMineGiveGoodsAdapter);

        // Tapping a row opens MineTreeRewardDetailActivity with that row's repertoryId under the
        // key "repertoryId", read from the adapter at the clicked position.
        mMineGiveGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("repertoryId", mMineGiveGoodsAdapter.get(position).getRepertoryId());
                startActivity(MineTreeRewardDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // There is no successful response yet and so no page info, so the pull is simply ended.
        if (mMineGiveGoodsBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Load-more stops when the current page equals the total, for example page 5 of 5. On page
        // 4 of 5 it requests page 5.
        if (mMineGiveGoodsBean.getData().getPage().getCurrentPage() == mMineGiveGoodsBean.getData().getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            page++;
            getData();
        }
    }

    private void getData() {
        // The subscription is registered with mRxManager after subscribing.
        Subscription subscription = Api.getDefault().getGiveGoods(page, ApiConstants.ShowCount)
                .compose(RxSchedulers.<MineGiveGoodsBean>io_main())
                .subscribe(new RxSubscriber<MineGiveGoodsBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineGiveGoodsBean mineGiveGoodsBean) {
                        if (mineGiveGoodsBean.isSuccess()) {
                            mMineGiveGoodsBean = mineGiveGoodsBean;
                            // Only an empty first page shows the empty panel; an empty later page
                            // appends nothing.
                            if (page == 1 && mineGiveGoodsBean.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                updateData();
                            }
                        } else {
                            showError(mineGiveGoodsBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    private void showError(String message) {
        // Reverts a load-more increment so that the next pull retries the failed page. Failing on
        // page 2 resets page to 1, and the next load-more asks for page 2 again; page 1 stays 1.
        if (page > 1) {
            page--;
        }
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);

        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(message);
        sp.onFinishFreshAndLoad();
    }

    private void updateData() {
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // Page 1 replaces the existing rows; later pages are appended.
        if (page == 1) {
            mMineGiveGoodsAdapter.clear();
        }
        if (mMineGiveGoodsBean.getData() != null) {
            list = mMineGiveGoodsBean.getData().getData();
            mMineGiveGoodsAdapter.addAll(list);
        }
    }


    private void showEmpty() {
        // While nothing is listed, only the top pull is allowed, which turns load-more off.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);

        ivPic.setImageResource(R.drawable.mine_icon_tree_reward);
        tvMsg.setText("暂无树的收货");
    }
}
