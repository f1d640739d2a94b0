/*
 * Binds the many display views of MineActivitySignDetailActivity, routes clicks on tv_service and
 * tv_pay to its onClick, and clears everything in unbind. The constructor first looks up
 * twenty-five typed views, then the two clickable views, then five divider views kept as plain
 * View without a cast. Each lookup is required, so the source must carry every id with a
 * compatible type. Only the two clickable views are remembered by this binding, because they are
 * the only ones with listeners to remove.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.caldatec.dianlin.R;

public class MineActivitySignDetailActivity_ViewBinding<T extends MineActivitySignDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null after that marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept only to detach the listener in unbind; the target's tvService field is nulled separately.
   */
  private View tvServiceClickView;

  private View tvPayClickView;

  @UiThread
  public MineActivitySignDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // The field name differs from the id: countdownView is bound from R.id.time, so renaming
    // either one must keep this pairing.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.time, "field 'countdownView'", CountdownView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvActivityCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_count, "field 'tvActivityCount'", TextView.class);
    target.tvLastParagraph = Utils.findRequiredViewAsType(source, R.id.tv_last_paragraph, "field 'tvLastParagraph'", TextView.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvLinDeduction = Utils.findRequiredViewAsType(source, R.id.tv_lin_deduction, "field 'tvLinDeduction'", TextView.class);
    target.tvPayLable = Utils.findRequiredViewAsType(source, R.id.tv_pay_lable, "field 'tvPayLable'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.llPayLable = Utils.findRequiredViewAsType(source, R.id.ll_pay_lable, "field 'llPayLable'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
    target.llCloseTime = Utils.findRequiredViewAsType(source, R.id.ll_close_time, "field 'llCloseTime'", LinearLayout.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.llPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    View view;
    // Looked up as a plain View first, so one instance can be both cast into tvService and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceClickView = view;
    // Both listeners forward to the same onClick, so the activity tells tv_service from tv_pay by
    // the View passed in. The debouncing wrapper lets through one click per main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five are bound without a type, so any kind of view under these ids is accepted; only a
    // missing id throws.
    target.line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'line4'");
    target.line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'line3'");
    target.line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'line2'");
    target.line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'line1'");
    target.lineBottomZk = Utils.findRequiredView(source, R.id.line_bottom_zk, "field 'lineBottomZk'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field set in the constructor is cleared here, so the activity holds no views
    // after unbind. A field added to the constructor needs a matching line here.
    target.tvStatus = null;
    target.llTime = null;
    target.countdownView = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvLable = null;
    target.tvActivityTime = null;
    target.tvMoney = null;
    target.tvActivityCount = null;
    target.tvLastParagraph = null;
    target.tvCountMoney = null;
    target.llContent = null;
    target.tvDiscount = null;
    target.tvLinDeduction = null;
    target.tvPayLable = null;
    target.tvPayMoney = null;
    target.llPayLable = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tvCloseTime = null;
    target.llCloseTime = null;
    target.tvPayWay = null;
    target.llPayWay = null;
    target.tvPayTime = null;
    target.llPayTime = null;
    target.tvService = null;
    target.tvPay = null;
    target.line4 = null;
    target.line3 = null;
    target.line2 = null;
    target.line1 = null;
    target.lineBottomZk = null;

    // Removing the listeners drops their captured reference to the activity and stops clicks from
    // reaching it after its fields are null.
    tvServiceClickView.setOnClickListener(null);
    tvServiceClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;

    // Cleared last; the null check at the top relies on it to reject a second unbind.
    this.target = null;
  }
}
