/*
 * Sets up a subclass's dialog window in one call: it removes the title bar, makes the background
 * transparent, places the window by the given gravity and applies the shared dialog animation
 * style.
 */
package com.caldatec.dianlin.views;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;

import com.caldatec.dianlin.R;

/**
 * DialogFragment基类
 *
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 初始化dialog,可以在onCreateView中调用
     *
     * @param gravity 控件显示位置<br>
     *                See {@linkplain Gravity Gravity}
     */
    protected void initDialog(int gravity) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestFeature is refused once the window has content, so initDialog must run before
            // the fragment's view is attached to the dialog.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(gravity);
            dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
        }
    }
}
