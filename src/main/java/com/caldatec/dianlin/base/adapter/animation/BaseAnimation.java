/*
 * Contract for producing the animators to run on a given view.
 */
package com.caldatec.dianlin.base.adapter.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
