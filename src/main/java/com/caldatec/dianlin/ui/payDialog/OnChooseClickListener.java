/*
 * A callback with no arguments for a choose action. The implementer decides what happens.
 */
package com.caldatec.dianlin.ui.payDialog;

public interface OnChooseClickListener {
    void onChooseClickListener();
}
