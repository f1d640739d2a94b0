/*
 * Callback contract for payment success, failure and cancel outcomes, each with a message.
 */
package com.caldatec.dianlin.others;

public interface PayResultIn {
    void payWxSuccess(String msg);

    void payWxFail(String msg);

    void payWxCancle(String msg);
}
