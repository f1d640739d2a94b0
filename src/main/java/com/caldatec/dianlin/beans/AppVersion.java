/*
 * Describes an app release offered as an update. It compares the release's versionCode with the
 * installed package's to decide whether an update is due. It is Serializable, so it can travel in
 * an Intent or Bundle.
 */
package com.caldatec.dianlin.beans;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.Serializable;

public class AppVersion implements Serializable {

    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;
    /**
     * Boxed, so it can be null when no force flag is present; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer isForce;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getIsForce() {
        return isForce;
    }

    /**
     * Returns true only when the offered code is strictly greater than the installed one. For
     * example, 12 against 11 gives true, and 11 against 11 gives false. A failed package lookup
     * also gives false.
     */
    public boolean isNeedUpdate(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return versionCode > pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
