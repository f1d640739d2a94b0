/*
 * Shows a money-operation result page. The layout's default content is kept when the "isRecharge"
 * extra is true. When it is false or absent, the title, icon and text switch to withdrawal
 * success.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

public class MineMoneyStatusActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getBoolean returns false when the key is missing, which selects the withdrawal
        // texts.
        boolean isRecharge = bundle.getBoolean("isRecharge");
        if (!isRecharge) {
            title.setTitle("提现成功");
            ivIcon.setImageResource(R.drawable.forest_icon_success_tx);
            tvStatus.setText("恭喜您！提现成功");
        }
        // Back closes the withdrawal screen by class and then this one, so the user does not land
        // on the withdrawal form again.
        title.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityManager.getAppManager().finishActivity(MineWithdrawActivity.class);
                AppActivityManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_money_status;
    }

    @Override
    public void initPresenter() {

    }
}
