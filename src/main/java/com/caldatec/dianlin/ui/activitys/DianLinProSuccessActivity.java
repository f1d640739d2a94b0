/*
 * Shows one of two success screens, chosen by the integer state in the intent extras: 3 for a
 * completed adoption and 6 for a submitted, paid trade. initView sets the title, icon, status text
 * and look-detail label from that state. The buttons then open the transaction list, close the
 * screen, or return to the main activity.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * 共享认养
 */

public class DianLinProSuccessActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.im_type)
    ImageView imType;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.look_detail)
    TextView lookDetail;
    @BindView(R.id.back_home)
    TextView backHome;
    @BindView(R.id.im_ad)
    ImageView imAd;

    /**
     * Only a starting value; initView overwrites it from the extras, and Bundle.getInt gives 0
     * when the key is absent, which matches neither branch and leaves the layout's default texts.
     */
    int state = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dianlin_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llLike.setVisibility(View.GONE);
        // Expects extras to be present; time and name are used only in the state 3 text.
        Bundle bundle = getIntent().getExtras();
        state = bundle.getInt("state");
        String time = bundle.getString("time");
        String name = bundle.getString("name");
        String orderId = bundle.getString("orderId");

        if (state == 3) {
            title.setTitle("认养成功");
            imType.setImageResource(R.mipmap.forest_icon_success_shop);
            tvStatus.setText("恭喜您,认养成功!");
            tvContent.setVisibility(View.GONE);
            // The text is set even though the view is hidden, so making tvContent visible would
            // show it.
            tvContent.setText("您认养的" + name + "将在\n" + time + "开始进行交易");
            lookDetail.setText("完成");
        } else if (state == 6) {
            title.setTitle("交易提交成功");
            imType.setImageResource(R.mipmap.forest_icon_success);
            tvStatus.setText("支付成功，您的交易已提交!");
            tvContent.setVisibility(View.GONE);
            lookDetail.setText("查看交易");
        }

        imAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Reads state at click time. With state 6 it opens the transaction list and closes the
        // detail and income screens in the stack, and in every case it finishes this screen.
        lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 6) {
                    startActivity(MineTransactionActivity.class);
                    AppActivityManager.getAppManager().finishActivity(DianLinProDetailActivity.class);
                    AppActivityManager.getAppManager().finishActivity(MineIncomeActivity.class);
                }
                finish();
            }
        });

        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to MainActivity through AppActivityManager; this listener does not
                // finish the screen itself.
                AppActivityManager.getAppManager().returnToActivity(MainActivity.class);

            }
        });

    }


}
