package com.caldatec.dianlin.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.ShopVpFgAdapter;
import com.caldatec.dianlin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a ViewPager with two pages, DianLinApplyFragment and DianLinBuyFragment.
 */
public class ZCSFragment extends BaseFragment {
    @BindView(R.id.rl_title_bar)
    RadioGroup rlTitleBar;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.title_yd)
    RadioButton titleYd;
    @BindView(R.id.txt_hot)
    RadioButton txtHot;
    /**
     * Filled only in initView. Running initView again on the same instance would add the pages
     * again.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.fg_main_zcs;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        DianLinApplyFragment dianLinFg1 = new DianLinApplyFragment();

        fragmentList.add(dianLinFg1);
        fragmentList.add(new DianLinBuyFragment());

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        ShopVpFgAdapter adapter = new ShopVpFgAdapter(getChildFragmentManager(), fragmentList);
        vp.setAdapter(adapter);
        // The radios and the pager follow each other, as on the shop tab: 申购 is page 0, 认购 page 1.
        rlTitleBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                vp.setCurrentItem(checkedId == R.id.txt_hot ? 0 : 1);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rlTitleBar.check(position == 0 ? R.id.txt_hot : R.id.title_yd);
            }
        });
    }

}
