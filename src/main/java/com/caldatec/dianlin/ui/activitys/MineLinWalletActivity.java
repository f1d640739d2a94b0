/*
 * Builds a wallet screen: a header with the coin balance, a seven-day sign-in strip and floating
 * reward bubbles, above a two-column grid of shop items. `initView` asks the presenter for two
 * things. The reward data comes back through `success`, which runs `initData` to fill the strip
 * and add a sign-in bubble, then `isComplete` to add one bubble per finished task. The shop list
 * comes back through `getListSuccess`, which fills the grid. Tapping a bubble reaches `onClick`,
 * which hides it and calls `taskSign`; `signSuccess` then adds the reward to the cached account
 * balance. `countTask` is shared between `isComplete` and `onClick` to decide when the bag icon
 * goes back to its plain image.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineLinWalletAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.base.adapter.zhyadapter.wrapper.HeaderAndFooterWrapper;
import com.caldatec.dianlin.beans.MissionRewardsBean;
import com.caldatec.dianlin.beans.ShopListBean;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.contracts.MinelinContract;
import com.caldatec.dianlin.models.MineLinModel;
import com.caldatec.dianlin.persenters.MineLinPresenter;
import com.caldatec.dianlin.utils.ScreenUtil;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.views.walter.WaterContainer;
import com.caldatec.dianlin.views.walter.WaterView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MineLinWalletActivity extends BaseActivity<MineLinPresenter, MineLinModel> implements MinelinContract.View,WaterView.onClick {
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * These header views are found by hand in `initView`, not bound, because the header is
     * inflated on its own and handed to the adapter wrapper.
     */
    TextView tvLinCoinMoney;
    TextView tvLinCoin;
    TextView tvBeforeOne;
    TextView tvBeforeOneSign;
    TextView tvToday;
    TextView TvTodaySign;
    TextView tvAfterOne;
    TextView tvAfterOneSign;
    TextView tvAfterTwo;
    TextView tvAfterTwoSign;
    TextView tvAfterThree;
    TextView tvAfterThreeSign;
    TextView tvAfterFour;
    TextView tvAfterFourSign;
    TextView tvAfterFive;
    TextView tvAfteFiveSign;
    TextView tvReceive;
    TextView tvSign;
    TextView tvOther;
    TextView tvTransaction;
    TextView tvPurchase;
    private View headView;
    ImageView ivLinCoin;
    private MineLinWalletAdapter mMineLinWalletAdapter;
    private List<ShopListBean.DataBean> shopListBeans=new ArrayList<>();
    /**
     * Type code carried by a bubble and passed back through `onClick` to `taskSign`. `signSuccess`
     * uses it to tell a sign-in from a task reward.
     */
    private static int SIGN=1;
    private static int TASK_COMPLETE=2;
    private MissionRewardsBean mMissionRewardsBean;
    WaterContainer rlGet;
    //明天，
    private int tomrrowMoney;
    /**
     * Today's sign-in reward as worked out by `initData`, which `signSuccess` writes into today's
     * cell.
     */
    private int todayGetMoney;
    TextView tvLineOne;
    /**
     * Number of task bubbles not yet tapped. It is set in `isComplete` and lowered in `onClick`.
     */
    private int countTask=0;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headView = LayoutInflater.from(this).inflate(R.layout.head_lin_wallet, null);
        tvLinCoinMoney=headView.findViewById(R.id.tv_lin_coin);
        tvLinCoin=headView.findViewById(R.id.tv_know_wallet);
        ivLinCoin=headView.findViewById(R.id.iv_lin_coin);
        // Field names follow the day each view shows, not its layout id. `tvBeforeOne` shows
        // yesterday, `tvToday` today, `tvAfterOne` tomorrow, and so on up to `tvAfterFive`, five
        // days ahead.
        tvBeforeOne=headView.findViewById(R.id.tv_before_three);
        tvBeforeOneSign=headView.findViewById(R.id.tv_before_three_sign);
        tvToday=headView.findViewById(R.id.tv_before_one);
        TvTodaySign=headView.findViewById(R.id.tv_before_one_sign);
        tvAfterOne=headView.findViewById(R.id.tv_before_two);
        tvAfterOneSign=headView.findViewById(R.id.tv_before_two_sign);
        tvAfterTwo=headView.findViewById(R.id.tv_today);
        tvAfterTwoSign=headView.findViewById(R.id.tv_today_sign);
        tvAfterThree=headView.findViewById(R.id.tv_last_one);
        tvAfterThreeSign=headView.findViewById(R.id.tv_last_one_sign);
        tvAfterFour=headView.findViewById(R.id.tv_last_two);
        tvAfterFourSign=headView.findViewById(R.id.tv_last_two_sign);
        tvAfterFive=headView.findViewById(R.id.tv_last_three);
        tvAfteFiveSign=headView.findViewById(R.id.tv_last_three_sign);
        tvReceive=headView.findViewById(R.id.tv_receive);
        tvSign=headView.findViewById(R.id.tv_sign);
        tvPurchase=headView.findViewById(R.id.tv_purchase);
        tvTransaction=headView.findViewById(R.id.tv_transaction);
        tvOther=headView.findViewById(R.id.tv_other);
        rlGet=headView.findViewById(R.id.rl_get);
        tvLineOne=headView.findViewById(R.id.tv_line_one);
        // Two columns. The wrapper below puts the header above the grid so both scroll together.
        IRecyclerViewHelper.init().setRecycleGridLayout(mContext, recyclerView, 2);
        mMineLinWalletAdapter = new MineLinWalletAdapter(mContext, shopListBeans);
        HeaderAndFooterWrapper headerAndFooterWrapper=new HeaderAndFooterWrapper(mMineLinWalletAdapter);
        headerAndFooterWrapper.addHeaderView(headView);
        recyclerView.setAdapter(headerAndFooterWrapper);

        initListener();

        // The balance comes from the cached user; `signSuccess` later updates both this label and
        // that cache.
        BigDecimal coin = BaseApplication.getUser_2().getAccount().getCoin();
        tvLinCoinMoney.setText(coin+"");
        // The two requests are independent and their results arrive through separate callbacks.
        mPresenter.getData();
        mPresenter.getList();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        tvLinCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "林点包指南");
                bundle.putString("url","https://h5.wallet-app.example/wallet.html");
                startActivity(WebTermsActivity.class, bundle);
            }
        });
    }

    private int getRandomInt(int max){
        // Returns a value from 0 to max-1; max must be positive.
        return new Random().nextInt(max);
    }
    /**
     * 动态添加控件
     */
    private void addChildView(WaterContainer relative,int index,int id,String name,int text,int type) {
        // The random offset stays inside a 150 by 90 dp area. It is picked before posting so the
        // view and its container receive the same pair.
        final int posx=getRandomInt(ScreenUtil.dp2px(this,150));
        final int posy=getRandomInt(ScreenUtil.dp2px(this,90));
        relative.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtil.dp2px(mContext,60);
                int height = ScreenUtil.dp2px(mContext,60);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                WaterView view = new WaterView(MineLinWalletActivity.this.mContext, name, "+"+text,type);
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_icon_lin));
                view.setPosition(index,posx,posy);
                view.setMessage(id);
                view.setMoney(text);
                view.setLayoutParams(params);
                view.setonClickWalter(MineLinWalletActivity.this);
                relative.setChildPosition(posx,posy);
                relative.addView(view);
            }
        },(index-1)*300);
    }


    @Override
    public void getListSuccess(ShopListBean bean) {
        // Adds to the existing items rather than replacing them.
        shopListBeans.addAll(bean.getData());
        // Notifies the adapter set on the view, which is the header wrapper, so the header row is
        // counted.
        recyclerView.getAdapter().notifyDataSetChanged();
    }



    @Override
    public void success(MissionRewardsBean mMissionRewardsBean) {
        this.mMissionRewardsBean=mMissionRewardsBean;
        initData();
        // `initData` runs first and may add the sign-in bubble at index 0. `isComplete` then adds
        // the task bubbles, starting from index 0 as well.
        isComplete(mMissionRewardsBean.getData().getExecuteList());
    }

    @Override
    public void signSuccess(int type,String msg,int money) {
        showShortToast(msg);
        UserBean.AccountBean account = BaseApplication.getUser_2().getAccount();
        // Adds the reward to the cached balance and stores the account back on the cached user, so
        // a balance of 120 with money 5 shows and keeps 125.
        BigDecimal newCoin = account.getCoin().add(new BigDecimal(money));
        tvLinCoinMoney.setText(newCoin+"");
        account.setCoin(newCoin);
        BaseApplication.getUser_2().setAccount(account);
        // Only a sign-in repaints today's cell; a task reward changes only the balance.
        if (type==SIGN){
            //签到成功
            tvToday.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_icon_signin));
            tvToday.setText("+"+todayGetMoney);
            tvLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

    }

    @Override
    public void signFaild(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * 获取数据成功后初始化数据
     */
    private void initData() {
        // Only the first entry of the reward list is used, so that list must not be empty.
        List<MissionRewardsBean.DataBean.RelistBean.TaskListBean> taskList = mMissionRewardsBean.getData().getRelist().get(0).getTaskList();
        String nowDate = mMissionRewardsBean.getData().getRelist().get(0).getNowDate();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("yyyy-MM-dd");
        int  todayReward = mMissionRewardsBean.getData().getRelist().get(0).getReward();
        int increase = mMissionRewardsBean.getData().getRelist().get(0).getIncrease();
        int upperLimit = mMissionRewardsBean.getData().getRelist().get(0).getUpperLimit();

        // Each date is `nowDate` moved by whole days in yyyy-MM-dd form. Despite its name,
        // `beforYestday` is one day back, i.e. yesterday. `substring(5,10)` keeps the MM-dd part
        // for the labels.
        String beforYestday= TimeUtil.getStringByOffset(nowDate,"yyyy-MM-dd",Calendar.DATE,-1);
        String tomorrow= TimeUtil.getStringByOffset(nowDate,"yyyy-MM-dd",Calendar.DATE,1);
        String afterTomorrow= TimeUtil.getStringByOffset(nowDate,"yyyy-MM-dd",Calendar.DATE,2);
        String afterThirdday= TimeUtil.getStringByOffset(nowDate,"yyyy-MM-dd",Calendar.DATE,3);
        String afterFurday= TimeUtil.getStringByOffset(nowDate,"yyyy-MM-dd",Calendar.DATE,4);
        String afterFifDay= TimeUtil.getStringByOffset(nowDate,"yyyy-MM-dd",Calendar.DATE,5);
        tvBeforeOneSign.setText(beforYestday.substring(5,10));
        TvTodaySign.setText("今天");
        tvAfterOneSign.setText("明天");
        tvAfterTwoSign.setText(afterTomorrow.substring(5,10));
        tvAfterThreeSign.setText(afterThirdday.substring(5,10));
        tvAfterFourSign.setText(afterFurday.substring(5,10));
        tvAfteFiveSign.setText(afterFifDay.substring(5,10));
        //默认 昨天没有签到
        int yesterdayReward=todayReward;
        tvBeforeOne.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_icon_signin_gray));
        todayGetMoney=todayReward;
        tvToday.setText(todayReward+"");

        boolean yesterdaySign =false;
        boolean todaySign =false;
        Date date=null;
        // Each record's execute time is parsed with its time of day, then reformatted to a day to
        // compare with the strings above. Unparseable records are logged and skipped, and records
        // on any other day are ignored.
        for (MissionRewardsBean.DataBean.RelistBean.TaskListBean taskListBean : taskList) {
            date=null;
            try {
                date = simpleDateFormat.parse(taskListBean.getExecuteDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date!=null){
                String format = simpleDateFormat1.format(date);
                if (beforYestday.equals(format)){
                    //昨天签到了
                    yesterdaySign=true;
                    yesterdayReward = taskListBean.getReward();
                }else if (nowDate.equals(format)){
                    //今天已签到
                    todaySign=true;
                    todayGetMoney =taskListBean.getReward();
                }
            }
        }
        //没签到
        if(taskList.size()==0){
            todayReward = mMissionRewardsBean.getData().getRelist().get(0).getReward();
            yesterdayReward=todayReward;
        }

        // Yesterday's cell shows a reward either way; only its background marks whether the day
        // was signed.
        if (yesterdaySign){
            //昨天签到了
            tvBeforeOne.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_icon_signin));
            tvBeforeOne.setText("+"+ yesterdayReward);
        }else {
            //昨天没签到
            int increasedReward = yesterdayReward + increase;
            tvBeforeOne.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_icon_signin_gray));
            tvBeforeOne.setText("+"+ yesterdayReward);
        }

        //判断今天是否签到
        if (todaySign){
            //今天已签到
            tvToday.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_icon_signin));
            tvToday.setText("+"+todayGetMoney);
            tvLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }else {
            //今天未签到，但是判断昨天是否已签到
            if (yesterdaySign){
                //昨天已签到，今天未签到，今天所得
                int nextMoney = yesterdayReward + increase;
                if (nextMoney>=upperLimit){
                    nextMoney=upperLimit;
                }
                tvToday.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_icon_signin_gray));
                todayGetMoney=nextMoney;
                tvToday.setText("+"+ todayGetMoney);
                // The sign-in bubble is added only when today is still unsigned, using the task
                // config id and name from the first reward entry.
                addChildView(rlGet,0,mMissionRewardsBean.getData().getRelist().get(0).getTaskConfigId(),mMissionRewardsBean.getData().getRelist().get(0).getTaskConfigName(),todayGetMoney,SIGN);
                tvLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.green_light));
                ivLinCoin.setImageResource(R.drawable.mine_icon_signin_bag_choose);
            }else {
                //昨天未签到，但是今天未签到，今日没有签到所得
                tvToday.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_icon_signin_gray));
                // With no streak, today's reward falls back to the base reward.
                tvToday.setText("+"+ todayReward);
                todayGetMoney = todayReward;
                tvLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.green_light));
                addChildView(rlGet,0,mMissionRewardsBean.getData().getRelist().get(0).getTaskConfigId(),mMissionRewardsBean.getData().getRelist().get(0).getTaskConfigName(),mMissionRewardsBean.getData().getRelist().get(0).getReward(),SIGN);
                ivLinCoin.setImageResource(R.drawable.mine_icon_signin_bag_choose);
            }
        }
        // The coming days assume signing every day: day n ahead gets `todayGetMoney` plus n times
        // `increase`, capped. Today 7 with increase 2 and limit 10 gives 9, 10, 10, 10, 10.
        int tem=todayGetMoney+ increase;
        if (tem>=upperLimit){
            tem=upperLimit;
        }

        int twoTemp=todayGetMoney+ increase+increase;
        if (twoTemp>=upperLimit){
            twoTemp=upperLimit;
        }
        int threeTemp=todayGetMoney+ increase+increase+increase;
        if (threeTemp>=upperLimit){
            threeTemp=upperLimit;
        }
        int fourTemp=todayGetMoney+ increase+increase+increase+increase;
        if (fourTemp>=upperLimit){
            fourTemp=upperLimit;
        }
        int fiveTemp=todayGetMoney+ increase+increase+increase+increase+increase;
        if (fiveTemp>=upperLimit){
            fiveTemp=upperLimit;
        }
        tomrrowMoney=tem;
        tvAfterOne.setText("+"+tem);
        tvAfterTwo.setText("+"+twoTemp);
        tvAfterThree.setText("+"+threeTemp);
        tvAfterFour.setText("+"+fourTemp);
        tvAfterFive.setText("+"+fiveTemp);
    }

    /**
     * 根据任务完成或签到判断lin是否要跳动
     * @param executeList
     */
    private void isComplete(List<MissionRewardsBean.DataBean.ExecuteListBean> executeList) {
        // Each task bubble lowers this count when tapped. The bag icon keeps its highlighted image
        // while any bubble is left.
        countTask=executeList.size();
        for (int i=0;i<executeList.size();i++) {
            ivLinCoin.setImageResource(R.drawable.mine_icon_signin_bag_choose);
            addChildView(rlGet,i,executeList.get(i).getTaskExecuteId(),executeList.get(i).getTaskConfigName(),executeList.get(i).getReward(),TASK_COMPLETE);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onClick(int id,int type,int money,WaterView waterView) {
        // A sign-in passes a null id. A task bubble lowers the count before its request, so the
        // bag icon is reset on the last tap whatever the server answers.
        if (type==SIGN){
            mPresenter.taskSign(SIGN,null,money);
            ivLinCoin.setImageResource(R.drawable.mine_icon_signin_bag);
        }else {
            //先把数量传过去，在判断返回后的结果
            countTask--;
            mPresenter.taskSign(TASK_COMPLETE,id,money);
            if (countTask==0){
                ivLinCoin.setImageResource(R.drawable.mine_icon_signin_bag);
            }
        }
        //把点击后的view隐藏
        waterView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_lin_wallet;
    }
}
