/*
 * Reads an AppVersion from the fragment arguments set by newInstance and fills the title, the
 * message and two buttons from it. Whether the update is forced decides three things together:
 * cancelability, the cancel button's visibility, and whether OK dismisses the dialog or disables
 * itself after starting the download.
 */
package com.caldatec.dianlin.views.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.beans.AppVersion;
import com.caldatec.dianlin.servers.UpdateService;
import com.caldatec.dianlin.views.BaseDialogFragment;

/**
 * Tells the user about a new version. "立即更新" starts UpdateService on the version's download
 * URL; "以后再说" closes the dialog. A forced update (isForce 1) has no cancel button, cannot be
 * dismissed, and stays up showing the download has started.
 */
public class AppUpdateFragmentDialog extends BaseDialogFragment {
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String KEY_VERSION = "appVersion";

    public static AppUpdateFragmentDialog newInstance(AppVersion appVersion) {
        AppUpdateFragmentDialog dialog = new AppUpdateFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable(KEY_VERSION, appVersion);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.CENTER);
        View view = inflater.inflate(R.layout.widget_app_update_dialog, container, false);
        final AppVersion appVersion = (AppVersion) getArguments().getSerializable(KEY_VERSION);
        // Forced only when isForce is present and equal to 1; a missing version or a null flag
        // means optional.
        final boolean force = appVersion != null && appVersion.getIsForce() != null && appVersion.getIsForce() == 1;
        // A non-cancelable dialog fragment ignores the back key and touches outside the dialog.
        setCancelable(!force);

        TextView title = view.findViewById(R.id.widget_update_title);
        TextView message = view.findViewById(R.id.widget_update_message);
        final TextView ok = view.findViewById(R.id.widget_update_ok);
        TextView cancel = view.findViewById(R.id.widget_update_cancel);
        String versionName = appVersion == null ? null : appVersion.getVersionName();
        // With version name "2.1" the title reads 发现新版本 V2.1; without a name only the base text
        // shows.
        title.setText(TextUtils.isEmpty(versionName) ? "发现新版本" : "发现新版本 V" + versionName);
        message.setText(appVersion == null ? null : appVersion.getContent());
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no version or no download URL the button does nothing and the dialog stays
                // open.
                if (appVersion == null || TextUtils.isEmpty(appVersion.getDownloadUrl())) {
                    return;
                }
                // The application context is passed because it outlives this dialog, which may be
                // dismissed right after.
                UpdateService.startDownloadAPK(v.getContext().getApplicationContext(), appVersion.getDownloadUrl());
                if (force) {
                    // Disabling the button stops a second download from being started while the
                    // forced dialog stays on screen.
                    ok.setEnabled(false);
                    ok.setText("正在下载...");
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        return view;
    }
}
