// Stand-in for the ShareSDK sign-in and share service (not served by any registry): its start-up
// call. No platform client is ever available here, so there is nothing to set up.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
