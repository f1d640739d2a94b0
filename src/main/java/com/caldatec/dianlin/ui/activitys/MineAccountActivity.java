/*
 * Shows the user's account: total assets and coin balance come from intent extras, while the
 * balance and frozen amount are fetched from the server and drawn with the assets as a pie chart.
 * Every onResume calls getData, whose success path stores amount and freezeAmount, writes them
 * into the cached user in BaseApplication, and only then builds the chart, so setData reads the
 * values just fetched. The click handler opens fund records, recharge or withdrawal, and
 * withdrawal depends on the user's real-name verification state. The eye checkbox switches the
 * balance text between plain and masked.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineAccountUseBean;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineAccountActivity extends BaseActivity implements SpringView.OnFreshListener, LoadingTip.onReloadListener {

    @BindView(R.id.tv_assets_num)
    TextView tvAssetsNum;
    @BindView(R.id.tv_money)
    TextView tvBalanceMoney;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.tv_balance_num)
    TextView tvBalanceNum;
    @BindView(R.id.pic_chart)
    PieChart mChart;
    @BindView(R.id.tv_frze_money)
    TextView tvFreezeMoney;
    @BindView(R.id.tv_freeze_num)
    TextView tvFreezeNum;
    @BindView(R.id.sp)
    SpringView sp;

    /**
     * Null until the first successful getData; setData leaves its slice out while it is null.
     */
    private BigDecimal amount;
    private BigDecimal freezeAmount;
    /**
     * Read from the "all_price" extra in initView; a value of exactly 0 leaves its slice out of
     * the chart.
     */
    private float allPrice;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView, so the account numbers and
        // chart are fetched again each time the screen returns.
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_account;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //使用StatusBarCompat.setStatusBarColor设置
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        Bundle bundle = this.getIntent().getExtras();
        // Both extras default to 0 when absent, but the extras bundle itself must be present here.
        allPrice = bundle.getFloat("all_price", 0.00f);
        // The "0.00" pattern always shows two decimals: 12.5 becomes "12.50" and 0 becomes "0.00".
        tvAssetsNum.setText(new DecimalFormat("0.00").format(allPrice)+"");
        tvFreezeMoney.setText("林点余额："+new DecimalFormat("0.00").format(bundle.getFloat("coin", 0.00f)));
    }

    private void initChart() {

        mChart.setUsePercentValues(true);
        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);
        mChart.setDrawEntryLabels(false);

        //绘制每块内容的文字
        mChart.setDrawSliceText(true);

        //关闭中间的孔
        mChart.setDrawHoleEnabled(false);

        //关闭中间的文字
        mChart.setDrawCenterText(false);

        mChart.setNoDataText("暂无数据");//没有数据时显示的文字
        mChart.setUsePercentValues(true);//设置显示成百分比
        //设置旋转角度
        mChart.setRotationAngle(0);
        //是否可以手动旋转
        mChart.setRotationEnabled(false);

        //点击item突出效果
        mChart.setHighlightPerTapEnabled(true);
        //绘制动画
        mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        //获取图例
        Legend legend = mChart.getLegend();
        //设置显示位置
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        legend.setEnabled(false);//不显示
        // setData is reached only from here, and initChart runs after every successful fetch, so
        // the styling and the Y animation are applied again on each fetch.
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        List<PieEntry> entries = new ArrayList<>();
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        List<Integer> colorList = new ArrayList<>();
        // Slices and colours are added in pairs, so the i-th colour always belongs to the i-th
        // value present. A zero allPrice or a null amount drops its slice, but a non-null zero
        // amount still adds one. Example: allPrice 100, amount 40 and a null freezeAmount give two
        // slices, yellow and orange, worth 71.4% and 28.6% because percent values are on.
        if (allPrice != 0) {
            entries.add(new PieEntry(allPrice));//默认添加顺序添加数据
            colorList.add(ContextCompat.getColor(mContext, R.color.yellow_deep));
        }
        if (amount != null) {
            entries.add(new PieEntry(amount.floatValue()));//默认添加顺序添加数据
            colorList.add(ContextCompat.getColor(mContext, R.color.oriange_FD761D));
        }
        if (freezeAmount != null) {
            entries.add(new PieEntry(freezeAmount.floatValue()));//默认添加顺序添加数据
            colorList.add(ContextCompat.getColor(mContext, R.color.blue_15afff));
        }
        pieDataSet.setColors(colorList);

        //创建一个饼图数据对象，使用 PieDataSet 对象初始化
        PieData pieData = new PieData(pieDataSet);


        // Values are formatted as percentages, but the text size of 0 set below draws those labels
        // at zero size.
        pieData.setValueFormatter(new PercentFormatter());//将值结果显示成百分比
        //设置值大小
        pieData.setValueTextSize(0f);
        // Each call replaces the whole data set, so repeated fetches do not stack slices.
        mChart.setData(pieData);
        //清除高亮
        mChart.highlightValues(null);
        //设置圆孔
        mChart.setHoleRadius(0);
        //设置透明圆半径
        mChart.setTransparentCircleRadius(0);
        //更新
        mChart.invalidate();
    }


    /**
     * 获取用户账户数据
     */
    private void getData() {
        Subscription rxSubscription = Api.getDefault().userAccount()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineAccountUseBean>(mContext, false) {
                    @Override
                    protected void _onNext(MineAccountUseBean mineAccountUseBean) {
                        // On failure the server message is shown as a toast, and the fields,
                        // cached user and chart keep their previous state.
                        if (mineAccountUseBean.isSuccess()) {

                            // Stored in fields because setData reads them later through initChart.
                            amount = mineAccountUseBean.getData().getAmount();
                            freezeAmount = mineAccountUseBean.getData().getFreezeAmount();
                            // DecimalFormat formats the BigDecimal with its default HALF_EVEN
                            // rounding, so 3.456 shows as 3.46.
                            tvBalanceMoney.setText(new DecimalFormat("0.00").format(amount)+"");
                            //保存用户信息
                            UserBean userBean = BaseApplication.getUser_2();
                            //设置新的账户信息
                            UserBean.AccountBean accountBean = userBean.getAccount();
                            // The cached user's account gets the new amounts and is handed back
                            // through BaseApplication.setUser.
                            accountBean.setAmount(amount);
                            accountBean.setFreezeAmount(freezeAmount);
                            userBean.setAccount(accountBean);
                            BaseApplication.setUser(userBean);
                            initChart();
                        } else {
                            showShortToast(mineAccountUseBean.getMsg());

                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
        // Added to mRxManager so the request is tracked with the activity's other subscriptions.
        mRxManager.add(rxSubscription);
    }

    @OnClick({R.id.title_back, R.id.tv_fund_records, R.id.tv_recharge, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                AppActivityManager.getAppManager().finishActivity();
                break;
            case R.id.tv_fund_records:
                startActivity(MineFundRecordActivity.class);
                break;
            case R.id.tv_recharge:
                startActivity(MineRechargeActivity.class);
                break;
            case R.id.tv_withdraw:
                // Controls withdrawal: null opens a dialog offering real-name verification, 0
                // means the review is pending, 1 opens withdrawal, and 2 opens the failure screen
                // with the stored reason. Any other value does nothing.
                Integer isAuth = BaseApplication.getUser_2().getUser().getIsAuth();
                if(isAuth==null){
                    final SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_real_name);
                    dialog.setOutOfCancel(false);
                    dialog.show();
                    dialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
                        @Override
                        public void onClickCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnClickSure(new SureAndCancelDialog.onClickSure() {
                        @Override
                        public void onClickSure() {
                            startActivity(MineRealNameOneActivity.class);
                            dialog.dismiss();
                        }
                    });

                }else{
                    // Integer compared with an int literal is unboxed, so these checks compare
                    // values; isAuth is non-null in this branch.
                    if(isAuth == 0){
                        showShortToast("实名认证中,还不能提现");
                    }else if(isAuth ==1){
                        startActivity(MineWithdrawActivity.class);

                    }else if(isAuth == 2){
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", BaseApplication.getRealNameReason());
                        startActivity(MineRealNameFaiActivity.class, bundle);
                        //认证不通过
                    }
                }

                break;
        }
    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isChecked) {
        // Unchecked shows the balance in plain text, while checked masks it with the password
        // transformation; setSelected copies the checked state onto the checkbox view.
        if (!isChecked) {
            tvBalanceMoney.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvBalanceMoney.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(isChecked);
    }

    @Override
    public void onRefresh() {
        // Pull-down only closes the animation and fetches nothing; fresh data comes from onResume.
        sp.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void reload() {

    }
}
