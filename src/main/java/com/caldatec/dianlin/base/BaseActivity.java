/*
 * Abstract base for the app's screens that builds each one in a fixed order: it registers the
 * activity with AppActivityManager and drops the title bar, sets the subclass layout, binds
 * ButterKnife views, and fills in the typed presenter and model through TUtil. Only then does it
 * call initPresenter and initView. It owns an RxManager, a progress dialog and a toast helper,
 * which subclasses use through wrapper methods and which onDestroy releases. Analytics sessions
 * are reported from onResume and onPause. Runtime permissions go through permissionRequest, which
 * keeps one request code and listener and reports onPermissionSuccess or onPermissionFaild from
 * either the explanation dialog or onRequestPermissionsResult.
 */
package com.caldatec.dianlin.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.RxManager;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.utils.KeyBordUtil;
import com.caldatec.dianlin.utils.TUtil;
import com.caldatec.dianlin.utils.ToastUtil;
import com.caldatec.dianlin.views.MyProgressDialog;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {

    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;
    /**
     * Built from the runtime class, so each subclass gets its own fully qualified name as a tag
     * without overriding it.
     */
    public String TAG = this.getClass().getName().toString();

    private MyProgressDialog myProgressDialog;
    private ToastUtil toastUtil;

    /**
     * Only the latest permissionRequest's listener and code are kept here. A second request made
     * before the first one finishes overwrites both, and results for the earlier code are then
     * ignored.
     */
    private IPermissionResultListener mIPermissionResultListener;
    private int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before doBeforeSetcontentView and the subclass hooks, so work started in
        // initPresenter or initView already has a manager; onDestroy clears it.
        mRxManager = new RxManager();
        doBeforeSetcontentView();
        // requestWindowFeature in doBeforeSetcontentView must run before this call, because
        // Android rejects window features requested after content is set; an override of
        // doBeforeSetcontentView has to keep that order.
        setContentView(getLayoutId());
        // Binding happens after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);//绑定ButterKnife
        mContext = this;
        // getT is asked for indices 0 and 1 and the results are cast unchecked to T and E. Only
        // the presenter is null-checked, so a null result leaves mPresenter null without stopping
        // startup.
        mPresenter = (T) TUtil.getT(this, 0);
        mModel = (E) TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog();
        }
        if (toastUtil == null) {
            toastUtil = new ToastUtil();
        }
        // The subclass hooks run last, when the layout, bound views, presenter, model, dialog and
        // toast helper are all set up; initPresenter always runs before initView.
        initPresenter();
        initView(savedInstanceState);
    }

    public void doBeforeSetcontentView() {
        AppActivityManager.getAppManager().addActivity(this);//把Activity添加到Activity栈中管理
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 设置布局内容
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 处理业务逻辑，状态恢复等操作
     */
    public abstract void initPresenter();

    /**
     * Calls StatusBarLightMode(this) again for each use and branches on whether its int result is
     * nonzero. A nonzero result gives a white bar and passes that value back into
     * StatusBarLightMode; zero gives a black bar.
     */
    protected void SetStatusBarColor() {
        //修改状态栏色调
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        if (StatusBarCompat.StatusBarLightMode(this) != 0) {
            //白色底使用黑色字，黑色底反之.(一般的,我们将StatusBar取色更换，而不影响顶部的布局显示。)
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
            StatusBarCompat.StatusBarLightMode(this, StatusBarCompat.StatusBarLightMode(this));
        } else {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Takes an already resolved color value, the same kind that ContextCompat.getColor produces in
     * the method above.
     */
    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this);
    }

    /**
     * 跳转
     *
     * @param clz
     */
    public void startActivity(Class<?> clz) {
        // A null bundle means the intent carries no extras.
        startActivity(clz, null);
    }

    /**
     * @param clz
     * @param requestCode
     */
    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(clz, null, requestCode);
    }

    /**
     * @param clz
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 关闭Activity
     */
    public void close() {
        // Delegates to AppActivityManager instead of calling finish directly; onDestroy calls the
        // same method again.
        AppActivityManager.getAppManager().finishActivity(this);//把当前Activity从栈中清除
    }

    /**
     * 开始加载
     */
    public void startProgressDialog() {
        // The null check turns this into a no-op once onDestroy has cleared the dialog.
        if (myProgressDialog != null) {
            myProgressDialog.createDialog(this);
        }
    }


    /**
     * 开始加载
     */
    public void startProgressDialog(String msg) {
        if (myProgressDialog != null) {
            myProgressDialog.createDialog(this, msg);
        }
    }


    /**
     * 停止加载
     */
    public void stopProgressDialog() {
        if (myProgressDialog != null) {
            myProgressDialog.cancleDialog();
        }
    }

    /**
     * 显示短暂提示Toast
     *
     * @param text
     */
    public void showShortToast(String text) {
        // Like the other toast wrappers, this does nothing after onDestroy has set toastUtil to
        // null.
        if (toastUtil != null) {
            toastUtil.showShort(this, text);
        }
    }

    /**
     * 显示短暂提示Toast
     *
     * @param id
     */
    public void showShortToast(int id) {
        if (toastUtil != null) {
            toastUtil.showShort(this, id);
        }
    }

    /**
     * 显示较长时间的Toast
     *
     * @param resId
     */
    public void showLongToast(int resId) {
        if (toastUtil != null) {
            toastUtil.showLong(resId, this);
        }
    }

    /**
     * 显示较长时间的Toast
     *
     * @param text
     */
    public void showLongToast(String text) {
        if (toastUtil != null) {
            toastUtil.showLong(this, text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so that MobclickAgent sees each period this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is notified first, then the subscriptions held by mRxManager are cleared.
        // Nulling the dialog and toast helper afterwards makes any later wrapper calls no-ops.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        if (myProgressDialog != null) {
            myProgressDialog = null;
        }
        if (toastUtil != null) {
            toastUtil = null;
        }
        AppActivityManager.getAppManager().finishActivity(this);//把当前Activity从栈中清除
        // Hides the soft keyboard as the activity goes away.
        KeyBordUtil.hideKeyboard(this);
    }

    /**
     * Activity请求权限的方法
     *
     * @param requestPermissionsMsg 需要向用户解释时，提示dialog显示的信息
     * @param requestPermissions    请求的权限数组
     * @param requestCode           请求的权限方法码
     * @param onPermissionListener      执行结果返回的监听器（请求权限结果监听器）
     */
    protected void permissionRequest(String requestPermissionsMsg, String[] requestPermissions, int requestCode, IPermissionResultListener onPermissionListener) {
        // 如果请求权限数组为null不执行
        if (requestPermissions == null || requestPermissions.length == 0) {
            // Returns before the code or listener are stored, so a null or empty array produces no
            // callback at all.
            return;
        }
        mRequestCode = requestCode;
        mIPermissionResultListener = onPermissionListener;
        // Runtime permissions exist only from Android 6.0 (M). Below that, permissions are granted
        // at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkPermission returns true when at least one permission is missing. For example,
            // with CAMERA granted and RECORD_AUDIO denied it returns true and the request flow
            // starts; if all are granted, success is reported with no dialog.
            if (checkPermission(requestPermissions)) {
                requestPermission(requestPermissionsMsg, requestPermissions, requestCode);
            } else if (mIPermissionResultListener != null) {
                mIPermissionResultListener.onPermissionSuccess();
            }
        } else {
            if (mIPermissionResultListener != null) {
                mIPermissionResultListener.onPermissionSuccess();
            }
        }
    }

    /**
     * 检查请求的权限集中，是否有权限被禁止获取
     *
     * @param permissions
     * @return true：有权限没获取，走请求权限的流程；false：权限都被获取，不走请求权限弹窗
     */
    private boolean checkPermission(String[] permissions) {
        // The first permission that is not granted ends the loop with true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求权限的流程
     * 1、需要向用户解释时，先显示提示dialog
     * 2、否则直接弹出系统的请求权限对话框
     *
     * @param permissionMsg 权限请求的信息（自己的dialog）
     * @param permissions   请求的权限列表
     * @param requestCode   请求权限成功标识码
     */
    private void requestPermission(String permissionMsg, String[] permissions, int requestCode) {
        // If any one permission needs a rationale, the custom dialog explains the whole set first;
        // otherwise the system dialog opens directly.
        if (shouldShowRequestPermission(permissions)) {
            // 需要向用户解释，则显示一个dialog
            showRequestDialog(permissionMsg, permissions, requestCode);
        } else {
            // The outcome arrives in onRequestPermissionsResult under this requestCode.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * 有任一权限需要显示一段阐述为何需要该权限的用户界面时返回true，
     * 否则返回false
     *
     * @param permissions
     * @return
     */
    private boolean shouldShowRequestPermission(String[] permissions) {
        // One permission needing a rationale is enough to return true.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 显示请求权限的提示dialog，确认后请求权限
     *
     * @param permissionMsg
     * @param permissions
     * @param requestCode
     */
    private void showRequestDialog(String permissionMsg, final String[] permissions, final int requestCode) {
        // The dialog cannot be cancelled. The negative button dismisses it and reports failure to
        // the listener.
        new AlertDialog.Builder(this)
                .setTitle("友好提醒")
                .setMessage(permissionMsg)
                .setPositiveButton("好，给您", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive choice hands over to the system dialog, whose result comes
                        // back through onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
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
    }

    /**
     * 请求权限的onRequestPermissionsResult方法回调，进行重新封装
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other code go only to super and trigger no listener callback.
        if (requestCode == mRequestCode) {
            // For example, grantResults of [GRANTED, DENIED] make checkRequestResult return false,
            // so onPermissionFaild is called.
            if (checkRequestResult(grantResults)) {
                if (mIPermissionResultListener != null) {
                    // 如果权限方法不为空，允许
                    mIPermissionResultListener.onPermissionSuccess();
                }
            } else {
                if (mIPermissionResultListener != null) {
                    // 如果权限方法不为空，禁止
                    mIPermissionResultListener.onPermissionFaild();
                }
            }
        }
    }

    /**
     * 检查权限请求返回的集合，是否有权限被禁止
     *
     * @param resultCodes
     * @return true：集合中的权限都允许
     */
    private boolean checkRequestResult(int[] resultCodes) {
        // An empty results array means the request was interrupted and is reported as failure.
        if (resultCodes.length == 0) {
            return false;
        }
        // Every entry must be granted; a single denial fails the whole request.
        for (int result : resultCodes) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
