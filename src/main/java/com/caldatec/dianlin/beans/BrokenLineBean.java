/*
 * Mutable holder for a response envelope whose data wraps a list of records, each with a creation
 * time and a close price. The outer object carries three separate flags (result, error and
 * success) plus message, code and count, and nothing here ties them together. Reaching the records
 * takes two steps, getData().getData(), and either level can be null.
 */
package com.caldatec.dianlin.beans;

import java.util.List;

public class BrokenLineBean {

    /**
     * Set independently of success and error. No accessor derives one flag from another, so
     * callers must choose which flag they test.
     */
    private boolean result;
    private String msg;
    private int count;
    private String code;
    /**
     * Defaults to false, and is never checked against result or success here.
     */
    private boolean error;
    /**
     * Holds the record list one level down rather than the list itself.
     */
    private DataBeanX data;
    /**
     * Typed as Object, so its runtime type depends entirely on whoever fills it.
     */
    private Object requestParams;
    /**
     * A separate boolean from result; both stay false when not set.
     */
    private boolean success;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stored alongside the data; no code here compares it with the list size.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public Object getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Object requestParams) {
        this.requestParams = requestParams;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Wrapper whose only content is the record list, with DataBean nested inside it.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Replaces the whole list reference; a null list means no records.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record. Only createTime and closePrice are typed; every other field is a plain
         * Object that callers must check or cast before use.
         */
        public static class DataBean {

            private Object appVersion;
            /**
             * Boxed Float, so a missing price stays null, and unboxing it into a float throws
             * NullPointerException.
             */
            private Float closePrice;
            /**
             * Kept as an unparsed String; any date handling is left to callers.
             */
            private String createTime;
            private Object deleted;
            private Object desc;
            private Object deviceCode;
            private Object deviceType;
            private Object gmtCreateId;
            private Object gmtCreated;
            private Object gmtModify;
            private Object gmtModifyId;
            private Object incomeAmount;
            private Object ip;
            private Object isDeleted;
            private Object orderField;
            /**
             * status, type and the id fields carry no declared type, so equality checks against
             * ints or strings depend on how they were filled.
             */
            private Object status;
            private Object termEarnRecordId;
            private Object termId;
            private Object type;
            private Object updateDate;
            private Object userId;

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(Object deviceType) {
                this.deviceType = deviceType;
            }

            public Object getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(Object deviceCode) {
                this.deviceCode = deviceCode;
            }

            public Object getAppVersion() {
                return appVersion;
            }

            public void setAppVersion(Object appVersion) {
                this.appVersion = appVersion;
            }

            public Object getIp() {
                return ip;
            }

            public void setIp(Object ip) {
                this.ip = ip;
            }

            public Object getOrderField() {
                return orderField;
            }

            public void setOrderField(Object orderField) {
                this.orderField = orderField;
            }

            public Object getDesc() {
                return desc;
            }

            public void setDesc(Object desc) {
                this.desc = desc;
            }

            public Object getGmtCreated() {
                return gmtCreated;
            }

            public void setGmtCreated(Object gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public Object getGmtModify() {
                return gmtModify;
            }

            public void setGmtModify(Object gmtModify) {
                this.gmtModify = gmtModify;
            }

            public Object getGmtCreateId() {
                return gmtCreateId;
            }

            public void setGmtCreateId(Object gmtCreateId) {
                this.gmtCreateId = gmtCreateId;
            }

            public Object getGmtModifyId() {
                return gmtModifyId;
            }

            public void setGmtModifyId(Object gmtModifyId) {
                this.gmtModifyId = gmtModifyId;
            }

            public Object getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(Object isDeleted) {
                this.isDeleted = isDeleted;
            }

            public Object getTermEarnRecordId() {
                return termEarnRecordId;
            }

            public void setTermEarnRecordId(Object termEarnRecordId) {
                this.termEarnRecordId = termEarnRecordId;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public Object getTermId() {
                return termId;
            }

            public void setTermId(Object termId) {
                this.termId = termId;
            }

            public Object getDeleted() {
                return deleted;
            }

            public void setDeleted(Object deleted) {
                this.deleted = deleted;
            }

            /**
             * Returns the raw string exactly as set, with no formatting or parsing.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Object updateDate) {
                this.updateDate = updateDate;
            }

            /**
             * May return null; check before arithmetic or before passing it to a primitive float
             * parameter.
             */
            public Float getClosePrice() {
                return closePrice;
            }

            /**
             * Accepts null, which clears the price rather than setting it to zero.
             */
            public void setClosePrice(Float closePrice) {
                this.closePrice = closePrice;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            /**
             * Untyped like most fields, so an amount read here needs a cast before any arithmetic.
             */
            public Object getIncomeAmount() {
                return incomeAmount;
            }

            public void setIncomeAmount(Object incomeAmount) {
                this.incomeAmount = incomeAmount;
            }
        }
    }
}
