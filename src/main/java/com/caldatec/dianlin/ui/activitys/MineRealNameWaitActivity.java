/*
 * Waiting screen shown after the real-name photos are submitted. The title back button and the
 * complete text both finish it, together with MineRealNameOneActivity and MineRealNameTwoActivity,
 * through AppActivityManager, so the user leaves the whole verification flow.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

public class MineRealNameWaitActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_real_name_wait;
    }

    /**
     * No presenter; the screen only shows its layout and closes.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setOnBackButtonClickListener(v -> {
            AppActivityManager.getAppManager().finishActivity();
            AppActivityManager.getAppManager().finishActivity(MineRealNameOneActivity.class);
            AppActivityManager.getAppManager().finishActivity(MineRealNameTwoActivity.class);


        });
    }
    @OnClick(R.id.tv_complete)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_complete:
                AppActivityManager.getAppManager().finishActivity();
                AppActivityManager.getAppManager().finishActivity(MineRealNameOneActivity.class);
                AppActivityManager.getAppManager().finishActivity(MineRealNameTwoActivity.class);
                break;
        }
    }
}
