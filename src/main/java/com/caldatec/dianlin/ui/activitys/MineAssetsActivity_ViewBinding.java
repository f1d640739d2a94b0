/*
 * Binds the activity's views from the layout root given as source into its fields by resource id,
 * and connects the eye checkbox and the two title views to the activity's handler methods. Each
 * lookup is required, so a view missing from the layout fails binding with an exception. The
 * listener-bearing views are also kept in fields here, so unbind can detach them later. unbind
 * nulls every bound field, removes the listeners and clears the target; a second call throws
 * IllegalStateException.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class MineAssetsActivity_ViewBinding<T extends MineAssetsActivity> implements Unbinder {
  protected T target;

  private View view2131230835;

  private View view2131231423;

  private View view2131231424;

  @UiThread
  public MineAssetsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    View view;
    // The checkbox is found once and used twice: as the cbEye field and as the source of check
    // changes passed to onEyeChange.
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onEyeChange'");
    target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    view2131230835 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onEyeChange(isChecked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'radioGroup'", RadioGroup.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvProjectCount = Utils.findRequiredViewAsType(source, R.id.tv_project_count, "field 'tvProjectCount'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvNoProject = Utils.findRequiredViewAsType(source, R.id.tv_no_project, "field 'tvNoProject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131231423 = view;
    // Debounced listeners drop rapid repeat clicks before they reach onClick; both title views
    // share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_button, "method 'onClick'");
    view2131231424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this check makes a repeated unbind fail
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sp = null;
    target.cbEye = null;
    target.recyclerView = null;
    target.mLineChart = null;
    target.radioGroup = null;
    target.tvMoney = null;
    target.tvProjectCount = null;
    target.tvIncome = null;
    target.tvNoProject = null;

    ((CompoundButton) view2131230835).setOnCheckedChangeListener(null);
    view2131230835 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131231424.setOnClickListener(null);
    view2131231424 = null;

    this.target = null;
  }
}
