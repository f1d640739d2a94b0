/*
 * Shows one holding's income screen: the totals passed in the launching intent, a detail record
 * loaded through the presenter, and a closing-price line chart fetched straight from the API.
 * initView reads the extras, asks the presenter for details by termId and starts the chart
 * request. updataData fills the views and stores the bean that the sell, buy and reward actions
 * later read, so those actions toast or do nothing until it arrives. Buying runs a chain of
 * dialogs: amount, pay method, then either a created order plus a password for wallet pay or an
 * order handed to PayBaseActivity for Alipay or WeChat. Selling runs its own two dialogs and ends
 * in the presenter's selfGoods call, whose success reloads the detail.
 */
package com.caldatec.dianlin.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.BrokenLineBean;
import com.caldatec.dianlin.beans.MineIncomeBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;
import com.caldatec.dianlin.contracts.MineIncomeContract;
import com.caldatec.dianlin.models.MineIncomeModel;
import com.caldatec.dianlin.persenters.MineIncomePresenter;
import com.caldatec.dianlin.ui.payDialog.DianLinProjectDetailDialog;
import com.caldatec.dianlin.ui.payDialog.DianLinSaleDetailDialog;
import com.caldatec.dianlin.ui.payDialog.DianLinSaleSurelDialog;
import com.caldatec.dianlin.ui.payDialog.PayPassWordDialog;
import com.caldatec.dianlin.ui.payDialog.SurePayDialog;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.MyMarkerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

/**
 * 我的收益
 */
