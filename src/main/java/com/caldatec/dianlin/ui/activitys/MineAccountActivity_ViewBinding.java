/*
 * Binds views from the layout root `source` onto a MineAccountActivity and connects its callbacks.
 * The constructor looks up each required view and assigns it to the target's fields. It then
 * attaches a checked-change listener and four debounced click listeners, each of which forwards to
 * a method on the target. The views that got listeners are kept in private fields so that unbind
 * can detach them. unbind may run only once after construction: it clears the target's fields, its
 * own references and finally the target itself.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class MineAccountActivity_ViewBinding<T extends MineAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one view that received a listener, so unbind can detach it; views
   * that only fill target fields are not kept here.
   */
  private View view2131230835;

  private View view2131231423;

  private View view2131231673;

  private View view2131231721;

  private View view2131231546;

  @UiThread
  public MineAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from source or has the wrong type; the quoted text
    // names the field or method in that error.
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onEyeChange'");
    target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    view2131230835 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onEyeChange(isChecked);
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pic_chart, "field 'mChart'", PieChart.class);
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvBalanceMoney'", TextView.class);
    target.tvAssetsNum = Utils.findRequiredViewAsType(source, R.id.tv_assets_num, "field 'tvAssetsNum'", TextView.class);
    target.tvBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_balance_num, "field 'tvBalanceNum'", TextView.class);
    target.tvFreezeNum = Utils.findRequiredViewAsType(source, R.id.tv_freeze_num, "field 'tvFreezeNum'", TextView.class);
    target.tvFreezeMoney = Utils.findRequiredViewAsType(source, R.id.tv_frze_money, "field 'tvFreezeMoney'", TextView.class);
    // title_back, tv_recharge, tv_withdraw and tv_fund_records all call the same target.onClick,
    // which must tell them apart by the clicked view; the debouncing listener drops rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    view2131231673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
    view2131231721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund_records, "method 'onClick'");
    view2131231546 = view;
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
    // A second call fails here, because the last step of unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sp = null;
    target.cbEye = null;
    target.mChart = null;
    target.tvBalanceMoney = null;
    target.tvAssetsNum = null;
    target.tvBalanceNum = null;
    target.tvFreezeNum = null;
    target.tvFreezeMoney = null;

    ((CompoundButton) view2131230835).setOnCheckedChangeListener(null);
    view2131230835 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131231673.setOnClickListener(null);
    view2131231673 = null;
    view2131231721.setOnClickListener(null);
    view2131231721 = null;
    view2131231546.setOnClickListener(null);
    view2131231546 = null;

    this.target = null;
  }
}
