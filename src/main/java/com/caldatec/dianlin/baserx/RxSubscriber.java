/*
 * Base RxJava subscriber that shows a progress dialog while a request runs and turns failures into
 * user-facing messages. onStart opens the dialog, onNext forwards to _onNext, and onCompleted or
 * onError close it. onError checks network state first, then the error type and message, and
 * passes a message to _onError. On an HTTP 401 it instead clears the cached and in-memory user and
 * opens the login screen.
 */
package com.caldatec.dianlin.baserx;

import android.content.Context;
import android.content.Intent;

import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.netstate.TANetWorkUtil;
import com.caldatec.dianlin.ui.activitys.LoginActivity;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.MyProgressDialog;

import rx.Subscriber;

/**
 * 高度定制的rx订阅者
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private Context mContext;
    private String msg;
    /**
     * Read in onStart, onCompleted and onError, so toggling it after onStart can leave the dialog
     * open.
     */
    private boolean showDialog = true;
    private boolean isCanCancle = true;
    private MyProgressDialog myProgressDialog;


    public void showDialog() {
        this.showDialog = true;
    }

    public void hideDialog() {
        this.showDialog = false;
    }

    public RxSubscriber(Context context, String msg, boolean showDialog, boolean isCanCancle) {
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
        this.isCanCancle = isCanCancle;
        // The field is always null at this point, so every instance builds its own dialog.
        if(myProgressDialog==null){
            myProgressDialog = new MyProgressDialog();
        }
    }

    /**
     * These convenience constructors default the message to the loading string and make the dialog
     * cancellable unless told otherwise.
     */
    public RxSubscriber(Context mContext) {
        this(mContext, mContext.getString(R.string.loading), true, true);
    }

    public RxSubscriber(Context mContext, boolean showDialog) {
        this(mContext, mContext.getString(R.string.loading), showDialog, true);
    }

    public RxSubscriber(Context mContext, boolean showDialog, boolean isCanCancle) {
        this(mContext, mContext.getString(R.string.loading), showDialog, isCanCancle);
    }

    @Override
    public void onCompleted() {
        if (showDialog && myProgressDialog!=null) {
            myProgressDialog.cancleDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dialog creation errors are swallowed so the request still proceeds.
        if (showDialog) {
            try {
                myProgressDialog.createDialog(mContext, isCanCancle);
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        try {
            LogUtil.e("TAG", "onError--->" + e.getMessage());
            if (showDialog) {
                myProgressDialog.cancleDialog();
            }
            e.printStackTrace();
            // Network availability is checked first, so with no connection the user sees no_net
            // whatever the real cause.
            if (!TANetWorkUtil.isNetworkAvailable(mContext)) {
                _onError(mContext.getString(R.string.no_net));
            } else {


                // The server's generic system-error text is replaced by the no_server string. Any
                // other ServerException message is shown as is.
                if ("系统异常!请稍后再试!".equals(e.getMessage()) && e instanceof ServerException) {

                    _onError(mContext.getString(R.string.no_server));
                }else if(e instanceof ServerException) {
                    _onError(e.getMessage());
                }else {
                    LogUtil.e("TAG",e.getMessage());
                    // Matching is by substring of the message, so a message such as "HTTP 401
                    // Unauthorized" triggers logout. This branch never calls _onError.
                    if(e.getMessage().contains("HTTP 401")||e.getMessage().contains("Unauthorized")){
                        // 登录失效：清除缓存用户并跳转登录页
                        ACacheUtil.get(mContext).remove(AppConfig.CACHE.USER);
                        BaseApplication.setUser(null);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // SINGLE_TOP reuses a LoginActivity already at the top of the stack rather
                        // than stacking another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }else if(e.getMessage().contains("HTTP 402")){
                        _onError("系统维护中");
                    }else {
                        _onError(mContext.getString(R.string.net_error));
                    }
                }
            }
        }catch (Exception e1){
            // Any failure above, including a null message reaching contains, ends here and reports
            // net_error.
            e1.printStackTrace();
            _onError(mContext.getString(R.string.net_error));
        }
    }


    /**
     * 返回成功的数据
     *
     * @param t
     */

    protected abstract void _onNext(T t);

    /**
     * 返回失败的方法
     *
     * @param msg
     */

    protected abstract void _onError(String msg);

}
