/*
 * Wraps a server reply as a success flag, a message and a nested DataBean holding one string. The
 * classes expose only getters, so nothing here changes the values once they are set.
 */
package com.caldatec.dianlin.beans;

public class AliOrderBean {

    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The signed order string handed to the Alipay SDK.
         */
        private String data;

        public String getData() {
            return data;
        }
    }
}
