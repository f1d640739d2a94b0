/*
 * Callback that receives a MotionEvent together with a MyRelativeLayout.Give value.
 */
package com.caldatec.dianlin.control.listeners;

import android.view.MotionEvent;

import com.caldatec.dianlin.views.MyRelativeLayout;

public interface OnOtherSideClickListener {
    public void onOtherSideClickListener(MotionEvent event, MyRelativeLayout.Give give);
}
