/*
 * Shows the user's fund records as a paged list with pull-to-refresh and pull-up load-more.
 * initView sets up the status bar, the spring view and the adapter, then loads page 1. onRefresh
 * and onLoadmore move the shared page counter and call getData, whose result goes to showEmpty,
 * updateData or showError. The last successful response is kept in mMineFundRecordBean so that
 * load-more can compare its current page with the total page count before asking for more.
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
import com.caldatec.dianlin.adapters.MineRecordAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineFundRecordBean;
import com.caldatec.dianlin.beans.MineRecordTitleBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.popwindow.SpinnerPopuwindow;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MineFundRecordActivity extends BaseActivity implements SpringView.OnFreshListener {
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
    /**
     * The 1-based page to request. Refresh resets it to 1, load-more advances it, and showError
     * steps it back after a failed later page.
     */
    private int page = 1;
    /**
     * The latest successful response. It is null until the first one arrives, which onLoadmore
     * treats as nothing to load.
     */
    private MineFundRecordBean mMineFundRecordBean;
    private MineRecordAdapter mMineRecordAdapter;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    private SpinnerPopuwindow spinnerPopuwindow;
    private List<MineRecordTitleBean> titleList = new ArrayList<>();
    private List<MineFundRecordBean.DataBeanX.DataBean> list = new ArrayList<>();
    private int popOneClick = 0;
    /**
     * Passed unchanged as the first argument of getFullRecord.
     */
    private Integer state = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_fund_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));

        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(manager);
        // The adapter is given list at creation; later pages reach it through clear and addAll,
        // not by reassigning this field.
        mMineRecordAdapter = new MineRecordAdapter(mContext, list);
        recycleView.setAdapter(mMineRecordAdapter);
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Before any successful load there is no paging info, so the pull is just ended.
        if (mMineFundRecordBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Equal page numbers mean the last page is shown. For example, current 3 of total 3 toasts
        // no-more-data, while current 2 of 3 requests page 3.
        if (mMineFundRecordBean.getData().getPage().getCurrentPage() == mMineFundRecordBean.getData().getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            page++;
            getData();
        }
    }

    private void getData() {
        mRxManager.add(
                Api.getDefault().getFullRecord(state, page, ApiConstants.ShowCount)
                        .compose(RxSchedulers.<MineFundRecordBean>io_main())
                        .subscribe(new RxSubscriber<MineFundRecordBean>(mContext, true) {
                            @Override
                            protected void _onNext(MineFundRecordBean mineFundRecordBean) {
                                if (mineFundRecordBean.isSuccess()) {
                                    mMineFundRecordBean = mineFundRecordBean;
                                    // Only an empty first page counts as no records; an empty
                                    // later page goes to updateData and appends nothing.
                                    if (page == 1 && mineFundRecordBean.getData().getData().size() == 0) {
                                        showEmpty();
                                    } else {
                                        updateData();
                                    }
                                } else {
                                    showError(mineFundRecordBean.getMsg());
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showError(message);
                            }
                        }));
    }

    private void showError(String message) {
        // Undoes the increment from onLoadmore so the same page is requested again: a failure on
        // page 3 leaves page at 2, and the next load-more retries page 3. The error panel replaces
        // the list here even when earlier pages were loaded.
        if (page > 1) {
            page--;
        }
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);

        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(message);
        sp.onFinishFreshAndLoad();
    }

    private void showEmpty() {
        // With no records only the top pull stays enabled, so refresh still works but load-more
        // does not.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();

        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);

        ivPic.setImageResource(R.drawable.mine_icon_no_recode);
        tvMsg.setText("暂无资金记录");
    }

    private void updateData() {
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Once there is data to page through, both pulls are enabled and the footer is attached.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // A first page replaces the shown rows; later pages are appended after them.
        if (page == 1) {
            mMineRecordAdapter.clear();
        }
        if (mMineFundRecordBean.getData() != null) {
            list = mMineFundRecordBean.getData().getData();
            mMineRecordAdapter.addAll(list);
        }
    }
}
