package com.caldatec.dianlin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationUtil {

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public static String getAPPVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
