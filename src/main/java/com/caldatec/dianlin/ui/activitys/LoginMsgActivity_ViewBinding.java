/*
 * Binds LoginMsgActivity's views and routes clicks on five of them to its single onClick, which
 * receives the clicked View and must branch on it. Every lookup is required, so the layout under
 * the source must contain each id with a matching view type, or construction throws. Two strings
 * are copied from the source's resources at the end of construction and are left in place by
 * unbind, which clears only views and listeners.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;

public class LoginMsgActivity_ViewBinding<T extends LoginMsgActivity> implements Unbinder {
  /**
   * Null after unbind, which uses that to reject a second call.
   */
  protected T target;

  private View ivDeleteClickView;

  private View tvSendCodeClickView;

  private View btnLoginClickView;

  /**
   * txt_login_psw and txt_register have no field on the activity. These references exist only so
   * unbind can remove their listeners.
   */
  private View txtLoginPswClickView;

  private View txtRegisterClickView;

  @UiThread
  public LoginMsgActivity_ViewBinding(final T target, View source) {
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.editUserPhone = Utils.findRequiredViewAsType(source, R.id.edit_user_phone, "field 'editUserPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // tv_send_code is both a field and a click source; the same found instance is cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeClickView = view;
    // Debouncing drops a second click handled in the same main-thread pass, so one rapid double
    // tap on send-code reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_psw, "method 'onClick'");
    txtLoginPswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onClick'");
    txtRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Read once here; later changes to the configuration do not update the copies on the target.
    Resources res = source.getResources();
    target.loging = res.getString(R.string.loging);
    target.login = res.getString(R.string.login);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDelete = null;
    target.title = null;
    target.editUserPhone = null;
    target.editCode = null;
    target.tvSendCode = null;
    target.btnLogin = null;

    // Every view given a listener in the constructor is detached here, including the two with no
    // target field.
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    tvSendCodeClickView.setOnClickListener(null);
    tvSendCodeClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    txtLoginPswClickView.setOnClickListener(null);
    txtLoginPswClickView = null;
    txtRegisterClickView.setOnClickListener(null);
    txtRegisterClickView = null;

    // Cleared last, so a repeated call hits the check at the top.
    this.target = null;
  }
}
