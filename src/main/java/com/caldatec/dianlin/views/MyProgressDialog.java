/*
 * Wraps a single KProgressHUD loading indicator that callers create, show and cancel. Every
 * createDialog overload first cancels the tracked indicator, builds a new one with speed 2 and dim
 * 0.5, stores it in mProgress and shows it. Showing and dismissing run on the main thread: the
 * work is done at once on the UI thread, or posted to the main looper from any other thread.
 */
package com.caldatec.dianlin.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caldatec.dianlin.views.progress.KProgressHUD;

/**
 * 加载框
 */
public class MyProgressDialog {


	/**
	 * Determinate styles returned by chooseStyle for style codes 1 to 3.
	 */
	private static final KProgressHUD.Style PIE_DETERMINATE = KProgressHUD.Style.PIE_DETERMINATE;
	private static final KProgressHUD.Style ANNULAR_DETERMINATE = KProgressHUD.Style.ANNULAR_DETERMINATE;
	private static final KProgressHUD.Style BAR_DETERMINATE = KProgressHUD.Style.BAR_DETERMINATE;

	/**
	 * Only the most recently created indicator is tracked. Each createDialog call replaces it
	 * after cancelling the old one, so cancleDialog affects only the latest.
	 */
	private KProgressHUD mProgress = null;

	/**
	 * Defaults to a spinner with no label that the user can cancel.
	 */
	public KProgressHUD createDialog(Context context) {
		cancleDialog();
		mProgress = new KProgressHUD(context);
		mProgress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		mProgress.setCancellable(true);
		mProgress.setAnimationSpeed(2);
		mProgress.setDimAmount(0.5f);

		showDialog(mProgress);
		return mProgress;
	}

	public KProgressHUD createDialog(Context context,boolean cancelable) {
		cancleDialog();
		mProgress = new KProgressHUD(context);
		mProgress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		mProgress.setCancellable(cancelable);
		mProgress.setAnimationSpeed(2);
		mProgress.setDimAmount(0.5f);
		showDialog(mProgress);
		return mProgress;
	}

	public KProgressHUD createDialog(Context context, String str) {
		cancleDialog();
		mProgress = new KProgressHUD(context);
		mProgress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		mProgress.setLabel(str);
		mProgress.setCancellable(true);
		mProgress.setAnimationSpeed(2);
		mProgress.setDimAmount(0.5f);
		showDialog(mProgress);
		return mProgress;
	}

	/**
	 * styleType is mapped through chooseStyle, so an unknown code still yields a spinner.
	 */
	public KProgressHUD createDialog(Context context, String str, int styleType) {
		cancleDialog();
		mProgress = new KProgressHUD(context);
		mProgress.setStyle(chooseStyle(styleType));
		mProgress.setLabel(str);
		mProgress.setCancellable(true);
		mProgress.setAnimationSpeed(2);
		mProgress.setDimAmount(0.5f);
		showDialog(mProgress);
		return mProgress;
	}

	public KProgressHUD createDialog(Context context, String str, boolean cancelable) {
		cancleDialog();
		mProgress = new KProgressHUD(context);
		mProgress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
		mProgress.setLabel(str);
		mProgress.setCancellable(cancelable);
		mProgress.setAnimationSpeed(2);
		mProgress.setDimAmount(0.5f);
		showDialog(mProgress);
		return mProgress;
	}


	/**
	 * Example: 2 gives ANNULAR_DETERMINATE. Both 0 and 7 fall to the default SPIN_INDETERMINATE.
	 */
	private KProgressHUD.Style chooseStyle(int styleType){
		switch (styleType) {
			case 1: return PIE_DETERMINATE;
			case 2: return ANNULAR_DETERMINATE;
			case 3: return BAR_DETERMINATE;
			default: return KProgressHUD.Style.SPIN_INDETERMINATE;
		}
	}

	/**
	 * Does nothing if no indicator was created or the indicator is not showing.
	 */
	public void cancleDialog() {
		dismissDialog(mProgress);
	}

	/**
	 * When called off the UI thread, show is posted, so createDialog can return before the
	 * indicator is visible.
	 */
	public void showDialog(final KProgressHUD dialog) {
		if (dialog != null) {
			if (isUIThread()) {
				showDialogMainThread(dialog);
			} else {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						showDialogMainThread(dialog);
					}
				});
			}
		}
	}

	public void dismissDialog(final KProgressHUD dialog) {
		if (dialog != null) {
			if (isUIThread()) {
				dismissDialogMainThread(dialog);
			} else {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						dismissDialogMainThread(dialog);
					}
				});
			}
		}
	}

	private void showDialogMainThread(KProgressHUD dialog) {
		if (dialog != null)
			dialog.show();
	}

	private void dismissDialogMainThread(KProgressHUD dialog) {
		// The isShowing check makes repeated cancels harmless.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	private boolean isUIThread() {
		// On a thread without a looper, myLooper returns null, the comparison is false, and the
		// work is posted to the main thread.
		return Looper.getMainLooper() == Looper.myLooper();
	}

}
