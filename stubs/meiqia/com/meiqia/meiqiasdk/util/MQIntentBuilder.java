// Stand-in for the Meiqia customer-service SDK (not served by any registry): builds the Intent
// that opens the conversation screen for a client.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;
import java.util.Map;

public class MQIntentBuilder {

    private final Context context;
    private final Intent intent;

    public MQIntentBuilder(Context context) {
        this.context = context;
        this.intent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setClientInfo(Map<String, String> clientInfo) {
        intent.putExtra(MQConversationActivity.EXTRA_CLIENT_INFO, new HashMap<>(clientInfo));
        return this;
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra(MQConversationActivity.EXTRA_CUSTOMIZED_ID, customizedId);
        return this;
    }

    public Intent build() {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
