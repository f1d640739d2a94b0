/*
 * Binds six required views of MineActivitySignActivity and copies one string resource onto it,
 * with no listeners. unbind clears the six view fields and its own target reference, but leaves
 * mNoMoreData as it was copied.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class MineActivitySignActivity_ViewBinding<T extends MineActivitySignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineActivitySignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source's layout or the view cannot be cast
    // to the stated type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Read once from the source's resources at binding time. It is plain text, not a view, so
    // unbind has nothing to release for it.
    target.mNoMoreData = source.getResources().getString(R.string.no_more_data);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first call passes; the final assignment makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.recycleView = null;
    target.sp = null;
    target.llInfo = null;
    target.ivPic = null;
    target.tvMsg = null;

    this.target = null;
  }
}
