/*
 * Pairs one integer with a GradeBean that is shaped like GreenWoodBean.GradeBean, except that it
 * has no data field, adds a String name, and types icon as Object instead of String. Both classes
 * are plain Serializable holders whose getters return what their setters stored. Because both
 * nested types share the simple name GradeBean, code that uses this one together with
 * GreenWoodBean's must qualify each by its outer class.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;

public class GreenWoodSuccess implements Serializable {

    private GradeBean grade;
    /**
     * Stored as a primitive int even though its accessors use Integer. It reads 0 before any set
     * and is boxed again on every get.
     */
    private int integral;

    /**
     * Boxes the int on each call, so the result is never null; an unset value comes back as 0.
     */
    public Integer getIntegral() {
        return integral;
    }

    /**
     * Auto-unboxes the argument before storing it, so passing null throws NullPointerException
     * instead of clearing the value.
     */
    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public GradeBean getGrade() {
        return grade;
    }

    public void setGrade(GradeBean grade) {
        this.grade = grade;
    }

    /**
     * A distinct type from GreenWoodBean.GradeBean, even though most fields match. An instance of
     * one cannot be assigned to the other and must be copied field by field.
     */
    public static class GradeBean implements  Serializable{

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
         * Twelve Object fields, from status through isDeleted, match those in
         * GreenWoodBean.GradeBean, minus that class's data field.
         */
        private Object isDeleted;
        private int gradeId;
        private String name;
        /**
         * Typed Object here, so a caller expecting text must check or cast the value.
         */
        private Object icon;
        private String grade;
        private int upper;
        private int floor;
        private String createTime;
        private String updateDate;
        private Object enable;
        private int deleted;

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

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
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

        /**
         * Accessors for name appear last even though the field is declared among the others.
         * Method order has no effect.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
