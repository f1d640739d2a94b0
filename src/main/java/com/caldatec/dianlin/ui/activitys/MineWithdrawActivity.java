/*
 * Withdrawal screen with two tabs, one per withdrawal method, each backed by its own fragment in a
 * ViewPager. initTablayout draws vertical dividers between the tabs, builds the pager adapter from
 * the fragment list and the titles array, and links the TabLayout to the pager.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.FgVpAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.ui.fragments.WithDrawBankFragment;
import com.caldatec.dianlin.ui.fragments.WithDrawZfbFragment;
import com.caldatec.dianlin.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineWithdrawActivity extends BaseActivity{


    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.all_vp)
    ViewPager vp;
    /**
     * 标题
     */
    private String[] titles={"提现到银行卡","提现到支付宝"};;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_withdraw;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTablayout();
    }

    private void initTablayout() {
        //设置分割线
        LinearLayout linearLayout = (LinearLayout) tabTitle.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(ScreenUtil.dp2px(mContext,15));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.vertical_line));
        // Fragment order must match the titles order: index 0 is the bank-card fragment and index
        // 1 is the second method's fragment.
        List<Fragment> frag = new ArrayList<>();
        frag.add(new WithDrawBankFragment());
        frag.add(new WithDrawZfbFragment());
        FgVpAdapter allFgAdapter = new FgVpAdapter(getSupportFragmentManager(),frag, Arrays.asList(titles));
        vp.setAdapter(allFgAdapter);
        // With two titles the limit is 1, so the page not shown is also kept, and switching tabs
        // does not recreate either fragment.
        vp.setOffscreenPageLimit(titles.length-1);
        // setupWithViewPager builds the tabs from the pager's adapter, so the pager's adapter must
        // already be set, as it is on the lines above.
        tabTitle.setupWithViewPager(vp);
    }
}
