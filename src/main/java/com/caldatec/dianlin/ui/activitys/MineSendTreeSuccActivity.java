/*
 * Static confirmation screen built from activity_mine_send_tree_succ. Its only behaviour is the
 * tv_complete click, which calls AppActivityManager's finishActivity() to close the screen; no
 * data is loaded.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;

/**
 * 捐树成功
 */

public class MineSendTreeSuccActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_send_tree_succ;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @OnClick(R.id.tv_complete)
    public void complete(View view) {
        AppActivityManager.getAppManager().finishActivity();
    }
}
