/*
 * Supplies the fg_mine_bug layout to BaseFragment and leaves presenter and view setup empty,
 * adding no behaviour of its own.
 */
package com.caldatec.dianlin.ui.fragments;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseFragment;

public class MineSellFragment extends BaseFragment {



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
