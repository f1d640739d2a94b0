/*
 * Shows the user's unfinished orders in a pull-to-refresh list and lets each one be opened,
 * cancelled, tracked or paid. The presenter loads pages of orders and reports back through
 * getList, showEmpty or showErrorTip, while the shared page field decides whether a result
 * replaces or extends the adapter's rows. Confirming payment records TYPE and orderId from the
 * chosen row and then calls creatShowOrder, which branches into a pay-password flow, an Alipay
 * flow that runs the SDK on a worker thread and reports through a Handler, or a WeChat flow that
 * sends a request through wxApi. Each successful payment closes the open dialogs and reloads the
 * first page, and the pay-password and Alipay paths also open the success screen.
 */
package com.caldatec.dianlin.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineOrderUnDoneAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.AuthResult;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.PayResult;
import com.caldatec.dianlin.beans.WxPayBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineUndoneContract;
import com.caldatec.dianlin.models.MineUndoneModel;
import com.caldatec.dianlin.persenters.MineUndonePresenter;
import com.caldatec.dianlin.ui.activitys.MineLookLogisticsActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailDepositActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailLastActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailPayActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailPickActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderDetailWaitActivity;
import com.caldatec.dianlin.ui.activitys.MineSetPayPswActivity;
import com.caldatec.dianlin.ui.activitys.OrderSuccessActivity;
import com.caldatec.dianlin.ui.activitys.PayBaseActivity;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract View for the presenter and as the SpringView listener, so both the
 * presenter's callbacks and pull gestures land here.
 */
