/*
 * Shows a detail web page for one term, chosen by the termId extra, and loads that term's details
 * from the API to drive sharing, customer chat, adoption and payment. initView2 reads the extras
 * and appends the term id to the page and share addresses, then configures and loads the WebView.
 * The page talks back by navigating to "tel:" addresses, which shouldOverrideUrlLoading routes to
 * chat, the adoption screen or a goods screen. termDetailBean, filled by getInData, is shared by
 * sharing, the payment dialogs and paySuccess, and several actions request it again while it is
 * still null. Payment runs in steps: order creation or a purchase dialog, then SurePayDialog to
 * pick a channel, then creatShowOrder per channel, with hideOrderDialog closing whatever dialogs
 * remain open.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.CreatOrderDetail;
import com.caldatec.dianlin.beans.ShareInfo;
import com.caldatec.dianlin.beans.TermDetailBean;
import com.caldatec.dianlin.beans.WxPayBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.ui.payDialog.DianLinProjectDetailDialog;
import com.caldatec.dianlin.ui.payDialog.DinLinOrderDetailDialog;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.SPUtils;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.views.SharePanel;
import com.caldatec.dianlin.views.XWebView;

import java.math.BigDecimal;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class DianLinProDetailActivity extends PayBaseActivity implements PlatformActionListener {
    @BindView(R.id.rl_title_bar)
    LinearLayout rlTitleBar;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.title_share)
    ImageView titleShare;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.webview)
    XWebView webview;
    @BindView(R.id.pb_progress)
    ProgressBar pb;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Base page address. getData appends "?id=<termId>" to it before initView2 loads it, so it
     * must not be loaded earlier.
     */
    private String url = "https://h5.app.example/dianlinDetail.html";
    /**
     * Base share address. getData appends "?termId=<termId>", and the share click may later append
     * userId and inviteId.
     */
    private String shareUrl = "https://h5.app.example/meBring/dianlinDetail.html";
    /**
     * Stays null until getInData's response arrives; the adoption and purchase paths check for
     * null and refetch instead of going on.
     */
    TermDetailBean termDetailBean;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque;
     * computed in getData.
     */
    private int mHeight;
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private int termId;
    /**
     * Starts as the "state" extra, is replaced by the server value in setViewAndData, and is
     * passed on by paySuccess.
     */
    private int state;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dian_lin_sg_pro;
    }

    @Override

    public void initPresenter() {

    }

    @Override
    public void initView2(Bundle savedInstanceState) {
        SetTranslanteBar();
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DianLinProDetailActivity.this.onBackPressed();
            }
        });
        // getData must run before loadUrl because it appends the term id to url; loading first
        // would request the page with no id.
        getData();
        initWebView();
        webview.loadUrl(url);

        llBottom.setVisibility(View.GONE);
    }

    /**
     * Runs after a successful payment and reads termDetailBean directly, so it assumes the detail
     * request has completed. The time is formatted with seconds here, unlike the short yy.MM.dd
     * form used in the order dialog.
     */
    @Override
    public void paySuccess() {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putString("name", termDetailBean.getTermName());
        bundle.putString("time", TimeUtil.formatDateOrder(termDetailBean.getTransactionTime(), "yyyy.MM.dd HH:mm:ss"));
        hideOrderDialog();
        startActivity(DianLinProSuccessActivity.class, bundle);
    }

    @Override
    public void payFail(String msg) {
        // Closes every open payment dialog so a new attempt starts from the page, then shows the
        // error text.
        hideOrderDialog();
        showShortToast(msg);
    }

    private void getData() {
        // Fade zone is 190dp minus 45dp; at density 2.0 that is about 380 - 90 = 290 px.
        mHeight = DensityUtil.dip2px(mContext, 190) - DensityUtil.dip2px(mContext, 45);

        Intent intent1 = getIntent();
        // Without extras the screen cannot tell which term to show, so it toasts an error and
        // closes. A missing key inside present extras reads as 0.
        if (intent1.getExtras() != null) {
            state = intent1.getExtras().getInt("state");
            termId = intent1.getExtras().getInt("termId");
            viewShow();
            getInData(termId);
            // Example: termId 7 gives ".../dianlinDetail.html?id=7" and the share address
            // ".../meBring/dianlinDetail.html?termId=7".
            url = url + "?id=" + termId;
            shareUrl = shareUrl + "?termId=" + termId;
        } else {
            showShortToast("访问出错!");
            close();
        }
    }

    /**
     * 请求显示
     */
    private void getInData(int termId) {
        // On success the bean is stored and the title and share fields are filled; on failure only
        // a toast is shown and termDetailBean keeps its old value.
        mRxManager.add(Api.getDefault().getTermDetail(termId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<TermDetailBean>(mContext, true) {
                    @Override
                    protected void _onNext(TermDetailBean termBean) {
                        termDetailBean = termBean;
                        setViewAndData();
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));
    }

    private void setViewAndData() {
        if (termDetailBean != null) {
            // The server's state replaces the value taken from the intent.
            state = termDetailBean.getState();
            shareTitle = termDetailBean.getTermName();
            // Fixed share subtitle; the title is the term name and the picture is the bean's url.
            shareSubTitle = "来认养一棵树换一生陪伴";
            sharePic = termDetailBean.getUrl();
            titleText.setText(shareTitle);
            viewShow();
        }
    }

    private String userid;
    private String token;

    @OnClick({R.id.title_text, R.id.title_share, R.id.ll_bottom, R.id.title_right, R.id.webview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_share:
                // append login parameters only once
                if (BaseApplication.isLogin() && !(shareUrl.contains("?userId=") || shareUrl.contains("&userId="))) {
                    userid = "" + BaseApplication.getUserId_2();
                    String inviteId = BaseApplication.getUser_2().getUser().getMyCode();
                    // After getData the address already holds "?termId=", so this branch is
                    // normally taken, e.g. "...?termId=7&userId=42&inviteId=X"; the else branch
                    // covers an address with no query.
                    if (shareUrl.contains("?") && shareUrl.contains("=")) {
                        shareUrl = shareUrl + "&userId=" + userid + "&inviteId=" + inviteId;
                    } else {
                        shareUrl = shareUrl + "?userId=" + userid + "&inviteId=" + inviteId;
                    }
                }
                roomShare();
                break;
        }
    }

    /**
     * Subscription purchase: shows the order dialog with price, short transaction time and
     * per-buyer limit, and on OK creates a type 3 order for the chosen count. With no bean yet it
     * only refetches, so the user has to try again.
     */
    private void shenGou() {
        if (termDetailBean != null) {
            projectDetailDialog = new DinLinOrderDetailDialog();

            BigDecimal price = termDetailBean.getPrice();
            int buyMaxCount = termDetailBean.getBuyMaxCount();
            String transactionTime = TimeUtil.formatDateOrder(termDetailBean.getTransactionTime(), "yy.MM.dd");
            Bundle bundle = new Bundle();
            bundle.putString("price", "" + price);
            bundle.putString("transactionTime", transactionTime);
            bundle.putInt("buyMaxCount", buyMaxCount);
            projectDetailDialog.setArguments(bundle);
            projectDetailDialog.show(getSupportFragmentManager(), "DinLinOrderDetailDialog");
            projectDetailDialog.setOnButtonOkClickListener(new DinLinOrderDetailDialog.OnButtonOkClickListener() {
                @Override
                public void onClick(View view, BigDecimal totalMoney, int buyCount) {
                    // Only typeId, type, count and name are set; delivery info, sub-type and
                    // amount go as null and isCoin as 0.
                    addOrder(null, 0, termId, 3, null, buyCount, "项目认养", null);
                }
            });
        } else {
            getInData(termId);
        }
    }

    /**
     * Direct purchase: the whole bean is handed to the dialog, and on OK the confirm dialog opens
     * with type 5 and no order id, carrying the dialog's totals and count.
     */
    private void buy() {
        if (termDetailBean != null) {
            dianLinProjectDetailDialog = new DianLinProjectDetailDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("termDetailBean", termDetailBean);
            dianLinProjectDetailDialog.setArguments(bundle);
            dianLinProjectDetailDialog.show(getSupportFragmentManager(), "projectDetailDialog");
            dianLinProjectDetailDialog.setOnButtonOkClickListener(new DianLinProjectDetailDialog.OnButtonOkClickListener() {
                @Override
                public void onClick(View view, BigDecimal totalMoney, BigDecimal totalHealth, int buyCount) {
                    // totalMoney is what the user sees; totalHealth is what creatShowOrder later
                    // sends as the amount.
                    showSurePay(null, 5, totalMoney, "项目买入", buyCount, totalHealth, termId);
                }
            });
        } else {
            getInData(termId);
        }
    }

    /**
     * Creates a server order and, on success, opens the confirm dialog with the returned order id
     * and server price. count, totalHealth and termId go on as null, so the later show order is
     * identified by the order id alone. A null response does nothing.
     */
    private void addOrder(Integer takeDeliveryInfoId, Integer isCoin, Integer typeId, Integer type, Integer subType, Integer count, String typeName, BigDecimal amount) {
        mRxManager.add(Api.getDefault().creatOrder(takeDeliveryInfoId, isCoin, typeId, type, subType, count, amount)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CreatOrderDetail>(mContext, true) {
                    @Override
                    protected void _onNext(CreatOrderDetail data) {
                        if (data != null) {
                            BigDecimal price = data.getPrice();
                            Integer orderId = data.getOrderId();
                            showSurePay(orderId, type, price, typeName, null, null, null);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));
    }

    /**
     * payWay picks the channel: 1 is account balance with a password, 2 is Alipay, 6 is WeChat.
     * Any other value does nothing.
     */
    private void creatShowOrder(Integer payOrderId, String channel, Integer payWay, Integer type, String terminalId, String payChannel, Integer count, BigDecimal amount, Integer termId) {
        switch (payWay) {
            case 1:
                // Balance payment needs a pay password; when none is set the user is sent to the
                // set-password screen and no order is created.
                if (BaseApplication.getIsSetPassword() == 1) {
                    mRxManager.add(Api.getDefault().creatShowOrder(payOrderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                            .compose(RxHelper.handleResult())
                            .subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext, true) {
                                @Override
                                protected void _onNext(YPayOrderDetailBean data) {
                                    // Shadows the parameter: the password step uses the id from
                                    // the response, which stays null when the response or its show
                                    // order is missing.
                                    Integer payOrderId = null;
                                    if (data != null && data.getPayShoworder() != null)
                                        payOrderId = data.getPayShoworder().getShowOrderId();

                                    payPassWordDialog = new PayPassWordDialog();
                                    payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");

                                    // Copied into an effectively final local so the anonymous
                                    // listener can capture it.
                                    Integer finalOrderId = payOrderId;
                                    payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                        @Override
                                        public void onClick(String pwd) {
                                            // Passes the captured type, count, amount and termId
                                            // through unchanged together with the entered
                                            // password.
                                            payAccount(finalOrderId, type, pwd, count, amount, termId);
                                        }
                                    });
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                    // A failure here also closes the open dialogs so the flow
                                    // resets.
                                    hideOrderDialog();
                                }
                            }));
                } else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            case 2:
                // Alipay and WeChat use io_main scheduling instead of handleResult, so success is
                // checked here from the wrapper: Alipay needs isSuccess and non-null data, WeChat
                // only non-null data; otherwise orderError gets the server message.
                mRxManager.add(Api.getDefault().creatAliShowOrder(payOrderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                        .compose(RxSchedulers.<AliOrderBean>io_main())
                        .subscribe(new RxSubscriber<AliOrderBean>(mContext, true) {
                            @Override
                            protected void _onNext(AliOrderBean data) {
                                if (data.isSuccess() && data.getData() != null) {
                                    createAliSuccess(data.getData());
                                } else {
                                    orderError(data.getMsg());
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));
                break;
            case 6:
                mRxManager.add(Api.getDefault().creatWxShowOrder(payOrderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                        .compose(RxSchedulers.<WxPayBean>io_main())
                        .subscribe(new RxSubscriber<WxPayBean>(mContext, true) {
                            @Override
                            protected void _onNext(WxPayBean data) {
                                if (data.getData() != null) {
                                    createVxSuccess(data.getData());
                                } else {
                                    orderError(data.getMsg());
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
     * Current dialog instances; each flow replaces its own, and hideOrderDialog dismisses
     * whichever are visible.
     */
    private SurePayDialog surePayDialog;
    private DianLinProjectDetailDialog dianLinProjectDetailDialog;
    private PayPassWordDialog payPassWordDialog;
    private DinLinOrderDetailDialog projectDetailDialog;

    /**
     * Shows the amount and type name, maps the chosen pay mode to a channel string, then creates
     * the show order; cancel closes every open payment dialog.
     */
    private void showSurePay(Integer payOrderId, int type, BigDecimal totalMoney, String typeName, Integer count, BigDecimal totalHealth, Integer termId) {
        surePayDialog = new SurePayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("totalMoney", totalMoney + "");
        bundle.putString("type", typeName);
        surePayDialog.setArguments(bundle);
        surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
        surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(int payMode) {
                String channel = null;
                String terminalId = null;
                // Balance payment (mode 1) leaves both channel and terminalId null.
                switch (payMode) {
                    case 6:
                        channel = "wx";
                        break;
                    case 2:
                        channel = "alipay";
                        // Alipay also sends a fixed terminal id; WeChat sends only the channel.
                        terminalId = "00000001";
                        break;
                }
                // payChannel is always null, and the amount sent is totalHealth, which is null on
                // the addOrder path.
                creatShowOrder(payOrderId, channel, payMode, type, terminalId, null, count, totalHealth, termId);
            }
        });
        surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
            @Override
            public void onClick() {
                hideOrderDialog();
            }
        });
    }

    /**
     * Skips dismissal once the activity is finishing or destroyed; dismissAllowingStateLoss avoids
     * a state-loss exception after state was saved, and isVisible skips dialogs never shown or
     * already closed.
     */
    private void hideOrderDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (projectDetailDialog != null && projectDetailDialog.isVisible())
                projectDetailDialog.dismissAllowingStateLoss();
            if (surePayDialog != null && surePayDialog.isVisible())
                surePayDialog.dismissAllowingStateLoss();
            if (payPassWordDialog != null && payPassWordDialog.isVisible())
                payPassWordDialog.dismissAllowingStateLoss();
            if (dianLinProjectDetailDialog != null && dianLinProjectDetailDialog.isVisible())
                dianLinProjectDetailDialog.dismissAllowingStateLoss();
        }
    }

    private void viewShow() {
    }


    private void initWebView() {
        //获得webview的设置项
        WebSettings webSetting = webview.getSettings();
        //支持里面的js
        webSetting.setJavaScriptEnabled(true);
        // DOM storage lets page scripts use local storage.
        webSetting.setDomStorageEnabled(true);
        //适应内容大小
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 mixed content is blocked by default; compatibility mode lets the HTTPS
            // page load some HTTP resources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Cached copies are used whenever present, even stale ones; the network is used only on a
        // cache miss.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView; the address goes to whatever app
                // handles ACTION_VIEW, and if none does, startActivity throws
                // ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());

        webview.setListener(new XWebView.OnScrollListener() {
            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void scrollHeight(int scroll) {
                // Alpha grows linearly up to mHeight: with mHeight 290 and scroll 145, f is 0.5
                // and alpha 127 (127.5 truncated). At or past 290 the bar is fully opaque green;
                // at 0 or less it is transparent.
                if (scroll <= 0) {
                    //第一张-变透明
                    rlTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (scroll > 0 && scroll < mHeight) {
                    float f = (float) scroll / (float) mHeight;
                    float fAlpha = f * 255;
                    rlTitleBar.setBackgroundColor(Color.argb((int) fAlpha, 3, 170, 94));
                } else {
                    //第一张-变不透明
                    rlTitleBar.setBackgroundColor(Color.argb(255, 3, 170, 94));
                }
            }
        });

    }

    /**
     * Opens customer chat for a logged-in user once storage permission is granted, otherwise sends
     * them to login. The lifecycle callback is set first so it is in place when the chat screen
     * starts.
     */
    private void conversation() {
        if (BaseApplication.isLogin()) {
            MQConfig.setActivityLifecycleCallback(KfUtill.conversationLifecycleCallback(TAG));

            String tips = "没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)";
            // Request code 101 identifies this request; a refusal leaves the screen as it is.
            permissionRequest(tips, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                @Override
                public void onPermissionSuccess() {
                    // The user's name, phone and avatar go as client info, and the numeric user id
                    // as the customized id, tying the chat to that account.
                    HashMap<String, String> clientInfo = new HashMap<>();
                    clientInfo.put("name", "" + BaseApplication.getUser_2().getUser().getNickName());
                    clientInfo.put("tel", BaseApplication.getUser_2().getUser().getPhone());
                    clientInfo.put("avatar", BaseApplication.getUser_2().getUser().getIcon());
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


    /**
     * Only the error, SSL and navigation callbacks add behaviour; the others just call super.
     */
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
            // This callback fires for subresources as well as the main page, so one page can show
            // the toast several times.
            showShortToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL errors cancel the load instead of proceeding, so a page with a certificate
            // problem stays blank.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

        }

        /**
         * This always returns true, so the WebView never navigates by itself. Addresses without
         * "tel:" are loaded with loadUrl inside the subscribe call, on the calling thread. Only
         * "tel:" addresses are passed on, and they are handled on the calling (main) thread, which
         * their dialogs and screens need.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    if (url.contains("tel:")) {
                        subscriber.onNext(url);
                    } else {
                        view.loadUrl(url);
                    }
                }
            }).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // "tel:service" and "tel:adopt" are matched before the fallback, which treats
                    // the rest of the address as a goods id.
                    if (url.contains("tel:service")) {
                        if (BaseApplication.isLogin()) {
                            conversation();
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    } else if (url.contains("tel:adopt")) {
                        if (BaseApplication.isLogin()) {
                            if (termDetailBean != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("TermDetailBean", termDetailBean);
                                startActivity(RenYangPayActivity.class, bundle);
                            } else {
                                // Without the bean this tap only refetches; the adoption screen
                                // opens on a later tap.
                                getInData(termId);
                            }
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    } else {
                        getUrlData(url);
                    }
                }
            });
            // Registered with the activity's subscription manager, like the API calls.
            mRxManager.add(subscription);
            return true;
        }
    }

    /**
     * 复写WebChromeClient类
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so a new navigation brings it
            // back.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                if (pb.getVisibility() == View.GONE)
                    pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        /**
         * Page titles are ignored; the title bar keeps the term name set in setViewAndData.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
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

    /**
     * Back steps through the WebView history first and finishes only when there is none; the
     * title_right button goes through this too.
     */
    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }


    /**
     * Passes the share address through ShareInfo.injectParams and opens the share panel with the
     * title, subtitle and picture from the term detail, which are null if the detail has not
     * loaded.
     */
    private void roomShare() {
        if (shareUrl != null && !shareUrl.startsWith("http")) {
            shareUrl = shareUrl;
        }
        shareUrl = ShareInfo.injectParams(shareUrl);
        SharePanel.newInstance().setOnShareListener(new SharePanel.OnShareListener() {
            @Override
            public void onShareSuccess() {
                showShortToast("分享成功!");
            }

            @Override
            public void onShareFailure() {

            }
        }).share(shareTitle, shareSubTitle, sharePic, shareUrl).show(getSupportFragmentManager(), "WXSharePanel");
    }

    /**
     * Share-platform callbacks; each one shows a toast for its outcome.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
    }


    /**
     * 处理tel数据
     *
     * @param url
     */
    private void getUrlData(String url) {
        // Removes every "tel:" and parses the rest as an int: "tel:123" opens goods 123, while
        // anything non-numeric throws, is only logged, and opens nothing.
        url = url.replace("tel:", "");
        try {
            int goodsId = Integer.parseInt(url);
            Bundle bundle = new Bundle();
            bundle.putInt("forestGoodsId", goodsId);
            startActivity(GoodsDetailActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the page and history, detaches the view from its parent, then destroys it, since
        // destroy is meant to follow removal from the view tree; the field is nulled so later
        // checks such as onBackPressed see null.
        if (webview != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }


}
