/*
 * Groups a page object borrowed from HeadLinesBean, one integer, a nested GradeBean and a list of
 * nested DynamicBean records into a single mutable holder with no validation or derived values.
 * Each getter returns exactly what its setter last stored, so callers share the same list and
 * objects rather than copies. All three classes here implement Serializable, so the whole graph
 * can be written with Java serialization as long as every referenced value is itself serializable,
 * including the PageBean and anything placed in the many Object-typed fields.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.util.List;

public class GreenWoodBean implements Serializable {

    /**
     * Reuses the nested type from HeadLinesBean rather than declaring one here, so any change to
     * that class changes the shape of this one; it stays null until setPage is called.
     */
    private HeadLinesBean.PageBean page;
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int integral;
    private GradeBean grade;
    /**
     * Unlike the other fields, this name starts with a capital letter, but the accessor pair is
     * still getDynamic and setDynamic. It is null until set and may be an empty list.
     */
    private List<DynamicBean> Dynamic;

    public HeadLinesBean.PageBean getPage() {
        return page;
    }

    public void setPage(HeadLinesBean.PageBean page) {
        this.page = page;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public GradeBean getGrade() {
        return grade;
    }

    public void setGrade(GradeBean grade) {
        this.grade = grade;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean's state, and so do later changes made by whoever passed the list to setDynamic.
     */
    public List<DynamicBean> getDynamic() {
        return Dynamic;
    }

    public void setDynamic(List<DynamicBean> Dynamic) {
        this.Dynamic = Dynamic;
    }

    /**
     * A flat record whose int fields default to 0 and whose String fields default to null. The
     * Object-typed fields accept a value of any type, so a reader has to check or cast before use.
     */
    public static class GradeBean implements Serializable {

        /**
         * These thirteen Object fields, from status through isDeleted, repeat in the same order
         * the last thirteen fields of DynamicBean.
         */
        private Object status;
        private Object data;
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
        private int gradeId;
        /**
         * Here icon is a String, while GreenWoodSuccess.GradeBean declares its icon as Object.
         */
        private String icon;
        private String grade;
        /**
         * The upper and floor fields are stored independently. Nothing in this class compares
         * them, so any pair of values is accepted.
         */
        private int upper;
        private int floor;
        /**
         * Both time fields are kept as the raw strings that were set. They are never parsed, so
         * their format is whatever the caller supplied.
         */
        private String createTime;
        private String updateDate;
        private Object enable;
        /**
         * A primitive int that is separate from the Object-typed isDeleted above. Neither setter
         * touches the other field, so the two can hold unrelated values.
         */
        private int deleted;

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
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

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getUpper() {
            return upper;
        }

        public void setUpper(int upper) {
            this.upper = upper;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public String getCreateTime() {
            return createTime;
        }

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

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }
    }

    /**
     * One entry of the Dynamic list. It has eleven task-related fields of int, String and Object
     * types, followed by the same thirteen Object-typed fields that GradeBean declares.
     */
    public static class DynamicBean implements Serializable {

        private int taskExecuteId;
        private int userId;
        private int taskExecuteType;
        private int subType;
        private String executeDate;
        private int reward;
        /**
         * An int rather than a boolean, reading 0 when never set. The class itself gives no
         * meaning to particular values.
         */
        private int isReceive;
        private String taskConfigName;
        /**
         * The startTime and endTime fields are typed Object, while executeDate is a String, so
         * code reading the time values must check their runtime type.
         */
        private Object startTime;
        private int type;
        private Object endTime;
        private Object status;
        private Object data;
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

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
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
         * Accessors for the shared Object fields are listed before the task fields. Method order
         * has no effect on behaviour or serialization.
         */
        public int getTaskExecuteId() {
            return taskExecuteId;
        }

        public void setTaskExecuteId(int taskExecuteId) {
            this.taskExecuteId = taskExecuteId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getTaskExecuteType() {
            return taskExecuteType;
        }

        public void setTaskExecuteType(int taskExecuteType) {
            this.taskExecuteType = taskExecuteType;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }

        public String getTaskConfigName() {
            return taskConfigName;
        }

        public void setTaskConfigName(String taskConfigName) {
            this.taskConfigName = taskConfigName;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }
    }
}
