/*
 * Copies four required views from the inflated layout into a ZCSFragment's fields by resource id,
 * and nulls the same fields on unbind. The constructor must run first, and unbind may succeed only
 * once.
 */
package com.caldatec.dianlin.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

public class ZCSFragment_ViewBinding<T extends ZCSFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ZCSFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name only goes into that error message.
    target.txtHot = Utils.findRequiredViewAsType(source, R.id.txt_hot, "field 'txtHot'", RadioButton.class);
    target.titleYd = Utils.findRequiredViewAsType(source, R.id.title_yd, "field 'titleYd'", RadioButton.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RadioGroup.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHot = null;
    target.titleYd = null;
    target.rlTitleBar = null;
    target.vp = null;

    // Dropping the reference releases the fragment and marks these bindings as cleared for the
    // check above.
    this.target = null;
  }
}
