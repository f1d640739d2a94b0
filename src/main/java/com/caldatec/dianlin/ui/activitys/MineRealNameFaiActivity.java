/*
 * Shows the failure reason passed in the "msg" extra, or an empty string if that extra is absent.
 * The retry button opens MineRealNameOneActivity and then calls AppActivityManager's
 * finishActivity.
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

/**
 * 功能:实名认证, 认证失败
 */
public class MineRealNameFaiActivity extends BaseActivity {

    @BindView(R.id.tv_reson)
    TextView tvReason;

    @Override
    public void initView(Bundle savedInstanceState) {
        String msg = getIntent().getExtras().getString("msg","");
        tvReason.setText(msg);

    }

    @OnClick(R.id.tv_again_auth)
    public void onClick(View view) {
        startActivity(MineRealNameOneActivity.class);
        AppActivityManager.getAppManager().finishActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_real_name_fai;
    }

    @Override
    public void initPresenter() {

    }

}
