/*
 * Shows orders in two tabs: a ViewPager holds the undone and done order fragments, and a radio
 * group above it mirrors the selected page. Checking a radio button moves the pager, and swiping
 * the pager checks the matching button, so the two stay in step in both directions.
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
import com.caldatec.dianlin.ui.fragments.MineUndoneFragment;
import com.caldatec.dianlin.ui.fragments.MinedoneFragment;

import java.util.ArrayList;

/**
 * Needs no presenter; all behaviour is set up in initView.
 */
public class MineOrderActivity extends BaseActivity {
    @BindView(R.id.rb_no_finish)
    RadioButton rbNoFinish;
    @BindView(R.id.rb_finish)
    RadioButton rbFinish;
    @BindView(R.id.rg_order)
    RadioGroup rgOrder;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // List order matters: index 0 is the undone fragment and index 1 the done one, matching
        // both listeners below.
        ArrayList<Fragment> mFgList = new ArrayList<>();
        mFgList.add(new MineUndoneFragment());
        mFgList.add(new MinedoneFragment());
        MineRecordVpFgAdapter recordVpFgAdapter = new MineRecordVpFgAdapter(getSupportFragmentManager(), mFgList);
        vpContent.setAdapter(recordVpFgAdapter);
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other checked id leaves the page unchanged.
                switch (checkedId) {
                    case R.id.rb_no_finish:
                        vpContent.setCurrentItem(0);
                        break;
                    case R.id.rb_finish:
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
                // When a swipe checks a button, onCheckedChanged then calls setCurrentItem for the
                // page already shown.
                switch (position) {
                    case 0:
                        rgOrder.check(R.id.rb_no_finish);
                        break;
                    case 1:
                        rgOrder.check(R.id.rb_finish);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.title_back)
    public void titleBack(View v) {
        // Closes this screen through the app's activity manager.
        AppActivityManager.getAppManager().finishActivity();
    }
}
