package com.caldatec.dianlin.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caldatec.dianlin.base.adapter.BaseFragmentAdapter;

import java.util.List;

/**
 * Pages the given fragments, each under the title at the same index.
 */
public class FgVpAdapter extends BaseFragmentAdapter {
    public FgVpAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
        super(fm, fragmentList, mTitles);
    }
}
