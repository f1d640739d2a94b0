/*
 * Checked exception carrying a server-side error message, which RxSubscriber shows to the user
 * unchanged.
 */
package com.caldatec.dianlin.baserx;

public class ServerException extends Exception {


    //自定义的错误异常
    public ServerException(String message) {
        super(message);
    }
}
