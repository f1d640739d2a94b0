/*
 * Shows the user's asset summary and list of trees on a pull-to-refresh screen, with data loaded
 * through a presenter and model pair. initView sets up the spring header, the divided list and the
 * click handlers, then asks the presenter for data. The screen is updated only through the
 * contract callbacks: success fills the summary texts and the list, and showErrorTip switches to
 * the empty-state text. Pulling down calls the presenter again; onLoadmore and reload do nothing.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineAssetsAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.beans.MineAssetsBean;
import com.caldatec.dianlin.contracts.MineHaveTreeContract;
import com.caldatec.dianlin.models.MineHaveTreeModel;
import com.caldatec.dianlin.persenters.MineHaveTreePresenter;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.RecyclerViewItemDecoration;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资产
 */

public class MineHaveTreeActivity extends BaseActivity<MineHaveTreePresenter, MineHaveTreeModel> implements SpringView.OnFreshListener, LoadingTip.onReloadListener, MineHaveTreeContract.View {

    /**
     * The bound view fields are filled by MineHaveTreeActivity_ViewBinding, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.tv_have_ripe)
    TextView tvHaveRipe;
    @BindView(R.id.tv_project_count)
    TextView tvProjectCount;
    @BindView(R.id.tv_hasCount)
    TextView tvHasCount;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_no_project)
    TextView tvNoProject;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.ll_can_pick)
    LinearLayout llCanPick;
    @BindView(R.id.ll_picked_up)
    LinearLayout llPickedUp;
    @BindView(R.id.tv_mine_tree)
    TextView tvMineTree;
    private MineAssetsAdapter mMineAssetsAdapter;
    /**
     * The adapter is built over this list, and success changes rows only through the adapter's
     * clear and addAll.
     */
    private List<MineAssetsBean.DataBean.TreeListBean> list = new ArrayList<>();
    private MineAssetsBean mineAssetsBean;

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and the model instance, which the getData
        // calls below depend on.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Only a header is installed, so the screen supports pull-down refresh and onLoadmore
        // stays empty.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a 1dp divider in #E6E6E6 between rows, with dp converted to pixels for this
        // screen's density.
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(0, "#E6E6E6", DensityUtil.dip2px(mContext, 1), 0, 0);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(decoration);
        mMineAssetsAdapter = new MineAssetsAdapter(mContext, list);
        recycleView.setAdapter(mMineAssetsAdapter);
        // Handlers are attached before the first load starts, so rows added by success are already
        // clickable.
        initListener();
        mPresenter.getData();
    }

    private void initListener() {
        mMineAssetsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                // The termId comes from the adapter row at the tapped position, not from the
                // stored response.
                bundle.putInt("termId", mMineAssetsAdapter.get(position).getTermId());
                startActivity(MineMyTreeActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        llCanPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineCanPickUpActivity.class);
            }
        });
        llPickedUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MinePickedUpActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_have_tree;
    }

    @Override
    public void showErrorTip(String msg) {
        // The message is not displayed; a failure shows the same no-project text as an empty tree
        // list and stops the refresh animation.
        recycleView.setVisibility(View.GONE);
        tvNoProject.setVisibility(View.VISIBLE);
        sp.onFinishFreshAndLoad();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onRefresh() {
        mPresenter.getData();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void success(MineAssetsBean mineAssetsBean) {
        // The refresh animation is stopped before any field is read, so it ends even when the list
        // turns out empty.
        sp.onFinishFreshAndLoad();
        this.mineAssetsBean = mineAssetsBean;
        // With treeCount 3 and absenceCount 500, the label reads 待成熟(3种农产品):500g.
        tvHaveRipe.setText("待成熟(" + mineAssetsBean.getData().getTreeCount() + "种农产品):" + mineAssetsBean.getData().getAbsenceCount() + "g");
        tvProjectCount.setText(mineAssetsBean.getData().getBringCount() + "");
        tvHasCount.setText(mineAssetsBean.getData().getHasCount() + "");
        tvMineTree.setText("我的树（共" + mineAssetsBean.getData().getCount() + "棵)");
        // A non-empty list replaces all adapter rows. An empty list only hides the RecyclerView,
        // so earlier rows stay in the adapter out of sight.
        if (mineAssetsBean.getData().getTreeList().size() > 0) {
            mMineAssetsAdapter.clear();
            mMineAssetsAdapter.addAll(mineAssetsBean.getData().getTreeList());
            tvNoProject.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.GONE);
            tvNoProject.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reload() {

    }
}
