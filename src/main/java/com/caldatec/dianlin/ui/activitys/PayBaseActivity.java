package com.caldatec.dianlin.ui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.PayResult;
import com.caldatec.dianlin.beans.WxPayBean;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Base of the screens that pay an order: Alipay, WeChat Pay and balance payment, each ending in
 * paySuccess() or payFail(msg).
 */
public abstract class PayBaseActivity extends BaseActivity {

    private IWXAPI wxApi;

    @Override
    public void initView(Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(this, ApiConstants.KEY_WEIXIN_APP_ID);
        wxApi.registerApp(ApiConstants.KEY_WEIXIN_APP_ID);
        initView2(savedInstanceState);
    }

    public abstract void initView2(Bundle savedInstanceState);

    public abstract void paySuccess();

    public abstract void payFail(String msg);

    public void createAliSuccess(AliOrderBean.DataBean bean) {
        mRxManager.add(alipay(this, bean.getData(), new Action1<String>() {
            @Override
            public void call(String status) {
                if (TextUtils.equals(status, "9000")) {
                    paySuccess();
                } else {
                    payFail(alipayMessage(status));
                }
            }
        }));
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on an io thread; its result status
     * ("9000" paid, "6001" cancelled, null when it failed) is handed over on the main thread.
     */
    public static Subscription alipay(final Activity activity, final String orderInfo, final Action1<String> onStatus) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return new PayResult(new PayTask(activity).payV2(orderInfo, true)).getResultStatus();
            }
        }).compose(RxSchedulers.<String>io_main())
                .subscribe(onStatus, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onStatus.call(null);
                    }
                });
    }

    /** What the user is told of an Alipay result status. */
    public static String alipayMessage(String status) {
        return "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "支付已取消" : "支付失败";
    }

    public void createVxSuccess(WxPayBean.DataBean bean) {
        String error = wxPay(wxApi, bean);
        if (error != null) {
            payFail(error);
        }
    }

    /** Sends the WeChat pay request for the server's prepay reply; answers what failed, or null. */
    static String wxPay(IWXAPI api, WxPayBean.DataBean bean) {
        if (bean.getRetcode() != null) {
            return "返回错误" + bean.getRetmsg();
        }
        if (!api.isWXAppInstalled()) {
            return "未安装微信,无法使用微信支付";
        }
        return api.sendReq(payReq(bean)) ? null : "微信支付未能启动";
    }

    /**
     * Hands the data of a payment order made by creatWxAliShowOrder to its channel: WeChat's prepay
     * fields come as a JSON object, anything else is an Alipay order string. The progress dialog
     * then stops and the user is told how it ended.
     */
    public static void payOrder(final BaseActivity activity, String data) {
        if (!data.trim().startsWith("{")) {
            activity.mRxManager.add(alipay(activity, data, new Action1<String>() {
                @Override
                public void call(String status) {
                    activity.stopProgressDialog();
                    activity.showShortToast(alipayMessage(status));
                }
            }));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ApiConstants.KEY_WEIXIN_APP_ID);
        api.registerApp(ApiConstants.KEY_WEIXIN_APP_ID);
        String error = wxPay(api, new Gson().fromJson(data, WxPayBean.DataBean.class));
        api.detach();
        activity.stopProgressDialog();
        if (error != null) {
            activity.showShortToast(error);
        }
    }

    /** The WeChat pay request for the server's prepay reply. */
    public static PayReq payReq(WxPayBean.DataBean bean) {
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerId();
        request.prepayId = bean.getPrepayId();
        request.nonceStr = bean.getNonceStr();
        request.timeStamp = bean.getTimeStamp();
        request.packageValue = bean.getPackageX();
        request.sign = bean.getSign();
        // extData is a fixed string passed through the WeChat request unchanged.
        request.extData = "app data";
        return request;
    }

    public void orderError(String msg) {
        showShortToast(msg);
    }

    /**
     * Balance payment of a show order, sent through payBuyAccount so count, amount and termId
     * reach the server.
     */
    public void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount, Integer termId) {
        mRxManager.add(Api.getDefault().payBuyAccount(orderId, type, password, count, amount, termId)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (baseRespose.isResult()) {
                            paySuccess();
                        } else {
                            payFail(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        payFail(message);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        if (wxApi != null) {
            wxApi.detach();
        }
        super.onDestroy();
    }
}
