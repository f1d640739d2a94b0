/*
 * Event payload holding an int id, an optional message and an arbitrary value, plus string
 * constants naming events.
 */
package com.caldatec.dianlin.beans;

/**
 * 事件
 */
public class EventInfo {

    public EventInfo() {
    }

    /**
     * Each constructor leaves the fields it does not take at their defaults: msg and value null,
     * and eventId 0 for the no-arg form.
     */
    public EventInfo(int eventId, Object value) {
        this.eventId = eventId;
        this.value = value;
    }

    public EventInfo(int eventId, Object value, String msg) {
        this.eventId = eventId;
        this.value = value;
        this.msg = msg;
    }

    public EventInfo(int eventId, String msg) {
        this.eventId = eventId;
        this.msg = msg;
    }

    private int eventId;
    private String msg;
    private Object value;

    /**
     * These names are Strings while eventId is an int, so they cannot be stored in eventId.
     */
    public static final String EVENT_LOGIN_OUT = "LOGIN_OUT";
    public static final String EVENT_LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String EVENT_THIRDLOGIN_SUCCESS = "EVENT_THIRDLOGIN_SUCCESS";
    public static final String EVENT_Recharge_SUCCESS="Recharge_SUCCESS";
    public static final String EVENT_UPDATE_SUCCESS="EVENT_UPDATE_SUCCESS";

    public static final String Main_User_SUCCESS="Main_User_SUCCESS";
    public static final String WEB_COW_INFO = "WEB_COW_INFO";



}
