/*
 * Shows a web page, passed in the launching intent, inside a WebView, and lets the title bar or
 * the page itself share content through ShareSDK. initView reads the extras in getData, adding
 * token and userId when the user is logged in, then sets up the WebView and loads the URL. The
 * page talks back through links starting with "tel:", which MyWebViewClient catches to start
 * login, open another screen, share or dial. The share fields are shared state: getData fills them
 * from extras, getUrlData overwrites them from page JSON, and the share methods read them.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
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
import cn.sharesdk.sina.weibo.SinaWeibo;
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

public class ShareWebActivity extends BaseActivity implements PlatformActionListener {


	@BindView(R.id.title)
	TitleLayout titleLayout;
	@BindView(R.id.webview)
	WebView webview;
	@BindView(R.id.pb_progress)
	ProgressBar pb;
	@BindView(R.id.sp)
	SpringView sp;
	private String url = "";
	/**
	 * Not reassigned anywhere in this class, so every ShareSDK share below is sent as a web page.
	 */
	private int shareType = Platform.SHARE_WEBPAGE;
	private String shareTitle;
	private String shareSubTitle;
	private String sharePic;
	private String shareUrl;
	private String userid, token;
	private String title;


	@Override
	public void initView(Bundle savedInstanceState) {

		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
		StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
		initSp();
		// getData must run before loadUrl because it fills url and appends the login parameters;
		// if the intent has no extras it closes the screen and url stays "".
		getData();
		initWebView();
		Log.d(TAG, "initView: " + url);
		webview.loadUrl(url);

	}

	private void initSp() {
		// Only the top edge can be pulled, and a pull-to-refresh just reloads the current page, so
		// onLoadmore has nothing to do.
		sp.setGive(SpringView.Give.TOP);
		sp.setHeader(new MeituanHeader(mContext));
		sp.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				webview.reload();
			}

			@Override
			public void onLoadmore() {

			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_web_terms;
	}

	@Override
	public void initPresenter() {

	}

	/**
	 * 配置WebView设置属性
	 */
	private void initWebView() {

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Pages are always fetched from the network, so a reload after login or after the banner
		// screen shows fresh server state.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources such as images,
			// which the default mode on newer versions would block.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webview.setWebChromeClient(new MyWebChromeClient());
		webview.setWebViewClient(new MyWebViewClient());
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled in the WebView; the URL is handed to whatever app
				// answers ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	private void getData() {
		Intent intent=getIntent();
		if(intent.getExtras()!=null){
			url = intent.getExtras().getString("url");
			shareTitle = intent.getExtras().getString("shareTitle");
			shareSubTitle = intent.getExtras().getString("shareSubTitle");
			sharePic = intent.getExtras().getString("sharePic");
			shareUrl = intent.getExtras().getString("shareUrl");
			title=intent.getExtras().getString("title");
		}else{
			showShortToast("访问出错!");
			close();
			return;
		}



		// The share button appears only when a non-blank shareUrl came in the extras; otherwise
		// the right button is cleared.
		if (shareUrl == null || shareUrl.trim().equals("")) {
			titleLayout.setRightButton("", null);
		} else {
			titleLayout.setRightButton(R.mipmap.nav_share, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					roomShare(shareTitle, shareSubTitle, shareUrl, sharePic);
				}
			});
		}
		// A title of null, blank or the literal text "null" leaves the bar empty; onReceivedTitle
		// later replaces it with the page's own title anyway.
		if (title != null && !"".equals(title.trim())&&!"null".equals(title)) {
			titleLayout.setTitle(title+"");
		} else {
			titleLayout.setTitle("");
		}
		if(BaseApplication.isLogin()) {
			userid = BaseApplication.getUserId_2() + "";
			token = (String) SPUtils.getData(AppConfig.CACHE.Token, "");
			if (url.contains("?")) {
				url += "&token=" + token + "&userId=" + userid;
			} else {
				url += "?token=" + token + "&userId=" + userid;
			}
		}
	}

	public void startLogin() {
		startActivityForResult(new Intent(this, LoginActivity.class), AppConfig.REQUEST_CODE_LOGIN);
	}

	/**
	 * 成员对房间分享
	 *
	 * @param titleTxt
	 * @param subTitle
	 */
	private void roomShare(String titleTxt, String subTitle, String shareUrlTxt, String pic) {
		if (shareUrlTxt != null && !shareUrlTxt.startsWith("http")) {
			shareUrl = shareUrlTxt;
		}
		// injectParams always receives the raw argument, so the result it returns is what the
		// panel shares.
		shareUrl = ShareInfo.injectParams(shareUrlTxt);
		SharePanel panel = SharePanel.newInstance();
		SharePanel sharePanel = panel.setOnShareListener(new SharePanel.OnShareListener() {
			@Override
			public void onShareSuccess() {
				showShortToast("分享成功!");
			}

			@Override
			public void onShareFailure() {
			}
		}).share(shareTitle, shareSubTitle, sharePic, shareUrl);
		sharePanel.show(getSupportFragmentManager(), "WXSharePanel");
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		// ShareSDK callbacks for the platform shares started by the share methods below, each of
		// which registers this activity as listener.
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
	}

	private void getUrlData(String shareData) {
		// Page share links look like "tel:" followed by URL-encoded JSON; the prefix is stripped
		// before decoding and parsing into ShareBean.
		shareData = shareData.replace("tel:", "");
		try {
			String urldata = URLDecoder.decode(shareData, "utf-8");
			LogUtil.d("TAG", urldata);
			Gson gson = new Gson();
			ShareBean urlData = gson.fromJson(urldata, ShareBean.class);
			String type = urlData.getType();
			sharePic = urlData.getSharePic();
			shareSubTitle = urlData.getShareSubTitle();
			shareTitle = urlData.getShareTitle();
			shareUrl = urlData.getShareUrl();
			// "1" to "4" map to Wechat, WechatMoments, QQ and SinaWeibo; any other type only
			// updates the share fields, and a null type throws inside the switch and ends in the
			// catch below.
			switch (type) {
				case "1":
					shareWx();
					break;
				case "2":
					sharePyq();
					break;
				case "3":
					shareQQ();
					break;
				case "4":
					shareWB();
					break;
			}
		} catch (Exception e) {
			// Bad encoding, malformed JSON and a null bean all end here with only a stack trace,
			// so the page gets no feedback.
			e.printStackTrace();
		}
	}

	private void shareWx() {
		Platform wx = ShareSDK.getPlatform(Wechat.NAME);
		if (!wx.isClientValid()) {
			Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
			return;
		}
		// With no picture nothing is shared; an "http" picture goes through ShareSDK, and anything
		// else is treated as a local file path.
		if (sharePic != null) {
			if (sharePic != null && sharePic.startsWith("http")) {
				Wechat.ShareParams params = new Wechat.ShareParams();
				params.setTitle(shareTitle);
				params.setText(shareSubTitle);
				params.setImageUrl(sharePic);
				params.setUrl(shareUrl);
				params.setShareType(shareType);
				wx.setPlatformActionListener(this);
				wx.share(params);
			} else {
				// The local image branch sends an ACTION_SEND intent to an explicit component
				// through a chooser, so the listener callbacks above never fire for it.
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

	private void shareQQ() {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if (!qq.isClientValid()) {
			Toast.makeText(this, "请先安装QQ或者升级到最新版", Toast.LENGTH_SHORT).show();
			return;
		}
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(shareTitle);
		sp.setTitleUrl(shareUrl);
		sp.setText(shareSubTitle);
		sp.setShareType(shareType);
		// An "http" value is treated as a remote image URL, anything else as a local file path; a
		// null picture shares text and link only.
		if (sharePic != null) {
			if (sharePic.startsWith("http")) {
				sp.setImageUrl(sharePic);
			} else {
				sp.setImagePath(sharePic);
			}
		}
		// The share goes through a platform fetched with this activity as context; the one fetched
		// above is used only for the client check.
		Platform qq2 = ShareSDK.getPlatform(this, QQ.NAME);
		qq2.setPlatformActionListener(this);
		qq2.share(sp);
	}

	private void sharePyq() {
		final Platform wxPyq = ShareSDK.getPlatform(WechatMoments.NAME);
		if (!wxPyq.isClientValid()) {
			Toast.makeText(this, "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
			return;
		}
		WechatMoments.ShareParams params = new WechatMoments.ShareParams();
		params.setTitle(shareTitle);
		params.setText(shareSubTitle);
		if (sharePic != null) {
			if (sharePic.startsWith("http")) {
				params.setImageUrl(sharePic);
			} else {
				params.setImagePath(sharePic);
			}
		}
		params.setUrl(shareUrl);
		params.setShareType(shareType);
		wxPyq.setPlatformActionListener(this);
		wxPyq.share(params);

	}

	private void shareSMS() {
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		// The SMS body joins title, subtitle and link with runs of spaces; a null field appears as
		// the text "null".
		it.putExtra("sms_body", shareTitle + "     " + shareSubTitle + "      " + shareUrl);
		startActivity(it);
	}

	private void shareWB() {
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (!sina.isClientValid()) {
			Toast.makeText(this, "请先新浪微博或者升级到最新版", Toast.LENGTH_SHORT).show();
			return;
		}
		SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
		params.setTitle(shareTitle);
		params.setText(shareSubTitle);
		if (sharePic != null) {
			if (sharePic.startsWith("http")) {
				params.setImageUrl(sharePic);
			} else {
				params.setImagePath(sharePic);
			}
		}
		params.setUrl(shareUrl);
		params.setShareType(shareType);
		sina.setPlatformActionListener(this);
		sina.share(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AppConfig.REQUEST_CODE_LOGIN) {
			if (BaseApplication.isLogin()) {
				// The token is appended only if the URL does not already carry one, so repeated
				// logins do not stack parameters.
				if (url.contains("?token=") || url.contains("&token=")) {
				} else {
					userid = BaseApplication.getUserId_2() + "";
					token = (String) SPUtils.getData(AppConfig.CACHE.Token, "");
					if (url.contains("?")) {
						url += "&token=" + token + "&userId=" + userid;
					} else {
						url += "?token=" + token + "&userId=" + userid;
					}
				}
				LogUtil.d("TAGtoken", url);
				Bundle mBundle = new Bundle();
				mBundle.putString("url", url);
				mBundle.putString("title", title);
				// Relaunches this screen with only url and title, so the new instance has no
				// shareUrl and shows no share button, then finishes this one.
				startActivity(ShareWebActivity.class,mBundle);
				finish();
			} else {
				webview.reload();
			}
		} else if (requestCode == 888 && resultCode == 889) {
			webview.reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first and closes the screen only when there is no
		// earlier page.
		if (webview != null && webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar hides at 100 and comes back for any lower value, so each new navigation
			// shows progress again.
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
			if (titleLayout != null) {
				titleLayout.setTitle(title);
			}
			super.onReceivedTitle(view, title);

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
			// Any certificate error cancels that load instead of proceeding; onReceivedError is
			// not called for it, so no toast appears.
			handler.cancel();
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("TAG", url);
			// Order matters: the specific "tel:" commands and share data are checked before the
			// generic "tel:" case, otherwise they would open the dialer.
			if (url.startsWith("tel:login")) {
				startLogin();
			} else if (url.startsWith("tel:thumbs")) {
				if (!BaseApplication.isLogin()) {
					startLogin();
				} else {
					// The result of this request is handled in onActivityResult, which reloads the
					// page when the banner screen returns 889.
					startActivityForResult(BannerActActivity.class, 888);
				}
			} else if (url.startsWith("tel:") && NewsDetialActivity.isShareData(url)) {
				//分享数据
				getUrlData(url);
			} else if (url.startsWith("tel:")) {//拨号
				try {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Ordinary links are loaded again in the same WebView, and returning true stops
				// the WebView from handling every URL itself, "tel:" ones included.
				view.loadUrl(url);
			}
			return true;
		}
	}
}
