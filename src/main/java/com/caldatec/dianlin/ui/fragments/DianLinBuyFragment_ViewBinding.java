/*
 * Binds the four views DianLinBuyFragment uses: the constructor finds each by id in the source
 * view and assigns it to the fragment's field, and unbind sets those fields to null.
 * Utils.findRequiredViewAsType throws if any id is absent or its view has the wrong type, so the
 * fragment's layout must provide all four.
 */
package com.caldatec.dianlin.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.CustomMarqueeTextView;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class DianLinBuyFragment_ViewBinding<T extends DianLinBuyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DianLinBuyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAdBanner = Utils.findRequiredViewAsType(source, R.id.ctv_ad, "field 'tvAdBanner'", CustomMarqueeTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'recyclerView'", RecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvAdBanner = null;
    target.recyclerView = null;
    target.loadedTip = null;
    target.sp = null;

    this.target = null;
  }
}
