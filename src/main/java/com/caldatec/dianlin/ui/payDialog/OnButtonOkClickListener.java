/*
 * A click callback that receives the view. Each dialog here nests its own interface with this
 * name.
 */
package com.caldatec.dianlin.ui.payDialog;

import android.view.View;

public interface OnButtonOkClickListener {
    void onClick(View view);
}
