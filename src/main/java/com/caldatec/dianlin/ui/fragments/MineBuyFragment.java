package com.caldatec.dianlin.ui.fragments;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseFragment;

/**
 * The buy page beside MineSellFragment in MineDealRecordActivity: the fg_mine_bug layout.
 */
public class MineBuyFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_mine_bug;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }
}
