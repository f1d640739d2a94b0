/*
 * Binds LoginActivity's views, routes events from seven views to it, and loads two strings, all
 * from one source view. Six views send clicks to the shared onClick, which has to tell them apart
 * by the View passed in. The cb_eye checkbox instead sends its checked state to onEyeChange. Three
 * of the clicked views are looked up only to attach listeners and leave no field on the activity.
 * Resource strings are read last from the source's Resources and stay on the target after unbind,
 * which clears only view fields and listeners.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

/**
 * Binds LoginActivity views and handlers. Seven views get listeners, and each is kept in its own
 * field so unbind() can detach exactly those.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  private View ivDeleteClickView;

  private View btnLoginClickView;

  private View txtForgetPasswordClickView;

  /**
   * Stored as a plain View and cast back to CompoundButton in unbind. That cast works because the
   * constructor already required the view to be a CheckBox.
   */
  private View cbEyeChangeView;

  private View txtRegisterClickView;

  private View txtLoginCodeClickView;

  private View txtWechatLoginClickView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener use findRequiredViewAsType. As with the other lookups, a missing id
    // or the wrong view type throws instead of binding null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.editUserPassword = Utils.findRequiredViewAsType(source, R.id.edit_user_password, "field 'editUserPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "field 'txtForgetPassword' and method 'onClick'");
    target.txtForgetPassword = Utils.castView(view, R.id.txt_forget_password, "field 'txtForgetPassword'", TextView.class);
    txtForgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is required to be a CheckBox, and the cast to CompoundButton in the next step
    // relies on that.
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onEyeChange'");
    target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    cbEyeChangeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the new checked state is passed on, not the button. This listener is not debounced,
        // and it fires for programmatic setChecked calls as well as taps.
        target.onEyeChange(isChecked);
      }
    });
    // txt_register, txt_login_code and txt_wechat_login have no field on the target. The view is still stored so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onClick'");
    txtRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_code, "method 'onClick'");
    txtLoginCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wechat_login, "method 'onClick'");
    txtWechatLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The Resources come from the source view, so the strings follow its configuration at binding
    // time. They are read once and never refreshed.
    Resources res = source.getResources();
    target.loging = res.getString(R.string.loging);
    target.login = res.getString(R.string.login);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the final step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDelete = null;
    target.title = null;
    target.editUserPhone = null;
    target.editUserPassword = null;
    target.btnLogin = null;
    target.txtForgetPassword = null;
    target.cbEye = null;

    // Each listener held a reference to the activity. Clearing them here stops events from
    // reaching a target whose view fields are now null.
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    txtForgetPasswordClickView.setOnClickListener(null);
    txtForgetPasswordClickView = null;
    ((CompoundButton) cbEyeChangeView).setOnCheckedChangeListener(null);
    // Cleared through setOnCheckedChangeListener above, since this view never had a click listener
    // to remove.
    cbEyeChangeView = null;
    txtRegisterClickView.setOnClickListener(null);
    txtRegisterClickView = null;
    txtLoginCodeClickView.setOnClickListener(null);
    txtLoginCodeClickView = null;
    txtWechatLoginClickView.setOnClickListener(null);
    txtWechatLoginClickView = null;

    this.target = null;
  }
}
