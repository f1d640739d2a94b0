/*
 * Connects RegistActivity to its layout: the constructor finds each annotated view by id in source
 * and stores it in the target's field. It also wires click and checked-change listeners to onClick
 * and onEyeChange, and reads two strings. Views that have listeners are also kept in private
 * fields, so unbind() can detach those listeners later. unbind() clears every field and the target
 * itself, so it can succeed only once per binding.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  /**
   * Becomes null after unbind(); the check in unbind() relies on this.
   */
  protected T target;

  /**
   * Each of these seven private View fields keeps one view that has a listener, so unbind() can
   * remove that listener later.
   */
  private View view2131231058;

  private View view2131231729;

  private View view2131230835;

  private View view2131231698;

  private View view2131231152;

  private View view2131230815;

  private View view2131231689;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the exception thrown when the id is missing from source
    // or the view is of the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131231058 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login, "field 'txtLogin' and method 'onClick'");
    target.txtLogin = Utils.castView(view, R.id.txt_login, "field 'txtLogin'", TextView.class);
    view2131231729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without handlers are found and cast in one step; no View reference is kept for them.
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editUserPassword = Utils.findRequiredViewAsType(source, R.id.edit_user_password, "field 'editUserPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onEyeChange'");
    target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    view2131230835 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onEyeChange(p1);
      }
    });
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", LinearLayout.class);
    target.editInventCode = Utils.findRequiredViewAsType(source, R.id.edit_invent_code, "field 'editInventCode'", EditText.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'tvTerms' and method 'onClick'");
    target.tvTerms = Utils.castView(view, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    view2131231698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onClick'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    view2131231689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Both strings are read once from the source view's resources; later configuration changes do
    // not update them.
    Resources res = source.getResources();
    target.registering = res.getString(R.string.registering);
    target.register = res.getString(R.string.regist);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here instead of dereferencing the fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields means the activity no longer holds references to its views after
    // unbind.
    target.ivDelete = null;
    target.txtLogin = null;
    target.editUserPhone = null;
    target.editCode = null;
    target.editUserPassword = null;
    target.cbEye = null;
    target.rlPassword = null;
    target.editInventCode = null;
    target.ivSelect = null;
    target.tvTerms = null;
    target.llSelect = null;
    target.btnRegist = null;
    target.tvSendCode = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the target.
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231729.setOnClickListener(null);
    view2131231729 = null;
    ((CompoundButton) view2131230835).setOnCheckedChangeListener(null);
    view2131230835 = null;
    view2131231698.setOnClickListener(null);
    view2131231698 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231689.setOnClickListener(null);
    view2131231689 = null;

    // Clearing target last lets the null check at the top detect a repeated unbind.
    this.target = null;
  }
}
