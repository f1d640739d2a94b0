/*
 * Shows one goods item as a web page inside a scrolling screen, with share, customer-service and
 * order buttons along the bottom. When the screen is built, the goods id and type are read from
 * the launch extras and the id is added to the page address before it loads. The page's title
 * becomes the share title, and the title bar fades in as the content scrolls. Some in-page links
 * open other screens instead of loading in the web view, and the back action steps through the web
 * history before it closes the screen.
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
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.beans.ShareInfo;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.utils.KfUtill;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.ObservableScrollView;
import com.caldatec.dianlin.views.SharePanel;

import java.util.HashMap;

public class GoodsDetailActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.kf)
    LinearLayout kf;
    @BindView(R.id.btn_go)
    LinearLayout btnGo;
    @BindView(R.id.rl_title_bar)
    LinearLayout rlTitleBar;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.pb_progress)
    ProgressBar pb;
    /**
     * Base page address. getData adds "?id=<forestGoodsId>" once, so it must run before the page
     * loads in initView.
     */
    private String url = "https://h5.mall.example/mall.html";

    /**
     * Set to the full page address in getData, then replaced by the parameter-injected form each
     * time roomShare runs.
     */
    private String shareUrl;
    /**
     * Filled from the page title in MyWebChromeClient.onReceivedTitle, so sharing before the title
     * arrives passes whatever this field holds at that moment.
     */
    private String shareTitle;
    private String shareSubTitle;
    private String sharePic;
    private String newsid;
    private String token;
    private String userid;
    /**
     * Scroll distance in pixels over which the title bar goes from clear to fully green: the 190dp
     * height minus the 45dp bar, both converted by DensityUtil.dip2px.
     */
    private int mHeight;
    /**
     * Passed on to SureOrderActivity. It also picks the order button text: 2 and 1 each get their
     * own label, and any other value gets the default label.
     */
    private int TYPE;
    private int forestGoodsId;

    @OnClick({R.id.share, R.id.kf, R.id.btn_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                roomShare(shareTitle, shareSubTitle, shareUrl, sharePic);
                break;
            case R.id.kf:
                conversation();
                break;
            case R.id.btn_go:
                // A user who is not logged in goes to LoginActivity, and the order screen is not
                // opened.
                if (BaseApplication.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE", TYPE);
                    bundle.putInt("forestGoodsId", forestGoodsId);
                    startActivity(SureOrderActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SetTranslanteBar();
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getData must run before the page loads because it adds the goods id to url. initWebView
        // must set up the clients before loadUrl so that the first page's progress, title and link
        // handling go through them.
        getData();
        initWebView();
        webview.loadUrl(url);
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//打开JavaScript支持
        settings.setDomStorageEnabled(true);//打开localStorage
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持window.open()
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存:
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        //下载监听
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        mHeight = DensityUtil.dip2px(mContext, 190) - DensityUtil.dip2px(mContext, 45);
        scrollview.setOnObservableScrollViewListener(this);
        // getExtras() must not be null here. A missing key reads as 0 through getInt, so it ends
        // up in the default button text and goes into the page address as id=0.
        TYPE = intent.getExtras().getInt("TYPE");
        forestGoodsId = intent.getExtras().getInt("forestGoodsId");
        url = url + "?id=" + forestGoodsId;
        shareUrl = url;
        if (TYPE == 2) {
            btn.setText("立即购买");
        } else if (TYPE == 1) {

            btn.setText("立即预定");
        } else {
            btn.setText("去下单");
        }

    }

    /**
     * Drives the progress bar and records the page title that is later used for sharing.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any smaller value shows it again if needed, so a later
            // navigation brings the bar back after an earlier page had finished.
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
            showShortToast("网页加载错误");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On a certificate error the request is cancelled, so the page or resource does not
            // load.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        /**
         * Returning true at the end means the web view never follows a link by itself. Each
         * address is either sent to another screen or loaded again by hand in this view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, url + "----->");
            // Everything after removing "tel:" must be a plain integer to be read as a term id;
            // any other value is logged and the link is ignored.
            if (url.contains("tel:")) {
                // replace removes every "tel:" in the address. For example, "tel:123" gives "123",
                // which parses to 123 and opens DianLinProDetailActivity with state 4. "tel:abc"
                // only logs, and nothing opens.
                String termId = url.replace("tel:", "");
                int parsedTermId;
                try {
                    parsedTermId = Integer.parseInt(termId);
                } catch (NumberFormatException e) {
                    LogUtil.d(TAG, url + "----->" + termId);
                    return true;
                }
                LogUtil.d(TAG, url + "----->" + termId + "--->" + parsedTermId);
                Bundle bundle = new Bundle();
                bundle.putInt("state", 4);
                bundle.putInt("termId", parsedTermId);

                startActivity(DianLinProDetailActivity.class, bundle);
            } else if (url.contains("PurchaseDetails.html")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "参数说明");
                bundle.putString("url", url);
                startActivity(WebTermsActivity.class, bundle);
            } else if (url.contains("explain.html")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "新手攻略");
                bundle.putString("url", url);
                startActivity(WebTermsActivity.class, bundle);
            } else {
                view.loadUrl(url);

            }
            return true;
        }
    }


    @Override
    public void onBackPressed() {
        // titleRight also calls this method, so the on-screen back icon and the system back key
        // behave the same way: they go back a page first and close only at the start of the
        // history.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private void roomShare(String mTitle, String subTitle, String shareUrl, String sharePic) {
        if (shareUrl != null && !shareUrl.startsWith("http")) {
            this.shareUrl = shareUrl;
        }
        // The share address becomes ShareInfo.injectParams applied to the argument. The panel then
        // gets the shareTitle and shareSubTitle fields rather than the mTitle and subTitle
        // arguments.
        this.shareUrl = ShareInfo.injectParams(shareUrl);
        SharePanel.newInstance().setOnShareListener(new SharePanel.OnShareListener() {
            @Override
            public void onShareSuccess() {
                showShortToast("分享成功!");
            }

            @Override
            public void onShareFailure() {

            }
        }).share(shareTitle, shareSubTitle, sharePic, this.shareUrl).show(getSupportFragmentManager(), "WXSharePanel");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // t is the vertical scroll offset. Zero or less gives a clear white bar, and mHeight or
        // more gives fully opaque green.
        if (t <= 0) {
            //设置标题的背景颜色
            rlTitleBar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));

        } else if (t > 0 && t < mHeight) {
            // The alpha grows in step with the offset. For example, if mHeight is 400 and t is
            // 100, the scale is 0.25 and the alpha is 63.75, which the cast truncates to 63.
            float scale = (float) t / mHeight;
            float alpha = (255 * scale);
            //设置标题的背景颜色
            rlTitleBar.setBackgroundColor(Color.argb((int) alpha, 3, 170, 94));
        } else {
            //滑动到banner下面设置普通颜色
            rlTitleBar.setBackgroundColor(Color.argb((int) 255, 3, 170, 94));

        }
    }

    private void conversation() {

        if (BaseApplication.isLogin()) {
            // The lifecycle callback is registered before the permission prompt, so it is already
            // in place when the chat screen starts.
            MQConfig.setActivityLifecycleCallback(KfUtill.conversationLifecycleCallback(TAG));


            // Asks for storage write permission with request code 101. The chat opens only from
            // onPermissionSuccess, and a refusal does nothing.
            permissionRequest("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},101, new IPermissionResultListener() {
                @Override
                public void onPermissionSuccess() {
                    // Client info sent to the chat service comes from the logged-in user: the
                    // nickname, with "" in front so it becomes a string, along with the phone and
                    // icon. The customized id is the user id turned into a string the same way.
                    HashMap inintParms = new HashMap();
                    inintParms.put("name", ""+BaseApplication.getUser_2().getUser().getNickName());
                    inintParms.put("tel", BaseApplication.getUser_2().getUser().getPhone());
                    inintParms.put("avatar", BaseApplication.getUser_2().getUser().getIcon());

                    Intent intent = new MQIntentBuilder(mContext).setCustomizedId("" + BaseApplication.getUserId_2()).setClientInfo(inintParms).build();
                    startActivity(intent);
                }

                @Override
                public void onPermissionFaild() {

                }
            });
        } else {
            // Users who are not logged in are sent to log in, and no permission is requested.
            startActivity(LoginActivity.class);
        }

    }
}
