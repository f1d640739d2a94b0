/*
 * Shows the outcome screen after an adoption payment: it reads the state extra, sets the success
 * title, icon and text when state is 3, and closes itself from the finish button.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.views.TitleLayout;

public class RenYangSuccessActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.im_type)
    ImageView imType;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.finish)
    TextView finish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_renyang_success;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Defaults to 3, so starting without extras shows the success view. With extras but no "state"
     * key, getInt returns 0 and the layout keeps its own content.
     */
    int state = 3;

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
            bundle.getString("time");
            bundle.getString("name");
            bundle.getString("orderId");
        }

        if (state == 3) {
            title.setTitle("认养成功");
            imType.setImageResource(R.mipmap.forest_icon_success_shop);
            tvStatus.setText("恭喜您,认养成功!");


        }
        // finish() here calls the activity method, not the bound view of the same name.
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
