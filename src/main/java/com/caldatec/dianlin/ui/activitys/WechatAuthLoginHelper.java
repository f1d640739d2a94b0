/*
 * Runs WeChat login through ShareSDK. login drops any stored authorization that has a user id,
 * registers this object as the platform listener and requests the user profile when the client is
 * installed. onComplete hands the profile fields straight to the listener. onError and onCancel
 * post message codes through UIHandler, and handleMessage calls onThirdLoginBack and then shows
 * the matching toast.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.mob.tools.utils.UIHandler;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;

import java.util.HashMap;

public class WechatAuthLoginHelper implements PlatformActionListener,
		Handler.Callback {
	/**
	 * Message codes for handleMessage; onError and onCancel post only the cancel, error and
	 * not-installed codes.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private static final int MSG_WECHAT_UNINSTALL = 6;
	private static final String TAG = "WechatAuthLoginHelper";
	private Context context;
	private WechatAuthLoginListener wechatAuthLoginListener;

	/**
	 * The listener gets the profile on success and onThirdLoginBack for every posted message.
	 */
	public WechatAuthLoginHelper(Context context, WechatAuthLoginListener wechatAuthLoginListener) {
		this.context = context;
		this.wechatAuthLoginListener = wechatAuthLoginListener;
		ShareSDK.removeCookieOnAuthorize(true);
	}

	/**
	 * 授权登录
	 */
	public void login() {
		// Removing the stored account first makes the request authorize again instead of reusing
		// the saved user. showUser is only called when the WeChat client is valid, otherwise just
		// a toast appears.
		Platform weChat = new Wechat(context);
		if (weChat.isAuthValid()) {
			// 获取userid如果不为""
			if (!TextUtils.isEmpty(weChat.getDb().getUserId())) {
				weChat.removeAccount(true);
			}
		}
		weChat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		weChat.SSOSetting(false);
		// 获取用户资料
		if (weChat.isClientValid()) {
			weChat.showUser(null);
		} else {
			Toast.makeText(context, "您的手机未安装微信客户端", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 授权成功
	 */
	@Override
	public void onComplete(Platform platform, int action,
						   HashMap<String, Object> hashMap) {
		// Only the user-info action is forwarded; openId is read from the db key "unionid", not
		// from getUserId.
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb db = platform.getDb();
			String openId = db.get("unionid");
			String userId = db.getUserId();
			String usericonurl = db.getUserIcon();
			String username = db.getUserName();
			String UserGener = db.getUserGender();
			wechatAuthLoginListener.onThirdLogin(openId, userId, username, UserGener, usericonurl);
		}
	}


	/**
	 * 授权失败
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The account is removed on every error so the next login starts fresh; besides a missing
		// client, only user-info failures produce a message.
		LogUtil.e(TAG, throwable.getMessage());
		platform.removeAccount(true);
		if (throwable instanceof WechatClientNotExistException) {
			// 没安装应用的异常信息
			UIHandler.sendEmptyMessage(MSG_WECHAT_UNINSTALL, this);
		} else {
			if (action == Platform.ACTION_USER_INFOR) {
				UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
			}
		}
	}

	/**
	 * 取消登陆
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// Cancels of other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * 处理授权结果消息
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Runs before the toast for every message code, including ones with no case below.
		wechatAuthLoginListener.onThirdLoginBack();
		String text;
		switch (msg.what) {
			case MSG_USERID_FOUND:
				text = "用户信息已存在，正在跳转登录操作…";
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				break;
			case MSG_LOGIN:// 登陆方法调用
				String str =
						context.getString(R.string.thelogining, msg.obj);
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
				System.out.println("---------------");
				break;
			case MSG_AUTH_CANCEL:
				Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
				System.out.println("-------MSG_AUTH_CANCEL--------");
				break;
			case MSG_AUTH_ERROR:
				System.out.println("-------MSG_AUTH_ERROR--------");
				Toast.makeText(context, R.string.auth_error, Toast.LENGTH_SHORT).show();
				break;
			case MSG_AUTH_COMPLETE:
				System.out.println("--------MSG_AUTH_COMPLETE-------");
				Toast.makeText(context, R.string.auth_complete, Toast.LENGTH_SHORT).show();
				break;
			case MSG_WECHAT_UNINSTALL:
				Toast.makeText(context, "您的手机未安装微信客户端", Toast.LENGTH_SHORT).show();
				break;
		}
		// Returns false for every message code.
		return false;
	}

	/**
	 * Implemented by the caller: onThirdLogin receives the profile fields, onThirdLoginBack
	 * signals that a result message was handled.
	 */
	public interface WechatAuthLoginListener {
		/**
		 * 第三方登陆返回的数据
		 *
		 * @param openId
		 * @param userId
		 */
		void onThirdLogin(String openId, String userId, String userName,
						  String userGender, String userIcon);

		/**
		 * 第三方登陆返回
		 */
		void onThirdLoginBack();
	}
}
