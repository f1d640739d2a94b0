/*
 * Builds one equal-width icon-and-title cell per addTab call and, on selection, swaps fragments
 * inside the container whose id was set with setFrameLayoutId. Each tab's fragment is found
 * through a tag equal to its class name, so fragments the FragmentManager recreated after a
 * restart are reused instead of added again. select hides every other tab's fragment, shows or
 * creates the chosen one, records it as currentTab, recolours all tabs and notifies the listener.
 * The container id and any restored index must be set before the tabs are added, because addTab
 * selects the tab whose index equals restoredIndex as soon as it exists.
 */
package com.caldatec.dianlin.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Each tab names a fragment class; selecting a tab shows that fragment in the
 * container set by setFrameLayoutId (created on first selection, hidden when another tab is
 * selected). The selected index survives a recreation through onSaveInstanceState /
 * onRestoreInstanceState; restore it before adding the tabs.
 */
public class TabStripView extends LinearLayout {
    /**
     * Bundle key under which onSaveInstanceState stores the selected tab index.
     */
    private static final String KEY_SELECTED = "TabStripView.selected";

    private final List<ViewHolder> tabs = new ArrayList<>();
    private int frameLayoutId;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF03AA5E;
    /**
     * Starts at 0, so without a restored state the first tab added is selected.
     */
    private int restoredIndex = 0;
    /**
     * Null until the first selection. refreshTab compares each tab against it to choose the
     * selected icon and colour.
     */
    private ViewHolder currentTab;
    private OnTabSelectedListener tabSelectListener;

    public TabStripView(Context context) {
        this(context, null);
    }

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static class TabParam {
        private final int iconResId;
        private final int iconSelectedResId;
        private final String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    public static class ViewHolder {
        private int tabIndex;
        private String tag;
        private TabParam pageParam;
        private Class<? extends Fragment> fragmentClass;
        private ImageView tabIcon;
        private TextView tabTitle;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder newTab);
    }

    public void setFrameLayoutId(int frameLayoutId) {
        this.frameLayoutId = frameLayoutId;
    }

    /**
     * Recolours existing tabs at once; before any tab is added the colour is only stored.
     */
    public void setTabTextColor(int color) {
        tabTextColor = color;
        refreshTabs();
    }

    public void setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        refreshTabs();
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        tabSelectListener = listener;
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabParam param) {
        final ViewHolder holder = new ViewHolder();
        // The index is the list position, so tabs are numbered 0, 1, 2 in the order they are
        // added.
        holder.tabIndex = tabs.size();
        // Two tabs with the same fragment class get the same tag and so resolve to one fragment.
        holder.tag = fragmentClass.getName();
        holder.pageParam = param;
        holder.fragmentClass = fragmentClass;

        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        holder.tabIcon = new ImageView(getContext());
        item.addView(holder.tabIcon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        holder.tabTitle = new TextView(getContext());
        holder.tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.tabTitle.setGravity(Gravity.CENTER);
        holder.tabTitle.setText(param.title);
        item.addView(holder.tabTitle);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(holder);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the bar's width.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(holder);
        // Draws the unselected look first; select repaints it if this is the tab to select.
        refreshTab(holder);
        if (holder.tabIndex == restoredIndex) {
            select(holder);
        }
    }

    /**
     * Indices outside 0 to tab count - 1 are ignored.
     */
    public void setCurrentSelectedTab(int index) {
        if (index >= 0 && index < tabs.size()) {
            select(tabs.get(index));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before any tab has been selected.
        if (outState != null && currentTab != null) {
            outState.putInt(KEY_SELECTED, currentTab.tabIndex);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key falls back to 0, the first tab.
            restoredIndex = savedInstanceState.getInt(KEY_SELECTED, 0);
        }
    }

    private void select(ViewHolder holder) {
        FragmentActivity activity = findActivity(getContext());
        // Without a FragmentActivity in the context chain, or with no container id, only the
        // highlight and the listener update.
        if (activity != null && frameLayoutId != 0) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // Runs earlier commits now, so findFragmentByTag below sees fragments added by
            // previous selections.
            fm.executePendingTransactions();
            FragmentTransaction ft = fm.beginTransaction();
            for (ViewHolder tab : tabs) {
                Fragment f = fm.findFragmentByTag(tab.tag);
                // Re-selecting the tab already shown leaves its fragment visible and shows it
                // again.
                if (f != null && tab != holder && !f.isHidden()) {
                    ft.hide(f);
                }
            }
            Fragment target = fm.findFragmentByTag(holder.tag);
            if (target == null) {
                // The fragment is created only on this tab's first selection; later selections
                // show the same instance.
                target = Fragment.instantiate(activity, holder.fragmentClass.getName());
                ft.add(frameLayoutId, target, holder.tag);
            } else {
                ft.show(target);
            }
            ft.commit();
        }
        currentTab = holder;
        refreshTabs();
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(holder);
        }
    }

    private void refreshTabs() {
        for (ViewHolder tab : tabs) {
            refreshTab(tab);
        }
    }

    private void refreshTab(ViewHolder tab) {
        boolean selected = tab == currentTab;
        tab.tabIcon.setImageResource(selected ? tab.pageParam.iconSelectedResId : tab.pageParam.iconResId);
        tab.tabTitle.setTextColor(selected ? selectedTabTextColor : tabTextColor);
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity is found, and returns null when the
     * chain ends without one.
     */
    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
