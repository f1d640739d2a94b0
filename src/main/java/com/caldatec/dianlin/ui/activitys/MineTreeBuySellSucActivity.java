/*
 * Result screen shown after a tree buy or sell request. The layout's own content is used for a
 * buy. When the "isBuy" extra is false, the title, icon and both prompt texts are replaced with
 * the sell-request wording. Complete closes the screen.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

public class MineTreeBuySellSucActivity extends BaseActivity {
    /**
     * 标题栏
     */
    @BindView(R.id.title)
    TitleLayout title;
    /**
     * 图片
     */
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /**
     * 提示信息
     */
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    /**
     * 细节信息
     */
    @BindView(R.id.tv_prompt_msg)
    TextView tvPromptMsg;
    /**
     * 完成
     */
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_tree_buy_sell_suc;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getBoolean returns false when the key is absent, so a caller that omits "isBuy" gets the
        // sell texts.
        boolean isBuy = getIntent().getExtras().getBoolean("isBuy");
        if(!isBuy){
            initSell();
        }
    }

    /**
     * Overwrites every piece of text and the icon, so nothing from the buy version remains
     * visible.
     */
    private void initSell() {
        title.setTitle("卖树申请成功");
        ivIcon.setImageResource(R.drawable.mine_icon_have_sale_success);
        tvPrompt.setText("恭喜您！卖树申请成功");
        tvPromptMsg.setText("您的卖树委托已提交，\n您的树已被冻结。请耐心等待交易。");
    }

    @OnClick(R.id.tv_complete)
    public void complete(View view){
        // Only this screen is closed. The screens below it are left as they are.
        AppActivityManager.getAppManager().finishActivity();
    }

}
