/*
 * Binds four required views of MessageActivity from a source view and clears them again in unbind.
 * No listeners or resources are attached, so unbinding only nulls the target's fields and then
 * this binding's own reference.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so no field is left null after
    // construction.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the last step clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.recycleView = null;
    target.sp = null;
    target.loadedTip = null;

    this.target = null;
  }
}
