/*
 * Gives screen fragments shared helpers on top of the view reuse described below. These cover
 * starting activities with an optional Bundle, a progress dialog and toasts that do nothing once
 * the fragment has no activity, and a runtime-permission flow whose outcome reaches an
 * IPermissionResultListener. Subclasses supply the layout id, initPresenter and initView. The
 * permission state holds one request code and one listener, so only the latest permissionRequest
 * gets an answer.
 */
package com.caldatec.dianlin.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldatec.dianlin.baserx.RxManager;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.utils.TUtil;
import com.caldatec.dianlin.utils.ToastUtil;
import com.caldatec.dianlin.views.MyProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The fragment counterpart of BaseActivity. The view is inflated, bound and set up once
 * (initPresenter, then initView); it is kept while the fragment lives and reused when the
 * fragment's view is created again. The presenter and subscriptions end in onDestroy.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {

    /**
     * rootView is not cleared when the view is destroyed, only in onDestroy, which is what lets
     * onCreateView return it again instead of inflating.
     */
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;
    public String TAG = this.getClass().getName();

    private Unbinder unbinder;
    private MyProgressDialog myProgressDialog;
    private ToastUtil toastUtil;

    /**
     * Only the most recent request is tracked. A second permissionRequest before the first is
     * answered replaces the listener and code, and onRequestPermissionsResult then ignores the
     * older answer.
     */
    private IPermissionResultListener mIPermissionResultListener;
    private int mRequestCode;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is refreshed on every call, including the reuse path, so it follows the
        // activity the fragment is attached to now.
        mContext = getActivity();
        if (rootView != null) {
            // A view can have only one parent, and the old container may still hold it. Removing
            // it first lets the framework attach it to the new container without an
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutResource(), container, false);
        mRxManager = new RxManager();
        unbinder = ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // The presenter gets its context here, before initPresenter runs, so subclass setup can
        // already use it.
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        myProgressDialog = new MyProgressDialog();
        toastUtil = new ToastUtil();
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startProgressDialog() {
        // getActivity() is null once the fragment is detached, so a late caller, such as a request
        // finishing after the screen left, gets no dialog instead of a crash.
        if (myProgressDialog != null && getActivity() != null) {
            myProgressDialog.createDialog(getActivity());
        }
    }

    public void startProgressDialog(String msg) {
        if (myProgressDialog != null && getActivity() != null) {
            myProgressDialog.createDialog(getActivity(), msg);
        }
    }

    public void stopProgressDialog() {
        if (myProgressDialog != null) {
            myProgressDialog.cancleDialog();
        }
    }

    public void showShortToast(String text) {
        if (toastUtil != null && getActivity() != null) {
            toastUtil.showShort(getActivity(), text);
        }
    }

    public void showShortToast(int resId) {
        if (toastUtil != null && getActivity() != null) {
            toastUtil.showShort(getActivity(), resId);
        }
    }

    /**
     * Same contract as BaseActivity.permissionRequest: the listener hears success at once when
     * every permission is held, else after the user answers the system request.
     */
    protected void permissionRequest(String requestPermissionsMsg, final String[] requestPermissions,
                                     final int requestCode, IPermissionResultListener onPermissionListener) {
        // For a null or empty permission list, or a detached fragment, nothing happens at all, not
        // even a callback.
        if (requestPermissions == null || requestPermissions.length == 0 || getActivity() == null) {
            return;
        }
        mRequestCode = requestCode;
        mIPermissionResultListener = onPermissionListener;
        // Below Android 6.0, permissions are granted at install, so the listener hears success at
        // once, just as it does when every permission is already held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !missingPermission(requestPermissions)) {
            if (mIPermissionResultListener != null) {
                mIPermissionResultListener.onPermissionSuccess();
            }
            return;
        }
        // If the system says any of the permissions was turned down before, the explanation dialog
        // comes first, and declining it reports failure without asking the system.
        boolean rationale = false;
        for (String permission : requestPermissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                rationale = true;
                break;
            }
        }
        if (rationale) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("友好提醒")
                    .setMessage(requestPermissionsMsg)
                    .setPositiveButton("好，给您", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fragment.requestPermissions sends the answer to this fragment's
                            // onRequestPermissionsResult.
                            requestPermissions(requestPermissions, requestCode);
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mIPermissionResultListener != null) {
                                mIPermissionResultListener.onPermissionFaild();
                            }
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            requestPermissions(requestPermissions, requestCode);
        }
    }

    private boolean missingPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != mRequestCode || mIPermissionResultListener == null) {
            return;
        }
        // An empty result means the request was interrupted, which counts as failure. Otherwise
        // one denied permission is enough to fail: camera granted but storage denied gives
        // onPermissionFaild.
        if (grantResults.length == 0) {
            mIPermissionResultListener.onPermissionFaild();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mIPermissionResultListener.onPermissionFaild();
                return;
            }
        }
        mIPermissionResultListener.onPermissionSuccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter and RxManager are cleared here rather than when the view goes away, so their
        // subscriptions keep running while the kept view is off screen.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (myProgressDialog != null) {
            myProgressDialog.cancleDialog();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Dropping rootView, along with the unbind above, releases the view tree, so any later
        // onCreateView inflates and binds again.
        rootView = null;
    }
}
