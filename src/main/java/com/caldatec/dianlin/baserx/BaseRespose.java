/*
 * Generic response envelope carrying a result flag, message, code, count, typed data and the
 * echoed request params. It has no setters or constructor, so its private fields are filled only
 * by reflection or keep their defaults.
 */
package com.caldatec.dianlin.baserx;

import java.io.Serializable;

public class BaseRespose<T> implements Serializable {
    private boolean result;
    private String msg;
    private String code;
    private int count;
    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    private T data;
    private Object requestParams;

    /**
     * Reads only the result flag; code and msg play no part in the decision.
     */
    public boolean success() {
        return isResult();
    }

    @Override
    public String toString() {
        return "BaseResposeData{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                ", code='" + code + '\'' +
                ", data=" + data +
                ", requestParams=" + requestParams +
                '}';
    }
}
