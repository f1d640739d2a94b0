/*
 * Shows a success screen: a separately inflated header view sits above a two-column grid filled by
 * ActivityLikeAdapter. initView looks up the header's views and wraps the adapter in
 * HeaderAndFooterWrapper so the header scrolls with the grid. getData then attaches the click
 * handlers. The grid's backing list starts empty and nothing in this class fills it, so only the
 * header shows unless something else adds items.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.ActivityLikeAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.base.adapter.zhyadapter.wrapper.HeaderAndFooterWrapper;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class ApplySuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleLayout title;

    private View headView;

    TextView tvStatus;
    TextView lookDetail;
    TextView backHome;
    ImageView imAd;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private ActivityLikeAdapter activityAdapter;
    private List<String> datas = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflated with no parent, so these views are not part of the activity layout; they must
        // be looked up on headView and cannot be bound by ButterKnife.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_apply_success_head, null);
        tvStatus = headView.findViewById(R.id.tv_status);
        lookDetail = headView.findViewById(R.id.look_detail);
        backHome = headView.findViewById(R.id.back_home);
        imAd = headView.findViewById(R.id.im_ad);

        // 设置RecyclerView为两列网格
        IRecyclerViewHelper.init().setRecycleGridLayout(mContext, recycleView, 2);

        // 设置Adapter，并加入头部视图
        activityAdapter = new ActivityLikeAdapter(mContext, R.layout.item_apply_like, datas);
        // The RecyclerView gets the wrapper, not activityAdapter, so the header takes the first
        // position ahead of the adapter's items.
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(activityAdapter);
        wrapper.addHeaderView(headView);
        recycleView.setAdapter(wrapper);

        getData();
    }

    private void getData() {
        // Must run after initView has looked up lookDetail and backHome, or these fields would be
        // null.
        lookDetail.setOnClickListener(this);
        backHome.setOnClickListener(this);
        activityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_detail:
                // Finishes this screen after starting the sign-up list, so pressing back does not
                // return here.
                startActivity(MineActivitySignActivity.class);
                finish();
                break;
            case R.id.back_home:
                // Leaves navigation to AppActivityManager to get back to MainActivity; this branch
                // does not call finish itself.
                AppActivityManager.getAppManager().returnToActivity(MainActivity.class);
                break;
        }
    }


}
