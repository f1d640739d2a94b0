/*
 * Shows the paged list of picked-up records, with pull-to-refresh and load-more through a
 * SpringView. The page field holds the page to request: onRefresh resets it to 1, and onLoadmore
 * increments it unless the last stored response is already on its final page. getData requests
 * that page with ApiConstants.ShowCount and passes the result to one of three methods. A non-empty
 * page goes to update, an empty first page goes to showEmpty, and failures go to showError. An
 * empty later page, or any error, moves page back by one, so the next load-more asks for the same
 * page again.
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
import com.caldatec.dianlin.adapters.MinePickedUpAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MinePickedUpBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 已提货列表
 */
public class MinePickedUpActivity extends BaseActivity implements SpringView.OnFreshListener{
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
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    private MinePickedUpAdapter mMinePickedUpAdapter;
    /**
     * The last non-empty response; onLoadmore reads its page info, and it stays null until the
     * first records arrive.
     */
    private MinePickedUpBean mMinePickedUpBean;
    /**
     * The 1-based page number to request; it is changed only by refresh, load-more and the
     * roll-backs.
     */
    private int page=1;
    /**
     * Handed to the adapter at construction; update later reassigns it to each response's records
     * before passing them to addAll.
     */
    private List<MinePickedUpBean.DataBeanX.DataBean> list=new ArrayList<>();
    @Override
    public void initView(Bundle savedInstanceState) {
        //设置状态栏的颜色和图标的颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        // Only a header is set here; update adds the footer and enables both pull directions once
        // data arrives.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //设置recycleView的方向
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLinearLayoutManager);
        //设置Adapter
        mMinePickedUpAdapter = new MinePickedUpAdapter(this,list);
        recycleView.setAdapter(mMinePickedUpAdapter);
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_picked_up;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
       page=1;
       getData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore() {
        //如果当前的页数等于总页数了，就显示没有更多数据了
        if (mMinePickedUpBean == null){
            sp.onFinishFreshAndLoad();
            return;
        }
        // For example, current page 3 of 3 shows "no more data"; current page 2 of 3 sets page to
        // 3 and fetches it.
        if (mMinePickedUpBean.getData().getPage().getCurrentPage() == mMinePickedUpBean.getData().getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            page++;
            getData();
        }
    }

    private void getData() {
        Subscription subscribe = Api.getDefault().pickedUp(page, ApiConstants.ShowCount)
                .compose(RxSchedulers.<MinePickedUpBean>io_main())
                .subscribe(new RxSubscriber<MinePickedUpBean>(mContext, true) {
                    @Override
                    protected void _onNext(MinePickedUpBean minePickedUpBean) {
                        if (minePickedUpBean.isSuccess()) {
                            // An empty result on the first page shows the empty view and hides
                            // the list; on a later page the loaded records stay shown.
                            if (minePickedUpBean.getData().getData().size() == 0){
                                if (page > 1) {
                                    // Undoes the increment from onLoadmore, so the records already
                                    // shown stay and the page number matches them.
                                    page--;
                                    showShortToast(mNoMoreData);
                                    sp.onFinishFreshAndLoad();
                                } else {
                                    showEmpty();
                                }
                            }else{
                                update(minePickedUpBean);
                            }
                        }else{
                            showError(minePickedUpBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        mRxManager.add(subscribe);
    }


    /**
     * 显示哭脸和错误信息
     */
    private void showError(String msg) {
        // For example, if page 3 fails, page goes back to 2, so the next load-more requests page 3
        // again.
        if (page > 1) {
            page--;
        }
        llInfo.setVisibility(View.VISIBLE);
        // Any error hides the whole list, including records loaded from earlier pages.
        recycleView.setVisibility(View.GONE);
        // 更换哭脸图片
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();
    }
    /**
     * 更新数据
     */
    private void update(MinePickedUpBean minePickedUpBean) {
        mMinePickedUpBean = minePickedUpBean;
//        状态信息
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
//       设置成功后关闭
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // A refresh (page 1) replaces the list; a load-more appends to it.
        if (page==1) {
            mMinePickedUpAdapter.clear();
        }
        if (mMinePickedUpBean.getData()!=null){
            list=minePickedUpBean.getData().getData();
            mMinePickedUpAdapter.addAll(list);
        }
    }
    /**
     * 当前列表数据为空
     */
    private void showEmpty() {
        // 关闭脚布局
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();

        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        // 更换空数据图片
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无记录");
    }
}
