/*
 * Displays the stored user's avatar, real name and ID card number. The data comes from
 * BaseApplication.getUser_2() once, when the view is set up.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.circlarimage.CircularImageView;

public class MineRealNameShowActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.civ_face)
    CircularImageView civFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    private UserBean user;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The stored user and its inner user object must exist, because every field is read
        // through user.getUser().
        user = BaseApplication.getUser_2();
        // Loads the icon into the circular view, with R.drawable.toux passed as the last argument.
        GliderHelper.loadCircleImage(user.getUser().getIcon(),civFace,null,R.drawable.toux);
        tvName.setText(user.getUser().getRealName());
        tvCard.setText(user.getUser().getIdCard());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_real_name_show;
    }

    @Override
    public void initPresenter() {

    }

}
