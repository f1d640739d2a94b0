package com.caldatec.dianlin.beans;

/**
 * One step of a delivery trace. type 0 is the latest step, 1 an earlier one.
 */
public class Trace {

    private int type;
    private String time;
    private String content;

    public Trace(int type, String time, String content) {
        this.type = type;
        this.time = time;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
