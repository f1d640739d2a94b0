/*
 * Fragment-state pager adapter over a given list of fragments, with optional tab titles. Both
 * lists are passed on to the base class.
 */
package com.caldatec.dianlin.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caldatec.dianlin.base.adapter.BaseFragmentStateAdapter;

import java.util.List;

/**
 * 点林list页面的vp适配器
 */

public class DianLinVpAdapter extends BaseFragmentStateAdapter {
    public DianLinVpAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }

    public DianLinVpAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm, fragmentList, titles);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
