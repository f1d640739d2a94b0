/*
 * Lists the user's signed-up activities page by page in a pull-to-refresh list, and lets them open
 * an entry's details, contact support or pay for an entry. getData asks the presenter for the
 * current page, and the presenter answers through getList, showEmpty or showErrorTip. The `page`
 * field is shared by refresh, load-more, payment success and error handling. Payment runs in a
 * fixed order: the adapter's pay callback opens SurePayDialog, the chosen type creates an order,
 * and createSuccess then asks for a password and calls payAccount. Alternatively, createVxSuccess
 * hands the order string to PayBaseActivity. paySuccess reloads from page 1, and every error path
 * closes whichever dialogs are showing.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.content.Intent;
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

import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineActivitySignAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.MineActivityListBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineActivitySignContract;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.models.MineActivitySignModel;
import com.caldatec.dianlin.persenters.MineActivitySignPresenter;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MineActivitySignActivity extends BaseActivity<MineActivitySignPresenter, MineActivitySignModel> implements SpringView.OnFreshListener, MineActivitySignContract.View {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
        TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    /**
     * One-based page index. It is reset to 1 on refresh and after payment, raised by load-more,
     * and lowered by showErrorTip so that a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Last successful response, which onLoadmore reads for the page counters; while it is null,
     * load-more just stops the spinner.
     */
    private MineActivityListBean mMineActivityListBean;
    /**
     * getList replaces this with the latest page's items only; the adapter is what accumulates
     * rows across pages.
     */
    private List<MineActivityListBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MineActivitySignAdapter mMineActivitySignAdapter;

    @BindString(R.string.no_more_data)
    String mNoMoreData;
    private SurePayDialog surePayDialog;
    private PayPassWordDialog payPassWordDialog;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle state) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        // The result of StatusBarLightMode is passed straight into StatusBarDarkMode.
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        mMineActivitySignAdapter = new MineActivitySignAdapter(mContext, list);
        recycleView.setAdapter(mMineActivitySignAdapter);
        getData();

        mMineActivitySignAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's current items; that row's activity order id is
                // passed to the detail screen under "tradeActivityOrderId".
                bundle.putInt("tradeActivityOrderId", mMineActivitySignAdapter.get(position).getActivityOrderId());
                startActivity(MineActivitySignDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        mMineActivitySignAdapter.setContackServices(new MineActivitySignAdapter.ContackService() {
            @Override
            public void contackService() {
                // The conversation starts before the storage permission is requested; listenerSucc
                // runs only if the permission is granted, and a refusal does nothing further.
                final KfUtill kfUtill = new KfUtill(MineActivitySignActivity.this);
                kfUtill.conversation();
                permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                    @Override
                    public void onPermissionSuccess() {
                        kfUtill.listenerSucc();
                    }

                    @Override
                    public void onPermissionFaild() {
                    }
                });

            }
        });

        mMineActivitySignAdapter.setPayMoney(new MineActivitySignAdapter.PayMoney() {
            @Override
            public void payMoney(final int position, BigDecimal payMoney) {
                //调用dialog
                surePayDialog = new SurePayDialog();
                Bundle bundle1 = new Bundle();
                bundle1.putString("totalMoney", payMoney + "");
                bundle1.putString("type", "活动报名");
                surePayDialog.setArguments(bundle1);
                surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
                //确认支付确定按钮点击监听
                surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(int type) {
                        // The id is read when OK is clicked, so it comes from whatever row is at
                        // that position in the adapter at that moment.
                        int activityOrderId = mMineActivitySignAdapter.get(position).getActivityOrderId();
                        // 1 creates a plain order. 2 and 6 create an order tagged "alipay" or
                        // "wx". Any other type does nothing.
                        switch (type) {
                            case 1:
                                mPresenter.creatShowOrder(activityOrderId, null, type, 1, null, null, null, null, null);
                                break;
                            case 2:
                                mPresenter.creatWxAliShowOrder(activityOrderId, "alipay", type, 1, "00000001", null, null, null, null);
                                break;
                            case 6:
                                mPresenter.creatWxAliShowOrder(activityOrderId, "wx", type, 1, null, null, null, null, null);
                                break;
                        }
                    }
                });

                //支付取消取消按钮点击监听
                surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {

                    @Override
                    public void onClick() {
                        surePayDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_sign;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        if (mMineActivityListBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // More pages are fetched while currentPage differs from totalPage. For example, at page 2
        // of 3, page becomes 3 and that page is requested; at 3 of 3, a toast says there is no
        // more data and the spinner stops.
        if (mMineActivityListBean.getData().getPage().getCurrentPage() != mMineActivityListBean.getData().getPage().getTotalPage()) {
            page++;
            getData();
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }


    private void getData() {
        mPresenter.getData(page, ApiConstants.ShowCount);
    }


    @Override
    public void getList(MineActivityListBean mMineActivityListBean) {
        // Any successful response hides the empty/error panel, enables pulling in both directions
        // with a new footer, and stops both spinners.
        this.mMineActivityListBean = mMineActivityListBean;
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // Page 1 clears old rows so that a refresh or a post-payment reload replaces the list;
        // later pages append.
        if (page == 1) {
            mMineActivitySignAdapter.clear();
        }
        // When the response has no data, the adapter is left as it is (already emptied if this was
        // page 1).
        if (this.mMineActivityListBean.getData() != null) {
            list = this.mMineActivityListBean.getData().getData();
            mMineActivitySignAdapter.addAll(list);
        }


    }

    @Override
    public void showEmpty() {
        // Only pull-down is allowed here, because there is nothing to load more.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无报名活动");
    }

    @Override
    public void createSuccess(YPayOrderDetailBean orderBean, final int type) {
        // The order id and the pay type chosen in SurePayDialog are captured so that the password
        // entered later is sent with them.
        final int showOrderId = orderBean.getPayShoworder().getShowOrderId();
        payPassWordDialog = new PayPassWordDialog();
        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
        //确认支付确定按钮点击监听
        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(String password) {
                mPresenter.payAccount(showOrderId, type, password, null, null);
            }
        });
    }

    @Override
    public void createVxSuccess(OrderBean orderWxBean) {
        String chargeali = orderWxBean.getData();
        // A progress dialog is shown, then the order string from the response is passed to
        // PayBaseActivity.payOrder.
        startProgressDialog();
        LogUtil.d("chargeali", chargeali);
        PayBaseActivity.payOrder(this, chargeali);
    }

    @Override
    public void paySuccess(BaseRespose o) {
        // After a successful payment the dialogs close and the list reloads from page 1, so
        // updated entries replace the old ones.
        hideOrderDialog();
        page = 1;
        mPresenter.getData(page, ApiConstants.ShowCount);

    }

    @Override
    public void orderError(String msg) {
        hideOrderDialog();
        showShortToast(msg);
    }

    @Override
    public void orderVxError(String msg) {
        hideOrderDialog();
        showShortToast(msg);
    }

    @Override
    public void payAccountError(String msg) {
        hideOrderDialog();
        showShortToast(msg);
    }

    @Override
    public void showErrorTip(String msg) {
        // Undoes the increment from onLoadmore, for example page 3 back to 2; page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Dismisses only the dialogs that exist and are visible, and only while the activity is alive.
     * dismissAllowingStateLoss lets this run after the state has been saved; any exception is
     * printed and swallowed.
     */
    private void hideOrderDialog() {
        try {
            if (!isDestroyed() && !isFinishing()) {
                if (null != surePayDialog && surePayDialog.isVisible()) {
                    surePayDialog.dismissAllowingStateLoss();
                }
                if (null != payPassWordDialog && payPassWordDialog.isVisible()) {
                    payPassWordDialog.dismissAllowingStateLoss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only logged; nothing else is done with it.
        LogUtil.e("TAG", resultCode + "");
    }
}
