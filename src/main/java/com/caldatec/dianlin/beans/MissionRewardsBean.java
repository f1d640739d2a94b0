/*
 * Holds the nested result of a mission-rewards request as plain mutable objects with no logic
 * beyond getters and setters. The outer bean carries status flags, a message, a code and a count
 * beside one DataBean. DataBean holds two lists: a flat executeList of ExecuteListBean entries,
 * and a relist of RelistBean entries, each of which carries its own taskList of TaskListBean
 * entries. Every class has only the implicit no-arg constructor, so a fresh instance has null
 * references, zero numbers and false flags until a setter runs. No setter checks its input, so any
 * range or consistency rule has to be enforced by whoever fills these objects.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Outer wrapper whose fields are independent: nothing ties result, success and error together, so
 * all three can be true at once, and callers must decide which flag they trust. Only this outer
 * class declares Serializable; the nested classes below declare no interfaces.
 */
public class MissionRewardsBean implements Serializable {

    /**
     * Primitive, so an instance that was never filled reads false here rather than null, which a
     * caller cannot tell apart from an explicit false.
     */
    private boolean result;
    private String msg;
    /**
     * A plain int with no link to the sizes of the lists inside data; nothing updates it when
     * those lists change, so it is only as accurate as whatever value was last set.
     */
    private int count;
    private String code;
    /**
     * Starts null, so code that walks down to the task lists must check this reference before
     * calling getExecuteList or getRelist.
     */
    private DataBean data;
    /**
     * Typed as Object, so it accepts any value and callers need an instanceof check before casting
     * what getRequestParams returns.
     */
    private Object requestParams;
    /**
     * Kept alongside result and error without any derived relation; setting one flag never changes
     * the others.
     */
    private boolean success;
    private boolean error;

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
     * Returns the stored reference itself, so changes made through the returned DataBean are seen
     * by every other holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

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
     * Static nested class, so it can be built on its own as new MissionRewardsBean.DataBean()
     * without an outer instance, then attached with setData.
     */
    public static class DataBean {

        /**
         * Boxed Integer, unlike the primitive count above, so null means no value was set;
         * assigning getRepertory() to an int while it is null throws NullPointerException during
         * unboxing.
         */
        private Integer repertory;
        private Integer repertoryCount;
        /**
         * Null until set, not an empty list, so loops over getExecuteList() need a null check
         * first.
         */
        private List<ExecuteListBean> executeList;
        /**
         * Each RelistBean in this list owns its own taskList, giving two levels of lists below
         * DataBean.
         */
        private List<RelistBean> relist;

        public Integer getRepertory() {
            return repertory;
        }

        public void setRepertory(Integer repertory) {
            this.repertory = repertory;
        }

        public Integer getRepertoryCount() {
            return repertoryCount;
        }

        public void setRepertoryCount(Integer repertoryCount) {
            this.repertoryCount = repertoryCount;
        }

        /**
         * Hands out the same list object that was stored, not a copy, so adding or removing
         * entries through the result changes this bean's contents.
         */
        public List<ExecuteListBean> getExecuteList() {
            return executeList;
        }

        /**
         * Keeps the caller's list reference as is; later edits to that list by the caller show up
         * here too, and passing null clears the field.
         */
        public void setExecuteList(List<ExecuteListBean> executeList) {
            this.executeList = executeList;
        }

        public List<RelistBean> getRelist() {
            return relist;
        }

        public void setRelist(List<RelistBean> relist) {
            this.relist = relist;
        }

        /**
         * Shares its field set with TaskListBean further down, with two differences: this class
         * adds icon, and its taskExecuteId is a boxed Integer rather than an int. Code that
         * converts between the two must allow for both.
         */
        public static class ExecuteListBean {

            private int reward;
            /**
             * An int rather than a boolean, so callers compare it against numeric values; a fresh
             * instance reads 0.
             */
            private int isReceive;
            private int taskExecuteType;
            private int userId;
            private int subType;
            private String executeDate;
            private String taskConfigName;
            private int type;
            /**
             * This and the following Object-typed fields accept any value, and their getters
             * return Object, so reading one as a string or number needs a cast guarded by
             * instanceof.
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
            private Object isDeleted;
            /**
             * Boxed, so an unset id stays null here, whereas the matching field in TaskListBean
             * defaults to 0.
             */
            private Integer taskExecuteId;
            private String icon;
            private Object startTime;
            private Object endTime;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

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

            /**
             * Unboxing this result into an int, as in int id = entry.getTaskExecuteId(), throws
             * NullPointerException when the id was never set; compare with null first, or keep it
             * as Integer.
             */
            public Integer getTaskExecuteId() {
                return taskExecuteId;
            }

            public void setTaskExecuteId(Integer taskExecuteId) {
                this.taskExecuteId = taskExecuteId;
            }


            /**
             * Plain int with no bounds check; negative or zero values pass through the setter
             * unchanged.
             */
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

            public int getTaskExecuteType() {
                return taskExecuteType;
            }

