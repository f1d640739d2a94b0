/*
 * Result screen shown after a withdrawal. The title's back button and the complete button both
 * close this screen and then MineWithdrawActivity, so the user returns past the withdrawal form.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

public class MineWithDrawSucActivity extends BaseActivity {
    /**
     * 标题栏
     */
    @BindView(R.id.title)
    TitleLayout title;
    /**
     * 完成按钮
     */
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_with_draw_suc;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title back button is overridden so that it closes the withdrawal screen as well as
        // this one.
        title.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityManager.getAppManager().finishActivity();
                AppActivityManager.getAppManager().finishActivity(MineWithdrawActivity.class);
            }
        });
    }

    @OnClick(R.id.tv_complete)
    public void onClick(View view) {
        // Only tv_complete is bound to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.tv_complete:
                AppActivityManager.getAppManager().finishActivity();
                AppActivityManager.getAppManager().finishActivity(MineWithdrawActivity.class);
                break;
        }
    }
}
