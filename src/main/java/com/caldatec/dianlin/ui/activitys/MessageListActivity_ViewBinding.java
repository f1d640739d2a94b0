/*
 * Binds MessageListActivity's annotated fields: the constructor finds each required view by id
 * under the given root view and reads the no-more-data string from its resources, and unbind sets
 * the view fields back to null. unbind works once; a second call throws IllegalStateException
 * because target has already been cleared.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.widget.SpringView;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another class; the
        // quoted field name goes into that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", SpringView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        target.activityNews = Utils.findRequiredViewAsType(source, R.id.activity_news, "field 'activityNews'", RelativeLayout.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // The string is read once here, and unbind does not clear it, since it releases only the
        // views.
        target.mNoMoreData = res.getString(R.string.no_more_data);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.mRecycleView = null;
        target.sp = null;
        target.loadedTip = null;
        target.activityNews = null;

        this.target = null;
    }
}
