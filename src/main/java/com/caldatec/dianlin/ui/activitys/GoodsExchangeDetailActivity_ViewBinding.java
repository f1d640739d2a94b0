/*
 * Wires GoodsExchangeDetailActivity's fields to views found under a source view, routes clicks on
 * three of them to the activity's onClick, and undoes all of it in unbind. The constructor must
 * run after the source holds the layout, because every lookup is required and throws if an id is
 * absent or its view has the wrong type. The three clickable views are also kept in this binding's
 * own fields, so unbind can detach their listeners after the target's references are cleared.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.ObservableScrollView;

public class GoodsExchangeDetailActivity_ViewBinding<T extends GoodsExchangeDetailActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a sign it was already
   * called.
   */
  protected T target;

  /**
   * Holds the kf view only so unbind can remove its listener; the target's kf field is cleared
   * separately.
   */
  private View kfClickView;

  private View shareClickView;

  private View btnGoClickView;

  @UiThread
  public GoodsExchangeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Finding and casting happen in one step, so a missing R.id.webview or a view that is not a
    // WebView throws instead of leaving the field null.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // The view is looked up once as a plain View and then cast for the field. The same instance
    // gets the listener, so the field and the click source are one object.
    view = Utils.findRequiredView(source, R.id.kf, "field 'kf' and method 'onClick'");
    target.kf = Utils.castView(view, R.id.kf, "field 'kf'", LinearLayout.class);
    kfClickView = view;
    // The debouncing listener forwards to onClick only if no other such click was already handled
    // in the same main-thread pass, so a rapid double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onClick'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", LinearLayout.class);
    btnGoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb'", ProgressBar.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.line = null;
    target.kf = null;
    target.share = null;
    target.btnGo = null;
    target.btn = null;
    target.llBottom = null;
    target.titleRight = null;
    target.titleText = null;
    target.rlTitleBar = null;
    target.pb = null;
    target.scrollview = null;

    // The anonymous listeners capture the activity, so removing them drops that reference and
    // stops clicks from reaching a target whose fields are now null.
    kfClickView.setOnClickListener(null);
    kfClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    btnGoClickView.setOnClickListener(null);
    btnGoClickView = null;

    // Cleared last; the null check at the top depends on this to reject a repeat call.
    this.target = null;
  }
}
