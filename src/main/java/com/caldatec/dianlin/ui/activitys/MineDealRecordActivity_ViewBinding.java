/*
 * Connects MineDealRecordActivity to its layout using ButterKnife: the constructor looks up the
 * two radio buttons, the radio group and the pager by id and stores them in the activity's fields,
 * then routes clicks on title_back to titleBack. unbind releases the same fields and the click
 * listener, and may run only once per binding.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

public class MineDealRecordActivity_ViewBinding<T extends MineDealRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the title_back view so unbind can remove the click listener attached to it.
   */
  private View view2131231423;

  @UiThread
  public MineDealRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of a different type fails here rather than
    // leaving a null field.
    target.rbInstantOrder = Utils.findRequiredViewAsType(source, R.id.rb_instant_order, "field 'rbInstantOrder'", RadioButton.class);
    target.rbCommissioned = Utils.findRequiredViewAsType(source, R.id.rb_commissioned, "field 'rbCommissioned'", RadioButton.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'titleBack'");
    view2131231423 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in a quick burst, so one
    // tap calls titleBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already released, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbInstantOrder = null;
    target.rbCommissioned = null;
    target.rgOrder = null;
    target.vpContent = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
  }
}