public class MineUndoneFragment extends BaseFragment<MineUndonePresenter, MineUndoneModel>
        implements SpringView.OnFreshListener, MineUndoneContract.View {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.sp)
    SpringView sp;

    /**
     * A new SurePayDialog is created on each confirm click, and the field keeps it so that
     * hideOrderDialog can close it later.
     */
    private SurePayDialog surePayDialog;
    /**
     * Replaced each time a pay-password order is created, and read by payAccount and
     * hideOrderDialog to close whichever password dialog was shown last.
     */
    private PayPassWordDialog payPassWordDialog;
    /**
     * A 1-based page number sent to the presenter. Refresh resets it to 1, load-more raises it,
     * and a failed load lowers it again when it is above 1.
     */
    private int page = 1;
    /**
     * Set on each payment confirm to 2 when the row's state is 8 and to 1 otherwise, then sent as
     * "state" to OrderSuccessActivity.
     */
    private int TYPE = 2;
    private MineOrderUnDoneAdapter adapter;
    /**
     * Passed to the adapter when it is built, then reassigned in getList to each page's rows just
     * before they are added.
     */
    private List<MineOrdersBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Holds the last page response and stays null until the first getList, which is why onLoadmore
     * checks it first.
     */
    protected MineOrdersBean mMineOrdersBeans;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    /**
     * The goods order id of the row last confirmed for payment. The no-argument paySuccess reads
     * it after an Alipay success.
     */
    private int orderId;
    //微信支付api
    private IWXAPI wxApi;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_mine_order_undone;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The WeChat API object is created and registered with the app id here, before
        // createVxSuccess(WxPayBean.DataBean) can send a pay request through it.
        wxApi = WXAPIFactory.createWXAPI(mContext,
                ApiConstants.KEY_WEIXIN_APP_ID, true);
        wxApi.registerApp(ApiConstants.KEY_WEIXIN_APP_ID);

        // Only a header and listener are set now. The footer and two-way pulling are enabled in
        // getList once data has arrived.
        sp.setHeader(new MeituanHeader(getActivity()));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        // The adapter must exist before initListener runs, because every listener is attached to
        // it.
        adapter = new MineOrderUnDoneAdapter(getActivity(), list);
        recycleView.setAdapter(adapter);
        initListener();
        // Starts the first load with page 1. Every fetch in this class passes 0 as the first
        // argument and ApiConstants.ShowCount as the page size.
        mPresenter.getData(0,page,ApiConstants.ShowCount);
    }

    /**
     * Attaches every row and button callback to the adapter, so it has to run after the adapter is
     * assigned.
     */
    private void initListener() {
        //底部取消按钮
        adapter.setCancelOrder(new MineOrderUnDoneAdapter.cancelOrder() {
            @Override
            public void cancelOrder() {
                // The dialog is shown first and then given its cancel handler, which only
                // dismisses it.
                SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_cancel_order);
                dialog.setOutOfCancel(false);
                dialog.show();
                dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
                    @Override
                    public void onClickCancel() {
                        dialog.dismiss();
                    }
                });
            }
        });
        //底部查看物流
        adapter.setLookLogistics(new MineOrderUnDoneAdapter.lookLogistics() {
            @Override
            public void lookLogistics() {
                // Opens the logistics screen without passing any order data.
                startActivity(MineLookLogisticsActivity.class);
            }
        });
        //底部 点击 收货跳转详情
        adapter.goodsGet(new MineOrderUnDoneAdapter.goodsGet() {
            @Override
            public void goodsGet(int position) {
                // Uses the same "unDone" and "tradeGoodsOrderId" keys as the item click, so the
                // pick-up detail screen receives the same extras from both paths.
                Bundle bundle = new Bundle();
                bundle.putBoolean("unDone", true);
                bundle.putInt("tradeGoodsOrderId", ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getGoodsOrderId());
                startActivity(MineOrderDetailPickActivity.class, bundle);
            }
        });
        //底部 点击 确认支付操作
        adapter.setOnClickSure(new MineOrderUnDoneAdapter.onClickSure() {
            @Override
            public void clickSure(String type, int position, BigDecimal decimal) {
                // The amount is passed as the BigDecimal's string form and the type string is
                // passed unchanged, and the OK and cancel listeners are set only after show.
                surePayDialog = new SurePayDialog();
                Bundle bundle = new Bundle();
                bundle.putString("totalMoney", decimal + "");
                bundle.putString("type", type);
                surePayDialog.setArguments(bundle);
                surePayDialog.show(getActivity().getSupportFragmentManager(), "surePayDialog");
                surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(int payType) {

                        // TYPE and orderId are stored before the request starts, because the
                        // success handlers run later and read these fields instead of the row.
                        TYPE = ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getState() == 8 ? 2 : 1;
                        orderId = ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getGoodsOrderId();
                        // The order type is 4 only for state 8. States 0, 1 and 4, and any other
                        // state, give 2. So a row in state 1 sends 2, and a row in state 8 sends 4
                        // and also sets TYPE to 2.
                        int orderType = ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getState() == 0
                                || ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getState() == 1
                                || ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getState() == 4
                                ? 2 : ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getState() == 8
                                ? 4 : 2;
                        String channel = null;
                        String terminalId = null;
                        // Type 2 sends "alipay" with a terminal id, and type 6 sends "wx" with no
                        // terminal id. Any other type leaves both channel and terminalId null.
                        switch (payType) {
                            case 2:
                                channel = "alipay";
                                terminalId = "00000001";
                                break;
                            case 6:
                                channel = "wx";
                                break;
                        }
                        // The pay type picked in the dialog becomes payWay in creatShowOrder, and
                        // payChannel is always null here.
                        creatShowOrder(((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getGoodsOrderId(), channel, payType, orderType, terminalId, null);
                    }
                });
                surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
                    @Override
                    public void onClick() {
                        surePayDialog.dismiss();
                    }
                });
            }
        });

        // Rows open a detail screen chosen by state. States 0, 1, 4 and 8 use request code 101, so
        // onActivityResult refreshes the list when that screen returns RESULT_OK. States 5, 9, 10
        // and 11 start plainly, and any other state does nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("unDone", true);
                bundle.putInt("tradeGoodsOrderId", ((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getGoodsOrderId());
                switch(((MineOrdersBean.DataBeanX.DataBean) adapter.get(position)).getState()){
                    //订单待支付定金
                    case 0 :
                        startActivityForResult(MineOrderDetailDepositActivity.class, bundle,101);
                    break;
                    //订单待支付尾款
                    case 1:
                        startActivityForResult(MineOrderDetailLastActivity.class, bundle,101);
                        break;
                    //订单待去装运
                    case 4:
                        startActivityForResult(MineOrderDetailLastActivity.class, bundle,101);
                        break;

                    //订单待去提货(已完全支付,尾款支付完成,待去提货)
                    case 5:
                        startActivity(MineOrderDetailPickActivity.class, bundle);
                        break;
                    //订单待去支付(已完全支付,整单支付完成,待去支付)
                    case 8:
                        startActivityForResult(MineOrderDetailPayActivity.class, bundle,101);
                        break;
                    //已提单,待去结单
                    case 9:
                        startActivity(MineOrderDetailWaitActivity.class, bundle);
                        break;
                    //已取消(已关闭)
                    case 10:
                        startActivity(MineOrderDetailWaitActivity.class, bundle);
                        break;
                    //待确认收货
                    case 11:
                        startActivity(MineOrderDetailPickActivity.class, bundle);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    //创建支付订单
    private void creatShowOrder(Integer goodsOrderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel) {
        // The request depends on payWay. Type 1 is the pay-password flow, type 2 asks the server
        // for an Alipay order string, and type 6 asks for WeChat pay parameters.
        switch (payWay) {
            // With a pay password already set, the server creates a show order and a password
            // dialog collects the password. Without one, the user is sent to set a password and no
            // order is created.
            case 1:
                if (BaseApplication.getIsSetPassword() == 1) {
                    // handleResult unwraps the response, so _onNext gets the order detail bean
                    // directly and failures arrive in _onError.
                    mRxManager.add(Api.getDefault().creatShowOrder(goodsOrderId, channel, payWay, type, terminalId, payChannel, null, null, null)
                            .compose(RxHelper.handleResult())
                            .subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext, true) {
                                @Override
                                protected void _onNext(YPayOrderDetailBean bean) {
                                    // When the response has no show order, no dialog opens and no
                                    // message is shown.
                                    if (bean.getPayShoworder() != null) {
                                        int showOrderId = bean.getPayShoworder().getShowOrderId();
                                        payPassWordDialog = new PayPassWordDialog();
                                        payPassWordDialog.show(getActivity().getSupportFragmentManager(), "PayPassWordDialog");
                                        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                            @Override
                                            public void onClick(String password) {
                                                // The order type from the confirm step goes into
                                                // payAccount's type argument, and the new
                                                // show-order id goes in as its orderId.
                                                payAccount(showOrderId, type, password);
                                            }
                                        });
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                }
                            }));
                } else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            // The Alipay path gets the whole AliOrderBean. It needs both isSuccess and non-null
            // data before starting the SDK, and otherwise orderError closes any dialogs and shows
            // the server message.
            case 2:
                mRxManager.add(Api.getDefault()
                        .creatAliShowOrder(goodsOrderId, channel, payWay, type, terminalId, payChannel, null, null, null)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<AliOrderBean>(mContext, true) {
                            @Override
                            protected void _onNext(AliOrderBean list) {
                                if (list.isSuccess() && list.getData() != null) {
                                    createAliSuccess(list.getData());
                                } else {
                                    orderError(list.getMsg());
                                }

                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
                break;
            // Pay way 3, and any value not handled in this switch, sends no request.
            case 3:
                break;
            // The WeChat path only checks for non-null data before handing off, and otherwise
            // reports the message through orderError.
            case 6:
                mRxManager.add(Api.getDefault()
                        .creatWxShowOrder(goodsOrderId, channel, payWay, type, terminalId, payChannel, null, null, null)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<WxPayBean>(mContext, true) {
                            @Override
                            protected void _onNext(WxPayBean list) {
                                if(list.getData() != null){
                                    createVxSuccess(list.getData());
                                }else{
                                    orderError(list.getMsg());
                                }

                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
                break;

        }


    }

    /**
     * The orderId parameter hides the field of the same name. On this path the success screen
     * therefore gets the show-order id passed in, not the goods order id that paySuccess() uses.
     */
    private void payAccount(Integer orderId, Integer type, String password) {
        mRxManager.add(Api.getDefault().payAccount(orderId, type, password, null, null)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // A true result closes the dialogs, reloads page 1 and opens the success
                        // screen. A false result only shows the message and closes the password
                        // dialog, so the confirm dialog stays open.
                        if (baseRespose.isResult()) {
                            hideOrderDialog();
                            onRefresh();
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", TYPE);
                            bundle.putInt("orderId", orderId);
                            startActivity(OrderSuccessActivity.class, bundle);
                        } else {
                            String message = baseRespose.getMsg();
                            showShortToast(message);
                            if (payPassWordDialog != null) {
                                payPassWordDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        if (payPassWordDialog != null) {
                            payPassWordDialog.dismiss();
                        }
                    }
                }));
    }


    @Override
    public void onRefresh() {
        // Resetting page to 1 makes getList clear the adapter before it adds the fresh rows.
        page = 1;
        mPresenter.getData(0,page, ApiConstants.ShowCount);

    }

    @Override
    public void onLoadmore() {
        // No response has arrived yet, so there is no page info to compare and the pull indicator
        // is simply stopped.
        if (mMineOrdersBeans == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Compares the last response's current page with its total. With current 2 and total 3,
        // page becomes 3 and is fetched. With current 3 and total 3, a no-more-data toast is shown
        // instead.
        if (mMineOrdersBeans.getData().getPage().getCurrentPage()
                != mMineOrdersBeans.getData().getPage().getTotalPage()) {
            page++;
            mPresenter.getData(0,page, ApiConstants.ShowCount);
        } else {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        }
    }

    @Override
    public void getList(MineOrdersBean data) {
        // Kept so that onLoadmore can read the paging info of this response.
        this.mMineOrdersBeans = data;

        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Turns on pulling in both directions and adds the footer now that rows exist. showEmpty
        // limits pulling to the top again.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // A first-page result replaces the rows, and later pages are appended.
        if (page == 1) {
            adapter.clear();
        }

        // If the response has no data, the rows already in the adapter stay as they are.
        if (this.mMineOrdersBeans.getData() != null) {
            list = this.mMineOrdersBeans.getData().getData();
            adapter.addAll(list);
        }


    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showEmpty() {
        // With no orders, only pull-to-refresh stays available and the placeholder replaces the
        // list.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无订单记录");

    }

    @Override
    public void createSuccess(YPayOrderDetailBean orderBean, int type) {
        // This is the presenter-driven version of the password step. The password goes to
        // mPresenter.payAccount, whose outcome comes back through paySuccess(BaseRespose) or
        // payAccountError.
        int showOrderId = orderBean.getPayShoworder().getShowOrderId();
        payPassWordDialog = new PayPassWordDialog();
        payPassWordDialog.show(getActivity().getSupportFragmentManager(), "PayPassWordDialog");
        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(String password) {
                mPresenter.payAccount(showOrderId, type, password, null, null);
            }
        });
    }

    @Override
    public void createVxSuccess(OrderBean bean) {
        // Only logs the returned data string between starting and stopping the progress dialog.
        String data = bean.getData();
        startProgressDialog();
        LogUtil.d("chargeali", data);
        stopProgressDialog();
    }

    @Override
    public void paySuccess(BaseRespose bean) {
        // Closes the dialogs and reloads page 1, but unlike the no-argument paySuccess it opens no
        // success screen.
        hideOrderDialog();
        page = 1;
        mPresenter.getData(0,1,ApiConstants.ShowCount);
    }

    @Override
    public void orderError(String message) {
        // orderError, orderVxError and payAccountError all do the same thing: close any open pay
        // dialogs, then show the message.
        hideOrderDialog();
        showShortToast(message);
    }

    @Override
    public void orderVxError(String message) {
        hideOrderDialog();
        showShortToast(message);
    }

    @Override
    public void payAccountError(String message) {
        hideOrderDialog();
        showShortToast(message);
    }

    @Override
    public void showErrorTip(String msg) {
        // Undoes the increment from a failed load-more, so page matches the data on screen. If
        // page 3 fails it drops back to 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();
    }
    private void hideOrderDialog() {
        // Dismissing with state loss allowed lets this run after the activity has saved its state.
        // The check skips destroyed or finishing activities, and the catch also covers getActivity
        // returning null once the fragment is detached.
        try{
            if(!getActivity().isDestroyed() && !getActivity().isFinishing()) {

                if (surePayDialog != null && surePayDialog.isVisible())
                    surePayDialog.dismissAllowingStateLoss();
                if (payPassWordDialog != null && payPassWordDialog.isVisible())
                    payPassWordDialog.dismissAllowingStateLoss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("TAG",resultCode+"");
        // 101 is the request code used by the item click, so only those detail screens trigger a
        // refresh here.
        if(requestCode == 101 && resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }
    //支付宝支付
    private static final int SDK_PAY_FLAG = 1;
    /**
     * These are the message codes the handler switches on. The pay thread posts SDK_PAY_FLAG.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result map
     * to the handler instead of touching the UI directly.
     */
    public void createAliSuccess(AliOrderBean.DataBean bean) {
        final String payInfo = bean.getData();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * The Alipay success path. It reloads page 1 and opens the success screen with the TYPE and
     * goods orderId stored when payment was confirmed.
     */
    public void paySuccess() {
        hideOrderDialog();
        page = 1;
        mPresenter.getData(0,1,ApiConstants.ShowCount);
        Bundle bundle = new Bundle();
        bundle.putInt("state", TYPE);
        bundle.putInt("orderId", orderId);
        startActivity(OrderSuccessActivity.class, bundle);
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Any status other than "9000" takes no action here, and the pay dialogs stay
                    // as they were.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Both outcomes show a toast that includes the auth code.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //微信支付
    public void createVxSuccess(WxPayBean.DataBean bean) {
        // A null retcode means the response can be turned into a request with
        // PayBaseActivity.payReq and sent through wxApi. Otherwise retmsg is shown, and any
        // exception is logged and shown as a toast.
        try {
            if ((bean != null) && (bean.getRetcode() == null)) {
                LogUtil.d("wx", "正常调起支付");
                wxApi.sendReq(PayBaseActivity.payReq(bean));
            } else {
                Toast.makeText(mContext, "返回错误" + bean.getRetmsg(),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(mContext, "异常：" + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
