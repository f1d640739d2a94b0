/*
 * Shows one event's detail page in a WebView, fetches the event's data and runs the signup order
 * and payment flow. initView2 reads the intent extras, sets the signup button, requests the event
 * detail, then configures the WebView and loads the page for that event id. A signup tap opens a
 * dialog that picks the count; the count goes to addOrder, the returned order goes to showSurePay,
 * and the chosen payment way goes to creatShowOrder. Balance payment then asks for a password and
 * calls payAccount; Alipay and WeChat results go to handlers from PayBaseActivity. Each path ends
 * on ApplySuccessActivity or a toast, and the open order dialogs are closed through
 * hideOrderDialog.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.ActivityDetailBean;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.CreatOrderDetail;
import com.caldatec.dianlin.beans.ShareInfo;
import com.caldatec.dianlin.beans.WxPayBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.ui.payDialog.ActivityHdOrderDetailDialog;
import com.caldatec.dianlin.ui.payDialog.ActivityOrderDetailDialog;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.views.ObservableScrollView;
import com.caldatec.dianlin.views.SharePanel;

import java.math.BigDecimal;
import java.util.HashMap;

public class ActivityDetialActivity extends PayBaseActivity implements ObservableScrollView.OnObservableScrollViewListener {

    /**
     * Base page address. getData replaces it with the same address plus "?id=" and the event id,
     * and initView2 calls getData before loadUrl, so the loaded page always carries the id.
     */
    private String url = "https://h5.app.example/activityDetail.html";
    @BindView(R.id.pb_progress)
    ProgressBar pb;
    @BindView(R.id.rl_title_bar)
    LinearLayout rlTitleBar;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.kf)
    LinearLayout kf;
    @BindView(R.id.btn_go)
    LinearLayout btnGo;
    @BindView(R.id.btn_ac)
    TextView btn_ac;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollView;

    /**
     * Scroll distance in pixels over which the title bar fades in: 190 dp minus 45 dp, each
     * converted separately by DensityUtil.dip2px in getData.
     */
    private int mHeight;
    /**
     * These four share fields are read only by roomShare.
     */
    private String sharePic;
    private String shareUrl;
    private String shareTitle;
    private String shareSubTitle;

    /**
     * 1 means the event is still open and any other value means it has ended, as setView and the
     * btn_go branch show. The value comes from the intent first and is replaced by the server's
     * value once getInData succeeds.
     */
    private int state;// 当前活动的状态
    /**
     * Event id from the "activityId" extra. It is 0 when that key is missing, because
     * Bundle.getInt defaults to 0.
     */
    private Integer newsid;

    /**
     * Null until getInData succeeds. While it is null, a signup tap fetches again instead of
     * opening the order dialog.
     */
    public ActivityDetailBean activityDetailBean;
    private ActivityOrderDetailDialog orderDetailDialog;
    private PayPassWordDialog payPassWordDialog;
    private SurePayDialog surePayDialog;
    private ActivityHdOrderDetailDialog hdOrderDetailDialog;
    private String webDataBeanString;
    /**
     * Set from the intent and then from the server detail, with a null server value mapped to 0.
     */
    private Integer type;// 活动的类型;

    /**
     * Customer service and signup both require login and otherwise open LoginActivity. The share
     * button only shows a toast.
     */
    @OnClick({R.id.share, R.id.kf, R.id.btn_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                showShortToast("暂未开放!");
                break;
            case R.id.kf:
                if (BaseApplication.isLogin()) {
                    conversation();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.btn_go:
                if (BaseApplication.isLogin()) {
                    if (activityDetailBean != null) {
                        // Only state 1 opens the signup dialog. The local type declared below
                        // hides the field of the same name and is not used afterwards.
                        if (state == 1) {
                            int activityMaxUser = activityDetailBean.getActivityMaxUser();
                            int type = activityDetailBean.getType() == null ? 0 : activityDetailBean.getType();
                            BigDecimal presentPrice = activityDetailBean.getPresentPrice();
                            String time = TimeUtil.formatDateOrder(activityDetailBean.getActivityTime(), "yy.MM.dd");
                            hdOrderDetailDialog = new ActivityHdOrderDetailDialog();
                            Bundle bundle = new Bundle();
                            // BigDecimal + "" gives its plain string, e.g. 99.00 becomes "99.00".
                            // A null price would become "null".
                            bundle.putString("presentPrice", presentPrice + "");
                            bundle.putInt("activityMaxUser", activityMaxUser);
                            bundle.putString("Time", time);
                            hdOrderDetailDialog.setArguments(bundle);
                            hdOrderDetailDialog.show(getSupportFragmentManager(), "orderHdDetailDialog");
                            hdOrderDetailDialog.setOnButtonOkClickListener(new ActivityHdOrderDetailDialog.OnButtonOkClickListener() {
                                @Override
                                public void onClick(View view, BigDecimal totalMoney, int activityMaxUser) {
                                    // Creates an order with no delivery info, isCoin 0, typeId set
                                    // to the event id, type 1, no subType, and count set to the
                                    // number chosen in the dialog. The "活动报名" text is only shown
                                    // later as the label of the confirm dialog.
                                    addOrder(null, 0, newsid, 1, null, activityMaxUser, "活动报名");// 生成订单
                                }
                            });
                        } else {
                            showShortToast("抱歉,活动已经结束了");
                        }
                    } else {
                        // The detail has not loaded yet, so it is requested again and the user
                        // must tap once more after it arrives.
                        getInData(newsid);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void initView2(Bundle savedInstanceState) {
        SetTranslanteBar();
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getData must run before loadUrl because it builds the URL with the event id. It may also
        // call close() when the extras are missing.
        getData();
        initWebView();
        webview.loadUrl(url);
    }


    /**
     * Payment callbacks for the Alipay and WeChat paths. Both close any open order dialogs before
     * moving on.
     */
    @Override
    public void paySuccess() {
        hideOrderDialog();
        startActivity(ApplySuccessActivity.class);
    }

    @Override
    public void payFail(String string) {
        hideOrderDialog();
        showShortToast("支付失败,请重新支付!");
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);

        // 开启DOM storage API功能(设置启用或禁用DOM存储API)
        settings.setDomStorageEnabled(true);

        // 支持页面的viewport设置
        settings.setUseWideViewPort(true);

        // 页面缩放至适应屏幕宽度
        settings.setLoadWithOverviewMode(true);

        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure resources, such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        //支持自定义界面内点击连接不打开系统浏览器
        webview.setWebViewClient(new MyWebViewClient());

        //解决js无法弹出alert
        webview.setWebChromeClient(new MyWebChromeClient());

        //设置下载监听,点击下载链接，交给系统处理
        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Hands the download URL to whichever app handles ACTION_VIEW for it. The WebView
                // itself never downloads.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Shows a toast for every failed resource, not only for the main page, so one page can
            // show several toasts.
            showShortToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书有误时中止加载
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * Returning true stops every link navigation inside the page. The WebView stays on the
         * event page and no external browser opens.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            //拦截页面内的所有跳转
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and shown again when a new load reports less than 100, so
            // each load shows it again.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);

            } else {
                if (pb.getVisibility() == View.GONE)
                    pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

    }


    private void getData() {
        // The two values are converted to pixels separately and then subtracted, so mHeight is
        // about 145 dp in pixels.
        mHeight = DensityUtil.dip2px(mContext, 190) - DensityUtil.dip2px(mContext, 45);
        scrollView.setOnObservableScrollViewListener(this);
        Intent intent = getIntent();
        // Without extras the screen cannot know which event to show, so it shows an error toast
        // and closes.
        if (intent.getExtras() != null) {
            state = intent.getExtras().getInt("state");// 当前状态
            newsid = intent.getExtras().getInt("activityId");// 活动id
            // Missing keys read as 0. A missing "state" therefore shows the event as ended until
            // the server detail arrives.
            type = intent.getExtras().getInt("type");// 当前类型
            url = "https://h5.app.example/activityDetail.html?id=" + newsid;
            setView();
            getInData(newsid);
        } else {
            showShortToast("访问出错!");
            close();
        }
    }

    /**
     * 根据活动状态设置报名按钮
     */
    private void setView() {
        // Only the button text and colour change here. The btn_go handler checks state again on
        // each tap.
        if (state == 1) {// 还在进行中
            btn_ac.setText("立即报名");
            btnGo.setBackgroundColor(getResources().getColor(R.color.main_color));
        } else {// 已经结束
            btn_ac.setText("活动结束");
            btnGo.setBackgroundColor(getResources().getColor(R.color.calendar_grad));
        }
    }

    /**
     * 获取活动详情数据
     */
    private void getInData(int activityId) {
        // handleResult unwraps the server response. On success the detail replaces the intent's
        // state and type, and the button is refreshed.
        mRxManager.add(Api.getDefault().getActivityDetail(activityId).compose(RxHelper.<ActivityDetailBean>handleResult()).subscribe(new RxSubscriber<ActivityDetailBean>(mContext, true) {
            @Override
            protected void _onNext(ActivityDetailBean activityDetailBean) {
                // Stored even when null, so a later signup tap triggers another fetch.
                ActivityDetialActivity.this.activityDetailBean = activityDetailBean;
                if (activityDetailBean != null) {
                    ActivityDetialActivity.this.type = activityDetailBean.getType() == null ? 0 : activityDetailBean.getType();
                    state = activityDetailBean.getState();
                    setView();
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        }));
    }

    /**
     * 生成订单
     *
     * @param takeDeliveryInfoId
     * @param isCoin
     * @param typeId
     * @param type
     * @param subType
     * @param count
     * @param memo
     */
    private void addOrder(Integer takeDeliveryInfoId, Integer isCoin, Integer typeId, Integer type, Integer subType, Integer count, String memo) {
        // The memo parameter is not passed to the server; the last argument is null. memo is used
        // only as the label text for showSurePay.
        mRxManager.add(Api.getDefault().creatOrder(takeDeliveryInfoId, isCoin, typeId, type, subType, count, null).compose(RxHelper.<CreatOrderDetail>handleResult()).subscribe(new RxSubscriber<CreatOrderDetail>(mContext, true) {
            @Override
            protected void _onNext(CreatOrderDetail creatOrderDetail) {
                // The server price, not the one shown in the signup dialog, becomes the amount in
                // the confirm dialog.
                if (creatOrderDetail != null) {
                    BigDecimal price = creatOrderDetail.getPrice();
                    int orderId = creatOrderDetail.getOrderId();
                    showSurePay(orderId, price, memo);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        }));
    }

    /**
     * 创建ShowOrder 显示订单（支付渠道选择订单）
     *
     * @param orderId
     * @param channel
     * @param payWay
     * @param type
     * @param terminalId
     * @param payChannel
     */
    private void creatShowOrder(Integer orderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel) {
        // 1 is balance, 2 is Alipay, 6 is WeChat. Any other value does nothing. payWay is unboxed
        // here, so it must not be null.
        switch (payWay) {
            case 1:// 余额支付
                // Balance payment needs a payment password. A value of 1 means one is set; any
                // other value opens MineSetPayPswActivity and creates no show order.
                int isSetPassword = BaseApplication.getIsSetPassword();
                if (isSetPassword == 1) {
                    mRxManager.add(Api.getDefault().creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, null, null, null).compose(RxHelper.<YPayOrderDetailBean>handleResult()).subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext, true) {
                        @Override
                        protected void _onNext(YPayOrderDetailBean yPayOrderDetailBean) {
                            // The password dialog opens only when the response contains a show
                            // order. Its id, not the original order id, is what payAccount
                            // charges.
                            if (yPayOrderDetailBean.getPayShoworder() != null) {
                                int showOrderId = yPayOrderDetailBean.getPayShoworder().getShowOrderId();
                                payPassWordDialog = new PayPassWordDialog();
                                payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
                                payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                    @Override
                                    public void onClick(String password) {
                                        // type is passed on as payAccount's type. From
                                        // showSurePay it is always 1.
                                        payAccount(showOrderId, type, password);
                                    }
                                });
                            }
                        }

                        // On failure all order dialogs are closed, so the user must start again
                        // from the signup button.
                        @Override
                        protected void _onError(String message) {
                            showShortToast(message);
                            hideOrderDialog();
                        }
                    }));
                } else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            case 2:// 支付宝支付
                // The Alipay and WeChat requests use io_main without handleResult, so the raw
                // wrapper arrives here and its fields are checked by hand.
                mRxManager.add(Api.getDefault().creatAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, null, null, null).compose(RxSchedulers.<AliOrderBean>io_main()).subscribe(new RxSubscriber<AliOrderBean>(mContext, true) {
                    @Override
                    protected void _onNext(AliOrderBean aliOrderBean) {
                        // Alipay needs both the success flag and data. Otherwise the server
                        // message goes to orderError.
                        if (aliOrderBean.isSuccess() && aliOrderBean.getData() != null) {
                            createAliSuccess(aliOrderBean.getData());
                        } else {
                            orderError(aliOrderBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));
                break;

            case 6:// 微信支付
                mRxManager.add(Api.getDefault().creatWxShowOrder(orderId, channel, payWay, type, terminalId, payChannel, null, null, null).compose(RxSchedulers.<WxPayBean>io_main()).subscribe(new RxSubscriber<WxPayBean>(mContext, true) {
                    @Override
                    protected void _onNext(WxPayBean wxPayBean) {
                        // For WeChat only the presence of data is checked, not a success flag.
                        if (wxPayBean.getData() != null) {
                            createVxSuccess(wxPayBean.getData());
                        } else {
                            orderError(wxPayBean.getMsg());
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
     * 余额支付
     */
    private void payAccount(Integer showOrderId, Integer type, String password) {
        // On any response the order dialogs are closed first. The success screen opens only when
        // isResult() is true, otherwise the server message is shown.
        mRxManager.add(Api.getDefault().payAccount(showOrderId, type, password, null, null).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                hideOrderDialog();
                if (baseRespose.isResult()) {
                    startActivity(ApplySuccessActivity.class);
                } else {
                    String msg = baseRespose.getMsg();
                    showShortToast(msg);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
                hideOrderDialog();
            }
        }));
    }

    /**
     * 显示确认支付Dialog
     */
    private void showSurePay(int orderid, BigDecimal totalMoney, String content) {
        surePayDialog = new SurePayDialog();
        Bundle bundle = new Bundle();
        // Stringifies the BigDecimal price, e.g. 12.50 becomes "12.50". The memo text goes under
        // the key "type" as the dialog's label.
        bundle.putString("totalMoney", totalMoney + "");
        bundle.putString("type", content);
        surePayDialog.setArguments(bundle);
        surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
        surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(int payType) {
                // For balance payment (1) both channel and terminalId stay null.
                String channel = null;
                String terminalId = null;
                // Alipay sets both channel and a fixed terminal id, WeChat sets only channel "wx",
                // and any other payType leaves both null.
                switch (payType) {
                    case 2:// 支付宝支付
                        channel = "alipay";
                        terminalId = "00000001";
                        break;
                    case 6:// 微信支付
                        channel = "wx";
                        break;
                }
                // The order type is always 1 and payChannel is always null at this step. The
                // balance password is sent later in payAccount.
                creatShowOrder(orderid, channel, payType, 1, terminalId, null);
            }
        });
        surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
            @Override
            public void onClick() {
                // The dialogs stay open only when the activity is both finishing and destroyed. In
                // every other case cancel closes them.
                boolean flag = isFinishing() && isDestroyed();
                if (!flag) {
                    hideOrderDialog();
                }
            }
        });
    }

    /**
     * 关闭所有订单相关的弹窗
     */
    private void hideOrderDialog() {
        // Each of the four dialogs is dismissed only if it exists and is visible.
        // dismissAllowingStateLoss works even after the state has been saved, and any exception is
        // only printed, so calling this more than once does no harm.
        try {
            if (!isDestroyed() && !isFinishing()) {
                if (orderDetailDialog != null) {
                    if (orderDetailDialog.isVisible()) {
                        orderDetailDialog.dismissAllowingStateLoss();
                    }
                }
                if (hdOrderDetailDialog != null) {
                    if (hdOrderDetailDialog.isVisible()) {
                        hdOrderDetailDialog.dismissAllowingStateLoss();
                    }
                }
                if (surePayDialog != null) {
                    if (surePayDialog.isVisible()) {
                        surePayDialog.dismissAllowingStateLoss();
                    }
                }
                if (payPassWordDialog != null) {
                    if (payPassWordDialog.isVisible()) {
                        payPassWordDialog.dismissAllowingStateLoss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the WebView history first and closes the screen only when there is no
        // page to go back to.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_detial;
    }


    /*应用内分享封装*/
    private void roomShare(String title, String content, String url, String logo) {
        // Whatever this check sets, shareUrl is replaced on the next line by the result of
        // ShareInfo.injectParams(url).
        if (url != null && !url.startsWith("http")) {
            shareUrl = url;
        }
        //注入参数并设置相关数据
        shareUrl = ShareInfo.injectParams(url);
        SharePanel panel = SharePanel.newInstance()
                .setOnShareListener(new SharePanel.OnShareListener() {
                    @Override
                    public void onShareSuccess() {
                        //分享成功走这个方法
                        showShortToast("分享成功!");
                    }

                    @Override
                    public void onShareFailure() {
                        //分享失败走这个方法
                    }
                })
                .share(shareTitle, shareSubTitle, sharePic, shareUrl);
        panel.show(getSupportFragmentManager(), "WXSharePanel");
    }

    /*跳转美洽客服*/
    private void conversation() {
        // Login is checked again here, so this method also works when called from somewhere other
        // than the kf button.
        boolean registered = BaseApplication.isLogin();
        if (registered) {
            // The lifecycle callback is set before the permission request, so it is in place
            // before the chat screen can open.
            MQConfig.setActivityLifecycleCallback(KfUtill.conversationLifecycleCallback(TAG));
            //申请存储权限
            permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101, new IPermissionResultListener() {
                @Override
                public void onPermissionSuccess() {
                    HashMap<String, String> clientInfo = new HashMap<>();
                    // Prefixing "" makes the nickname a string even when it is null, which then
                    // becomes "null". Phone and avatar are passed as they are.
                    clientInfo.put("name", "" + BaseApplication.getUser_2().getUser().getNickName());
                    clientInfo.put("tel", BaseApplication.getUser_2().getUser().getPhone());
                    clientInfo.put("avatar", BaseApplication.getUser_2().getUser().getIcon());

                    // The user id, turned into a string, is the customer id for the chat session,
                    // so the same account keeps the same conversation.
                    Intent intent = new MQIntentBuilder(mContext)
                            .setCustomizedId(BaseApplication.getUserId_2() + "")
                            .setClientInfo(clientInfo)
                            .build();
                    startActivity(intent);
                }

                @Override
                public void onPermissionFaild() {

                }
            });

        } else {
            startActivity(LoginActivity.class);
        }
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // At the top the bar is fully transparent white. Past mHeight it is the opaque colour
        // 0x03AA5E.
        if (t <= 0) { //滑动距离小于等于0 透明度为0
            //隐藏布局
            rlTitleBar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
        } else if (t > 0 && t < mHeight) { //滑动距离大于0小于最大轮播广告高度中间的高度显示透明度渐变

            // Alpha grows linearly with scroll. For example, with mHeight 290 px and t 145, scale
            // is 0.5 and alpha 127.5, which the cast truncates to 127.
            float scale = (float) t / mHeight;//算出滑动距离比上最大轮播广告高度的百分比（0-1）

            float alpha = (255 * scale);//得到透明度

            rlTitleBar.setBackgroundColor(Color.argb((int) alpha, 0x03, 0xAA, 0x5E));

        } else { //过顶部广告区域后 直接显示布局
            rlTitleBar.setBackgroundColor(Color.argb((int) 255, 0x03, 0xAA, 0x5E));

        }
    }


}
