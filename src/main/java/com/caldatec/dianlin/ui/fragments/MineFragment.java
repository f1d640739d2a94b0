/*
 * Shows the personal account screen in one of two layouts: a logged-out layout with login and
 * register entries, or a logged-in layout with profile, daily sign-in reward, asset totals and
 * certification state. The presenter's getData is called from onResume, initView, pull-to-refresh
 * and the LOGIN_SUCCESS event, and it reports back through success or showErrorTip. success copies
 * the response into a new UserBean, stores it in BaseApplication and then calls onLoginSuccess,
 * which reads that stored user back, so the store must happen first. Logging out runs a
 * confirmation dialog, then the presenter, then loginOut, which clears the cached user and posts
 * LOGIN_OUT on RxBus.
 */
package com.caldatec.dianlin.ui.fragments;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxBus;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.contracts.MinefgContract;
import com.caldatec.dianlin.models.MinefgModel;
import com.caldatec.dianlin.persenters.MinefgPresenter;
import com.caldatec.dianlin.ui.activitys.LoginActivity;
import com.caldatec.dianlin.ui.activitys.MineAccountActivity;
import com.caldatec.dianlin.ui.activitys.MineActivitySignActivity;
import com.caldatec.dianlin.ui.activitys.MineAssetsActivity;
import com.caldatec.dianlin.ui.activitys.MineFeedbackActivity;
import com.caldatec.dianlin.ui.activitys.MineGiveGoodsActivity;
import com.caldatec.dianlin.ui.activitys.MineHaveTreeActivity;
import com.caldatec.dianlin.ui.activitys.MineInfoActivity;
import com.caldatec.dianlin.ui.activitys.MineOrderActivity;
import com.caldatec.dianlin.ui.activitys.MineSafePswActivity;
import com.caldatec.dianlin.ui.activitys.MineTransactionActivity;
import com.caldatec.dianlin.ui.activitys.RegistActivity;
import com.caldatec.dianlin.ui.activitys.ShareWebActivity;
import com.caldatec.dianlin.ui.activitys.WebTermsActivity;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.utils.ApplicationUtil;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.ScreenUtil;
import com.caldatec.dianlin.utils.StringUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.IosDialog;
import com.caldatec.dianlin.views.RoundCornerButton;
import com.caldatec.dianlin.views.circlarimage.CircularImageView;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 描述：我的
 */
