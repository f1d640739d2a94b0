/*
 * Binds GreenWoodActivity's four views from the inflated layout into its fields and clears them
 * again on unbind. findRequiredViewAsType looks each one up by id and fails with the quoted field
 * name if the view is missing or of the wrong type.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class GreenWoodActivity_ViewBinding<T extends GreenWoodActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GreenWoodActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", ListView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once, because target is cleared at the end and a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.recycleView = null;
    target.sp = null;
    target.loadedTip = null;

    this.target = null;
  }
}
