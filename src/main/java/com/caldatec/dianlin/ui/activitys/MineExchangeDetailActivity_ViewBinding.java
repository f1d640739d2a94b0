/*
 * Connects MineExchangeDetailActivity to its layout using ButterKnife: the constructor looks up
 * seven required views by id and stores them in the activity's fields, and reads the no_more_data
 * string from the source view's resources into mNoMoreData. unbind clears the view fields and may
 * run only once per binding.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class MineExchangeDetailActivity_ViewBinding<T extends MineExchangeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineExchangeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different type fails here rather than
    // leaving a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.getRecycleView = Utils.findRequiredViewAsType(source, R.id.get_recycleView, "field 'getRecycleView'", RecyclerView.class);
    target.ldNum = Utils.findRequiredViewAsType(source, R.id.ld_num, "field 'ldNum'", TextView.class);
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.rlLock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'rlLock'", RelativeLayout.class);

    // The string is read once, at bind time, from the resources of the view being bound.
    Resources res = source.getResources();
    target.mNoMoreData = res.getString(R.string.no_more_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already released, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; mNoMoreData keeps its text.
    target.title = null;
    target.recycleView = null;
    target.sp = null;
    target.getRecycleView = null;
    target.ldNum = null;
    target.tv_lock = null;
    target.rlLock = null;
  }
}
