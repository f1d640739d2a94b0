/*
 * Lists the items the user can pick up, page by page, inside a SpringView with pull-to-refresh and
 * load-more. Every onResume and every refresh reset page to 1 and call getData, while load-more
 * increments page only when the last stored response reports more pages. getData routes a
 * non-empty success to update, an empty first page to showEmpty and failures to showError, and
 * each of these ends the SpringView's refresh/load state. The page counter and mMineCanPickUpBean
 * are the state shared between these paths. Tapping an item's pick-up control opens
 * MinePickUpDetailActivity with that item's fields.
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
import com.caldatec.dianlin.adapters.MineCanPickUpAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineCanPickUpBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineCanPickUpActivity extends BaseActivity implements SpringView.OnFreshListener {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    private MineCanPickUpAdapter mMineCanPickUpAdapter;
    /**
     * One-based page number sent to canPickUp; showError steps it back after a failed load-more.
     */
    private int page = 1;
    private List<MineCanPickUpBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Last response passed to update; onLoadmore reads its page info. It stays null until the
     * first successful load that goes through update.
     */
    private MineCanPickUpBean mMineCanPickUpBean;


    @Override
    protected void onResume() {
        super.onResume();
        // initView never fetches, so this call fills the list on first start and reloads it from
        // page 1 whenever the user returns, for example from the detail screen.
        page = 1;
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_can_pick_up;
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        mMineCanPickUpAdapter = new MineCanPickUpAdapter(this, list);
        recycleView.setAdapter(mMineCanPickUpAdapter);
        // Row clicks do nothing; only the pick-up control in each row opens the detail screen.
        mMineCanPickUpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, Object o, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, Object o, int position) {
                return false;
            }
        });
        mMineCanPickUpAdapter.setonClickPickUp(new MineCanPickUpAdapter.onClickPickUp() {
            @Override
            public void onClickPickUp(int position) {
                // Icon, title, fix forestry account and term id are read from the adapter at the
                // tapped position, so they match the row on screen.
                Bundle bundle = new Bundle();
                bundle.putString("img",mMineCanPickUpAdapter.get(position).getIcon());
                bundle.putString("title",mMineCanPickUpAdapter.get(position).getTitle());
                bundle.putInt("num",mMineCanPickUpAdapter.get(position).getFixForestryAccount());
                bundle.putInt("termId",mMineCanPickUpAdapter.get(position).getTermId());
                startActivity(MinePickUpDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }
    @Override
    public void onLoadmore() {
        // Before any data has loaded there is no page info to compare, so the load-more gesture is
        // just ended.
        if(mMineCanPickUpBean==null){
            sp.onFinishFreshAndLoad();
            return;
        }
        // Loading stops when the current page equals the total: at page 3 of 3 the no-more-data
        // toast appears, at 2 of 3 page becomes 3 and that page is fetched and appended.
        if (mMineCanPickUpBean.getData().getPage().getCurrentPage() == mMineCanPickUpBean.getData().getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            page++;
            getData();
        }
    }

    private void getData() {
        Subscription subscription = Api.getDefault().canPickUp(page,ApiConstants.ShowCount)
                .compose(RxSchedulers.<MineCanPickUpBean>io_main())
                .subscribe(new RxSubscriber<MineCanPickUpBean>(mContext,true) {
                    @Override
                    protected void _onNext(MineCanPickUpBean mineCanPickUpBean) {
                        if (mineCanPickUpBean.isSuccess()) {
                            // An empty first page shows the empty state.
                            if (page == 1 && mineCanPickUpBean.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                // A later page that comes back empty still goes here and simply
                                // appends nothing.
                                update(mineCanPickUpBean);
                            }
                        } else {
                            showError(mineCanPickUpBean.getMsg());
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
        // Undoes the increment from onLoadmore so a retry asks for the same page: if page 3 fails,
        // page returns to 2 and the next load-more requests 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        // The error panel replaces the list on any failure, including a failed load-more.
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(message);
        sp.onFinishFreshAndLoad();
    }

    private void update(MineCanPickUpBean mineCanPickUpBean) {
        mMineCanPickUpBean = mineCanPickUpBean;
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Each successful load sets Give.BOTH and installs a new AliFooter; showEmpty sets
        // Give.TOP instead.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // Only a first-page load replaces the rows; later pages append to the rows already shown.
        if (page == 1)
            //清空数据
            mMineCanPickUpAdapter.clear();
        if(mMineCanPickUpBean.getData()!=null){
            // The list field is pointed at the latest page's items only, while the adapter keeps
            // the accumulated rows.
            list = mMineCanPickUpBean.getData().getData();
            mMineCanPickUpAdapter.addAll(list);
        }

    }

    private void showEmpty() {
        // Empty state uses Give.TOP, unlike update's Give.BOTH, and shows the no-order icon with a
        // no-records message.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无记录");
    }
}
