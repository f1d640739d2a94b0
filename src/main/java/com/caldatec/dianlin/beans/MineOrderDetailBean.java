/*
 * Holds one order-detail response as plain mutable objects: an outer envelope of flags, message,
 * count and code wraps a DataBean, which pairs a DeliveryRecordBean with a GoodsOrderBean. No
 * method here computes, checks or converts anything; each getter returns the field as stored and
 * each setter overwrites it. Field names match the keys in the sample blocks above each class, and
 * fields whose sample value was null are typed Object. Readers go through getData(), then
 * getDeliveryRecord() or getGoodsOrder(), and must handle null at each step, because nothing here
 * creates the nested objects.
 */
package com.caldatec.dianlin.beans;

import java.math.BigDecimal;

/**
 * A new instance starts with every field at its Java default (false, 0 or null) until setters run.
 * So an untouched envelope reports result, success and error all false at once, and getData()
 * returns null.
 */
public class MineOrderDetailBean {


    /**
     * result : true
     * msg : OK
     * count : 1
     * code : 200
     * data : {"deliveryRecord":{"status":null,"deviceType":null,"deviceCode":null,"appVersion":null,"ip":null,"orderField":null,"desc":null,"gmtCreated":null,"gmtModify":null,"gmtCreateId":null,"gmtModifyId":null,"isDeleted":null,"takeDeliveryRecordId":1,"goodsOrderId":338,"userId":10070,"count":1,"termId":2,"goodsId":4,"state":1,"address":"11","phone":"111","random":null,"createTime":"2018-03-31 04:58:35","updateDate":"2018-03-31 04:58:35","enable":null,"deleted":0},"goodsOrder":{"status":null,"deviceType":null,"deviceCode":null,"appVersion":null,"ip":null,"orderField":null,"desc":null,"gmtCreated":null,"gmtModify":null,"gmtCreateId":null,"gmtModifyId":null,"isDeleted":null,"goodsOrderId":338,"orderNo":"A2018033111754091","userId":10070,"orderType":1,"subType":1,"subTypeList":null,"goodsOrderIdList":null,"termId":2,"termName":null,"goodsName":"铜N#","goodsId":4,"submitCount":1,"price":"32579.71","carriageMoney":"1.02","depositRate":"0.00","earnestMoney":"325.80","arrearsMoney":"35900.00","coin":3260,"finish":null,"channel":null,"repertoryId":null,"state":1,"stateList":null,"source":null,"deleted":0,"inputDate":"2018-03-31 04:57:40","updateDate":"2018-03-31 04:57:42","time":null,"remark":null,"channelId":null,"takeDeliveryInfoId":1,"phone":null,"latestTime":"2018-04-05","preDeliveryTime":"2018-05-05","endDeliveryTime":"2018-05-31","earnestDate":"2018-04-03","takeDeliveryDate":""}}
     * success : true
     * error : false
     * requestParams : null
     */

    private boolean result;
    private String msg;
    /**
     * An int defaults to 0, so a count that was never set cannot be told apart from a real count
     * of 0.
     */
    private int count;
    /**
     * Held as text, so callers must compare it with a String such as "200". Comparing it with the
     * number 200 by equals() would give false.
     */
    private String code;
    /**
     * Null until setData() is called, and every read of the nested order or delivery data starts
     * from this reference.
     */
    private DataBean data;
    /**
     * Typed Object so any value can be stored. A caller must check its runtime type before
     * casting; a wrong cast throws ClassCastException at the caller, not here.
     */
    private Object requestParams;
    /**
     * success and error are independent fields. Setting one never changes the other, so both can
     * be true or both false at once.
     */
    private boolean success;
    private boolean error;

    /**
     * Boolean getters use the JavaBeans "is" prefix, while the other getters use "get"; code that
     * looks properties up by name depends on this pattern.
     */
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

