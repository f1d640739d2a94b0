/*
 * Connects RenYangPayActivity's @BindView fields to views in its layout and clears them again. The
 * constructor looks up each id under source with Utils.findRequiredViewAsType, which throws when a
 * view is missing or of the wrong type, so the layout must hold all nine ids. unbind nulls every
 * field and the target reference.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

public class RenYangPayActivity_ViewBinding<T extends RenYangPayActivity> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a repeated unbind is detected
   * and rejected with IllegalStateException.
   */
  protected T target;

  @UiThread
  public RenYangPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.yearsubAdd = Utils.findRequiredViewAsType(source, R.id.yearsubAdd, "field 'yearsubAdd'", IntSubAndAddView.class);
    target.subAdd = Utils.findRequiredViewAsType(source, R.id.subAdd, "field 'subAdd'", IntSubAndAddView.class);
    target.totalPeople = Utils.findRequiredViewAsType(source, R.id.total_people, "field 'totalPeople'", LinearLayout.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.rbYue = Utils.findRequiredViewAsType(source, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.yearsubAdd = null;
    target.subAdd = null;
    target.totalPeople = null;
    target.totalMoney = null;
    target.btn_pay = null;
    target.payMoney = null;
    target.rbYue = null;
    target.rg = null;
  }
}
