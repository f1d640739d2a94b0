/*
 * Binds HeadLineActivity's four view fields by id and its no-more-data string from the layout's
 * resources. unbind clears the view fields, and a second unbind throws.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.res.Resources;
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

public class HeadLineActivity_ViewBinding<T extends HeadLineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HeadLineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    // The string is resolved once here from the source view's resources, so it reflects the
    // configuration at bind time.
    Resources res = source.getResources();
    target.mNoMoreData = res.getString(R.string.no_more_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the views are released; mNoMoreData stays set on the activity after unbind.
    target.mRecycleView = null;
    target.title = null;
    target.sp = null;
    target.loadedTip = null;

    // Cleared last so a repeated unbind hits the check above.
    this.target = null;
  }
}
