/*
 * Holds the server's reply to a WeChat prepay request: a message and the fields that
 * PayBaseActivity.payReq copies one by one into a PayReq. wxPay reads retcode first and returns an
 * error without sending anything when it is set.
 */
package com.caldatec.dianlin.beans;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any non-null value makes wxPay fail with retmsg appended to its error text.
         */
        private String retcode;
        private String retmsg;
        private String appid;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        /**
         * The JSON key package is a Java keyword, so Gson maps it onto packageX; payReq sends it
         * as packageValue.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getRetcode() {
            return retcode;
        }

        public String getRetmsg() {
            return retmsg;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
