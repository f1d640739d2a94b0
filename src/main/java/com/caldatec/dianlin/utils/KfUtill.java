/*
 * Connects the app's login state to the customer-service chat SDK. conversation installs a global
 * lifecycle callback for the chat activity when a user is logged in, and otherwise opens the login
 * screen. The callback tints the chat screen's status bar when it is created and ends the current
 * conversation when it is destroyed. conversation only registers the callback; listenerSucc is the
 * method that opens the chat, passing the current user's name, phone and avatar read from
 * BaseApplication.
 */
package com.caldatec.dianlin.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnEndConversationCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.ui.activitys.LoginActivity;
import com.caldatec.dianlin.views.StatusBarCompat;

import java.util.HashMap;

public class KfUtill {

    /**
     * Used to start both the login screen and the chat screen; no new-task flag is set on either
     * intent, which a non-Activity context would require.
     */
    private Context context;

    public KfUtill(Context context) {
        this.context = context;
    }

    /**
     * 监听器(设置)
     * 在 Activity 启动前注册监听器，监听 MQConversationActivity 的生命周期；未登录时跳转登录页
     */

    public void conversation() {

        if (BaseApplication.isLogin()) {
            // The callback is stored on the static MQConfig, so it applies to every later chat
            // screen until it is replaced; the tag string only labels the log line.
            MQConfig.setActivityLifecycleCallback(conversationLifecycleCallback("TAG"));
        } else {
            // When no user is logged in, no callback is registered and the user is sent to
            // LoginActivity instead.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Styles the chat screen's status bar and ends the conversation when that screen is destroyed.
     * It holds no screen, so a global MQConfig can keep it after the screen that set it closes.
     */
    public static MQActivityLifecycleCallback conversationLifecycleCallback(final String tag) {
        return new MQActivityLifecycleCallback() {
            @Override
            public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
                // 设置 Status Bar 的颜色
                StatusBarCompat.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.colorPrimary));
                // 如果 Status Bar 的颜色过浅，需要修改 Status Bar 上的图标和文字的颜色

                StatusBarCompat.StatusBarDarkMode(activity, StatusBarCompat.StatusBarLightMode(activity));
            }

            // On destroy, the conversation is ended through the SDK; success is logged under tag
            // and failure is ignored.
            @Override
            public void onActivityDestroyed(MQConversationActivity activity) {
                // 结束当前会话
                MQManager.getInstance(activity).endCurrentConversation(new OnEndConversationCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.d(tag, "结束当前对话成功");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
            }

            @Override
            public void onActivityPaused(MQConversationActivity activity) {
            }

            @Override
            public void onActivityResumed(MQConversationActivity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(MQConversationActivity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(MQConversationActivity activity) {
            }

            @Override
            public void onActivityStopped(MQConversationActivity activity) {
            }
        };
    }

    public void listenerSucc() {
        HashMap<String, String> clientInfo = new HashMap<>();

        // The "" concatenation turns a null nickname into the string "null"; tel and avatar are
        // stored as they are and may be null.
        clientInfo.put("name", BaseApplication.getUser_2().getUser().getNickName() + "");
        clientInfo.put("tel", BaseApplication.getUser_2().getUser().getPhone());
        clientInfo.put("avatar", BaseApplication.getUser_2().getUser().getIcon());

        // The customized id is the app's user id as a string, so the SDK identifies this visitor
        // by it.
        Intent intent = new MQIntentBuilder(context)
                .setCustomizedId("" + BaseApplication.getUserId_2())
                .setClientInfo(clientInfo)
                .build();

        context.startActivity(intent);
    }
}
