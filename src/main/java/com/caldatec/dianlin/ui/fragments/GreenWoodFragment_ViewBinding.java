/*
 * Connects GreenWoodFragment's annotated view fields to views found under a layout root, and sends
 * clicks on five of them to the fragment's onClick. The constructor looks up each id with Butter
 * Knife's findRequiredView or findRequiredViewAsType, which fail with the quoted field text when a
 * view is missing or has the wrong type. The clickable views are also kept in private fields so
 * unbind can detach their listeners after the fragment's fields are cleared.
 */
package com.caldatec.dianlin.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.circlarimage.CircularImageView;
import com.caldatec.dianlin.views.walter.AntForestView;

public class GreenWoodFragment_ViewBinding<T extends GreenWoodFragment> implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * Kept apart from the fragment field so unbind can still remove the listener after
   * target.imShare is cleared.
   */
  private View imShareView;

  private View imHeadView;

  private View iconRaidersView;

  private View rlLqView;

  private View rlGlView;

  @UiThread
  public GreenWoodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the failure message when the id isn't found or the
    // view can't be cast.
    view = Utils.findRequiredView(source, R.id.im_share, "field 'imShare' and method 'onClick'");
    target.imShare = Utils.castView(view, R.id.im_share, "field 'imShare'", ImageView.class);
    imShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_head, "field 'imHead' and method 'onClick'");
    target.imHead = Utils.castView(view, R.id.im_head, "field 'imHead'", ImageView.class);
    imHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one step and keeps no extra reference.
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", CircularImageView.class);
    target.tv_lq = Utils.findRequiredViewAsType(source, R.id.tv_lq, "field 'tv_lq'", TextView.class);
    target.tv_gl = Utils.findRequiredViewAsType(source, R.id.tv_gl, "field 'tv_gl'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.iconMedal = Utils.findRequiredViewAsType(source, R.id.icon_medal, "field 'iconMedal'", ImageView.class);
    target.im_gl = Utils.findRequiredViewAsType(source, R.id.im_gl, "field 'im_gl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_raiders, "field 'iconRaiders' and method 'onClick'");
    target.iconRaiders = Utils.castView(view, R.id.icon_raiders, "field 'iconRaiders'", ImageView.class);
    iconRaidersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlGetTask = Utils.findRequiredViewAsType(source, R.id.wc_task, "field 'rlGetTask'", AntForestView.class);
    view = Utils.findRequiredView(source, R.id.rl_lq, "field 'rlLq' and method 'onClick'");
    target.rlLq = Utils.castView(view, R.id.rl_lq, "field 'rlLq'", RelativeLayout.class);
    rlLqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gl, "field 'rl_gl' and method 'onClick'");
    target.rl_gl = Utils.castView(view, R.id.rl_gl, "field 'rl_gl'", RelativeLayout.class);
    rlGlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields first, then detaches each listener and drops its view, and
   * clears target last so a repeated call is caught by the check above.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imShare = null;
    target.imHead = null;
    target.imPic = null;
    target.tv_lq = null;
    target.tv_gl = null;
    target.rlTitle = null;
    target.iconMedal = null;
    target.im_gl = null;
    target.iconRaiders = null;
    target.rlGetTask = null;
    target.rlLq = null;
    target.rl_gl = null;

    imShareView.setOnClickListener(null);
    imShareView = null;
    imHeadView.setOnClickListener(null);
    imHeadView = null;
    iconRaidersView.setOnClickListener(null);
    iconRaidersView = null;
    rlLqView.setOnClickListener(null);
    rlLqView = null;
    rlGlView.setOnClickListener(null);
    rlGlView = null;

    this.target = null;
  }
}
