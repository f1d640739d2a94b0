/*
 * Holds one mutable selection flag, which stays false until setSelect is called.
 */
package com.caldatec.dianlin.beans;

public class MineChooseAccountBean {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
