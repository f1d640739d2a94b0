/*
 * Shows a news detail page in a WebView and bridges it to native login, dialing and sharing.
 * initView calls getData, which reads the intent extras, appends the news id to url, builds the
 * JSON of user id, news id and token, and adds a header share button when a share URL is given.
 * initView then configures the WebView and loads url. The page talks back in two ways: JavaScript
 * calls on the object exposed as ShowApp, and navigations to tel: URLs that MyWebViewClient routes
 * to login, like, share or dial. The share fields are shared state: getData sets them, getUrlData
 * overwrites them, and both the header button and the three platform shares read them.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.beans.ShareBean;
import com.caldatec.dianlin.beans.ShareInfo;
import com.caldatec.dianlin.beans.WebDataBean;
import com.caldatec.dianlin.utils.JsonUtils;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.SPUtils;
import com.caldatec.dianlin.views.SharePanel;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 爆料通知详情
 *
 */

public class NewsDetialActivity extends BaseActivity implements  SpringView.OnFreshListener, PlatformActionListener {


    @BindView(R.id.title)
    TitleLayout titleLayout;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.pb_progress)
    ProgressBar pb;
    @BindView(R.id.webview)
    WebView webview;
    private String newsid;
    private String userid;
    private String token;
    /**
     * Base page. getData appends ?id= and the news id before loading. isOwnPage compares only this
     * URL's scheme and host, so the query does not affect that check.
     */
    private String url="https://h5.news-portal.example/headlinesDetail.html";
    /**
     * JSON of userid, newsid and token, built in getData and rebuilt after login. The page
     * receives it through showInfoFromJava only when isOwnPage holds.
     */
    private String webDataBeanString;
    private String shareUrl,shareTitle,shareSubTitle,sharePic;
    /**
     * Passed unchanged as the share type to the Wechat, WechatMoments and QQ share params.
     */
    private int shareType=4;


    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this,StatusBarCompat.StatusBarLightMode(this));
        initSp();
        // getData runs before loadUrl so that url already carries the news id. When extras are
        // missing it calls close(), but initWebView and loadUrl below still run on that path, with
        // url lacking the id.
        getData();
        initWebView();
        webview.loadUrl(url);
    }

    private void initSp() {
        // Pulling down from the top calls onRefresh, which reloads the page.
        // MyWebViewClient.onPageFinished ends the pull animation.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setGive(SpringView.Give.TOP);
        sp.setListener(this);
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //https页面中只允许http图片等被动内容，不加载http脚本
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page show some http content. Below API 21 the
            // setting is not applied.
            webSettings
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // With no cache, every load and every pull-to-refresh reload fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes the @JavascriptInterface methods of ShowJavaScriptInterface to page scripts
        // under the name ShowApp.
        webview.addJavascriptInterface(new ShowJavaScriptInterface(), "ShowApp");

        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads are not saved here. The URL is handed to whichever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    private void sendData() {//传值给webview
        if (!isOwnPage()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String javascript = "javascript:showInfoFromJava('" + webDataBeanString + "')";
            /**在4.4中将会返回网页的输入结果，
             * 而且这个方法必须在UI线程（主线程）中执行*/
            webview.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            webDataBeanString=JsonUtils.toJson(new WebDataBean(userid,newsid,token));
            webview.loadUrl("javascript:showInfoFromJava('" + webDataBeanString + "')");
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if(intent.getExtras()!=null){
            intent.getExtras().getString("title");
            newsid=intent.getExtras().getString("newsid");
            // Concatenating with an empty string turns the id into text, so 12 becomes "12". The
            // token falls back to an empty string when none is cached.
            userid=BaseApplication.getUserId_2()+"";
            token= (String) SPUtils.getData(AppConfig.CACHE.Token,"");
            webDataBeanString=JsonUtils.toJson(new WebDataBean(userid,newsid,token));
            LogUtil.debug(webDataBeanString);
            shareTitle=intent.getExtras().getString("shareTitle");
            shareSubTitle=intent.getExtras().getString("shareSubTitle");
            // A missing sharePic extra is replaced by a fixed default image URL, so sharePic is
            // non-null after getData unless getUrlData later changes it.
            sharePic=intent.getExtras().getString("sharePic")==null?"http://cdn.example/assets/imgmin/catlogo.png":intent.getExtras().getString("sharePic");
            shareUrl=intent.getExtras().getString("shareUrl");
            url+="?id="+newsid;
            // The header share button is added only when a shareUrl extra is present.
            if (shareUrl != null) {
                titleLayout.setRightButton(R.mipmap.nav_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        roomShare(shareTitle, shareSubTitle, shareUrl, sharePic);
                    }
                });
            }
        }else{
            showShortToast("访问出错!");
            close();
        }

    }

    @Override
    public void onRefresh() {
        webview.reload();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * These three callbacks receive the results of the ShareSDK shares started in shareWx,
     * sharePyq and shareQQ, each of which registers this activity as its listener. The file-based
     * Wechat share and the SharePanel do not report here.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(this,"分享已取消",Toast.LENGTH_SHORT).show();
    }

    /**
     * Bridge methods are called on a WebView background thread, so each one posts its work to
     * webview to run on the UI thread before touching views or starting activities.
     */
    private class ShowJavaScriptInterface {
        /**
         * 跳转登录界面
         */
        @JavascriptInterface
        public void goLogin() {

            LogUtil.debug("去登陆！");

            webview.post(new Runnable() {
                @Override
                public void run() {
                    login();
                }
            });
        }

        private void login() {
            Intent intent = new Intent(NewsDetialActivity.this, LoginActivity.class);
            startActivityForResult(intent, AppConfig.REQUEST_CODE_LOGIN);
        }

        //网页通知关闭当前页面
        @JavascriptInterface
        public void goAPPIndex() {
            LogUtil.debug("返回上一级！");
            webview.post(new Runnable() {
                @Override
                public void run() {

                    close();
                }
            });

        }
        @JavascriptInterface
        public void refreshPage() {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.reload();
                }
            });
        }

        //返回json
        @JavascriptInterface
        public void getThisData() {
            // Lets the page pull the session JSON. The posted task re-checks isOwnPage on the UI
            // thread, so the user id and token go only to a page with the base URL's scheme and
            // host.
            LogUtil.debug("web--->" + webDataBeanString);
            webview.post(new Runnable() {
                @Override
                public void run() {
                    if (isOwnPage()) {
                        showInfoFromJava(webDataBeanString);
                    }
                }
            });
        }

    }
    private void showInfoFromJava(String json) {
        // Delivers the data by loading a javascript: URL that calls the page's showInfoFromJava
        // with the JSON wrapped in single quotes.
        webview.loadUrl("javascript:showInfoFromJava('" + json + "')");
    }

    /**
     * Returns false when nothing is loaded yet. Otherwise it compares scheme and host
     * case-insensitively: the same host over https with any path matches, while the same host over
     * http, or any other host, does not.
     */
    private boolean isOwnPage() {
        String current = webview.getUrl();
        if (current == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 页面加载完成，结束下拉刷新
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            sp.onFinishFreshAndLoad();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            showShortToast("网页加载错误");
        }

        /**
         * Cancelling stops the load on any certificate error, with no prompt to continue.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            //证书错误时停止加载
            handler.cancel();
        }

        /**
         * Takes over every navigation and always returns true, so the WebView never follows a link
         * by itself and ordinary URLs are loaded again through view.loadUrl. tel: URLs act as
         * commands, tested in this order: tel:login opens login; tel:thumbs opens login when
         * signed out and BannerActActivity with request code 888 otherwise; a tel: URL whose
         * decoded body starts with { is a share request; any other tel: URL opens the dialer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写WebViewClient的方法
            Log.d("url", "shouldOverrideUrlLoading: " + url + "--------->");
            stopProgressDialog();
            LogUtil.d("TAG",url);
            if (url.startsWith("tel:login")) {//登陆

                startLogin();

            } else if (url.startsWith("tel:thumbs")) {//点赞
                if(!BaseApplication.isLogin()){
                    startLogin();
                }else{
                    // The result for code 888 is only passed on to super in onActivityResult.
                    startActivityForResult(BannerActActivity.class, 888);
                }
            } else if (url.startsWith("tel:") && isShareData(url)) {//分享
                // Example: tel:%7B%22type%22%3A%223%22%7D decodes to {"type":"3"}, passes
                // isShareData and shares to QQ, while tel:123 does not start with { and goes to
                // the dialer branch.
                getUrlData(url);
            } else if (url.startsWith("tel:")) {//拨号
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

    }

    /**
     * Drops the 4-character tel: prefix, URL-decodes the rest and checks for a leading {. A
     * malformed escape such as a trailing lone % makes decode throw, which yields false, so that
     * URL falls through to the dialer.
     */
    static boolean isShareData(String url) {
        try {
            return URLDecoder.decode(url.substring(4), "utf-8").trim().startsWith("{");
        } catch (Exception e) {
            return false;
        }
    }

    private void getUrlData(String url) {
        //sharePic不一定是网络图片
        String tempUrl=url.replace("tel:","");
        try {
            String decode = URLDecoder.decode(tempUrl, "utf-8");
            LogUtil.d("TAG",decode);
            Gson gson = new Gson();
            // The decoded body is parsed as ShareBean, and its four share values overwrite the
            // fields, so the header share button also uses them afterwards. Type 1 shares to
            // Wechat, 2 to WechatMoments and 3 to QQ; any other type does nothing. A missing type
            // makes the switch throw, and the catch swallows that along with parse errors.
            ShareBean shareBean = gson.fromJson(decode, ShareBean.class);
            String type=shareBean.getType();
            sharePic=shareBean.getSharePic();
            shareSubTitle=shareBean.getShareSubTitle();
            shareTitle=shareBean.getShareTitle();
            shareUrl=shareBean.getShareUrl();
            switch (type) {
                case "1":   //微信
                    shareWx();
                    break;
                case "2":     //朋友圈
                    sharePyq();
                    break;
                case "3":     //QQ
                    shareQQ();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void shareWx() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing happens when sharePic is null. A value starting with http is shared as an image
        // URL through ShareSDK. Any other value is treated as a local file path and sent as an
        // image/jpeg ACTION_SEND to the named Wechat component through a chooser, which bypasses
        // ShareSDK and its callbacks.
        if (sharePic != null) {
            if(sharePic!=null&&sharePic.startsWith("http")){
                // Inside this block, this local sp hides the SpringView field of the same name.
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setTitle(shareTitle);
                sp.setText(shareSubTitle);
                sp.setImageUrl(sharePic);
                sp.setUrl(shareUrl);
                sp.setShareType(shareType);
                wechat.setPlatformActionListener(this);
                wechat.share(sp);
            }else{//路径
                Uri imageUri = Uri.fromFile(new File(sharePic));
                Intent shareIntent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.setComponent(comp);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(shareIntent, "分享图片"));
            }
        }

    }
    private void sharePyq() {
        Platform wechatMyself = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!wechatMyself.isClientValid()) {
            Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareSubTitle);
        // The image is optional here: the share still goes out without one, using a URL for values
        // starting with http and a file path otherwise.
        if (sharePic != null) {
            if(sharePic.startsWith("http")){
                sp.setImageUrl(sharePic);
            }else{//路径
                sp.setImagePath(sharePic);
            }
        }
        sp.setUrl(shareUrl);
        sp.setShareType(shareType);
        wechatMyself.setPlatformActionListener(this);
        wechatMyself.share(sp);
    }
    private void shareQQ() {//qq
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(this, "请先安装QQ或者升级到最新版", Toast.LENGTH_SHORT).show();
            return;
        }
        QQ.ShareParams qq = new QQ.ShareParams();
        qq.setTitle(shareTitle);
        qq.setTitleUrl(shareUrl);
        qq.setText(shareSubTitle);
        qq.setShareType(shareType);
        if (sharePic != null) {
            if(sharePic.startsWith("http")){
                qq.setImageUrl(sharePic);
            }else{//路径
                qq.setImagePath(sharePic);
            }
        }
        // The share runs on a second instance fetched with this activity as context, and the
        // listener is set on that instance, not on the one checked above.
        Platform qqMys = ShareSDK.getPlatform(this, QQ.NAME);
        qqMys.setPlatformActionListener(this);
        qqMys.share(qq);
    }
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * 获取进度条
         *
         * @param view
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //进度为100时进度条消失
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);//加载完成的进度条就不显示了
            } else {
                // Any value below 100 shows the bar again if it is hidden, so a reload after a
                // finished load brings it back. For example, 35 shows the bar at 35.
                if (View.GONE == pb.getVisibility()) {
                    pb.setVisibility(View.VISIBLE);
                }
                //不停更新进度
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
    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and finishes the activity only when no history is
        // left.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return;
        }
        finish();
    }
    private void roomShare(String title, String subTitle, String shareUrl,String pic) {
        if(shareUrl!=null&&!shareUrl.startsWith("http")){
            this.shareUrl=shareUrl;
        }
        // The panel gets this.shareUrl after ShareInfo.injectParams, but its title, subtitle and
        // image come from the fields, not from the title, subTitle and pic arguments. A page share
        // through getUrlData therefore changes what this button shares next.
        this.shareUrl = ShareInfo.injectParams(shareUrl);
        SharePanel.newInstance().setOnShareListener(new SharePanel.OnShareListener() {
            @Override
            public void onShareSuccess() {
                showShortToast("分享成功!");
            }

            @Override
            public void onShareFailure() {

            }
        }).share(shareTitle, shareSubTitle, sharePic, this.shareUrl)
                .show(getSupportFragmentManager(), "WXSharePanel");
    }
    public void startLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, AppConfig.REQUEST_CODE_LOGIN);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the login screen returns, whatever its result code, the user id and token are read
        // again, the JSON is rebuilt and the page reloads, so a later getThisData call delivers
        // the new session.
        switch (requestCode) {
            case AppConfig.REQUEST_CODE_LOGIN:
                userid=BaseApplication.getUserId_2()+"";
                token= (String) SPUtils.getData(AppConfig.CACHE.Token,"");
                webDataBeanString=JsonUtils.toJson(new WebDataBean(userid,newsid,token));
                webview.reload();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
