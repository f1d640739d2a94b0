/*
 * Wraps a plain Dialog around a layout chosen by the caller, sized to 85% of the screen width, and
 * offers show, dismiss and click hooks. The layout needs views with ids tv_sure and tv_cancel
 * before the matching setter is called, because each setter looks the view up and attaches a
 * listener that forwards to the stored callback. Neither click hook closes the dialog, so the
 * callback has to call dismiss itself.
 */
package com.caldatec.dianlin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.caldatec.dianlin.R;

public class SureAndCancelDialog {

    private Context mContext;
    private Dialog mDialog;

    private int layoutId;
    private View inflate;

    private onClickSure mOnClickSure;

    private onClickCancel mOnClickCancel;

    public SureAndCancelDialog(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        inflate = LayoutInflater.from(mContext).inflate(layoutId, null);
        mDialog.setContentView(inflate);
        mDialog.setCancelable(true);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        // E.g. a 1080-pixel-wide screen gives a content width of (int)(1080 * 0.85) = 918 pixels,
        // and the height follows the content.
        inflate.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Looks a child up in the inflated layout so callers can fill in texts; when nothing was
     * inflated it returns a new detached View.
     */
    public View getView(int resourceId) {
        if (inflate == null) {
            return new View(mContext);
        }
        return inflate.findViewById(resourceId);
    }

    /**
     * 显示Dialog， 主要调用改方法。在dialog没有被初始化之前调用无效。
     */
    public void show() {
        if (mDialog != null) {

            mDialog.show();
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        if (mDialog != null) {

            // cancel() also reports to any cancel listener on the underlying Dialog before the
            // dialog closes.
            mDialog.cancel();
            mDialog.dismiss();
        }
    }


    public boolean isShow() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void setOnClickSure(onClickSure mOnClickSure) {
        this.mOnClickSure = mOnClickSure;
        if (mDialog != null && inflate != null) {
            inflate.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so the callback passed most recently is the
                    // one that runs.
                    SureAndCancelDialog.this.mOnClickSure.onClickSure();
                }
            });
        }
    }

    public void setOnClickCancel(onClickCancel mOnClickCancel) {
        this.mOnClickCancel = mOnClickCancel;
        if (mDialog != null && inflate != null) {
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SureAndCancelDialog.this.mOnClickCancel.onClickCancel();
                }
            });
        }
    }

    public void setOutOfCancel(boolean OutOfCanel) {
        // True lets a touch outside the window close the dialog.
        mDialog.setCanceledOnTouchOutside(OutOfCanel);
    }


    public interface onClickSure {
        void onClickSure();
    }

    public interface onClickCancel {
        void onClickCancel();
    }
}