public class MineFragment extends BaseFragment<MinefgPresenter, MinefgModel> implements SpringView.OnFreshListener,
        MinefgContract.View{
    @BindView(R.id.civ_face)
    CircularImageView civFace;

    @BindView(R.id.tv_today_lb)
    TextView tvTodayLb;

    @BindView(R.id.ll_lb_coin)
    LinearLayout llLbCoin;

    @BindView(R.id.tv_lb_coin)
    TextView tvLbCoin;

    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.tv_invent_code)
    TextView tvInventCode;

    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    @BindView(R.id.sp)
    SpringView sp;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.tv_regist)
    TextView tvRegist;

    @BindView(R.id.tv_count_lb)
    TextView tvCountLb;

    @BindView(R.id.tv_tel)
    TextView tvTel;

    @BindView(R.id.tv_yesterday_count)
    TextView tvYesterdayCount;

    @BindView(R.id.tv_count_money)
    TextView tvCountMoney;

    @BindView(R.id.tv_yesterday_money)
    TextView tvYesterdayMoney;

    @BindView(R.id.tv_versipon)
    TextView tvVersipon;

    @BindView(R.id.rcb_sign_out)
    RoundCornerButton rcbSignOut;

    @BindView(R.id.cb_eye)
    CheckBox cbEye;

    @BindView(R.id.tv_activity)
    TextView tvActivity;

    @BindView(R.id.cl_mine_asset)
    ConstraintLayout clMineAsset;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.tv_certified)
    TextView tvCertified;

    @BindView(R.id.tv_invent)
    TextView tvInvent;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_fenrun)
    TextView tvFenrun;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.tv_have_tree)
    TextView tvHaveTree;

    @BindView(R.id.tv_order)
    TextView tvOrder;

    @BindView(R.id.tv_feed_back)
    TextView tvFeedBack;

    @BindView(R.id.tv_safe_psw)
    TextView tvSafePsw;

    /**
     * User shown on screen. success builds it from the response, and onLoginSuccess replaces it
     * with BaseApplication.getUser_2(). The level click and signSuccess read it.
     */
    private UserBean userBean;
    /**
     * Last response passed to success. It stays null until the first fetch succeeds, which is why
     * the sign-in and account clicks check it before use.
     */
    private MineMainBean mineMainBean;
    /**
     * Reassigned from the response's message list on each call to success.
     */
    private List<MineMainBean.DataBean.MessageListBean> messageListBeans = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_main_mine;
    }

    /**
     * Binds the presenter to this view and model before any call to mPresenter. It also subscribes
     * to LOGIN_SUCCESS, so a login made elsewhere triggers a new fetch for this screen.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        //登陆成功
        mRxManager.on("LOGIN_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.getData();
            }
        });
    }

    /**
     * Rechecks login every time the screen comes back, so a login or logout done in another
     * activity switches the layout here. When logged in, the views are first filled from the
     * stored user and then refreshed from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.isLogin()) {
            onLoginSuccess();
            mPresenter.getData();
        } else {
            onLoginFailure();
        }
    }

    @Override
    protected void initView() {
        // Allows the pull gesture only from the top, with a header that follows the finger.
        // Registering this fragment as listener routes the pull to onRefresh.
        sp.setGive(SpringView.Give.TOP);
        sp.setType(SpringView.Type.FOLLOW);
        sp.setHeader(new MeituanHeader(getContext()));
        sp.setListener(this);

        String verName = ApplicationUtil.getAPPVersion(BaseApplication.getContext());

        // Shows the app version prefixed with the app name, for example "点林 v" followed by the
        // string that getAPPVersion returns.
        tvVersipon.setText("点林 v" + verName);
        // Initial fetch when already logged in; onResume also fetches, so both may run when the
        // fragment first appears.
        if (BaseApplication.isLogin()) {
            mPresenter.getData();
        }
    }

    /**
     * Most entries open their target only when logged in and send the user to LoginActivity
     * otherwise. tv_level has no login check but does nothing until a level name is known.
     * tv_login and tv_regist open directly, and rcb_sign_out only opens a confirmation dialog.
     */
    @OnClick({R.id.rl_info, R.id.tv_login, R.id.tv_regist, R.id.rcb_sign_out, R.id.tv_invent,
            R.id.tv_have_tree, R.id.tv_fenrun, R.id.tv_activity,
            R.id.cl_mine_asset, R.id.tv_account, R.id.tv_level,R.id.ll_lb_coin, R.id.tv_order, R.id.tv_transaction, R.id.tv_safe_psw, R.id.tv_feed_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_info:
                //登陆相关操作
                if (BaseApplication.isLogin()) {
                    startActivity(MineInfoActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_fenrun:
                if (BaseApplication.isLogin()) {
                    startActivity(MineGiveGoodsActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_invent:
                //跳转邀请好友
                if (BaseApplication.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "邀请好友");
                    bundle.putString("url", ApiConstants.H5Invite);
                    startActivity(ShareWebActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_activity:
                if (BaseApplication.isLogin()) {
                    startActivity(MineActivitySignActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_level:
                // A level name is only set in success when the response carries a grade, so before
                // that the tap does nothing.
                if(userBean!=null&&userBean.getUser().getLvName()!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "等级积分");
                    // The user's level name is appended to the H5Level page as the lv query
                    // parameter.
                    bundle.putString("url", ApiConstants.H5Level + "?lv="+userBean.getUser().getLvName());
                    startActivity(WebTermsActivity.class, bundle);
                }
                break;
            case R.id.tv_transaction:
                if (BaseApplication.isLogin()) {
                    startActivity(MineTransactionActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.ll_lb_coin:
                if (BaseApplication.isLogin()) {
                    // Does nothing until a response has arrived, because the reward sent with the
                    // sign-in request comes from it. The outcome returns through signSuccess or
                    // signFaild.
                    if (mineMainBean != null) {
                        mPresenter.taskSign(null, mineMainBean.getData().getReward());
                    }
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.cl_mine_asset:
                if (BaseApplication.isLogin()) {
                    Bundle bundle = new Bundle();
                    // Passes whether the total is currently masked; onEyeChange copies the
                    // checkbox's checked state into its selected state.
                    bundle.putBoolean("isHide", cbEye.isSelected());
                    startActivity(MineAssetsActivity.class, bundle);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_have_tree:
                if (BaseApplication.isLogin()) {
                    startActivity(MineHaveTreeActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_order:
                if (BaseApplication.isLogin()) {
                    startActivity(MineOrderActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_safe_psw:
                if (BaseApplication.isLogin()) {
                    startActivity(MineSafePswActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_feed_back:
                if (BaseApplication.isLogin()) {
                    startActivity(MineFeedbackActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_account:
                if (BaseApplication.isLogin()) {
                    Bundle bundle = new Bundle();
                    // Nothing opens before the first response. all_price is included only when
                    // present, while amount, freezeAmount and coin are always converted from
                    // BigDecimal to float.
                    if (mineMainBean != null) {
                        if (mineMainBean.getData().getAllPrice() != null) {
                            bundle.putFloat("all_price",mineMainBean.getData().getAllPrice().floatValue()
                                    );//设置总金额
                        }
                        bundle.putFloat("amount", mineMainBean.getData().getAccount().getAmount().floatValue());
                        bundle.putFloat("freezeAmount", mineMainBean.getData().getAccount().getFreezeAmount().floatValue());
                        bundle.putFloat("coin", mineMainBean.getData().getAccount().getCoin().floatValue());
                        startActivity(MineAccountActivity.class, bundle);
                    }

                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_login:
                //立即登陆
                startActivity(LoginActivity.class);
                break;
            case R.id.tv_regist:
                //注册
                startActivity(RegistActivity.class);
                break;
            case R.id.rcb_sign_out:
                logout();
                break;
        }
    }

    /**
     * Checked means hidden: PasswordTransformationMethod masks each character of tvCountMoney, and
     * unchecked restores the plain text. The state is mirrored into selected for the asset click.
     */
    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean eye) {
        if (!eye) {
            //可见
            tvCountMoney.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvCountMoney.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(eye);
    }

    /**
     * Builds and shows a two-button dialog. Cancel only dismisses it; confirm asks the presenter
     * to log out, and the result comes back through loginOut or loginOutFaild.
     */
    private void logout() {
        final IosDialog iosDialog = new IosDialog(getContext());
        iosDialog.builder();
        iosDialog.setTitle("提示");
        iosDialog.setMsg("确定要退出吗？");
        iosDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog.getDialog().dismiss();
            }
        });
        iosDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no JPush ID has been stored yet, requests the registration ID from JPush
                // before the logout request is sent.
                if (StringUtil.isEmpty(AppConfig.JPushID)) {
                    JPushInterface.getRegistrationID(getContext());
                }
                mPresenter.loginOut();
                iosDialog.getDialog().dismiss();
            }
        });
        iosDialog.show();
    }

    @Override
    public void onRefresh() {
        // When logged out no request is made, so the refresh header is closed here directly.
        // Otherwise success or showErrorTip closes it when the request finishes.
        if (BaseApplication.isLogin()) {
            mPresenter.getData();
        } else {
            sp.onFinishFreshAndLoad();
        }
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    /**
     * Called after the presenter's logout succeeds. It resets the totals to the "-/-" placeholder
     * and removes the cached user. It posts LOGIN_OUT so other subscribers can react, then clears
     * the application user before switching to the logged-out layout.
     */
    @Override
    public void loginOut() {
        tvFenrun.setVisibility(View.GONE);//隐藏
        line.setVisibility(View.GONE);//隐藏
        tvCountMoney.setText("-/-");
        tvLbCoin.setText("-/-");
        tvYesterdayMoney.setText("-/-");
        ACacheUtil.get(mContext).remove(AppConfig.CACHE.USER);
        RxBus.getInstance().post("LOGIN_OUT", null);
        BaseApplication.setUser(null);
        onLoginFailure();
    }

    /**
     * The logout request failed, so the logged-in layout is restored from the user still stored in
     * BaseApplication.
     */
    @Override
    public void loginOutFaild() {
        onLoginSuccess();
    }

    /**
     * Closes the refresh header before anything else. It then copies the response field by field
     * into a new UserBean, with a user part and an account part, and publishes that bean app-wide
     * before the views are filled.
     */
    @Override
    public void success(MineMainBean mineMainBean) {
        sp.onFinishFreshAndLoad();
        this.mineMainBean = mineMainBean;
        //经过处理赋值
        userBean = new UserBean();
        UserBean.userBean user = new UserBean.userBean();
        UserBean.AccountBean account = new UserBean.AccountBean();
        user.setUserId(mineMainBean.getData().getUser().getUserId());
        user.setNickName(mineMainBean.getData().getUser().getNickName());
        user.setPhone(mineMainBean.getData().getUser().getPhone());
        user.setMyCode(mineMainBean.getData().getUser().getMyCode());
        user.setIcon(mineMainBean.getData().getUser().getIcon());
        user.setIntegral(mineMainBean.getData().getUser().getIntegral());
        user.setBirthday(mineMainBean.getData().getUser().getBirthday());
        user.setSex(mineMainBean.getData().getUser().getSex());
        user.setIsAuth(mineMainBean.getData().getUser().getIsAuth());
        // Real name and ID card are taken from the data level of the response, not from its user
        // object.
        user.setRealName(mineMainBean.getData().getUserName());
        user.setIdCard(mineMainBean.getData().getIdCard());
        // The grade may be absent. In that case lvName stays unset and tvLevel keeps whatever text
        // it had before.
        MineMainBean.DataBean.GradeBean gradeBean=mineMainBean.getData().getGradeBean();
        if(gradeBean!=null)
            user.setLvName(gradeBean.getName());
        if(gradeBean!=null)
            LogUtil.d(TAG,gradeBean.getName()+"--->:"+gradeBean.toString());
        account.setAmount(mineMainBean.getData().getAccount().getAmount());
        account.setCoin(mineMainBean.getData().getAccount().getCoin());
        account.setFreezeAmount(mineMainBean.getData().getAccount().getFreezeAmount());
        account.setAccountId(mineMainBean.getData().getAccount().getAccountId());
        account.setAgentFreezeAmount(mineMainBean.getData().getAccount().getAgentFreezeAmount());
        userBean.setUser(user);
        userBean.setAccount(account);
        //存储用户数据
        BaseApplication.setUser(userBean);
        //存储交易密码设置情况、登录密码设置情况
        BaseApplication.setAccountFlags(mineMainBean.getData());
        // The rejection reason is stored whenever present, whatever the certification status.
        if (mineMainBean.getData().getReason() != null) {
            //存储实名认证失败原因
            BaseApplication.setRealNameReason(mineMainBean.getData().getReason());
        }
        messageListBeans = mineMainBean.getData().getMessageList();
        onLoginSuccess();//设置数据

        // Shows allPrice through BigDecimal's toString, so a value such as 12.50 keeps its scale;
        // a missing total shows "0".
        if (mineMainBean.getData().getAllPrice() != null) {
            tvCountMoney.setText("" + mineMainBean.getData().getAllPrice());
        } else {
            tvCountMoney.setText("0");
        }


        if(gradeBean!=null)
            tvLevel.setText("" + gradeBean.getName());
        // Maps isAuth to the badge. 1 means certified and also stores the real name, 0 means under
        // review, 2 means rejected, and null means not certified, shown with the green style. Any
        // other number leaves the badge as it was.
        if (mineMainBean.getData().getUser().getIsAuth() != null && mineMainBean.getData().getUser().getIsAuth() == 1) {
            tvCertified.setText("已认证");
            tvCertified.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shap_line_white_2));
            tvCertified.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            //存储真实姓名
            BaseApplication.setRealName(mineMainBean.getData().getUserName());
        } else if (mineMainBean.getData().getUser().getIsAuth() != null && mineMainBean.getData().getUser().getIsAuth() == 0) {
            tvCertified.setText("审核中");
            tvCertified.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shap_line_white_2));
            tvCertified.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (mineMainBean.getData().getUser().getIsAuth() != null && mineMainBean.getData().getUser().getIsAuth() == 2) {
            tvCertified.setText("未通过");
            tvCertified.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shap_line_white_2));
            tvCertified.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            if (mineMainBean.getData().getReason() != null) {
                //存储实名认证失败原因
                BaseApplication.setRealNameReason(mineMainBean.getData().getReason());
            }
        } else if (mineMainBean.getData().getUser().getIsAuth() == null) {
            tvCertified.setText("未认证");
            tvCertified.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shap_line_green_2));
            tvCertified.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_6cc));
        }
    }

    /**
     * Marks today as signed, shows tomorrow's reward from the last response, and disables the
     * sign-in area so it cannot be tapped twice. It then adds the earned coins to the local
     * account: a balance of 120 plus 5 becomes 125, and that value is stored back in
     * BaseApplication.
     */
    @Override
    public void signSuccess(String user, int coin) {
        tvTodayLb.setText("已签到");
        tvLbCoin.setText("明日+" + mineMainBean.getData().getBackReward());
        tvLbCoin.setVisibility(View.VISIBLE);
        tvTodayLb.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_6cc));
        llLbCoin.setEnabled(false);
        userBean.getAccount().setCoin(userBean.getAccount().getCoin().add(new BigDecimal(coin)));
        BaseApplication.setUser(userBean);


    }

    @Override
    public void signFaild(String msg) {
        showShortToast(msg);
    }

    /**
     * Closes the refresh header so a failed request does not leave the pull gesture open, then
     * shows the message.
     */
    @Override
    public void showErrorTip(String msg) {
        sp.onFinishFreshAndLoad();
        showShortToast(msg);
    }


    /**
     * Switches to the logged-in layout using the user stored in BaseApplication, replacing the
     * local userBean. A user must therefore already be stored before this runs.
     */
    private void onLoginSuccess() {
        line.setVisibility(View.VISIBLE);//显示
        tvFenrun.setVisibility(View.VISIBLE);
        userBean = BaseApplication.getUser_2();
        tvLogin.setVisibility(View.GONE);
        tvRegist.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);
        rcbSignOut.setVisibility(View.VISIBLE);
        clMineAsset.setVisibility(View.VISIBLE);
        llLbCoin.setVisibility(View.VISIBLE);
        tvNumber.setText(userBean.getUser().getNickName());
        tvInventCode.setText("邀请码: " + userBean.getUser().getMyCode());
        GliderHelper.displayRound(userBean.getUser().getIcon(), civFace, null, R.drawable.toux);
        // The level label is empty when the stored user has no level name.
        tvLevel.setText(userBean.getUser().getLvName() != null ? userBean.getUser().getLvName() : "");
    }

    /**
     * Switches to the logged-out layout: it hides profile, assets, sign-in and logout, and resets
     * the avatar to the default image.
     */
    private void onLoginFailure() {
        clMineAsset.setVisibility(View.GONE);
        tvLogin.setVisibility(View.VISIBLE);
        tvRegist.setVisibility(View.VISIBLE);
        llInfo.setVisibility(View.GONE);
        rcbSignOut.setVisibility(View.GONE);
        civFace.setImageResource(R.drawable.toux);
        llLbCoin.setVisibility(View.GONE);

        // Replaces the title bar's layout params with full width and a fixed 156dp height,
        // converted to pixels for the current screen.
        rlTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(mContext, 156)));

        tvFenrun.setVisibility(View.GONE);//隐藏
        line.setVisibility(View.GONE);//隐藏
        tvCountMoney.setText("-/-");
        tvLbCoin.setText("-/-");
        tvYesterdayMoney.setText("-/-");
        // Default level label shown while logged out; success or onLoginSuccess overwrites it
        // after login.
        tvLevel.setText("雇农");
    }

}
