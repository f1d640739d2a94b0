/*
 * Binds MineTransactionActivity's views. The constructor looks up the two radio buttons, the radio
 * group and the pager by id and stores them in the target's fields. It also routes clicks on
 * title_back to the target's titleBack. unbind reverses all of this, and it may run once only.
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

public class MineTransactionActivity_ViewBinding<T extends MineTransactionActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is kept so that unbind can remove its click listener.
   */
  private View view2131231423;

  @UiThread
  public MineTransactionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type. The quoted text names the field in that error.
    target.rbInstantOrder = Utils.findRequiredViewAsType(source, R.id.rb_instant_order, "field 'rbInstantOrder'", RadioButton.class);
    target.rbCommissioned = Utils.findRequiredViewAsType(source, R.id.rb_commissioned, "field 'rbCommissioned'", RadioButton.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'titleBack'");
    view2131231423 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so titleBack is not
    // run twice by a double tap.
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
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbInstantOrder = null;
    target.rbCommissioned = null;
    target.rgOrder = null;
    target.vpContent = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // target.
    view2131231423.setOnClickListener(null);
    view2131231423 = null;

    this.target = null;
  }
}
