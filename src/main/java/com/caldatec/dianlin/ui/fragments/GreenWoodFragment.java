/*
 * Drives a screen that shows the user's coin balance, a fruit-basket count and a set of claimable
 * task balls drawn by AntForestView, filling them from three server calls. initView,
 * onHiddenChanged (once initView has finished) and the login result in onActivityResult each start
 * the loaders. When no one is logged in, unLogin fills the view with two local placeholder tasks.
 * A ball tap goes through onClickBall to sinTask, and the isGet flag keeps only one claim request
 * open at a time. A successful claim updates either the cached user's coin in BaseApplication or
 * the local repertoryCount, then plays the ball's disappear animation.
 */
package com.caldatec.dianlin.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.GreenWoodBean;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.beans.MissionRewardsBean;
import com.caldatec.dianlin.beans.ShareInfo;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.ui.activitys.LoginActivity;
import com.caldatec.dianlin.ui.activitys.MineExchangeDetailActivity;
import com.caldatec.dianlin.ui.activitys.WebTermsActivity;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.SharePanel;
import com.caldatec.dianlin.views.circlarimage.CircularImageView;
import com.caldatec.dianlin.views.walter.AntForestView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 绿荫界面
 */
public class GreenWoodFragment extends BaseFragment implements AntForestView.OnStopAnimateListener {
    @BindView(R.id.im_share)
    ImageView imShare;
    @BindView(R.id.im_head)
    ImageView imHead;
    @BindView(R.id.im_pic)
    CircularImageView imPic;
    @BindView(R.id.tv_lq)
    TextView tv_lq;//零钱
    @BindView(R.id.tv_gl)
    TextView tv_gl;//果筐
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.icon_medal)
    ImageView iconMedal;
    @BindView(R.id.im_gl)
    ImageView im_gl;
    @BindView(R.id.icon_raiders)
    ImageView iconRaiders;
    @BindView(R.id.wc_task)
    AntForestView rlGetTask;
    @BindView(R.id.rl_lq)
    RelativeLayout rlLq;
    @BindView(R.id.rl_gl)
    RelativeLayout rl_gl;
    /**
     * Grade string taken from the last getData response; it stays null until then, and the
     * head-icon click does nothing while it is null.
     */
    private String lv;
    /**
     * Set true for the whole of initView and false when it returns; onHiddenChanged reloads from
     * the server only when it is false, otherwise it falls into the logged-out branch.
     */
    private boolean isFirst = true;
    /**
     * Last response from getData, read by setViewData.
     */
    GreenWoodBean greenWoodBean;
    /**
     * Share link handed to SharePanel by roomShare, rewritten in place by ShareInfo.injectParams
     * on each share.
     */
    private String shareUrl;
    private String sharePic;
    private String shareTitle;
    private String shareSubTitle;
    /**
     * True while a taskSign request is open; it is reset on success, on server failure and on
     * error so the next tap can claim again.
     */
    private boolean isGet = false;
    /**
     * Basket state from getTaskData: 0 means locked, and null (before the first response) is also
     * treated as locked by the detail-screen click.
     */
    private Integer repertory;//果篮状态
    /**
     * Basket count from getTaskData, raised locally by basket-type rewards in sinTask so the label
     * updates without a reload.
     */
    private Integer repertoryCount;//果篮数量

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_green_wood;
    }

    /**
     * Reloads the avatar on every resume so an icon changed on another screen shows here;
     * R.drawable.toux is the fallback image.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.getUser_2() != null) {
            GliderHelper.displayRound(BaseApplication.getUser_2().getUser().getIcon(), imPic, null, R.drawable.toux);
        }
    }

    /**
     * Runs when fragment transactions show or hide this fragment; on show it refreshes the avatar
     * and either reloads all three data sets or resets to the logged-out display.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (BaseApplication.getUser_2() != null) {
                GliderHelper.displayRound(BaseApplication.getUser_2().getUser().getIcon(), imPic, null, R.drawable.toux);
            }
            if (BaseApplication.isLogin() && !isFirst) {
                getData();
                getTaskData();
                getUserData();
            } else {
                unLogin();
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Registers this fragment as the ball listener before any setData call so ball taps reach
     * onClickBall. The balance comes from the cached user here instead of a getUserData request.
     */
    @Override
    protected void initView() {
        rlGetTask.setOnStopAnimateListener(this);
        if (BaseApplication.getUser_2() != null) {
            GliderHelper.displayRound(BaseApplication.getUser_2().getUser().getIcon(), imPic, null, R.drawable.toux);
        }
        isFirst = true;
        if (BaseApplication.isLogin()) {
            getData();
            getTaskData();
            setAmount();
        } else {
            unLogin();
        }
        isFirst = false;
    }

    /**
     * Resets the labels to zero and the basket icon to locked, then shows two sample type-0 tasks
     * with rewards 2 and 500. Tapping either one reaches onClickBall, which opens login because no
     * one is signed in.
     */
    private void unLogin() {
        tv_gl.setText("解锁果篮");
        tv_gl.setText("0");
        tv_lq.setText("0");
        im_gl.setImageResource(R.mipmap.forest_icon_shop_unlock);
        List<MissionRewardsBean.DataBean.ExecuteListBean> list = new ArrayList<>();
        MissionRewardsBean.DataBean.ExecuteListBean data = new MissionRewardsBean.DataBean.ExecuteListBean();
        data.setType(0);
        data.setTaskConfigName("签到");
        data.setReward(2);
        list.add(data);

        MissionRewardsBean.DataBean.ExecuteListBean data1 = new MissionRewardsBean.DataBean.ExecuteListBean();
        data1.setType(0);
        data1.setTaskConfigName("注册");
        data1.setReward(500);
        list.add(data1);
        isComplete(list);
    }

    /**
     * 获取我的页 果树 、果筐、等级
     */
    private void getData() {
        // handleResult unwraps the response before _onNext, which stores the bean and lets
        // setViewData apply the grade; failures only produce a toast.
        mRxManager.add(Api.getDefault().getGreenWoodBean(1, 5)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<GreenWoodBean>(mContext, false) {
                    @Override
                    protected void _onNext(GreenWoodBean data) {
                        greenWoodBean = data;
                        setViewData();
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));
    }

    /**
     * 获取任务列表
     */
    private void getTaskData() {
        // Loads basket state and the task list, merges server task entries into the ball list and
        // hands the result to the ball view.
        Subscription subscribe = Api.getDefault().getMissionRewards()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MissionRewardsBean>(mContext, false) {
                    @Override
                    protected void _onNext(MissionRewardsBean bean) {
                        if (bean.isSuccess()) {
                            MissionRewardsBean.DataBean data = bean.getData();
                            repertory = data.getRepertory();
                            repertoryCount = data.getRepertoryCount();
                            // Zero shows the unlock prompt and unlock icon; any other value shows
                            // the count with the lock icon.
                            if (repertory == 0) {
                                tv_gl.setText("解锁果篮");
                                im_gl.setImageResource(R.mipmap.forest_icon_shop_unlock);
                            } else {
                                tv_gl.setText("" + String.valueOf(repertoryCount));
                                im_gl.setImageResource(R.mipmap.forest_icon_shop_lock);
                            }
                            // relist entries without tasks are converted into ExecuteListBeans and
                            // appended to executeList. The first entry with a non-empty taskList
                            // stops the loop and shows what has been gathered. For relist [A no
                            // tasks, B with tasks, C no tasks], the view gets executeList plus A,
                            // and C is never added.
                            List<MissionRewardsBean.DataBean.RelistBean> relist = bean.getData().getRelist();
                            List<MissionRewardsBean.DataBean.ExecuteListBean> executeList = bean.getData().getExecuteList();
                            if (relist != null) {
                                for (int i = 0; i < relist.size(); i++) {
                                    if (relist.get(i).getTaskList() != null && relist.get(i).getTaskList().size() > 0) {
                                        isComplete(executeList);
                                        return;
                                    } else {
                                        MissionRewardsBean.DataBean.ExecuteListBean data1 = new MissionRewardsBean.DataBean.ExecuteListBean();
                                        data1.setTaskConfigName(relist.get(i).getTaskConfigName());
                                        data1.setReward(relist.get(i).getReward());
                                        data1.setType(relist.get(i).getType());
                                        data1.setTaskExecuteId(relist.get(i).getTaskExecuteId());
                                        executeList.add(data1);
                                    }
                                }
                            }
                            isComplete(executeList);
                        } else {
                            showShortToast(bean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
        mRxManager.add(subscribe);
    }

    //获取用户数据
    private void getUserData() {
        // Rebuilds a UserBean field by field from MineMainBean, replaces the app-wide user with it
        // and refreshes the balance label; errors are ignored without a message.
        mRxManager.add(Api.getDefault().getUserData()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineMainBean>(mContext, false) {
                    @Override
                    protected void _onNext(MineMainBean bean) {
                        if (bean.isSuccess()) {
                            UserBean userBean = new UserBean();
                            UserBean.userBean user = new UserBean.userBean();
                            UserBean.AccountBean account = new UserBean.AccountBean();
                            user.setUserId(bean.getData().getUser().getUserId());
                            user.setNickName(bean.getData().getUser().getNickName());
                            user.setPhone(bean.getData().getUser().getPhone());
                            user.setMyCode(bean.getData().getUser().getMyCode());
                            user.setIcon(bean.getData().getUser().getIcon());
                            user.setIntegral(bean.getData().getUser().getIntegral());
                            user.setBirthday(bean.getData().getUser().getBirthday());
                            user.setSex(bean.getData().getUser().getSex());
                            user.setIsAuth(bean.getData().getUser().getIsAuth());
                            // Real name and id card come from the top level of the response data,
                            // not from its nested user object.
                            user.setRealName(bean.getData().getUserName());
                            user.setIdCard(bean.getData().getIdCard());
                            account.setAmount(bean.getData().getAccount().getAmount());
                            account.setCoin(bean.getData().getAccount().getCoin());
                            account.setFreezeAmount(bean.getData().getAccount().getFreezeAmount());
                            account.setAccountId(bean.getData().getAccount().getAccountId());
                            account.setAgentFreezeAmount(bean.getData().getAccount().getAgentFreezeAmount());
                            userBean.setUser(user);
                            userBean.setAccount(account);
                            BaseApplication.setUser(userBean);
                            setAmount();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Every link of the user, account and coin chain is checked, and any null shows "0". The
     * BigDecimal coin is printed with its own scale, so 12.50 shows as "12.50".
     */
    private void setAmount() {
        if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getAccount() != null && BaseApplication.getUser_2().getAccount().getCoin() != null) {
            UserBean.AccountBean account = BaseApplication.getUser_2().getAccount();
            tv_lq.setText("" + account.getCoin());
        } else {
            tv_lq.setText("0");
        }
    }

    /**
     * Clears the ball view with destroy before handing it the new list, so balls from an earlier
     * load are replaced rather than added to.
     */
    private void isComplete(List<MissionRewardsBean.DataBean.ExecuteListBean> executeList) {
        if (rlGetTask != null) {
            rlGetTask.destroy();
        }
        rlGetTask.setData(executeList);
    }

    @Override
    public void onExitAnimateListener() {

    }

    /**
     * Only ballView, data and position are used. A logged-out tap opens LoginActivity with request
     * code 109, which onActivityResult handles by reloading.
     */
    @Override
    public void onClickBall(List<MissionRewardsBean.DataBean.ExecuteListBean> executeList, List<View> viewList, List<MissionRewardsBean.DataBean.ExecuteListBean> remainingList, View ballView, MissionRewardsBean.DataBean.ExecuteListBean data, int position) {
        if (BaseApplication.isLogin()) {
            // Taps made while a claim is still open are dropped, so a ball can't be claimed twice
            // by double tapping.
            if (!isGet) {
                Integer taskExecuteId = data.getTaskExecuteId();
                int reward = data.getReward();
                isGet = true;
                sinTask(ballView, data, position, taskExecuteId, reward);
            }
        } else {
            startActivityForResult(LoginActivity.class, 109);
        }


    }

    /**
     * Claims one task by id. On success the reward goes to coin when the type is 0 and to the
     * basket count otherwise, grade data is reloaded, and only then is the ball animated away.
     */
    private void sinTask(View ballView, MissionRewardsBean.DataBean.ExecuteListBean data, int position, Integer taskExecuteId, final int reward) {
        Subscription subscribe = Api.getDefault().taskSign(taskExecuteId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose bean) {
                        if (bean.success()) {
                            UserBean user = BaseApplication.getUser_2();
                            if (data.getType() == 0) {//0:零钱 否则:果筐
                                UserBean.AccountBean account = user.getAccount();
                                // Changes the cached account in place and writes it back; for
                                // example a coin of 10.5 and a reward of 2 gives 12.5.
                                account.setCoin(account.getCoin().add(new BigDecimal(reward)));
                                BaseApplication.getUser_2().setAccount(account);
                                BaseApplication.setUser(user);
                                setAmount();
                            } else {
                                // Basket rewards are added to the local count, for example 3 + 5
                                // shows "8", without waiting for getTaskData.
                                repertoryCount = reward + repertoryCount;
                                tv_gl.setText("" + String.valueOf(repertoryCount));
                            }
                            getData();
                            rlGetTask.startClickBallDisappearAnim(ballView, data, position);
                            isGet = false;
                        } else {
                            showShortToast(bean.getMsg());
                            isGet = false;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        isGet = false;
                        showShortToast(message);
                    }
                });
        mRxManager.add(subscribe);
    }

    @Override
    public void onBallDisappearAnimListener(String message) {
    }

    /**
     * Keeps the grade for the head-icon link, moves focus to the title bar and loads the grade
     * icon into imHead.
     */
    private void setViewData() {
        if (greenWoodBean != null) {
            GreenWoodBean.GradeBean grade = greenWoodBean.getGrade();
            if (grade != null) {
                lv = grade.getGrade();
            }
            //获取焦点
            rlTitle.setFocusable(true);
            rlTitle.setFocusableInTouchMode(true);
            rlTitle.requestFocus();
            if (grade != null) {
                GliderHelper.loadImage(grade.getIcon(), imHead);
            }

        }
    }

    /**
     * Click targets bound through the generated ViewBinding; each case opens a different screen.
     */
    @OnClick({R.id.icon_raiders, R.id.rl_gl, R.id.rl_lq, R.id.im_head, R.id.im_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_raiders:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "攻略");
                bundle1.putString("url", "https://h5.greentree.example/GreenTreeRaiders.html");
                startActivity(WebTermsActivity.class, bundle1);
                break;
            case R.id.im_head:
                // Before getData has answered, lv is null and the tap is ignored.
                if (lv != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "等级积分");
                    bundle.putString("url", "https://h5.greentree.example/level.html?lv=" + lv);
                    startActivity(WebTermsActivity.class, bundle);
                }
                break;
            // Balance and basket areas open the same exchange-detail screen. The coin is passed
            // truncated by intValue (12.99 becomes 12), and the lock flag is true when repertory
            // is null or 0.
            case R.id.rl_lq:
            case R.id.rl_gl:
                //兑换明细
                if (BaseApplication.isLogin()) {
                    Bundle bundle = new Bundle();
                    UserBean.AccountBean account = BaseApplication.getUser_2().getAccount();
                    int ldNums = 0;
                    if (account != null) {
                        ldNums = account.getCoin() != null ? account.getCoin().intValue() : 0;
                    }
                    boolean isLock = repertory == null || repertory == 0;
                    bundle.putBoolean("isLock", isLock);
                    bundle.putInt("ldNums", ldNums);
                    startActivity(MineExchangeDetailActivity.class, bundle);
                } else {
                    startActivityForResult(LoginActivity.class, 109);
                }
                break;
            case R.id.im_share:
                roomShare();
                break;
        }
    }

    /**
     * Runs the share link through ShareInfo.injectParams and stores the result back, so each later
     * share starts from the previous share's link. It then shows the share sheet with the stored
     * title, subtitle and picture.
     */
    private void roomShare() {
        if (shareUrl != null && !shareUrl.startsWith("http")) {
            shareUrl = shareUrl;
        }
        shareUrl = ShareInfo.injectParams(shareUrl);
        SharePanel.newInstance().setOnShareListener(new SharePanel.OnShareListener() {
            @Override
            public void onShareSuccess() {
                showShortToast("分享成功!");
            }

            @Override
            public void onShareFailure() {


            }
        }).share(shareTitle,
                shareSubTitle,
                sharePic,
                shareUrl).show(getChildFragmentManager(), "SharePanel");
    }

    /**
     * Request code 109 is used by both login launches. The result code is ignored: login state
     * alone decides between reloading and the logged-out display.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 109) {
            if (BaseApplication.isLogin()) {
                getData();
                getTaskData();
                getUserData();
            } else {
                unLogin();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