            public void setTaskExecuteType(int taskExecuteType) {
                this.taskExecuteType = taskExecuteType;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getSubType() {
                return subType;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }

            /**
             * Kept as a String, so any date parsing or comparison happens in the calling code;
             * nothing here checks its format.
             */
            public String getExecuteDate() {
                return executeDate;
            }

            public void setExecuteDate(String executeDate) {
                this.executeDate = executeDate;
            }

            public String getTaskConfigName() {
                return taskConfigName;
            }

            public void setTaskConfigName(String taskConfigName) {
                this.taskConfigName = taskConfigName;
            }

            /**
             * Declared Object while executeDate is a String, so the time fields can hold any
             * representation and need type checks before use.
             */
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

        /**
         * Groups one configuration entry with the taskList entries under it. Unlike
         * ExecuteListBean it has no isReceive, userId, executeDate, startTime or endTime, but adds
         * configuration-style fields such as taskConfigId, increase, upperLimit and isEnabled.
         */
        public static class RelistBean {

            private String remark;
            /**
             * This field and the two below are independent ints: nothing enforces reward not
             * exceeding upperLimit or increase being positive, so a value such as reward 50 with
             * upperLimit 10 is stored as given.
             */
            private int reward;
            private int increase;
            private int upperLimit;
            /**
             * An int rather than a boolean, so callers compare against numbers; an unset value
             * reads 0.
             */
            private int isEnabled;
            private int type;
            /**
             * Stored as a String with no parsing or validation here.
             */
            private String nowDate;
            /**
             * Boxed like the ExecuteListBean id, so it reads null when unset and cannot be unboxed
             * safely without a check.
             */
            private Integer taskExecuteId;
            private int taskConfigId;
            private int taskConfigType;
            private int subType;
            private String taskConfigName;
            private String icon;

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
             * Null until set; each RelistBean holds its own list, so the same TaskListBean can
             * appear under several entries only if a caller puts it there.
             */
            private List<TaskListBean> taskList;

            public Integer getTaskExecuteId() {
                return taskExecuteId;
            }

            public void setTaskExecuteId(Integer taskExecuteId) {
                this.taskExecuteId = taskExecuteId;
            }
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
            public int getTaskConfigId() {
                return taskConfigId;
            }

            public void setTaskConfigId(int taskConfigId) {
                this.taskConfigId = taskConfigId;
            }

            public int getTaskConfigType() {
                return taskConfigType;
            }

            public void setTaskConfigType(int taskConfigType) {
                this.taskConfigType = taskConfigType;
            }

            public int getSubType() {
                return subType;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }

            public String getTaskConfigName() {
                return taskConfigName;
            }

            public void setTaskConfigName(String taskConfigName) {
                this.taskConfigName = taskConfigName;
            }

            public int getReward() {
                return reward;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getIncrease() {
                return increase;
            }

            public void setIncrease(int increase) {
                this.increase = increase;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getUpperLimit() {
                return upperLimit;
            }

            public void setUpperLimit(int upperLimit) {
                this.upperLimit = upperLimit;
            }

            public int getIsEnabled() {
                return isEnabled;
            }

            public void setIsEnabled(int isEnabled) {
                this.isEnabled = isEnabled;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getNowDate() {
                return nowDate;
            }

            public void setNowDate(String nowDate) {
                this.nowDate = nowDate;
            }


            /**
             * Returns the stored list reference directly, so callers iterating it must check for
             * null and see later mutations made through the same reference.
             */
            public List<TaskListBean> getTaskList() {
                return taskList;
            }

            public void setTaskList(List<TaskListBean> taskList) {
                this.taskList = taskList;
            }

            /**
             * Deepest level of the structure, reached as data, then a relist entry, then its
             * taskList. Field for field it matches ExecuteListBean except that it has no icon and
             * keeps taskExecuteId as a primitive int.
             */
            public static class TaskListBean {

                private int reward;
                private int isReceive;
                private int taskExecuteType;
                private int userId;
                private int subType;
                private String executeDate;
                private String taskConfigName;
                private int type;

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
                 * Primitive, so an entry built without an id reads 0 rather than null; code that
                 * merges these with ExecuteListBean ids must treat 0 here as the counterpart of
                 * null there.
                 */
                private int taskExecuteId;
                private Object startTime;
                private Object endTime;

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
                /**
                 * Never throws on unboxing, unlike the Integer getters in the sibling classes, but
                 * a result of 0 may mean the id was never set.
                 */
                public int getTaskExecuteId() {
                    return taskExecuteId;
                }

                public void setTaskExecuteId(int taskExecuteId) {
                    this.taskExecuteId = taskExecuteId;
                }
                public int getReward() {
                    return reward;
                }

                public void setReward(int reward) {
                    this.reward = reward;
                }

                /**
                 * Numeric flag read as an int; code that needs a boolean must compare it against a
                 * chosen value itself.
                 */
                public int getIsReceive() {
                    return isReceive;
                }

                public void setIsReceive(int isReceive) {
                    this.isReceive = isReceive;
                }

                public int getTaskExecuteType() {
                    return taskExecuteType;
                }

                public void setTaskExecuteType(int taskExecuteType) {
                    this.taskExecuteType = taskExecuteType;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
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

                /**
                 * Same name field as in the other two entry classes; copying between them is a
                 * plain assignment with no conversion.
                 */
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

                /**
                 * Returns Object, so the caller decides how to interpret it; a fresh entry returns
                 * null.
                 */
                public Object getEndTime() {
                    return endTime;
                }

                public void setEndTime(Object endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }
}
