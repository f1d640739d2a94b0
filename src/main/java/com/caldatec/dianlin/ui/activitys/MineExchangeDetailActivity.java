/*
 * Shows the product exchange screen: a two-column, paged, pull-to-refresh grid of goods, plus an
 * upper list of balance entries that is swapped for a lock panel when locked. initView reads the
 * "isLock" and "ldNums" extras, sets up both lists and loads page 1. Each response recomputes the
 * lock state from the stock count, rebuilds the upper list with an added first entry, and replaces
 * or appends the goods. Tapping a good opens GoodsExchangeDetailActivity with its id and type, and
 * the lock text opens UnLockGLActivity with the last response.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineExchangeAdapter;
import com.caldatec.dianlin.adapters.MineExchangeDataAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineExchangeBean;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 产品兑换
 */
public class MineExchangeDetailActivity extends BaseActivity implements SpringView.OnFreshListener {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.get_recycleView)
    RecyclerView getRecycleView;
    @BindView(R.id.ld_num)
    TextView ldNum;
    @BindView(R.id.tv_lock)
    TextView tv_lock;
    @BindView(R.id.rl_lock)
    RelativeLayout rlLock;

    /**
     * Goods shown in the grid; update points this field at each page's goods list.
     */
    private List<MineExchangeBean.GoodsListBean> list = new ArrayList<>();
    /**
     * Rows for the upper list, replaced as a whole by each response that carries data.
     */
    private List<MineExchangeBean.DataBean> dataBeanList = new ArrayList<>();
    private MineExchangeDataAdapter mineExchangeDataAdapter;
    /**
     * One-based page number: refresh resets it to 1, load-more adds 1, and a failed request takes
     * the added 1 back.
     */
    private int page = 1;
    private MineExchangeAdapter mMineTreeRewardAdapter;
    private MineExchangeBean mMineTreeRewardBean;

    @BindString(R.string.no_more_data)
    String mNoMoreData;
    /**
     * True shows the lock panel and hides the upper list; it starts from the "isLock" extra and is
     * recomputed from each response.
     */
    private boolean isLock;
    /**
     * Count shown in the lock panel and copied into the added first row of the upper list; it
     * comes only from the "ldNums" extra and defaults to 0.
     */
    private Integer ldNums = 0;
    private List<MineExchangeBean.TermListBean> termList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_exchange;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setRightButton("林点记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineLdRecordActivity.class);
            }
        });
        // Without extras, getExtras() returns null and the caught exception leaves isLock false
        // and ldNums 0, and updateLockState is skipped until the first response arrives.
        try {
            isLock = getIntent().getExtras().getBoolean("isLock", false);
            ldNums = getIntent().getExtras().getInt("ldNums", 0);
            updateLockState();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        // The upper list gets a line layout and the goods list a two-column grid.
        IRecyclerViewHelper.init().setRecycleLineLayout(mContext, 0, getRecycleView);
        mineExchangeDataAdapter = new MineExchangeDataAdapter(mContext, dataBeanList);
        getRecycleView.setAdapter(mineExchangeDataAdapter);
        IRecyclerViewHelper.init().setRecycleGridLayout(mContext, recycleView, 2);
        mMineTreeRewardAdapter = new MineExchangeAdapter(mContext, list);
        mMineTreeRewardAdapter.setOnItemClickListener(new MineExchangeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MineExchangeBean.GoodsListBean item) {
                Bundle bundle = new Bundle();
                int goodsId = item.getGoodsId();
                int type = item.getType();
                // The goods id travels under the key "forestGoodsId" and its type under "type".
                bundle.putInt("forestGoodsId", goodsId);
                bundle.putInt("type", type);
                startActivity(GoodsExchangeDetailActivity.class, bundle);
            }
        });
        recycleView.setAdapter(mMineTreeRewardAdapter);
        getData();
        tv_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole last response goes under the key "termList"; before the first
                // successful response this value is null.
                bundle.putSerializable("termList", mMineTreeRewardBean);
                startActivity(UnLockGLActivity.class,bundle);
            }
        });

    }

    private void updateLockState() {
        if (isLock) {
            rlLock.setVisibility(View.VISIBLE);
            // Appending "" turns the int into its decimal text for setText.
            ldNum.setText(ldNums + "");
            getRecycleView.setVisibility(View.GONE);
        } else {
            rlLock.setVisibility(View.GONE);
            getRecycleView.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        Subscription subscribe = Api.getDefault().goodsRecord(page, ApiConstants.ShowCount).
                compose(RxHelper.<MineExchangeBean>handleResult()).
                subscribe(new RxSubscriber<MineExchangeBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineExchangeBean mineTreeRewardBean) {
                        // The spinner is stopped first so both branches below end the refresh or
                        // load.
                        sp.onFinishFreshAndLoad();
                        if (mineTreeRewardBean != null) {
                            update(mineTreeRewardBean);
                        } else {
                            showShortToast("数据为空!");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoes the increment made by onLoadmore so the next load-more retries
                        // the same page; page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        sp.onFinishFreshAndLoad();
                        showShortToast(message);
                    }
                });
        mRxManager.add(subscribe);
    }

    private void update(MineExchangeBean mineTreeRewardBean) {
        termList = mineTreeRewardBean.getTermList();
        // Only a repertory of exactly 0 locks the screen: 0 shows the lock panel, while 5 hides it
        // and shows the upper list.
        isLock = (mineTreeRewardBean.getRepertory() == 0);
        updateLockState();
        List<MineExchangeBean.DataBean> data = mineTreeRewardBean.getData();
        // When data exists, a new entry with hasCount ldNums and icon "林点" goes to index 0 ahead
        // of the server's rows, so three server entries become four rows; empty or null data
        // leaves the upper list unchanged.
        if (data != null && data.size() > 0) {
            MineExchangeBean.DataBean dataBean = new MineExchangeBean.DataBean();
            dataBean.setHasCount(ldNums);
            dataBean.setIcon("林点");
            data.add(0, dataBean);
            mineExchangeDataAdapter.replaceAll(data);
        }
        this.mMineTreeRewardBean = mineTreeRewardBean;
        recycleView.setVisibility(View.VISIBLE);
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // Page 1 clears the grid first, so a refresh replaces the goods; later pages are appended.
        if (page == 1) {
            mMineTreeRewardAdapter.clear();
        }
        if (this.mMineTreeRewardBean.getGoodsList() != null) {
            list = this.mMineTreeRewardBean.getGoodsList();
            mMineTreeRewardAdapter.addAll(list);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Null until the first successful response, so there is no page info yet and only the
        // footer animation is stopped.
        if (mMineTreeRewardBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Equal current and total page means the last page is showing: page 3 of 3 gives the
        // no-more-data toast, while 2 of 3 fetches page 3.
        if (mMineTreeRewardBean.getPage().getCurrentPage() == mMineTreeRewardBean.getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            page++;
            getData();
        }
    }

}
