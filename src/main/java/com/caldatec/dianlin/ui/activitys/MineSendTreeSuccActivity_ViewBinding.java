/*
 * Butter Knife binding for MineSendTreeSuccActivity. The constructor finds tv_complete in the
 * source view and forwards its clicks to target.complete through a DebouncingOnClickListener,
 * which ignores clicks arriving in quick succession. unbind removes that listener and drops both
 * references. A second unbind call throws IllegalStateException because the target is already
 * null.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

public class MineSendTreeSuccActivity_ViewBinding<T extends MineSendTreeSuccActivity> implements Unbinder {
  protected T target;

  private View view2131231505;

  @UiThread
  public MineSendTreeSuccActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'complete'");
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131231505.setOnClickListener(null);
    view2131231505 = null;

    this.target = null;
  }
}
