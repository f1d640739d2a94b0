/*
 * Passes the fragment manager, the fragments and the optional tab titles unchanged to
 * BaseFragmentAdapter and adds no behaviour of its own.
 */
package com.caldatec.dianlin.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caldatec.dianlin.base.adapter.BaseFragmentAdapter;

import java.util.List;

public class MineRecordVpFgAdapter extends BaseFragmentAdapter {
    public MineRecordVpFgAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm, mFragments);
    }
    public MineRecordVpFgAdapter(FragmentManager fm, List<Fragment> mFragments,List<String> mTitles) {
        super(fm, mFragments,mTitles);
    }
}
