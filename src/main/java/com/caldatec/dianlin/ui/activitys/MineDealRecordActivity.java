/*
 * Hosts two record fragments, buy and sell, in a ViewPager, with a two-button RadioGroup acting as
 * tabs. addFrag builds the pager adapter and then installs two listeners that keep the pager and
 * the radio group in step in both directions: checking a button moves the pager, and swiping the
 * pager checks the matching button. The title back button closes the screen through
 * AppActivityManager.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineRecordVpFgAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.ui.fragments.MineBuyFragment;
import com.caldatec.dianlin.ui.fragments.MineSellFragment;

import java.util.ArrayList;

public class MineDealRecordActivity extends BaseActivity {

    @BindView(R.id.rb_instant_order)
    RadioButton rbInstantOrder;
    @BindView(R.id.rb_commissioned)
    RadioButton rbCommissioned;
    @BindView(R.id.rg_order)
    RadioGroup rgOrder;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_deal_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addFrag();
    }


    private void addFrag() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Order sets the page indexes: MineBuyFragment is page 0 and MineSellFragment page 1,
        // matching the radio ids handled below.
        fragments.add(new MineBuyFragment());
        fragments.add(new MineSellFragment());
        MineRecordVpFgAdapter mineRecordVpFgAdapter = new MineRecordVpFgAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(mineRecordVpFgAdapter);

        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // rb_instant_order maps to page 0 and rb_commissioned to page 1; any other id
                // leaves the pager where it is.
                switch (checkedId) {
                    case R.id.rb_instant_order:
                        vpContent.setCurrentItem(0);
                        break;
                    case R.id.rb_commissioned:
                        vpContent.setCurrentItem(1);
                        break;
                }
            }
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same mapping in reverse, so a swipe and a button check end with both controls
                // pointing at the same page.
                switch (position) {
                    case 0:
                        rgOrder.check(R.id.rb_instant_order);
                        break;
                    case 1:
                        rgOrder.check(R.id.rb_commissioned);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick(R.id.title_back)
    public void titleBack(View view) {
        // Back is handled through AppActivityManager's finishActivity rather than this activity's
        // own finish().
        AppActivityManager.getAppManager().finishActivity();
    }

}