public class MineIncomeActivity extends BaseActivity<MineIncomePresenter, MineIncomeModel> implements MineIncomeContract.View {
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_hold)
    TextView tvHold;
    @BindView(R.id.tv_capacity)
    TextView tvCapacity;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_holding_rate)
    TextView tvHoldRate;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.iv_project_icon)
    ImageView ivProjectIcon;
    @BindView(R.id.tv_get_count)
    TextView tvGetCount;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_yestoday_money)
    TextView tvYestodayMoney;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;

    /**
     * Null until the first updataData call; the click handlers check it before reading nested
     * data, and payAccount reads it again to fill the success screen.
     */
    private MineIncomeBean mMineIncomeBean;
    private String yestodayIncome;
    private String allIncome;
    /**
     * X-axis labels, one "MM.dd" date per chart point; the axis formatter indexes this list by the
     * x value and the marker view receives the same list.
     */
    List<String> mList = new ArrayList<>();
    List<String> mYList = new ArrayList<>();
    /**
     * Read from the "type" extra and used to key the detail request, the chart request, selling
     * and order creation; it stays 0 when the intent has no extras.
     */
    private int termId;
    private BrokenLineBean brokenLineBean;

    /**
     * Connects the presenter with this view and the model so that its results come back through
     * the View callbacks below.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_income;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle throws NullPointerException and a non-numeric yesterday value
        // throws NumberFormatException inside BigDecimal; both are only printed, so the rest of
        // the block is skipped and the fields keep whatever was set before the throw.
        try {
            yestodayIncome = bundle.getString("yesterdayIncome");
            allIncome = bundle.getString("count_income");
            termId = bundle.getInt("type");
            tvMoney.setText("" + allIncome);
            // Zero or positive income is shown in the oriange color, negative or absent income in
            // main_color; for example "-1.5" compares below 0 and gets main_color.
            if (yestodayIncome != null && new BigDecimal(yestodayIncome).compareTo(new BigDecimal(0)) >= 0) {
                tvYestodayMoney.setTextColor(ContextCompat.getColor(mContext, R.color.oriange));
            } else {
                tvYestodayMoney.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            }
            tvYestodayMoney.setText(yestodayIncome);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The detail and chart requests start together and do not depend on each other; the detail
        // answer arrives in updataData, the chart answer in getData's subscriber.
        mPresenter.getDetail(termId);

        getData();
    }

    /**
     * 渲染线性图表
     *
     * @param bean
     */
    private void initLines(BrokenLineBean bean) {
        // Builds a single data set whose x values are point indexes and whose y values are closing
        // prices, then fixes both axes to exactly the data range.
        mLineChart.setDrawBorders(true);
        // The no-data text is set and the chart redrawn 100 ms later; this post also happens when
        // the method returns early for fewer than two points.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLineChart.setNoDataText("暂无数据");
                mLineChart.invalidate();
            }
        }, 100);
        // 少于两个点时不绘制折线
        if (bean.getData().getData().size() == 0 || bean.getData().getData().size() == 1) {
            return;
        }

        List<Entry> entries = new ArrayList<>();
        List<Float> priceList = new ArrayList<>();
        List<BrokenLineBean.DataBeanX.DataBean> mDataBeans = bean.getData().getData();
        // Each point i becomes entry (i, closePrice) plus one date label; for example prices 1.2,
        // 1.5 and 1.1 give entries (0, 1.2), (1, 1.5), (2, 1.1) and three labels from each
        // createTime.
        for (int i = 0; i < mDataBeans.size(); i++) {
            entries.add(new Entry(i, mDataBeans.get(i).getClosePrice().floatValue()));
            String time = TimeUtil.formatDateOrder(mDataBeans.get(i).getCreateTime(), "MM.dd");
            mList.add(time);
            priceList.add(mDataBeans.get(i).getClosePrice().floatValue());
        }
        for (float data : priceList) {
            mYList.add("" + data);
        }
        XAxis xAxis = mLineChart.getXAxis();
        //不画x轴线
        xAxis.setDrawAxisLine(false);
        //不画 图表内部的纵线
        xAxis.setDrawGridLines(false);
        //设置显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Forces one label per point over the range 0 to size-1, so with three points the labels
        // fall on x = 0, 1 and 2, each an index that exists in mList.
        xAxis.setLabelCount(mDataBeans.size(), true);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(mList.size() - 1);
        xAxis.setAxisLineColor(Color.parseColor("#CE1E11"));
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setTextSize(9);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the float, so each forced label position maps to the mList
                // entry of the same index.
                return mList.get((int) value);
            }
        });


        List<ILineDataSet> dataSets = new ArrayList<>();
        // The data set label is never shown because the legend is disabled below.
        LineDataSet lineAlldata = new LineDataSet(entries, "温度");
        //   设置属性，颜色等等

        lineAlldata.setColor(ContextCompat.getColor(mContext, R.color.home_num));
        dataSets.add(lineAlldata);
        LineData lineData = new LineData(dataSets);
        mLineChart.setData(lineData);
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
        YAxis leftYAxis = mLineChart.getAxisLeft();
        //设置y轴右边的不显示
        YAxis YAxisRight = mLineChart.getAxisRight();
        YAxisRight.setEnabled(false);
        //设置y轴的自定义最小值
        float floatMin = Collections.min(priceList);
        float floatMax = Collections.max(priceList);
        leftYAxis.setAxisMinimum(floatMin);
        leftYAxis.setAxisMaximum(floatMax);
        leftYAxis.setAxisLineColor(Color.parseColor("#F2F2F2"));
        leftYAxis.setTextSize(9);
        // One y label per point, forced and spaced evenly between the minimum and maximum, so the
        // labels are not the prices themselves.
        leftYAxis.setLabelCount(entries.size(), true);
        //刷新表格
        mLineChart.invalidate();
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        // Borders turned on at the start of the method end up off once data is drawn.
        mLineChart.setDrawBorders(false);
        MyMarkerView mv = new MyMarkerView(MineIncomeActivity.this, mList);
        mLineChart.setMarker(mv);
        // With dragging and scaling off the chart stays on the fixed 0 to size-1 range set above.
        mLineChart.setDragEnabled(false);// 如果设置为true，触摸滑动就可以可以拖动了
        mLineChart.setScaleEnabled(false);//设置缩放

    }

    /**
     * 出售
     *
     * @param view
     */
    @OnClick(R.id.tv_sell)
    public void onClickSell(View view) {
        // Selling needs the detail bean for price, name, icon and the held count, so a tap before
        // updataData only shows a toast.
        if (mMineIncomeBean == null) {
            showShortToast("暂时无法卖出，请重试");
            return;
        }
        DianLinSaleDetailDialog dianLinSaleDetailDialog = new DianLinSaleDetailDialog();
        Bundle bundle = new Bundle();
        // The sale price is the term's nowPrice, falling back to its price when nowPrice is null;
        // the detail dialog's maxCount is the held count.
        bundle.putString("price", "" + (mMineIncomeBean.getData().getTerm().getNowPrice() == null ? mMineIncomeBean.getData().getTerm().getPrice() : mMineIncomeBean.getData().getTerm().getNowPrice()));
        bundle.putString("name", mMineIncomeBean.getData().getTerm().getTermName());
        bundle.putString("icon", mMineIncomeBean.getData().getTerm().getUrl());
        bundle.putInt("maxCount", mMineIncomeBean.getData().getCount());
        dianLinSaleDetailDialog.setArguments(bundle);
        dianLinSaleDetailDialog.show(getSupportFragmentManager(), "dianLinSaleDetailDialog");
        dianLinSaleDetailDialog.setOnButtonOkClickListener(new DianLinSaleDetailDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(View contentView, int num, BigDecimal totalMoney) {
                // A zero quantity or null total ends the chain here, without a confirm dialog and
                // with the detail dialog left open.
                if (num == 0 || totalMoney == null) return;
                DianLinSaleSurelDialog saleSurelDialog = new DianLinSaleSurelDialog();
                Bundle saleBundle = new Bundle();
                saleBundle.putString("price", "" + totalMoney);
                saleBundle.putInt("num", num);
                saleSurelDialog.setArguments(saleBundle);
                saleSurelDialog.show(getSupportFragmentManager(), "saleSurelDialog");
                saleSurelDialog.setOnButtonOkClickListener(new DianLinSaleSurelDialog.OnButtonOkClickListener() {
                    @Override
                    public void onClick(View contentView, int num, BigDecimal totalMoney) {
                        // The confirm dialog's own quantity and total go to the presenter; on
                        // success selfSuccess toasts and reloads the detail.
                        mPresenter.selfGoods(num, totalMoney, termId);
                        saleSurelDialog.dismiss();
                    }
                });
                // The detail dialog is dismissed only after the confirm dialog has been shown.
                dianLinSaleDetailDialog.dismiss();
            }
        });
    }

    /**
     * 购买
     *
     * @param view
     */
    @OnClick(R.id.tv_buy)
    public void onClickBuy(View view) {
        if (mMineIncomeBean == null) {
            showShortToast("暂时无法买入，请重试");
            return;
        }
        DianLinProjectDetailDialog dialog = new DianLinProjectDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInCome", true);
        // Buying shows the data-level price, while selling shows the term's nowPrice or price.
        bundle.putString("price", "" + (mMineIncomeBean.getData().getPrice()));
        bundle.putString("name", mMineIncomeBean.getData().getTerm().getTermName());
        bundle.putString("icon", mMineIncomeBean.getData().getTerm().getUrl());
        bundle.putInt("max_count", mMineIncomeBean.getData().getTerm().getBuyMaxCount());
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "projectDetailDialog");
        dialog.setOnButtonOkClickListener(new DianLinProjectDetailDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(View contentView, BigDecimal totalMoney, BigDecimal purchase, int count) {
                // Passes no order id, order type 5, and the dialog's purchase value in the
                // surplusBalance slot, which creatShowOrder later sends as the order amount.
                showSurePay(null, 5, totalMoney, "项目买入", count, purchase, termId);
            }
        });
    }

    /**
     * 可领取
     *
     * @param view
     */
    @OnClick(R.id.ll_to_get)
    public void onClickGet(View view) {
        // Unlike buy and sell, a tap before the detail has loaded does nothing at all.
        if (mMineIncomeBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("repertoryId", mMineIncomeBean.getData().getRepertoryId());
        startActivity(MineTreeRewardDetailActivity.class, bundle);
    }

    /**
     * 是否显示金额
     */
    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isChange) {
        // Unchecked shows the total as plain text, checked masks it with password dots; the
        // selected state is set to mirror the checked state.
        if (!isChange) {
            tvMoney.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvMoney.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        cbEye.setSelected(isChange);
    }

    /**
     * Stores the bean for the click handlers and fills the views; a null holdIncome is shown as 0
     * and colored by the same sign rule as yesterday's income.
     */
    @Override
    public void updataData(MineIncomeBean bean) {
        this.mMineIncomeBean = bean;
        tvProjectName.setText(bean.getData().getTerm().getTermName());
        tvPrice.setText("" + bean.getData().getPrice());
        tvHold.setText("" + bean.getData().getCount());

        BigDecimal holdIncome = bean.getData().getHoldIncome() == null ? new BigDecimal(0) : bean.getData().getHoldIncome();
        if (holdIncome.compareTo(new BigDecimal(0)) >= 0) {
            tvHoldRate.setTextColor(ContextCompat.getColor(mContext, R.color.oriange));
        } else {
            tvHoldRate.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        }
        tvHoldRate.setText("" + holdIncome);
        tvCapacity.setText("" + bean.getData().getAllForestry());
        // The capacity icon falls back to the term icon when null; both images use
        // forest_icon_orange as placeholder.
        GliderHelper.loadImage(bean.getData().getTerm().getCapacityIcon() == null ? bean.getData().getTerm().getIcon() : bean.getData().getTerm().getCapacityIcon(),
                ivIcon, R.drawable.forest_icon_orange);
        GliderHelper.loadImage(bean.getData().getTerm().getIcon(),
                ivProjectIcon, R.drawable.forest_icon_orange);
        // Shows the same allForestry value as the capacity view.
        tvGetCount.setText("" + bean.getData().getAllForestry());
    }

    @Override
    public void sendSuccess(BaseRespose bean) {

    }

    /**
     * Reloading the detail after a sale refreshes the held count and price through updataData.
     */
    @Override
    public void selfSuccess(BaseRespose respose) {
        showShortToast(respose.getMsg());
        mPresenter.getDetail(termId);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {

    }

    /**
     * Presenter errors are shown as a short toast.
     */
    @Override
    public void showErrorTip(String message) {
        showShortToast(message);
    }

    /**
     * 获取图表的数据
     */
    private void getData() {
        // Requests the chart points for termId, subscribing on the main thread via io_main; a
        // response with isSuccess goes to initLines, anything else and transport errors are passed
        // to showError.
        Subscription subscription = Api.getDefault().brokLine(termId)
                .compose(RxSchedulers.<BrokenLineBean>io_main())
                .subscribe(new RxSubscriber<BrokenLineBean>(mContext, true) {
                    @Override
                    protected void _onNext(BrokenLineBean brokenLineBean) {
                        if (brokenLineBean.isSuccess()) {
                            initLines(brokenLineBean);
                        } else {
                            showError(brokenLineBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        // Registered with mRxManager like every other request in this class.
        mRxManager.add(subscription);
    }

    private void showError(String message) {
    }

    /**
     * Kept as fields so hideOrderDialog can close whichever payment dialog is visible; each new
     * buy or wallet order replaces them.
     */
    private PayPassWordDialog payPassWordDialog;
    private SurePayDialog surePayDialog;

    /**
     * 展示确认支付弹窗
     */
    private void showSurePay(Integer orderId, int orderTyoe, BigDecimal totalMoney, String type, Integer count, BigDecimal surplusBalance, Integer termId) {
        // A new confirm dialog is created on every call, and the chosen method number is passed on
        // unchanged as payWay.
        surePayDialog = new SurePayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("totalMoney", "" + totalMoney);
        bundle.putString("type", type);
        surePayDialog.setArguments(bundle);
        surePayDialog.show(getSupportFragmentManager(), "surePayDialog");
        surePayDialog.setOnButtonOkClickListener(new SurePayDialog.OnButtonOkClickListener() {
            @Override
            public void onClick(int num) {
                String channel = null;
                String terminalId = null;
                // 1 is wallet, 2 is Alipay, 6 is WeChat; any other value does nothing. For wallet,
                // channel and terminalId are passed as null.
                switch (num) {
                    case 1://钱包支付
                        creatShowOrder(orderId, channel, num, orderTyoe, terminalId, null, count, surplusBalance, termId);
                        break;
                    case 2://支付宝支付
                        channel = "alipay";
                        terminalId = "00000001";//支付宝
                        creatShowOrder(orderId, channel, num, orderTyoe, terminalId, null, count, surplusBalance, termId);
                        break;
                    case 6://微信支付
                        channel = "wx";
                        terminalId = null;//微信
                        creatShowOrder(orderId, channel, num, orderTyoe, terminalId, null, count, surplusBalance, termId);
                        break;
                    default:
                        break;
                }
            }
        });
        // Cancelling closes the confirm dialog and any password dialog through hideOrderDialog.
        surePayDialog.setOnCancleOkClickListener(new SurePayDialog.OnCancleOkClickListener() {
            @Override
            public void onClick() {
                hideOrderDialog();
            }
        });
    }

    /**
     * 生成支付订单
     *
     * @param terminalId   终端id
     * @param payChannel   支付渠道
     */
    private void creatShowOrder(final Integer orderId, final String channel, final Integer payWay, final Integer type, final String terminalId, final String payChannel, final Integer count, final BigDecimal amount, final Integer termId) {
        // Unboxes payWay; every caller in this class passes 1, 2 or 6 from a non-null int.
        switch (payWay) {
            case 1:
                // Wallet pay needs a pay password flag of 1; otherwise no order is created and
                // MineSetPayPswActivity opens instead.
                if (BaseApplication.getIsSetPassword() == 1) {
                    mRxManager.add(Api.getDefault().creatShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                            .compose(RxHelper.<YPayOrderDetailBean>handleResult())
                            .subscribe(new RxSubscriber<YPayOrderDetailBean>(mContext, true) {
                                @Override
                                protected void _onNext(YPayOrderDetailBean bean) {
                                    // When the response has no payShoworder nothing happens and
                                    // the confirm dialog stays open.
                                    if (bean.getPayShoworder() != null) {
                                        final int showOrderId = bean.getPayShoworder().getShowOrderId();
                                        payPassWordDialog = new PayPassWordDialog();
                                        payPassWordDialog.show(getSupportFragmentManager(), "PayPassWordDialog");
                                        payPassWordDialog.setOnButtonOkClickListener(new PayPassWordDialog.OnButtonOkClickListener() {
                                            @Override
                                            public void onClick(String passworld) {
                                                // The showOrderId of the newly created order
                                                // replaces the original orderId; type, count and
                                                // amount come from the creatShowOrder arguments.
                                                payAccount(showOrderId, type, passworld, count, amount);
                                            }
                                        });

                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                    hideOrderDialog();
                                }
                            })
                    );
                } else {
                    startActivity(MineSetPayPswActivity.class);
                }
                break;
            case 2://支付宝支付
            case 6://微信支付
                // Alipay and WeChat share one request; they differ only in the channel and
                // terminalId chosen in showSurePay.
                mRxManager.add(Api.getDefault().creatWxAliShowOrder(orderId, channel, payWay, type, terminalId, payChannel, count, amount, termId)
                        .compose(RxHelper.<OrderBean>handleResult())
                        .subscribe(new RxSubscriber<OrderBean>(mContext, true) {
                            @Override
                            protected void _onNext(OrderBean bean) {
                                if (bean.getData() != null) {
                                    // On a returned order the charge data is logged, a progress
                                    // dialog is started and the payment dialogs are closed; the
                                    // order goes to Alipay or WeChat, whose answer ends it.
                                    String charge = bean.getData().toString();
                                    bean.getConfigurationId();
                                    bean.getOrderNo();
                                    startProgressDialog();
                                    LogUtil.d("chargeali", charge);

                                    hideOrderDialog();
                                    PayBaseActivity.payOrder(MineIncomeActivity.this, charge);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                                hideOrderDialog();
                            }
                        })
                );
            default:
                break;
        }
    }

    /**
     * 账户支付
     */
    private void payAccount(Integer orderId, Integer type, String password, Integer count, BigDecimal amount) {
        // Settles a created wallet order with the entered password; a true result opens the
        // success screen with state 6, a false result toasts the server message, and every outcome
        // closes the payment dialogs.
        mRxManager.add(Api.getDefault().payAccount(orderId, type, password, count, amount)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.isResult()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", 6);
                            bundle.putString("name", mMineIncomeBean.getData().getTerm().getTermName());
                            // The success time is the term's transactionTime from the stored
                            // detail bean, formatted as "yyyy.MM.dd HH:mm:ss".
                            bundle.putString("time", TimeUtil.formatDateOrder(mMineIncomeBean.getData().getTerm().getTransactionTime(), "yyyy.MM.dd HH:mm:ss"));
                            hideOrderDialog();
                            startActivity(DianLinProSuccessActivity.class, bundle);
                        } else {
                            String msg = respose.getMsg();
                            showShortToast(msg);
                            hideOrderDialog();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        hideOrderDialog();
                    }
                })
        );
    }

    /**
     * Dismisses only dialogs that are visible, using dismissAllowingStateLoss so the call does not
     * throw when the activity state has already been saved, as can happen when a network answer
     * arrives late.
     */
    private void hideOrderDialog() {
        if (isFinishing() && isDestroyed()) {
            return;
        }
        if (surePayDialog != null && surePayDialog.isVisible()) {
            surePayDialog.dismissAllowingStateLoss();
        }
        if (payPassWordDialog != null && payPassWordDialog.isVisible()) {
            payPassWordDialog.dismissAllowingStateLoss();
        }
    }
}
