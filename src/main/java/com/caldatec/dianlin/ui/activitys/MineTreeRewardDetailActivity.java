/*
 * Paged reward list for one tree holding, identified by the "repertoryId" extra. A header view
 * inflated in initView shows the tree name, two images and the total and claimed counts. A
 * two-column grid below it lists reward items. getData fetches the page held in `page`, and update
 * stores the response in mMineTreeRewardBean and fills both the header and the list.
 * Pull-to-refresh resets `page` to 1, and load-more reads the stored response's page info to
 * choose the next page. Tapping an item opens its exchange detail, and tapping the tree name opens
 * the product detail using the stored response.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineTreeRewardAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.base.adapter.zhyadapter.wrapper.HeaderAndFooterWrapper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineTreeRewardBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineTreeRewardDetailActivity extends BaseActivity implements SpringView.OnFreshListener {

    @BindView(R.id.title)
    TitleLayout title;
    /**
     * 树木详情
     */
    TextView tvTreeInfo;
    /**
     * Inflated by hand rather than bound, because it is added to the list as a header, not placed
     * in the activity layout. tvTreeInfo, tvCounty, tvGetCount and the two images are looked up
     * inside it.
     */
    private View headView;
    /**
     * 树数量
     */
    TextView tvCounty;

    /**
     * 已经领取数量
     */
    TextView tvGetCount;

    /**
     * 列表
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * 刷新
     */
    @BindView(R.id.sp)
    SpringView sp;

    /**
     * 没有更多数据的提示
     */
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    /**
     * 能量树
     */
    ImageView ivTreeCount;
    /**
     * 能量树换购
     */
    ImageView ivTreeExchange;

    /**
     * 适配器
     */
    private MineTreeRewardAdapter mMineTreeRewardAdapter;
    /**
     * 数据集合
     */
    private List<MineTreeRewardBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * 页数
     */
    private int page = 1;
    /**
     * 最近一次返回的数据
     */
    private MineTreeRewardBean mMineTreeRewardBean;
    /**
     * 图片路径
     */
    private String icon = "";
    /**
     * 库存id
     */
    private int repertoryId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_tree_reward_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title's right button opens the exchange-record screen.
        title.setRightButton("兑换记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineRedempRecordActivity.class);
            }
        });
        // A missing key gives -1. Missing extras throw, the exception is caught, and repertoryId
        // keeps the int default of 0.
        try {
            repertoryId = getIntent().getExtras().getInt("repertoryId",-1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //设置刷新头
        sp.setHeader(new MeituanHeader(this));
        //设置跟随样式
        sp.setType(SpringView.Type.FOLLOW);
        //设置监听
        sp.setListener(this);
        // Inflated without a parent, so the header is attached only when the wrapper shows it.
        headView = LayoutInflater.from(this).inflate(R.layout.head_tree_reward, null);
        tvTreeInfo = headView.findViewById(R.id.tv_tree_info);
        ivTreeCount = headView.findViewById(R.id.iv_count_pic);
        tvCounty = headView.findViewById(R.id.money_num);
        ivTreeExchange = headView.findViewById(R.id.iv_pic);
        tvGetCount = headView.findViewById(R.id.tv_get);
        // The grid uses two columns.
        IRecyclerViewHelper.init().setRecycleGridLayout(mContext, recycleView, 2);
        // icon is still "" at this point. update later copies the real icon onto each item instead
        // of relying on this argument.
        mMineTreeRewardAdapter = new MineTreeRewardAdapter(mContext, list, icon);
        mMineTreeRewardAdapter.setOnItemClickListener(new MineTreeRewardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MineTreeRewardBean.DataBeanX.DataBean bean) {
                Bundle bundle = new Bundle();
                // The item's goods id and type are passed under "forestGoodsId" and "type".
                int goodsId = bean.getGoodsId();
                int type = bean.getType();
                bundle.putInt("forestGoodsId",goodsId);
                bundle.putInt("type",type);
                startActivity(GoodsExchangeDetailActivity.class,bundle);
            }
        });

        tvTreeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful response there is nothing to read, so taps on the
                // tree name are ignored.
                if(mMineTreeRewardBean != null){
                    int state = mMineTreeRewardBean.getData().getRepertory().getState();
                    int termId = mMineTreeRewardBean.getData().getRepertory().getTermId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("state",state);
                    bundle.putInt("termId",termId);
                    startActivity(DianLinProDetailActivity.class,bundle);
                }
            }
        });

        // The RecyclerView gets the wrapper, not the raw adapter. The wrapper places headView
        // before the rows that mMineTreeRewardAdapter supplies.
        HeaderAndFooterWrapper adapter = new HeaderAndFooterWrapper<MineTreeRewardBean.DataBeanX.DataBean>(mMineTreeRewardAdapter);
        adapter.addHeaderView(headView);
        recycleView.setAdapter(adapter);
        // The first load uses page 1.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Requests one page of ApiConstants.ShowCount items for repertoryId at the current `page`.
        Subscription subscribe = Api.getDefault()
                .treeReward(repertoryId,page,ApiConstants.ShowCount)
                .compose(RxSchedulers.<MineTreeRewardBean>io_main())
                .subscribe(new RxSubscriber<MineTreeRewardBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineTreeRewardBean mineTreeRewardBean) {
                        // The refresh or load indicator is stopped on every outcome, including a
                        // non-success response and an error.
                        sp.onFinishFreshAndLoad();
                        if (mineTreeRewardBean.isSuccess()) {
                            update(mineTreeRewardBean);
                        } else {
                            showShortToast(mineTreeRewardBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        sp.onFinishFreshAndLoad();
                        showShortToast(message);
                    }
                });
        // The subscription is added to mRxManager with the activity's other requests.
        mRxManager.add(subscribe);
    }

    /**
     * 更新信息
     */
    private void update(MineTreeRewardBean mineTreeRewardBean) {
        // Kept so that onLoadmore can read the paging info and the tree-name click can read state
        // and termId.
        mMineTreeRewardBean = mineTreeRewardBean;
        recycleView.setVisibility(View.VISIBLE);
        // Loading in both directions and the footer are enabled only after the first successful
        // response. Until then, only the header set in initView is configured.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext,true));
        sp.onFinishFreshAndLoad();
        // On page 1 the old rows are cleared, so a refresh replaces the list. Later pages append.
        if(page == 1){
            mMineTreeRewardAdapter.clear();
        }
        if(mMineTreeRewardBean.getData().getData() != null){
            // Every item on the page gets the tree's icon. The adapter then reads it from each
            // item.
            icon = mineTreeRewardBean.getData().getRepertory().getTerm().getIcon();
            // The field is replaced by this page's list. Rows accumulate in the adapter, not here.
            list = mMineTreeRewardBean.getData().getData();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIcon(icon);
            }
            mMineTreeRewardAdapter.addAll(list);
        }

        // A null capacity icon is passed to GliderHelper as "". The same image is loaded into both
        // header images.
        GliderHelper.loadImage(mMineTreeRewardBean.getData().getRepertory()
                .getTerm().getCapacityIcon() == null ? "" :
                mMineTreeRewardBean.getData().getRepertory()
                        .getTerm().getCapacityIcon() , ivTreeCount);
        GliderHelper.loadImage(mMineTreeRewardBean.getData().getRepertory()
                .getTerm().getCapacityIcon() == null ? "" :
                mMineTreeRewardBean.getData().getRepertory()
                        .getTerm().getCapacityIcon() , ivTreeExchange);
        //树木名称
        if(mMineTreeRewardBean.getData().getRepertory()
                .getTerm().getTermName() != null){
            tvTreeInfo.setText(mMineTreeRewardBean.getData().getRepertory()
                    .getTerm().getTermName() + "");
        }
        //总数和已领取数量
        tvCounty.setText(mMineTreeRewardBean.getData().getRepertory()
                .getCount()
                + "");
        // Both counts are turned into strings with + "", so a value such as 12 shows as "12".
        tvGetCount.setText(mMineTreeRewardBean.getData().getRepertory()
                .getHasCount()
                + "");
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes update clear the list before adding the fresh rows.
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // No response has arrived yet, so there is no page info. The load indicator is stopped
        // without a request.
        if(mMineTreeRewardBean == null){
            sp.onFinishFreshAndLoad();
            return;
        }
        // For example, currentPage 2 of totalPage 5 requests page 3. At currentPage 5 of 5, the
        // no-more-data toast is shown instead.
        if(mMineTreeRewardBean.getData().getPage().getCurrentPage() != mMineTreeRewardBean.getData().getPage().getTotalPage()){
            page = mMineTreeRewardBean.getData().getPage().getCurrentPage() + 1;
            getData();
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }
}
