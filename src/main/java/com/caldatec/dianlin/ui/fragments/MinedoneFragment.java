/*
 * Shows a paged list of the user's completed orders with pull-to-refresh and load-more, and opens
 * a detail screen chosen by each order's state. initView sets up the SpringView, the adapter and
 * the click listeners, then calls getData for page 1. onRefresh resets page to 1, and onLoadmore
 * sets it from the last response's page info before calling getData again. Each response goes to
 * showEmpty, updateData or showError, which swap between the list and the llInfo panel and all end
 * the SpringView's refresh or load animation.
 */
package com.caldatec.dianlin.ui.fragments;

import android.Manifest;
import android.os.Bundle;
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
import com.caldatec.dianlin.adapters.MineOrderDoneAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailDepositActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailLastActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailPayActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailPickActivity;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MinedoneFragment extends BaseFragment implements SpringView.OnFreshListener {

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


    /**
     * One-based page index sent with the next request. updateData and the empty check read it to
     * tell a first page from an appended one.
     */
    private int page = 1;
    /**
     * Last successful response. onLoadmore reads its page info and only stops the animation while
     * this is still null.
     */
    protected MineOrdersBean mMineOrdersBeans;
    private MineOrderDoneAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built. updateData later points this field at
     * each response's list.
     */
    private List<MineOrdersBean.DataBeanX.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_mine_order_done;

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        sp.setHeader(new MeituanHeader(getActivity()));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        adapter = new MineOrderDoneAdapter(getActivity(), list);
        recycleView.setAdapter(adapter);
        initListener();
        // Called after the adapter and its listeners exist, since updateData writes into the
        // adapter.
        getData();
    }


    private void initListener() {

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("unDone", false);
                // The order id and the state are read from the adapter item at the clicked
                // position, not from the o argument.
                bundle.putInt("tradeGoodsOrderId", adapter.get(position).getGoodsOrderId());
                int state = adapter.get(position).getState();
                // the detail screen depends on the order state
                switch (state) {
                    // States 12 and 13 open the same screen, and any state not listed here does
                    // nothing on click.
                    case 20:
                        startActivity(MineOrderDetailPickActivity.class, bundle);
                        break;
                    case 12:
                        startActivity(MineOrderDetailActivity.class, bundle);
                        break;
                    case 13:
                        startActivity(MineOrderDetailActivity.class, bundle);
                        break;
                    case 14:
                        startActivity(MineOrderDetailDepositActivity.class, bundle);
                        break;
                    case 15:
                        startActivity(MineOrderDetailLastActivity.class, bundle);
                        break;
                    case 16:
                        startActivity(MineOrderDetailPayActivity.class, bundle);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // The customer-service callback opens the conversation first, then asks for write-storage
        // permission with request code 101. Only a grant calls kfUtill.listenerSucc; a denial does
        // nothing more.
        adapter.setContactKf(new MineOrderDoneAdapter.contactKf() {
            @Override
            public void contackKf() {

                final KfUtill kfUtill = new KfUtill(getActivity());
                kfUtill.conversation();
                permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)"
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                    @Override
                    public void onPermissionSuccess() {
                        //权限申请成功，加载聊天信息界面
                        kfUtill.listenerSucc();

                    }

                    @Override
                    public void onPermissionFaild() {
                    }
                });

            }
        });

    }

    @Override
    public void onRefresh() {
        // With page back at 1, the next response clears the adapter instead of appending to it.
        page = 1;
        getData();

    }

    @Override
    public void onLoadmore() {

        // Before any successful response there is no page info, so only the load animation is
        // stopped.
        if (mMineOrdersBeans == null) {
            sp.onFinishFreshAndLoad();
            return;
        }

        // More pages exist while currentPage differs from totalPage. The next page comes from the
        // server's count: currentPage 2 of 5 requests page 3, while currentPage 5 of 5 shows the
        // no-more-data toast.
        if (!(mMineOrdersBeans.getData().getPage().getCurrentPage() == mMineOrdersBeans.getData().getPage().getTotalPage())) {
            page = mMineOrdersBeans.getData().getPage().getCurrentPage() + 1;
            getData();
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }

    private void getData() {
        // The subscription is added to mRxManager. page and ApiConstants.ShowCount pick which
        // slice of orders comes back.
        mRxManager.add(Api.getDefault().getOrdersDatas(1, page, ApiConstants.ShowCount).compose(RxSchedulers.<MineOrdersBean>io_main()).subscribe(new RxSubscriber<MineOrdersBean>(mContext, true) {
            @Override
            protected void _onNext(MineOrdersBean mineOrdersBeans) {
                // A response whose isSuccess is false still arrives here, so its message goes to
                // the error panel. mMineOrdersBeans is replaced only on success.
                if (mineOrdersBeans.isSuccess()) {
                    mMineOrdersBeans = mineOrdersBeans;
                    // An empty first page hides the whole list behind the empty view.
                    if (page == 1 && mineOrdersBeans.getData().getData().size() == 0) {
                        showEmpty();
                    } else {
                        updateData();

                    }

                } else {
                    showError(mineOrdersBeans.getMsg());
                }
            }

            @Override
            protected void _onError(String message) {

                // Failures delivered through _onError use the same panel as an unsuccessful
                // response.
                showError(message);
            }
        }));
    }

    /**
     * Hides the list even when earlier pages were shown, so a failed load-more replaces the
     * visible orders with the error image and text.
     */
    private void showError(String msg) {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();

    }

    private void updateData() {
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Both pull directions and the footer are turned on here, so load-more is offered only
        // once data is shown. showEmpty limits pulling back to the top.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // A first page replaces the rows, and later pages are appended after the rows already
        // there.
        if (page == 1) {
            adapter.clear();
        }
        // A null data block leaves the adapter as it is after the optional clear.
        if (mMineOrdersBeans.getData() != null) {
            list = mMineOrdersBeans.getData().getData();
            adapter.addAll(list);
        }
    }


    private void showEmpty() {
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无订单记录");

    }

}
