// Stand-in for the Meiqia customer-service SDK (not served by any registry): the conversation
// screen, here a plain page with the client's avatar and the client info it was opened with. Its
// lifecycle is reported to MQConfig's callback.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows only a fixed page with the client's avatar, customized id and client info, with no
 * messages, no input box and no link to any agent, unlike Meiqia's conversation screen, which runs
 * a live chat.
 */
public class MQConversationActivity extends Activity {

    public static final String EXTRA_CLIENT_INFO = "com.meiqia.meiqiasdk.CLIENT_INFO";
    public static final String EXTRA_CUSTOMIZED_ID = "com.meiqia.meiqiasdk.CUSTOMIZED_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        Map<String, String> info = new TreeMap<>();
        Serializable extra = getIntent().getSerializableExtra(EXTRA_CLIENT_INFO);
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) extra).entrySet()) {
                info.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }

        String avatar = info.get("avatar");
        if (MQConfig.imageLoader != null && avatar != null && !avatar.isEmpty()) {
            int size = pad * 4;
            ImageView avatarView = new ImageView(this);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(avatarView, new LinearLayout.LayoutParams(size, size));
            MQConfig.imageLoader.displayImage(this, avatarView, avatar, 0, 0, size, size, null);
        }

        StringBuilder text = new StringBuilder("在线客服");
        String customizedId = getIntent().getStringExtra(EXTRA_CUSTOMIZED_ID);
        if (customizedId != null) {
            text.append("\n\nid: ").append(customizedId);
        }
        for (Map.Entry<String, String> e : info.entrySet()) {
            text.append('\n').append(e.getKey()).append(": ").append(e.getValue());
        }
        TextView textView = new TextView(this);
        textView.setPadding(0, pad, 0, 0);
        textView.setText(text);
        root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        MQActivityLifecycleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MQActivityLifecycleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MQActivityLifecycleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        MQActivityLifecycleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        MQActivityLifecycleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityStopped(this);
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MQActivityLifecycleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        MQActivityLifecycleCallback callback = MQConfig.getActivityLifecycleCallback();
        if (callback != null) {
            callback.onActivityDestroyed(this);
        }
        super.onDestroy();
    }
}
