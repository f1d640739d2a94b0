/*
 * Holds a title name and a selected flag, both exposed only through getters.
 */
package com.caldatec.dianlin.beans;

public class MineRecordTitleBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
