/*
 * Lists the activities the user has joined, one page at a time, with pull-to-refresh and load-more
 * from a SpringView. page holds the page to request next. onRefresh resets it to 1, onLoadmore
 * advances it while the last response's current page differs from its total, and getData fetches
 * that page and then calls updateData, showEmpty or showError. Tapping an item opens
 * ActivityDetialActivity with the item's state, type and activity id.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.caldatec.dianlin.adapters.MineJoinActAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineJoinActivityBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Describe:  我参加的活动
 */
public class MineJoinActivityActivity extends BaseActivity implements SpringView.OnFreshListener {

    @BindView(R.id.sp)
    SpringView sp;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.title)
    TitleLayout title;
    /**
     * Starting list handed to the adapter. updateData later points it at the newest page's items,
     * which are appended to the adapter rather than replacing this list.
     */
    private List<MineJoinActivityBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MineJoinActAdapter mineJoinActAdapter;
    /**
     * Last successful response. onLoadmore reads its paging numbers, and updateData reads its
     * items.
     */
    private MineJoinActivityBean mMineJoinActivityBean;
    /**
     * 1-based page number. showError steps it back after a failed load-more.
     */
    private int page = 1;
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_join_activity;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle bundle) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        // No footer is set here. updateData adds one after the first non-empty page, so load-more
        // becomes available only once there is data.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        mineJoinActAdapter = new MineJoinActAdapter(this, list);
        recycleView.setAdapter(mineJoinActAdapter);
        mineJoinActAdapter.setOnItemClickListener(new OnItemClickListener<MineJoinActivityBean.DataBeanX.DataBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, MineJoinActivityBean.DataBeanX.DataBean dataBean, int i) {
                int state = dataBean.getState();
                int activityId = dataBean.getActivityId();
                int type = dataBean.getType();
                Bundle bundle = new Bundle();
                bundle.putInt("state", state);
                bundle.putInt("type", type);
                bundle.putInt("activityId", activityId);
                startActivity(ActivityDetialActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, MineJoinActivityBean.DataBeanX.DataBean dataBean, int i) {
                return false;
            }
        });
        // First load, run with page still at 1.
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Before any successful response there are no paging numbers, so load-more just stops the
        // spinner.
        if (mMineJoinActivityBean == null) {
            sp.onFinishFreshAndLoad();
        } else {
            // For example, current page 2 of 3 requests page 3; at page 3 of 3 the no-more-data
            // toast is shown instead.
            if (mMineJoinActivityBean.getData().getPage().getCurrentPage() != mMineJoinActivityBean.getData().getPage().getTotalPage()) {
                page++;
                getData();
            } else {
                showShortToast(mNoMoreData);
                sp.onFinishFreshAndLoad();
            }
        }
    }

    private void getData() {
        Subscription mineJoinActivitySubscription = Api.getDefault().getActivityOrder(page, ApiConstants.ShowCount).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineJoinActivityBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineJoinActivityBean mineJoinActivityBean) {
                        if (mineJoinActivityBean.isSuccess()) {
                            // The response is stored before branching because updateData reads its
                            // items from this field.
                            mMineJoinActivityBean = mineJoinActivityBean;
                            // A first page with zero items switches to the empty view.
                            if (page == 1 && mineJoinActivityBean.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                updateData();
                            }
                        } else {
                            showError(mineJoinActivityBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        // The subscription is handed to mRxManager rather than kept here.
        mRxManager.add(mineJoinActivitySubscription);
    }

    private void showError(String message) {
        // Undoes the increment from onLoadmore so the next load-more retries the same page: a
        // failed page 3 leaves page at 2. Page 1 is never stepped below 1.
        if (page > 1) {
            page--;
        }
        // Any error, even on load-more, hides the whole list behind the message view.
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(message);
        sp.onFinishFreshAndLoad();
    }

    private void showEmpty() {
        // With no data, only pulling from the top is allowed, so the user can refresh but not load
        // more.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_activity);
        tvMsg.setText("暂无活动记录");
    }

    private void updateData() {
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Both pull directions are turned on again, and a new footer is set on every successful
        // load.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // On page 1 the adapter is cleared first, so a refresh replaces the list instead of
        // appending duplicates.
        if (page == 1) {
            mineJoinActAdapter.clear();
        }
        // A null data block leaves the adapter unchanged after the views have been switched.
        if (mMineJoinActivityBean.getData() != null) {
            list = mMineJoinActivityBean.getData().getData();
            mineJoinActAdapter.addAll(list);
        }
    }

}
