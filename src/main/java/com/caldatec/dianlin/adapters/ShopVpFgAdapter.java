/*
 * Passes the fragment list and optional titles straight to BaseFragmentAdapter for a ViewPager and
 * adds no behaviour of its own.
 */
package com.caldatec.dianlin.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.caldatec.dianlin.base.adapter.BaseFragmentAdapter;

import java.util.List;

public class ShopVpFgAdapter extends BaseFragmentAdapter {
    public ShopVpFgAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }

    public ShopVpFgAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
        super(fm, fragmentList, mTitles);
    }
}
