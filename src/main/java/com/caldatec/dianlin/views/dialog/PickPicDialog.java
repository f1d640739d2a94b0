/*
 * Shows a centered, full-width dialog with two choices, taking a photo or picking one from the
 * gallery. Either choice hands the hosting Activity to UIHelper and then dismisses the dialog. The
 * camera choice also keeps the string UIHelper.openCamera returns in the static picPath.
 */
package com.caldatec.dianlin.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.UIHelper;

public class PickPicDialog extends Dialog implements View.OnClickListener {
    protected static final int REQCAMERA = 11;
    /**
     * Static, so the value set by the camera choice is shared by every instance and can still be
     * read after the dialog is dismissed.
     */
    public static String picPath;
    private Activity context;

    public PickPicDialog(Activity context) {
        super(context, R.style.dialog);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pick_picture, null);
        inflate.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        inflate.findViewById(R.id.tv_photo).setOnClickListener(this);
        setContentView(inflate);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_photo:
                picPath = UIHelper.openCamera(context);
                dismiss();
                break;
            case R.id.tv_photo:
                // Any exception from opening the gallery is swallowed, so the dialog still closes.
                try {
                    UIHelper.openPhoto(context);
                } catch (Exception e) {

                }
                dismiss();
                break;
        }
    }
}