    /**
     * Returns the held DataBean itself, not a copy, so changes made through the returned object
     * show up in this envelope.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole nested object in one step. Passing null makes every later getData() chain
     * start from null.
     */
    public void setData(DataBean data) {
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

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Static nested class, so it can be created without an outer MineOrderDetailBean. Both of its
     * parts stay null until their setters are called.
     */
    public static class DataBean {
        /**
         * deliveryRecord : {"status":null,"deviceType":null,"deviceCode":null,"appVersion":null,"ip":null,"orderField":null,"desc":null,"gmtCreated":null,"gmtModify":null,"gmtCreateId":null,"gmtModifyId":null,"isDeleted":null,"takeDeliveryRecordId":1,"goodsOrderId":338,"userId":10070,"count":1,"termId":2,"goodsId":4,"state":1,"address":"11","phone":"111","random":null,"createTime":"2018-03-31 04:58:35","updateDate":"2018-03-31 04:58:35","enable":null,"deleted":0}
         * goodsOrder : {"status":null,"deviceType":null,"deviceCode":null,"appVersion":null,"ip":null,"orderField":null,"desc":null,"gmtCreated":null,"gmtModify":null,"gmtCreateId":null,"gmtModifyId":null,"isDeleted":null,"goodsOrderId":338,"orderNo":"A2018033111754091","userId":10070,"orderType":1,"subType":1,"subTypeList":null,"goodsOrderIdList":null,"termId":2,"termName":null,"goodsName":"铜N#","goodsId":4,"submitCount":1,"price":"32579.71","carriageMoney":"1.02","depositRate":"0.00","earnestMoney":"325.80","arrearsMoney":"35900.00","coin":3260,"finish":null,"channel":null,"repertoryId":null,"state":1,"stateList":null,"source":null,"deleted":0,"inputDate":"2018-03-31 04:57:40","updateDate":"2018-03-31 04:57:42","time":null,"remark":null,"channelId":null,"takeDeliveryInfoId":1,"phone":null,"latestTime":"2018-04-05","preDeliveryTime":"2018-05-05","endDeliveryTime":"2018-05-31","earnestDate":"2018-04-03","takeDeliveryDate":""}
         */

        private DeliveryRecordBean deliveryRecord;
        /**
         * The goods order and the delivery record are stored separately. Nothing here checks that
         * they describe the same order; in the sample, both carry goodsOrderId 338 only because
         * the data agrees.
         */
        private GoodsOrderBean goodsOrder;

        /**
         * May return null when no delivery record was set, so callers check before reading fields
         * such as address or phone.
         */
        public DeliveryRecordBean getDeliveryRecord() {
            return deliveryRecord;
        }

        public void setDeliveryRecord(DeliveryRecordBean deliveryRecord) {
            this.deliveryRecord = deliveryRecord;
        }

        /**
         * May return null in the same way; price and date reads from the result must guard against
         * it.
         */
        public GoodsOrderBean getGoodsOrder() {
            return goodsOrder;
        }

        public void setGoodsOrder(GoodsOrderBean goodsOrder) {
            this.goodsOrder = goodsOrder;
        }

        /**
         * A delivery record with identifiers, quantity, contact details and text timestamps. Its
         * int fields default to 0, and its reference fields default to null until set.
         */
        public static class DeliveryRecordBean {
            /**
             * status : null
             * deviceType : null
             * deviceCode : null
             * appVersion : null
             * ip : null
             * orderField : null
             * desc : null
             * gmtCreated : null
             * gmtModify : null
             * gmtCreateId : null
             * gmtModifyId : null
             * isDeleted : null
             * takeDeliveryRecordId : 1
             * goodsOrderId : 338
             * userId : 10070
             * count : 1
             * termId : 2
             * goodsId : 4
             * state : 1
             * address : 11
             * phone : 111
             * random : null
             * createTime : 2018-03-31 04:58:35
             * updateDate : 2018-03-31 04:58:35
             * enable : null
             * deleted : 0
             */

            private Object status;
            private Object deviceType;
            private Object deviceCode;
            private Object appVersion;
            private Object ip;
            private Object orderField;
            private Object desc;
            private Object gmtCreated;
            private Object gmtModify;
            private Object gmtCreateId;
            private Object gmtModifyId;
            /**
             * isDeleted (Object) and deleted (int) are two separate fields. Setting one never
             * updates the other, and the sample shows isDeleted null while deleted is 0.
             */
            private Object isDeleted;
            private int takeDeliveryRecordId;
            /**
             * Links to GoodsOrderBean.goodsOrderId only by equal value; no reference or check ties
             * the two objects together.
             */
            private int goodsOrderId;
            private int userId;
            /**
             * Quantity as a plain int. No setter rejects negative or zero values, so any range
             * rule has to be enforced by the caller.
             */
            private int count;
            private int termId;
            private int goodsId;
            /**
             * The meaning of each state code is not defined in this class. The field is only
             * stored, and it reads 0 when never set.
             */
            private int state;
            private String address;
            /**
             * Held as a String here, while GoodsOrderBean keeps phone as Object. Copying one into
             * the other needs a toString() or a type check.
             */
            private String phone;
            private Object random;
            /**
             * Not among the sample keys listed above, so it stays null unless a setter or the data
             * source provides it.
             */
            private String userName;
            /**
             * Timestamps stay as unparsed text. Comparing them as strings orders them correctly
             * only while every value keeps the same zero-padded layout as the sample.
             */
            private String createTime;
            private String updateDate;
            private Object enable;
            private int deleted;

            public Object getStatus() {
                return status;
            }

            /**
             * Any object type is accepted, including null; what is stored is exactly what
             * getStatus() later returns.
             */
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

            /**
             * Returns 0 for a record whose id was never set, which is the same value as a real id
             * of 0.
             */
            public int getTakeDeliveryRecordId() {
                return takeDeliveryRecordId;
            }

            public void setTakeDeliveryRecordId(int takeDeliveryRecordId) {
                this.takeDeliveryRecordId = takeDeliveryRecordId;
            }

            public int getGoodsOrderId() {
                return goodsOrderId;
            }

            public void setGoodsOrderId(int goodsOrderId) {
                this.goodsOrderId = goodsOrderId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getCount() {
                return count;
            }

            /**
             * Stores the value as given, with no bounds check.
             */
            public void setCount(int count) {
                this.count = count;
            }

            public int getTermId() {
                return termId;
            }

            public void setTermId(int termId) {
                this.termId = termId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Keeps the text as given; no formatting or validation is applied.
             */
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public Object getRandom() {
                return random;
            }

            public void setRandom(Object random) {
                this.random = random;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Only this setter fills userName, since no sample key feeds it.
             */
            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * The text is stored unchanged, so parsing it into a date is left to the caller.
             */
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public Object getEnable() {
                return enable;
            }

            public void setEnable(Object enable) {
                this.enable = enable;
            }

            public int getDeleted() {
                return deleted;
            }

            /**
             * Stores the int flag as given. isDeleted is a separate field and is not touched here.
             */
            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }
        }

        /**
         * The goods order: identifiers, type codes, name, quantity, money amounts held as
         * BigDecimal, several date strings and many Object placeholders. Fields are declared in
         * two groups, and the split has no effect, because Java field order does not change how
         * getters and setters behave.
         */
        public static class GoodsOrderBean {
            /**
             * status : null
             * deviceType : null
             * deviceCode : null
             * appVersion : null
             * ip : null
             * orderField : null
             * desc : null
             * gmtCreated : null
             * gmtModify : null
             * gmtCreateId : null
             * gmtModifyId : null
             * isDeleted : null
             * goodsOrderId : 338
             * orderNo : A2018033111754091
             * userId : 10070
             * orderType : 1
             * subType : 1
             * subTypeList : null
             * goodsOrderIdList : null
             * termId : 2
             * termName : null
             * goodsName : 铜N#
             * goodsId : 4
             * submitCount : 1
             * price : 32579.71
             * carriageMoney : 1.02
             * depositRate : 0.00
             * earnestMoney : 325.80
             * arrearsMoney : 35900.00
             * coin : 3260
             * finish : null
             * channel : null
             * repertoryId : null
             * state : 1
             * stateList : null
             * source : null
             * deleted : 0
             * inputDate : 2018-03-31 04:57:40
             * updateDate : 2018-03-31 04:57:42
             * time : null
             * remark : null
             * channelId : null
             * takeDeliveryInfoId : 1
             * phone : null
             * latestTime : 2018-04-05
             * preDeliveryTime : 2018-05-05
             * endDeliveryTime : 2018-05-31
             * earnestDate : 2018-04-03
             * takeDeliveryDate :
             */

//            提货截至时间     latestTime
//            预约提货时间      preDeliveryTime
//            指定日期提货截至日期   endDeliveryTime
//            预约提货时间到这个日期      earnestDate

            private String takeDeliveryDate;

            /**
             * Returns the stored text as is; the class never checks whether it holds a date at
             * all.
             */
            public String getTakeDeliveryDate() {
                return takeDeliveryDate;
            }

            public void setTakeDeliveryDate(String takeDeliveryDate) {
                this.takeDeliveryDate = takeDeliveryDate;
            }

            /**
             * These three date fields are kept as text, like every other date in this class. No
             * check ensures that one comes before another.
             */
            private String latestTime;
            private String preDeliveryTime;
            private String endDeliveryTime;

            public String getLatestTime() {
                return latestTime;
            }

            public String getPreDeliveryTime() {
                return preDeliveryTime;
            }

            public String getEndDeliveryTime() {
                return endDeliveryTime;
            }

            /**
             * Overwrites the stored text with no parsing, so an invalid date is accepted.
             */
            public void setLatestTime(String latestTime) {
                this.latestTime = latestTime;
            }

            public void setPreDeliveryTime(String preDeliveryTime) {
                this.preDeliveryTime = preDeliveryTime;
            }

            public void setEndDeliveryTime(String endDeliveryTime) {
                this.endDeliveryTime = endDeliveryTime;
            }

            /**
             * The getter appears before the field it reads. This is legal, since Java resolves
             * fields at class level whatever their order in the source.
             */
            public String getEarnestDate() {
                return earnestDate;
            }

            public void setEarnestDate(String earnestDate) {
                this.earnestDate = earnestDate;
            }

            /**
             * earnestDate is declared here, after its accessors; moving the declaration changes
             * nothing.
             */
            private String earnestDate;
            private Object status;
            private Object deviceType;
            private Object deviceCode;
            private Object appVersion;
            private Object ip;
            private Object orderField;
            private Object desc;
            private Object gmtCreated;
            private Object gmtModify;
            private Object gmtCreateId;
            private Object gmtModifyId;
            private Object isDeleted;
            /**
             * Same value as DeliveryRecordBean.goodsOrderId in the sample, but kept without any
             * link to it.
             */
            private int goodsOrderId;
            private String orderNo;
            private int userId;
            /**
             * orderType and subType are bare int codes whose meanings are not defined here; both
             * read 0 when unset.
             */
            private int orderType;
            private int subType;
            private Object subTypeList;
            private Object goodsOrderIdList;
            private int termId;
            private Object termName;
            /**
             * Not among the sample keys, so it stays null unless it is set directly.
             */
            private String url;
            private String goodsName;
            private int goodsId;
            private int submitCount;
            /**
             * Money values use BigDecimal so decimal digits are held exactly and keep their scale.
             * For example, earnestMoney 325.80 has scale 2; BigDecimal.equals() treats it as
             * different from 325.8, while compareTo() returns 0, so equality checks on amounts
             * should use compareTo().
             */
            private BigDecimal price;
            private BigDecimal carriageMoney;
            /**
             * A rate is kept as a BigDecimal like the amounts. The sample shows 0.00, so callers
             * that divide by it must handle zero to avoid ArithmeticException.
             */
            private BigDecimal depositRate;
            private BigDecimal earnestMoney;
            private BigDecimal arrearsMoney;
            /**
             * Held as a whole int, separate from the BigDecimal amounts; no method here relates it
             * to them.
             */
            private int coin;
            private Object finish;
            private Object channel;
            private Object repertoryId;
            private int state;
            private Object stateList;
            private Object source;
            /**
             * An int flag, separate from the Object field isDeleted above, and never synchronised
             * with it.
             */
            private int deleted;
            private String inputDate;
            private String updateDate;
            private Object time;
            /**
             * A String, although the sample shows null, so callers must guard against null before
             * calling string methods on it.
             */
            private String remark;
            private Object channelId;
            private int takeDeliveryInfoId;
            /**
             * Typed Object here, unlike the String phone in DeliveryRecordBean.
             */
            private Object phone;

            public Object getStatus() {
                return status;
            }

            /**
             * Accepts any object; no type or null check is made.
             */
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

            /**
             * Returns 0 when the id was never set.
             */
            public int getGoodsOrderId() {
                return goodsOrderId;
            }

            public void setGoodsOrderId(int goodsOrderId) {
                this.goodsOrderId = goodsOrderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            /**
             * Stores the order number text unchanged; no uniqueness or format check is made.
             */
            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public int getSubType() {
                return subType;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }

            public Object getSubTypeList() {
                return subTypeList;
            }

            public void setSubTypeList(Object subTypeList) {
                this.subTypeList = subTypeList;
            }

            public Object getGoodsOrderIdList() {
                return goodsOrderIdList;
            }

            public void setGoodsOrderIdList(Object goodsOrderIdList) {
                this.goodsOrderIdList = goodsOrderIdList;
            }

            public int getTermId() {
                return termId;
            }

            public void setTermId(int termId) {
                this.termId = termId;
            }

            public Object getTermName() {
                return termName;
            }

            /**
             * Takes Object, so a caller may store any type; readers must check the type before
             * using it as text.
             */
            public void setTermName(Object termName) {
                this.termName = termName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            /**
             * Stores the quantity as given, with no lower or upper bound.
             */
            public void setSubmitCount(int submitCount) {
                this.submitCount = submitCount;
            }

            /**
             * Returns the held BigDecimal itself. Because BigDecimal is immutable, sharing it
             * cannot change this bean, but it may be null, and arithmetic on a null result throws
             * NullPointerException at the caller.
             */
            public BigDecimal getPrice() {
                return price;
            }

            /**
             * Accepts null and any scale. The scale passed in is kept, which affects equals() and
             * toString() output.
             */
            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public BigDecimal getCarriageMoney() {
                return carriageMoney;
            }

            /**
             * Stored as given; this class never adds it to price or any other amount.
             */
            public void setCarriageMoney(BigDecimal carriageMoney) {
                this.carriageMoney = carriageMoney;
            }

            public BigDecimal getDepositRate() {
                return depositRate;
            }

            /**
             * Stored without a range check, so values below zero or above one are accepted.
             */
            public void setDepositRate(BigDecimal depositRate) {
                this.depositRate = depositRate;
            }

            public BigDecimal getEarnestMoney() {
                return earnestMoney;
            }

            /**
             * Kept independent of price and depositRate; no method here derives it from them.
             */
            public void setEarnestMoney(BigDecimal earnestMoney) {
                this.earnestMoney = earnestMoney;
            }

            public BigDecimal getArrearsMoney() {
                return arrearsMoney;
            }

            /**
             * Stored as given; nothing here recomputes it from the other amounts.
             */
            public void setArrearsMoney(BigDecimal arrearsMoney) {
                this.arrearsMoney = arrearsMoney;
            }

            public int getCoin() {
                return coin;
            }

            /**
             * Stores the whole-number value as given; no check against the money amounts.
             */
            public void setCoin(int coin) {
                this.coin = coin;
            }

            public Object getFinish() {
                return finish;
            }

            public void setFinish(Object finish) {
                this.finish = finish;
            }

            public Object getChannel() {
                return channel;
            }

            public void setChannel(Object channel) {
                this.channel = channel;
            }

            public Object getRepertoryId() {
                return repertoryId;
            }

            public void setRepertoryId(Object repertoryId) {
                this.repertoryId = repertoryId;
            }

            public int getState() {
                return state;
            }

            /**
             * Stores any int; no set of allowed codes is enforced.
             */
            public void setState(int state) {
                this.state = state;
            }

            public Object getStateList() {
                return stateList;
            }

            public void setStateList(Object stateList) {
                this.stateList = stateList;
            }

            public Object getSource() {
                return source;
            }

            public void setSource(Object source) {
                this.source = source;
            }

            public int getDeleted() {
                return deleted;
            }

            /**
             * Overwrites only this int flag, never isDeleted.
             */
            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public String getInputDate() {
                return inputDate;
            }

            /**
             * Stores the text unchanged; no date parsing is done.
             */
            public void setInputDate(String inputDate) {
                this.inputDate = inputDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public Object getTime() {
                return time;
            }

            /**
             * Accepts any object, since the field is typed Object.
             */
            public void setTime(Object time) {
                this.time = time;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Accepts null as well as text.
             */
            public void setRemark(String remark) {
                this.remark = remark;
            }

            public Object getChannelId() {
                return channelId;
            }

            public void setChannelId(Object channelId) {
                this.channelId = channelId;
            }

            public int getTakeDeliveryInfoId() {
                return takeDeliveryInfoId;
            }

            /**
             * Stores the id by value only; no DeliveryRecordBean is looked up or linked.
             */
            public void setTakeDeliveryInfoId(int takeDeliveryInfoId) {
                this.takeDeliveryInfoId = takeDeliveryInfoId;
            }

            /**
             * Returns an Object, so a caller must check it is a String before casting. A caller
             * that uses it directly in string concatenation gets "null" text when it is unset.
             */
            public Object getPhone() {
                return phone;
            }

            /**
             * Any type can be stored here, unlike setPhone in DeliveryRecordBean, which takes only
             * a String.
             */
            public void setPhone(Object phone) {
                this.phone = phone;
            }
        }
    }
}
