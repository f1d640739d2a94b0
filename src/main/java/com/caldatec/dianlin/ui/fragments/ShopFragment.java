/*
 * Hosts two pages in a ViewPager, the hot goods list and the reservation list, and keeps a
 * two-button RadioGroup in step with the visible page. A button check moves the pager, and a page
 * swipe checks the matching button.
 */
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
 * 商城
 */
public class ShopFragment extends BaseFragment {

    @BindView(R.id.txt_hot)
    RadioButton txtHot;
    @BindView(R.id.title_yd)
    RadioButton titleYd;
    @BindView(R.id.rl_title_bar)
    RadioGroup rlTitleBar;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Order sets the page index: index 0 is the hot list and index 1 is the reservation list,
     * which the two listeners below rely on.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_main_shop;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        ShopHotFragment hotFragment = new ShopHotFragment();
        ShopReservetFragment reservetFragment = new ShopReservetFragment();
        fragmentList.add(hotFragment);
        fragmentList.add(reservetFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        ShopVpFgAdapter adapter = new ShopVpFgAdapter(getChildFragmentManager(), fragmentList);
        vp.setAdapter(adapter);

        //监听页面radiobutton对应
        rlTitleBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than txt_hot selects page 1.
                if (group.getCheckedRadioButtonId() == R.id.txt_hot) {
                    vp.setCurrentItem(0);
                } else {
                    vp.setCurrentItem(1);
                }
            }
        });
// ViewPager的监听事件
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires onCheckedChanged, which sets the same current item
                // again.
                switch (position) {
                    case 0:
                        rlTitleBar.check(R.id.txt_hot);
                        break;

                    case 1:
                        rlTitleBar.check(R.id.title_yd);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
