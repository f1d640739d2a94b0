/*
 * Connects MineHaveTreeActivity's annotated view fields to views found under a given root view,
 * and clears them again on unbind.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.springview.widget.SpringView;

/**
 * 我的资产
 */
public class MineHaveTreeActivity_ViewBinding<T extends MineHaveTreeActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public MineHaveTreeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field name is
    // used in the exception when the view is missing or has the wrong type.
    target.tvHaveRipe = Utils.findRequiredViewAsType(source, R.id.tv_have_ripe, "field 'tvHaveRipe'", TextView.class);
    target.tvProjectCount = Utils.findRequiredViewAsType(source, R.id.tv_project_count, "field 'tvProjectCount'", TextView.class);
    target.tvHasCount = Utils.findRequiredViewAsType(source, R.id.tv_hasCount, "field 'tvHasCount'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvNoProject = Utils.findRequiredViewAsType(source, R.id.tv_no_project, "field 'tvNoProject'", TextView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.llCanPick = Utils.findRequiredViewAsType(source, R.id.ll_can_pick, "field 'llCanPick'", LinearLayout.class);
    target.llPickedUp = Utils.findRequiredViewAsType(source, R.id.ll_picked_up, "field 'llPickedUp'", LinearLayout.class);
    target.tvMineTree = Utils.findRequiredViewAsType(source, R.id.tv_mine_tree, "field 'tvMineTree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHaveRipe = null;
    target.tvProjectCount = null;
    target.tvHasCount = null;
    target.recycleView = null;
    target.tvNoProject = null;
    target.sp = null;
    target.llCanPick = null;
    target.llPickedUp = null;
    target.tvMineTree = null;

    // Dropping the reference stops the binding from keeping the activity alive and marks it as
    // released.
    this.target = null;
  }
}
