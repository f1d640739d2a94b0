/*
 * Forwards pay outcomes to one settable PayResultIn listener; calls made before a listener is set,
 * or after it is set to null, are dropped.
 */
package com.caldatec.dianlin.others;

public class PayResultUtil {

    private PayResultIn payResult;

    public void setPayResult(PayResultIn payResult) {
        this.payResult = payResult;
    }

    public void payFail(String msg){
        if (payResult ==null) return;
        payResult.payWxFail(msg);
    }

    public void paySuccess(String msg){
        if (payResult ==null) return;
        payResult.payWxSuccess(msg);
    }

    public void payCancle(String msg){
        if (payResult ==null) return;
        payResult.payWxCancle(msg);
    }

}
