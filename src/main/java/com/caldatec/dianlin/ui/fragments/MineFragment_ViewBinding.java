/*
 * Binds the views of an inflated layout into the fields of a MineFragment and routes their events
 * back to it. The constructor looks up each id in the source view, stores typed views on the
 * target and attaches listeners: most clickable views call the target's onClick with the clicked
 * view, and the cb_eye checkbox calls onEyeChange with its checked state. Each view that got a
 * listener is also kept in a private field of this binding. unbind must come after the
 * constructor: it nulls every target field, removes each listener and clears the target, and a
 * second call throws.
 */
package com.caldatec.dianlin.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.RoundCornerButton;
import com.caldatec.dianlin.views.circlarimage.CircularImageView;
import com.caldatec.dianlin.views.springview.widget.SpringView;

/**
 * Holds the bound fragment and the views that carry listeners, so that unbind can detach exactly
 * what the constructor attached.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * This field and the other private View fields below hold only the views that got a listener,
   * because unbind needs them to remove those listeners.
   */
  private View tvLoginView;

  private View tvRegistView;

  private View cbEyeView;

  private View tvAccountView;

  private View tvOrderView;

  private View tvActivityView;

  private View tvInventView;

  private View tvSafePswView;

  private View tvFeedBackView;

  private View rcbSignOutView;

  private View clMineAssetView;

  private View llLbCoinView;

  private View tvFenrunView;

  private View tvHaveTreeView;

  private View tvLevelView;

  private View rlInfoView;

  private View tvTransactionView;

  /**
   * Every lookup is required: with ButterKnife's Utils, an id missing from the source view makes
   * binding fail with an exception whose message includes the quoted description, for example
   * "field 'tvLogin' and method 'onClick'".
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local is reused for each view that needs both a field and a listener, so the lookup
    // is done once and the same instance feeds both.
    View view;
    // Views that only need a field are found and cast to the field's type in one call.
    target.civFace = Utils.findRequiredViewAsType(source, R.id.civ_face, "field 'civFace'", CircularImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvInventCode = Utils.findRequiredViewAsType(source, R.id.tv_invent_code, "field 'tvInventCode'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // Views with a listener are looked up untyped first, then cast for the field, so the untyped
    // instance can be stored and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap calls onClick only once; this holds
    // across all debouncing listeners, not per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener forwards the clicked view, so one onClick on the fragment receives
        // the views from all these ids.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLbCoin = Utils.findRequiredViewAsType(source, R.id.tv_lb_coin, "field 'tvLbCoin'", TextView.class);
    target.tvTodayLb = Utils.findRequiredViewAsType(source, R.id.tv_today_lb, "field 'tvTodayLb'", TextView.class);
    target.tvCountLb = Utils.findRequiredViewAsType(source, R.id.tv_count_lb, "field 'tvCountLb'", TextView.class);
    // This view uses a checked-change listener rather than a click listener, so the fragment is
    // told the new state instead of the view.
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onEyeChange'");
    target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    cbEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Android also calls this when the checked state is changed from code with setChecked, not
        // only when the user taps.
        target.onEyeChange(isChecked);
      }
    });
    target.tvYesterdayCount = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_count, "field 'tvYesterdayCount'", TextView.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.tvYesterdayMoney = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_money, "field 'tvYesterdayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tvActivity' and method 'onClick'");
    target.tvActivity = Utils.castView(view, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    tvActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invent, "field 'tvInvent' and method 'onClick'");
    target.tvInvent = Utils.castView(view, R.id.tv_invent, "field 'tvInvent'", TextView.class);
    tvInventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safe_psw, "field 'tvSafePsw' and method 'onClick'");
    target.tvSafePsw = Utils.castView(view, R.id.tv_safe_psw, "field 'tvSafePsw'", TextView.class);
    tvSafePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "field 'tvFeedBack' and method 'onClick'");
    target.tvFeedBack = Utils.castView(view, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    tvFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcb_sign_out, "field 'rcbSignOut' and method 'onClick'");
    target.rcbSignOut = Utils.castView(view, R.id.rcb_sign_out, "field 'rcbSignOut'", RoundCornerButton.class);
    rcbSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    // Bound as a plain View, so no cast is performed for this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.cl_mine_asset, "field 'clMineAsset' and method 'onClick'");
    target.clMineAsset = Utils.castView(view, R.id.cl_mine_asset, "field 'clMineAsset'", ConstraintLayout.class);
    clMineAssetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lb_coin, "field 'llLbCoin' and method 'onClick'");
    target.llLbCoin = Utils.castView(view, R.id.ll_lb_coin, "field 'llLbCoin'", LinearLayout.class);
    llLbCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVersipon = Utils.findRequiredViewAsType(source, R.id.tv_versipon, "field 'tvVersipon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fenrun, "field 'tvFenrun' and method 'onClick'");
    target.tvFenrun = Utils.castView(view, R.id.tv_fenrun, "field 'tvFenrun'", TextView.class);
    tvFenrunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCertified = Utils.findRequiredViewAsType(source, R.id.tv_certified, "field 'tvCertified'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_have_tree, "field 'tvHaveTree' and method 'onClick'");
    target.tvHaveTree = Utils.castView(view, R.id.tv_have_tree, "field 'tvHaveTree'", TextView.class);
    tvHaveTreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onClick'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    tvLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id and tv_transaction have no field on the fragment; they are bound only for their
    // click, so unbind clears their listeners but touches no target field for them.
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transaction, "method 'onClick'");
    tvTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of dereferencing
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding the view hierarchy after unbinding.
    target.civFace = null;
    target.tvNumber = null;
    target.tvInventCode = null;
    target.llInfo = null;
    target.tvLogin = null;
    target.tvRegist = null;
    target.tvLbCoin = null;
    target.tvTodayLb = null;
    target.tvCountLb = null;
    target.cbEye = null;
    target.tvYesterdayCount = null;
    target.tvCountMoney = null;
    target.tvYesterdayMoney = null;
    target.tvAccount = null;
    target.tvOrder = null;
    target.tvActivity = null;
    target.tvInvent = null;
    target.tvSafePsw = null;
    target.tvFeedBack = null;
    target.rcbSignOut = null;
    target.tvTel = null;
    target.sp = null;
    target.line = null;
    target.clMineAsset = null;
    target.llLbCoin = null;
    target.tvVersipon = null;
    target.tvFenrun = null;
    target.tvCertified = null;
    target.rlTitle = null;
    target.tvHaveTree = null;
    target.tvLevel = null;

    // The anonymous listeners capture the target, so each one is removed to drop the views'
    // reference back to the fragment.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    ((CompoundButton) cbEyeView).setOnCheckedChangeListener(null);
    cbEyeView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvActivityView.setOnClickListener(null);
    tvActivityView = null;
    tvInventView.setOnClickListener(null);
    tvInventView = null;
    tvSafePswView.setOnClickListener(null);
    tvSafePswView = null;
    tvFeedBackView.setOnClickListener(null);
    tvFeedBackView = null;
    rcbSignOutView.setOnClickListener(null);
    rcbSignOutView = null;
    clMineAssetView.setOnClickListener(null);
    clMineAssetView = null;
    llLbCoinView.setOnClickListener(null);
    llLbCoinView = null;
    tvFenrunView.setOnClickListener(null);
    tvFenrunView = null;
    tvHaveTreeView.setOnClickListener(null);
    tvHaveTreeView = null;
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    tvTransactionView.setOnClickListener(null);
    tvTransactionView = null;

    // Cleared last, so the guard at the top of unbind rejects any further call.
    this.target = null;
  }
}
