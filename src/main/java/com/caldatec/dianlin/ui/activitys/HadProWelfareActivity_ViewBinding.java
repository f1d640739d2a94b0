/*
 * Attaches the welfare-order activity's view fields to the views in its inflated layout, and
 * detaches them again. The constructor looks up each view by its id and casts it to the field's
 * declared type. unbind sets every one of those fields back to null. The two must be called in
 * that order, once each, and a second unbind throws.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

/**
 * Typed on the activity class or any subclass of it, so one binding fills the fields declared by
 * HadProWelfareActivity for each of them.
 */
public class HadProWelfareActivity_ViewBinding<T extends HadProWelfareActivity> implements Unbinder {
  /**
   * Holds the activity from binding until unbind and is null afterwards; unbind checks this to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Must run on the main thread, since it reads views from the hierarchy rooted at source.
   */
  @UiThread
  public HadProWelfareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper. It throws an exception naming the
    // quoted field when the id is absent from source or the view has another type, so the layout
    // and these fields must change together.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.rbFriend = Utils.findRequiredViewAsType(source, R.id.rb_friend, "field 'rbFriend'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.addName = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'addName'", TextView.class);
    target.addTel = Utils.findRequiredViewAsType(source, R.id.add_tel, "field 'addTel'", TextView.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", EditText.class);
    target.llFriendNum = Utils.findRequiredViewAsType(source, R.id.ll_friend_num, "field 'llFriendNum'", LinearLayout.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.priceN = Utils.findRequiredViewAsType(source, R.id.price_n, "field 'priceN'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.kc = Utils.findRequiredViewAsType(source, R.id.kc, "field 'kc'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The quantity control is a custom view, so the class used in the layout must match this one
    // for the cast to succeed.
    target.addSub = Utils.findRequiredViewAsType(source, R.id.add_sub, "field 'addSub'", IntSubAndAddView.class);
    target.endKc = Utils.findRequiredViewAsType(source, R.id.end_kc, "field 'endKc'", TextView.class);
    target.wlPrice = Utils.findRequiredViewAsType(source, R.id.wl_price, "field 'wlPrice'", TextView.class);
    target.totalTip = Utils.findRequiredViewAsType(source, R.id.total_tip, "field 'totalTip'", TextView.class);
    target.edBeizhu = Utils.findRequiredViewAsType(source, R.id.ed_beizhu, "field 'edBeizhu'", EditText.class);
    target.llBz = Utils.findRequiredViewAsType(source, R.id.ll_bz, "field 'llBz'", LinearLayout.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, a subclass binding that adds its own fields must call this method so
   * that these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of quietly nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references lets the view tree be collected even while the activity object
    // is still reachable.
    target.title = null;
    target.rbMine = null;
    target.rbFriend = null;
    target.rg = null;
    target.addName = null;
    target.addTel = null;
    target.addAddress = null;
    target.rlAddress = null;
    target.edTel = null;
    target.llFriendNum = null;
    target.imgPic = null;
    target.name = null;
    target.priceN = null;
    target.price = null;
    target.kc = null;
    target.rl = null;
    target.addSub = null;
    target.endKc = null;
    target.wlPrice = null;
    target.totalTip = null;
    target.edBeizhu = null;
    target.llBz = null;
    target.cbCheck = null;
    target.payPrice = null;
    target.btnOk = null;
    target.llBottom = null;

    // Cleared last, so the null check above rejects any later call.
    this.target = null;
  }
}
