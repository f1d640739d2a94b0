package com.caldatec.dianlin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose Give value names the side a touch came from (used by
 * control/listeners/OnOtherSideClickListener).
 */
public class MyRelativeLayout extends RelativeLayout {

    public enum Give {
        BOTH, TOP, BOTTOM, NONE
    }

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
