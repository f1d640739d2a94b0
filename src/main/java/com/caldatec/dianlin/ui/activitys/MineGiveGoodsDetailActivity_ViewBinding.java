/*
 * Binds the views of a gift-goods detail screen to the fields of its activity, and wires two of
 * them to the activity's onClick. The constructor looks up each view in source by id, casts it to
 * the field's type and stores it on the target, and also copies one string resource into the
 * target. unbind must then be called once: it clears each bound view field and detaches both click
 * listeners, and a second call throws.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class MineGiveGoodsDetailActivity_ViewBinding<T extends MineGiveGoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the checkbox view; tvReceiveView plays
   * the same role for the receive text.
   */
  private View cbQuestionView;

  private View tvReceiveView;

  @UiThread
  public MineGiveGoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout that drops any of these ids fails at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.tvGiveTime = Utils.findRequiredViewAsType(source, R.id.tv_give_time, "field 'tvGiveTime'", TextView.class);
    target.tvGiveJin = Utils.findRequiredViewAsType(source, R.id.tv_give_jin, "field 'tvGiveJin'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Found as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.cb_question, "field 'cbQuestion' and method 'onClick'");
    target.cbQuestion = Utils.castView(view, R.id.cb_question, "field 'cbQuestion'", CheckBox.class);
    cbQuestionView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // then passes the clicked view on to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
    target.tvHoldGive = Utils.findRequiredViewAsType(source, R.id.tv_hold_give, "field 'tvHoldGive'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvNoProject = Utils.findRequiredViewAsType(source, R.id.tv_no_project, "field 'tvNoProject'", TextView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.tvDetailArrow = Utils.findRequiredViewAsType(source, R.id.iv_detail_arrow, "field 'tvDetailArrow'", ImageView.class);
    target.tvArrowMsg = Utils.findRequiredViewAsType(source, R.id.tv_arrow_msg, "field 'tvArrowMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = Utils.castView(view, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    tvReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    Resources res = source.getResources();
    // This value is not a view, so unbind leaves it set.
    target.mNoMoreData = res.getString(R.string.no_more_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvGiveTime = null;
    target.tvGiveJin = null;
    target.tvName = null;
    target.cbQuestion = null;
    target.tvMoney = null;
    target.tvGive = null;
    target.tvHoldGive = null;
    target.recycleView = null;
    target.tvNoProject = null;
    target.sp = null;
    target.tvDetailArrow = null;
    target.tvArrowMsg = null;
    target.tvReceive = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the target.
    cbQuestionView.setOnClickListener(null);
    cbQuestionView = null;
    tvReceiveView.setOnClickListener(null);
    tvReceiveView = null;
  }
}
