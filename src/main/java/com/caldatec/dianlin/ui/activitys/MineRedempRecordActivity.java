/*
 * Shows exchange records fetched page by page from exchangeList into a RecyclerView inside a
 * SpringView that supports pull-to-refresh and, once rows have arrived, pull-up loading. The page
 * field is shared state: onRefresh resets it to 1, onLoadmore increments it, and showError steps
 * it back after a failed later page. Each response ends in one of three views: showEmpty when page
 * 1 has no rows, update when rows arrive, or showError on a failed result or request. These switch
 * between the info panel (llInfo) and the list.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineRedempRecordAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineRedmpRecordBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */

public class MineRedempRecordActivity extends BaseActivity implements SpringView.OnFreshListener {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindString(R.string.no_more_data)
    String mNoMoreData;


    private  MineRedempRecordAdapter mMineRedempRecordAdapter;
    /**
     * Last successful response. It stays null until the first update, and onLoadmore reads its
     * paging info to decide whether another page exists.
     */
    private MineRedmpRecordBean mMineRedmpRecordBean;
    /**
     * Rows handed to the adapter in initView. Update later points this field at the rows of the
     * latest page before adding them.
     */
    private List<MineRedmpRecordBean.DataBeanX.DataBean> list = new ArrayList<>();

    /**
     * 1-based number of the page that getData requests next.
     */
    private int page = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_redemp_record;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this,StatusBarCompat.StatusBarLightMode(this));
        // Only the header is set here. The footer and pull-from-both-ends are turned on in update,
        // once rows have arrived.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        mMineRedempRecordAdapter = new MineRedempRecordAdapter(this, list);
        recycleView.setAdapter(mMineRedempRecordAdapter);

        // Initial load, with page still 1.
        getData();
    }

    /**
     * Requests page `page` with ApiConstants.ShowCount rows. RxSchedulers.io_main moves the work
     * off the main thread and the result back onto it.
     */
    private void getData() {
        Api.getDefault()
                .exchangeList(page, ApiConstants.ShowCount )
                .compose(RxSchedulers.<MineRedmpRecordBean>io_main())
                .subscribe(new RxSubscriber<MineRedmpRecordBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineRedmpRecordBean bean) {
                        if (bean.isSuccess()) {
                            // Only an empty first page counts as no records. An empty later page
                            // goes through update and adds nothing.
                            if(page == 1 && bean.getData().getData().size() == 0){
                                showEmpty();
                            }else {
                                update(bean);
                            }

                        } else {
                            showError(bean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String e) {
                        showError(e);
                    }
                });
    }
    private void showError(String e) {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(e);
        sp.onFinishFreshAndLoad();
        // A failed load-more goes back to the last page that arrived, so pulling up again asks for it again.
        if (page > 1) {
            page--;
        }
    }
    /**
     * Shows the list, allows pulling from both ends with a footer, and ends any running refresh or
     * load animation.
     */
    private void update(MineRedmpRecordBean mineRedmpRecordBean) {
        this.mMineRedmpRecordBean = mineRedmpRecordBean;
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();

        // Page 1 clears the adapter so a refresh replaces the rows; later pages append. For
        // example, after page 2 arrives, page 1's rows stay and page 2's are added below them.
        if (page == 1) {
            mMineRedempRecordAdapter.clear();
        }

        if (mMineRedmpRecordBean.getData() != null) {
            list = mMineRedmpRecordBean.getData().getData();
            mMineRedempRecordAdapter.addAll(list);
        }
    }

    /**
     * Limits the SpringView to pulling from the top, so refresh still works but load-more does
     * not, and shows the no-exchange image and message.
     */
    private void showEmpty() {
        sp.setGive(SpringView.Give.TOP );
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_exchange);
        tvMsg.setText("暂无兑换记录");
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // With no loaded response there is no paging info, so the load animation is just stopped.
        if (mMineRedmpRecordBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Compares the current and total page of the last response. For example, page 2 of 3
        // fetches page 3, while page 3 of 3 shows the no-more-data toast.
        if (mMineRedmpRecordBean.getData().getPage().getCurrentPage()
                != mMineRedmpRecordBean.getData().getPage().getTotalPage()) {
            page++;
            getData();
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }

    }
}
