/*
 * Shows a paged list of records fetched from the server, with pull-down to refresh and pull-up to
 * load the next page. The shared `page` field drives every request: refresh resets it to 1,
 * load-more raises it only while the last response reports more pages, and a failed later page
 * lowers it again. Each response goes to one of three outcomes: the empty-state panel (first page
 * with no items), the error panel or toast (failure), or `update`, which shows the list and fills
 * the adapter.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineLdRecordAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineLdRecordBean;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.views.RecyclerViewItemDecoration;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineLdRecordActivity extends BaseActivity implements SpringView.OnFreshListener{
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.title)
    TitleLayout title;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    private MineLdRecordAdapter mMineRedempRecordAdapter;
    private List<MineLdRecordBean.DataBeanX.DataBean> list=new ArrayList<>();
    /**
     * One-based page number sent with each request. `onRefresh` sets it to 1, `onLoadmore` raises
     * it, and `showError` lowers it after a failed later page so the next pull asks for the same
     * page again.
     */
    private int page=1;
    /**
     * Last successful response. `onLoadmore` reads its paging numbers; until the first success it
     * is null, and load-more only stops the spinner.
     */
    private MineLdRecordBean mMineRedmpRecordBean;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置通知栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this,StatusBarCompat.StatusBarLightMode(this));
        sp.setHeader(new MeituanHeader(this));
        // Only the header is attached here; the footer and pull-up are enabled in `update`, once a
        // non-empty page has arrived.
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(manager);
        mMineRedempRecordAdapter = new MineLdRecordAdapter(this, list);
        RecyclerViewItemDecoration dvider = new RecyclerViewItemDecoration(0, 0, DensityUtil.dip2px(mContext, 10), 0, 0);
        recycleView.addItemDecoration(dvider);
        recycleView.setAdapter(mMineRedempRecordAdapter);
        // First load, for page 1.
        getData();
    }

    private void getData() {
        Subscription subscription = Api.getDefault().exchangePagelist(page, ApiConstants.ShowCount)
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<MineLdRecordBean>(mContext, true) {
            @Override
            protected void _onNext(MineLdRecordBean mMineRedmpRecordBean) {
                // A response whose success flag is false goes through `showError` with the
                // server's message, the same path as a request error.
                if (mMineRedmpRecordBean.isSuccess()) {
                    // An empty list on the first page hides the list and shows the empty state.
                    if (page == 1 && mMineRedmpRecordBean.getData().getData().size() == 0) {
                        showEmpty();
                    } else update(mMineRedmpRecordBean);
                } else {
                    showError(mMineRedmpRecordBean.getMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                showError(message);
            }
        });
        mRxManager.add(subscription);
    }

    private void showError(String msg) {
        // A failed later page keeps the rows already shown and only toasts. A failed first page
        // swaps the list for the error panel instead.
        if (page > 1) {
            page--;
            showShortToast(msg);
            sp.onFinishFreshAndLoad();
            return;
        }
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();
    }

    private void update(MineLdRecordBean mMineRedmpRecordBean) {
        this.mMineRedmpRecordBean = mMineRedmpRecordBean;
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Pull-up is allowed from here on; `showEmpty` narrows it back to pull-down only.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // A first-page result replaces the rows instead of adding to them. For example, refreshing
        // after three pages were loaded clears them and then adds page 1's items.
        if (page == 1) mMineRedempRecordAdapter.clear();
        // A null data block adds nothing, but the list stays visible and the spinner has already
        // stopped.
        if (this.mMineRedmpRecordBean.getData() != null) {
            list = this.mMineRedmpRecordBean.getData().getData();
            mMineRedempRecordAdapter.addAll(list);
        }
    }

    private void showEmpty() {
        // With nothing to show, only pull-down refresh stays available.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_exchange);
        tvMsg.setText("暂无兑换记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_redemp_record;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        if (mMineRedmpRecordBean==null){
            sp.onFinishFreshAndLoad();
            return;
        }
        // Compares the page numbers from the last response. Current 2 of total 3 requests page 3,
        // while 3 of 3 shows the no-more-data toast. `mMineRedmpRecordBean` is only replaced when
        // the new page succeeds.
        if (mMineRedmpRecordBean.getData().getPage().getCurrentPage()!=mMineRedmpRecordBean.getData().getPage().getTotalPage()){
            page++;
            getData();
        }else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }
}
