/*
 * Connects a WithDrawZfbFragment to its inflated layout. The constructor looks up each required
 * view in source, assigns it to the matching fragment field, and routes clicks on the bind row,
 * the withdraw button and the all-withdraw button to target.onClick. The three clickable views are
 * also kept in fields so unbind can detach their listeners. unbind clears every field it set and
 * then the target, so it can run only once; a second call throws.
 */
package com.caldatec.dianlin.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

public class WithDrawZfbFragment_ViewBinding<T extends WithDrawZfbFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131231111;

  private View view2131231721;

  private View view2131231467;

  @UiThread
  public WithDrawZfbFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and its message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.ll_bind_zfb, "field 'llBindZfb' and method 'onClick'");
    target.llBindZfb = Utils.castView(view, R.id.ll_bind_zfb, "field 'llBindZfb'", LinearLayout.class);
    view2131231111 = view;
    // Each click passes through ButterKnife's debouncing listener to the fragment's single
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are only looked up and cast to the field's type.
    target.tvZfbName = Utils.findRequiredViewAsType(source, R.id.tv_zfb_name, "field 'tvZfbName'", TextView.class);
    target.tvBindMsg = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBindMsg'", TextView.class);
    target.ivZfbIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivZfbIcon'", ImageView.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw' and method 'onClick'");
    target.tvAllWithdraw = Utils.castView(view, R.id.tv_all_withdraw, "field 'tvAllWithdraw'", TextView.class);
    view2131231467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFrees = Utils.findRequiredViewAsType(source, R.id.tv_frees, "field 'tvFrees'", TextView.class);
    target.tvFeesMoney = Utils.findRequiredViewAsType(source, R.id.tv_fees_money, "field 'tvFeesMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    view2131231721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBindZfb = null;
    target.tvZfbName = null;
    target.tvBindMsg = null;
    target.ivZfbIcon = null;
    target.ivGo = null;
    target.etMoney = null;
    target.tvAllWithdraw = null;
    target.tvFrees = null;
    target.tvFeesMoney = null;
    target.tvWithdraw = null;

    // Removing the listeners means these views no longer reach the fragment through the captured
    // target.
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
    view2131231467.setOnClickListener(null);
    view2131231467 = null;
    view2131231721.setOnClickListener(null);
    view2131231721 = null;

    this.target = null;
  }
}
