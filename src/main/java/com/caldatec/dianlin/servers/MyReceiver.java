/*
 * Receives push-service broadcasts and tells them apart by intent action. Only an opened
 * notification does more than log: it parses the JSON extra into a JpushMessage and opens
 * MessageActivity. Every other action, including unknown ones, ends in a debug log line.
 */
package com.caldatec.dianlin.servers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.caldatec.dianlin.beans.JpushMessage;
import com.caldatec.dianlin.ui.activitys.MessageActivity;
import com.caldatec.dianlin.utils.LogUtil;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the notification ID extra is absent.
            LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            try {
                String message = bundle.getString("cn.jpush.android.EXTRA");
                // Gson maps the extra JSON onto JpushMessage; a null or empty extra makes fromJson
                // return null, so the next line throws, the catch below swallows it, and no
                // activity is started.
                JpushMessage jpushMessage = new Gson().fromJson(message, JpushMessage.class);
                Integer messageType = jpushMessage.getMessageType();
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知-->" + jpushMessage.toString());
                // 消息类型暂未区分处理: every opened notification opens the message centre.
                messageType.intValue();
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                context.startActivity(new Intent(context, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtil.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
