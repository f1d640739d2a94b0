/*
 * Connects the views in BannerActActivity's layout to its fields and click methods, and undoes
 * that on unbind. The constructor looks up each required view in source, casts it, and assigns it
 * to target. It wraps back and onClickPublish in debouncing listeners and keeps both clickable
 * views in fields so unbind can detach them. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

public class BannerActActivity_ViewBinding<T extends BannerActActivity> implements Unbinder {
  protected T target;

  private View view2131231423;

  private View view2131231668;

  @UiThread
  public BannerActActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'back'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231423 = view;
    // The debouncing listener ignores quick repeat taps, so back is not called twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // tv_publish is looked up only to attach its listener; it is not assigned to a field.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClickPublish'");
    view2131231668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPublish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBack = null;
    target.tvTitle = null;
    target.etInput = null;
    target.gridView = null;

    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131231668.setOnClickListener(null);
    view2131231668 = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
