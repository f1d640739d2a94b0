/*
 * Connects a MineIncomeActivity to the views under a given root. The constructor looks up each
 * required view, stores it in the target's fields, and attaches listeners that pass checkbox
 * changes and clicks to the target's handler methods. The four views that carry listeners are also
 * kept in fields here, so unbind can detach those listeners later. unbind is meant to run once
 * after construction: it clears every target field, removes the listeners and drops the target,
 * and a second call throws IllegalStateException.
 */
package com.caldatec.dianlin.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.caldatec.dianlin.R;

public class MineIncomeActivity_ViewBinding<T extends MineIncomeActivity> implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is what marks the bindings as
     * already cleared.
     */
    protected T target;

    /**
     * These four views are held only so unbind can remove the listeners set in the constructor.
     * Each one is nulled after its listener is removed.
     */
    private View view2131230835;
    private View view2131231153;
    private View view2131231114;
    private View view2131231128;

    @UiThread
    public MineIncomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // class. The quoted field description is used in that error, so a layout mismatch shows up
        // as soon as the screen binds.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvYestodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_money, "field 'tvYestodayMoney'", TextView.class);
        // The eye checkbox is fetched untyped first because the same view is both cast into the
        // field and given a checked-change listener. The description string covers both uses.
        View cbEye = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onEyeChange'");
        target.cbEye = Utils.castView(cbEye, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
        view2131230835 = cbEye;
        ((CompoundButton) cbEye).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the new checked state is passed on; the button argument is dropped.
                target.onEyeChange(b);
            }
        });
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvHold = Utils.findRequiredViewAsType(source, R.id.tv_hold, "field 'tvHold'", TextView.class);
        target.tvHoldRate = Utils.findRequiredViewAsType(source, R.id.tv_holding_rate, "field 'tvHoldRate'", TextView.class);
        target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
        target.tvGetCount = Utils.findRequiredViewAsType(source, R.id.tv_get_count, "field 'tvGetCount'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivProjectIcon = Utils.findRequiredViewAsType(source, R.id.iv_project_icon, "field 'ivProjectIcon'", ImageView.class);
        // This one local is reused for the three click-only views, which have no field on the
        // target.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_sell, "method 'onClickSell'");
        view2131231153 = view;
        // The debouncing listener ignores rapid repeat taps, so one quick double tap on sell
        // reaches onClickSell once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSell(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_buy, "method 'onClickBuy'");
        view2131231114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBuy(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_get_count, "method 'onClickGet'");
        view2131231128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGet(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run. Calling it again fails loudly rather than
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLineChart = null;
        target.tvMoney = null;
        target.tvYestodayMoney = null;
        target.cbEye = null;
        target.tvProjectName = null;
        target.tvPrice = null;
        target.tvHold = null;
        target.tvHoldRate = null;
        target.tvCapacity = null;
        target.tvGetCount = null;
        target.ivIcon = null;
        target.ivProjectIcon = null;
        ((CompoundButton) view2131230835).setOnCheckedChangeListener(null);

        view2131230835 = null;
        // The anonymous listeners capture the target. They are removed from the views before the
        // references are dropped, so the view tree no longer leads back to the activity.
        view2131231153.setOnClickListener(null);
        view2131231153 = null;
        view2131231114.setOnClickListener(null);
        view2131231114 = null;
        view2131231128.setOnClickListener(null);
        view2131231128 = null;

        this.target = null;
    }
}
