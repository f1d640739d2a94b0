/*
 * Binds and releases RenYangSuccessActivity's four view fields. The constructor requires each id
 * to exist in source with the declared type and throws otherwise. unbind clears the fields and the
 * stored target, and a second unbind throws IllegalStateException.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.TitleLayout;

public class RenYangSuccessActivity_ViewBinding<T extends RenYangSuccessActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public RenYangSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.imType = Utils.findRequiredViewAsType(source, R.id.im_type, "field 'imType'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imType = null;
    target.tvStatus = null;
    target.finish = null;
  }
}
