/*
 * Callback pair that reports whether a permission request succeeded or failed.
 */
package com.caldatec.dianlin.control.listeners;

public interface IPermissionResultListener {

    void onPermissionSuccess();

    void onPermissionFaild();
}
