/*
 * Two-page transaction screen: a RadioGroup acts as the tab bar for a ViewPager that holds two
 * fragments. The two are kept in step both ways. Checking a radio button moves the pager, and
 * selecting a page, for example by swiping, checks the matching button. Both listeners are set up
 * once from initView.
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
import com.caldatec.dianlin.ui.fragments.MineTraOrderFragment;
import com.caldatec.dianlin.ui.fragments.MineTraRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class MineTransactionActivity extends BaseActivity{
    /**
     * 即时订单按钮
     */

    @BindView(R.id.rb_instant_order)
    RadioButton rbInstantOrder;
    /**
     * 委托提单按钮
     */
    @BindView(R.id.rb_commissioned)
    RadioButton rbCommissioned;
    /**
     * 总的单选按钮
     */
    @BindView(R.id.rg_order)
    RadioGroup rgOrder;
    /**
     * 显示fragment的vp
     */
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_transaction;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The pages and both sync listeners are attached in the same step, so the radio group
        // never points at a pager without an adapter.
        addFrag();
    }
    /**
     * 退出
     */
    @OnClick(R.id.title_back)
    public void titleBack(View view) {
        // Back closes the screen through AppActivityManager's no-argument finishActivity.
        AppActivityManager.getAppManager().finishActivity();
    }
    /**
     * 添加frag
     */
    private void addFrag() {
        // The list order fixes the page indexes used below. Index 0 is MineTraOrderFragment,
        // paired with rb_instant_order, and index 1 is MineTraRecordFragment, paired with
        // rb_commissioned.
        List<Fragment> listFrag = new ArrayList<>();
        listFrag.add(new MineTraOrderFragment());
        listFrag.add(new MineTraRecordFragment());
        MineRecordVpFgAdapter fgAdapter = new MineRecordVpFgAdapter(getSupportFragmentManager(),listFrag);
        vpContent.setAdapter(fgAdapter);
        // Radio to pager: each button id maps to a fixed page index. Any other id leaves the pager
        // where it is.
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_instant_order:
                        vpContent.setCurrentItem(0);
                        break;
                    case R.id.rb_commissioned:
                        vpContent.setCurrentItem(1);
                        break;
                }
            }
        });
        // Pager to radio: when a swipe lands on page 1, rb_commissioned is checked. That check
        // fires the listener above, which asks for page 1, the page already shown.
        vpContent.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset,
                            int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        // Only positions 0 and 1 exist, because the adapter holds exactly two
                        // fragments.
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
}
