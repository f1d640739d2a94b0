/*
 * Shows one redeemable goods item as a web page in a WebView inside an observable scroll view,
 * with a bottom bar for redeeming, customer service and sharing. initView reads the goods id and
 * exchange type from the launching intent, appends the id to the page address, configures the
 * WebView and then loads it. The WebView client sends some in-page links to native screens, and
 * the chrome client drives the progress bar and copies the page title into the share title.
 * Scrolling fades the title bar from transparent to solid green over the first mHeight pixels.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.beans.ShareInfo;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.ObservableScrollView;
import com.caldatec.dianlin.views.SharePanel;

import java.util.HashMap;

public class GoodsExchangeDetailActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener {
    /**
     * Base page address; getData appends "?id=" and the goods id, so after initView this holds the
     * full address that is loaded and shared.
     */
    private String url = "https://h5.mall.example/mall2.html";
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.btn_go)
    LinearLayout btnGo;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.kf)
    LinearLayout kf;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pb_progress)
    ProgressBar pb;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_title_bar)
    LinearLayout rlTitleBar;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    private String newsid;
    private int forestGoodsId;
    /**
     * shareTitle is overwritten by the page title from the chrome client, and shareUrl starts as
     * the full page address set in getData.
     */
    private String sharePic, shareTitle, shareSubTitle, shareUrl;
    /**
     * Exchange type from the intent. Only 2 lets the user continue to order confirmation; any
     * other value shows the not-redeemable dialog. Bundle.getInt returns 0 for a missing key, so
     * an absent "type" blocks redeeming.
     */
    private int type = 2;
    private String token;
    private String userid;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque; set in
     * getData.
     */
    private int mHeight;


    /**
     * One handler for the three bottom-bar buttons, chosen by view id.
     */
    @OnClick({R.id.btn_go, R.id.kf, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                // Redeeming needs a logged-in user; otherwise the login screen opens and the type
                // check is not reached.
                if (BaseApplication.isLogin()) {
                    if (type == 2) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("forestGoodsId", forestGoodsId);
                        startActivity(SureOrderExchangeActivity.class, bundle1);
                    } else {
                        initCancelDialog("不在兑换期", "该商品为预售商品，不能兑换");
                    }
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.kf:
                conversation();
                break;
            case R.id.share:
                roomShare(shareTitle, shareSubTitle, shareUrl, sharePic);
                break;
        }
    }


    /**
     * Order matters: getData must run before loadUrl because it appends the goods id to url, and
     * it also hooks up the scroll listener that colours the title bar.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        SetTranslanteBar();
        // The title's right image acts as a back button, so it also steps back through the WebView
        // history before closing.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getData();
        initWebView();
        webview.loadUrl(url);

    }

    /**
     * Enables JavaScript and DOM storage for the page, fits wide pages to the screen, and installs
     * the client, chrome client and download handler.
     */
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setDomStorageEnabled(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // 允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed content mode exists only from Lollipop; compatibility mode lets an HTTPS page load
        // some plain HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // LOAD_NO_CACHE sends every load to the network, so the goods page is fetched fresh on
        // each visit.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Downloads are not handled here; the URL is handed to another app through an ACTION_VIEW
        // intent.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String contentDisposition, String mimetype, String s3, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the launch extras; getExtras() must return a bundle, so this screen has to be started
     * with one.
     */
    private void getData() {
        Intent intent = getIntent();
        // Fade distance is the difference of two dp sizes, each converted to pixels by
        // DensityUtil.dip2px.
        mHeight = DensityUtil.dip2px(mContext, 190) - DensityUtil.dip2px(mContext, 45);
        scrollview.setOnObservableScrollViewListener(this);
        forestGoodsId = intent.getExtras().getInt("forestGoodsId");
        type = intent.getExtras().getInt("type");
        // The same full address becomes the initial share link.
        url = url + "?id=" + forestGoodsId;
        shareUrl = url;
    }


    /**
     * Back first steps back through the WebView's own history and closes the screen only when
     * there is no earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_exchange_detail;
    }
    @Override
    public void initPresenter() {

    }
    /**
     * 分享封装
     *
     * @param shareTitle 分享标题
     * @param shareUrl   分享链接
     */
    private void roomShare(String shareTitle, String shareSubTitle, String shareUrl, String sharePic) {
        if (shareUrl == null || shareUrl.startsWith("http")) {
        } else {
            this.shareUrl = shareUrl;
        }
        // The link given to the panel is the result of ShareInfo.injectParams and is stored back
        // into the field, so a later share passes that processed link through injectParams again.
        shareUrl = ShareInfo.injectParams(shareUrl);
        this.shareUrl = shareUrl;
        // The panel is shown as a fragment under the tag "WXSharePanel"; only a successful share
        // gives feedback, as a toast.
        SharePanel sharePanel = SharePanel.newInstance();
        sharePanel.setOnShareListener(new SharePanel.OnShareListener() {
            @Override
            public void onShareSuccess() {
                showShortToast("分享成功!");
            }

            @Override
            public void onShareFailure() {
            }

        }).share(shareTitle, shareSubTitle, sharePic, this.shareUrl).show(getSupportFragmentManager(), "WXSharePanel");

    }

    /**
     * Handles page errors, SSL failures and link routing for the goods WebView.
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

        /**
         * This overload receives a WebResourceRequest and is called for any failing resource, not
         * only the main page, so one page can raise several toasts.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            showShortToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * Rules are checked in order with contains, so a "tel:" anywhere in the URL wins over the
         * page-name checks. The method always returns true, so the WebView never navigates by
         * itself; ordinary links are loaded explicitly into this same WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, url + "----->");
            String prefix = "tel:";
            if (url.contains(prefix)) {
                // Everything left after removing "tel:" must parse as an int. For example,
                // "tel:123" opens term 123. Any other text is ignored.
                String replace = url.replace(prefix, "");
                int commodityId;
                try {
                    commodityId = Integer.parseInt(replace);
                } catch (NumberFormatException e) {
                    LogUtil.d(TAG, url + "----->" + replace);
                    return true;
                }
                LogUtil.d(TAG, url + "----->" + replace + "--->" + commodityId);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("state", 4);
                bundle1.putInt("termId", commodityId);
                startActivity(DianLinProDetailActivity.class, bundle1);

            } else if (url.contains("PurchaseDetails.html")) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "参数说明");
                bundle2.putString("url", url);
                startActivity(WebTermsActivity.class, bundle2);

            } else if (url.contains("explain.html")) {
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "新手攻略");
                bundle3.putString("url", url);
                startActivity(WebTermsActivity.class, bundle3);
            } else {
                view.loadUrl(url);
            }
            return true;


        }
    }

    /**
     * Drives the progress bar and captures page titles for sharing.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so each new navigation
            // restarts the visible progress.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The share title follows the latest page title, so sharing after navigating inside
            // the WebView uses the current page's title.
            shareTitle = title;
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
     * Receives scroll positions; only the vertical offset t is used to pick the title bar colour.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // At the top, or overscrolled above it, the bar is fully transparent white.
        if (t <= 0) {
            rlTitleBar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
        } else if (t > 0 && t < mHeight) {
            // Example: with mHeight 290 and t 145, scale is 0.5 and alpha is 127.5, cast to 127,
            // giving half-opaque green. From mHeight down, alpha stays at 255.
            float scale = (float) t / mHeight;
            float alpha = (255 * scale);

            rlTitleBar.setBackgroundColor(Color.argb((int) alpha, 3, 170, 94));

        } else {
            rlTitleBar.setBackgroundColor(Color.argb((int) 255, 3, 170, 94));
        }
    }

    /**
     * 客服跳转
     */
    private void conversation() {
        if (BaseApplication.isLogin()) {
            MQConfig.setActivityLifecycleCallback(KfUtill.conversationLifecycleCallback(TAG));
            permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                @Override
                public void onPermissionSuccess() {
                    HashMap<String, String> clientInfo = new HashMap<>();
                    // Prefixing "" turns a null nickname into the text "null"; phone and avatar
                    // are passed as they are.
                    clientInfo.put("name", "" + BaseApplication.getUser_2().getUser().getNickName());
                    clientInfo.put("tel", BaseApplication.getUser_2().getUser().getPhone());
                    clientInfo.put("avatar", BaseApplication.getUser_2().getUser().getIcon());

                    Intent intent = new MQIntentBuilder(mContext).setCustomizedId("" + BaseApplication.getUserId_2()).setClientInfo(clientInfo).build();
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
     * Builds a one-button message dialog with the given title and text. Back dismisses it because
     * it is cancelable, outside touches do not, and the confirm button dismisses it.
     */
    private void initCancelDialog(String title, String content) {
        final Dialog mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        View blacklistDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_exchange_order, null, false);
        mDialog.setContentView(blacklistDialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        TextView tvCancel = blacklistDialog.findViewById(R.id.tv_msg);
        TextView tvContent = blacklistDialog.findViewById(R.id.tv_content);
        tvCancel.setText(title);
        tvContent.setText(content);

        blacklistDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });
        mDialog.show();

    }
}
