/*
 * Holds a push message type that may be null and prints it via toString.
 */
package com.caldatec.dianlin.beans;

public class JpushMessage {

    private Integer messageType;

    public Integer getMessageType() {
        return messageType;
    }

    @Override
    public String toString() {
        return "JpushMessage{messageType=" + messageType + '}';
    }
}
