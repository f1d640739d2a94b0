/*
 * Looks up the order screen's two radio buttons, radio group and view pager in the given source
 * view and stores them in the activity's fields. It also gives the back title view a debounced
 * click listener that calls titleBack with the clicked view. unbind undoes both steps and may run
 * only once, because it clears target and a second call throws.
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

public class MineOrderActivity_ViewBinding<T extends MineOrderActivity> implements Unbinder {
  protected T target;

  private View view2131231423;

  @UiThread
  public MineOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the layout lacks the id, so a renamed or removed view fails here
    // at bind time.
    target.rbNoFinish = Utils.findRequiredViewAsType(source, R.id.rb_no_finish, "field 'rbNoFinish'", RadioButton.class);
    target.rbFinish = Utils.findRequiredViewAsType(source, R.id.rb_finish, "field 'rbFinish'", RadioButton.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // Kept in a field so that unbind can remove the click listener set below.
    view2131231423 = Utils.findRequiredView(source, R.id.title_back, "method 'titleBack'");
    view2131231423.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbNoFinish = null;
    target.rbFinish = null;
    target.rgOrder = null;
    target.vpContent = null;

    view2131231423.setOnClickListener(null);
    view2131231423 = null;

    this.target = null;
  }
}
