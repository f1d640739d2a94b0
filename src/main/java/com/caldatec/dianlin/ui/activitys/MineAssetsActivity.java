/*
 * Shows the user's asset screen: a total amount that can be masked, a count, a list of held items
 * and a line chart filled with fixed sample points. initView sets up the views, the list adapter,
 * the listeners and the chart, then asks the presenter for data. success fills the header texts
 * and replaces the list contents, while showErrorTip switches to the empty-state text. A
 * pull-to-refresh sends the same presenter request again, and both the result and the error end
 * the refresh animation. Tapping a list item opens a detail screen or an income screen, chosen by
 * the item's term state.
 */
package com.caldatec.dianlin.ui.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineAssetsAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.beans.MineAssetsBean;
import com.caldatec.dianlin.contracts.MineAssetsContract;
import com.caldatec.dianlin.models.MineAssetsModel;
import com.caldatec.dianlin.persenters.MineAssetsPresenter;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.MyMarkerView;
import com.caldatec.dianlin.views.RecyclerViewItemDecoration;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的资产
 */

public class MineAssetsActivity extends BaseActivity<MineAssetsPresenter, MineAssetsModel> implements SpringView.OnFreshListener, LoadingTip.onReloadListener, MineAssetsContract.View {

    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.rg_choose)
    RadioGroup radioGroup;
    /**
     * Backing list handed to the adapter at construction; later updates go through the adapter's
     * clear and addAll rather than this field.
     */
    private List<MineAssetsBean.DataBean.TreeListBean> list = new ArrayList<>();
    private MineAssetsAdapter mMineAssetsAdapter;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_project_count)
    TextView tvProjectCount;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_no_project)
    TextView tvNoProject;
    /**
     * Keeps the last successful response; it is written in success and not read anywhere else in
     * this class.
     */
    private MineAssetsBean mineAssetsBean;
    //x轴坐标的数据
    List<String> mList = new ArrayList<>();
    /**
     * Y-axis tick labels, indexed by the integer tick value: the left axis runs 0..5 with six
     * labels, so tick 0 shows "-10.00" and tick 5 shows "+15.00".
     */
    List<String> mYList = new ArrayList<>();


    /**
     * Gives the presenter this view and the model, so mPresenter.getData() later reports back
     * through success or showErrorTip.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Needs an extras bundle from the launching intent; a false or missing "isHide" shows the
        // amount in plain text, true masks it and checks the eye box to match.
        if (!getIntent().getExtras().getBoolean("isHide")) {
            tvMoney.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvMoney.setTransformationMethod(PasswordTransformationMethod.getInstance());
            cbEye.setChecked(true);
        }
        // Colours the status bar with the primary colour, then applies dark mode using the result
        // of the light-mode call.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        // Sets up pull-to-refresh; setting this activity as listener routes pulls to onRefresh.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Item divider of 1dp, converted to pixels for this screen's density, in colour #E6E6E6.
        RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration(0, "#E6E6E6",
                DensityUtil.dip2px(mContext, 1), 0, 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(recyclerViewItemDecoration);
        // The adapter must exist before initListener, which attaches the item click listener to
        // it.
        mMineAssetsAdapter = new MineAssetsAdapter(mContext, list);
        recyclerView.setAdapter(mMineAssetsAdapter);
        initListener();
        initLines();
        // Data is requested last, after the adapter and chart exist, because success writes into
        // both the adapter and the text views.
        mPresenter.getData();
    }

    /**
     * Builds a static three-point chart with three lines; nothing here reads server data, so the
     * chart stays the same after every refresh.
     */
    private void initLines() {
        //绘制边框
        mLineChart.setDrawBorders(true);
        // Text the chart shows while it has no data set.
        mLineChart.setNoDataText("暂无数据");
        mList.add("02/12");
        mList.add("02/28");
        mList.add("03/12");

        mYList.add("-10.00");
        mYList.add("-5.00");
        mYList.add("-0.00");
        mYList.add("+5.00");
        mYList.add("+10.00");
        mYList.add("+15.00");
        //设置x轴的数据
        XAxis xAxis = mLineChart.getXAxis();
        //不绘制x轴线
        xAxis.setDrawAxisLine(false);
        //设置不绘制网格线
        xAxis.setDrawGridLines(false);
        //设置x轴显示的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴标签的数量
        xAxis.setLabelCount(3, true);
        //设置x轴的最小值
        xAxis.setAxisMinimum(0f);
        //设置x轴的最大值
        xAxis.setAxisMaximum(2f);
        //x轴线颜色
        xAxis.setAxisLineColor(Color.parseColor("#CE1E11"));
        //x轴字体颜色
        xAxis.setTextColor(Color.parseColor("#999999"));
        //x轴字体大小
        xAxis.setTextSize(9f);
        //把x轴动态的值转换
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // Maps an x value to a date label by index: 0 gives "02/12", 1 "02/28", 2 "03/12".
            // This relies on the x axis being fixed to 0..2 with three forced labels, so only
            // whole positions are asked for.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mList.get((int) value);
            }
        });

        // Three data sets of three points each, all on x positions 0..2 and y values within 0..4,
        // which fits the left axis range of 0..5.
        List<ILineDataSet> lines = new ArrayList<>();
        List<Entry> mChartData = new ArrayList<>();
        //数据
        mChartData.add(new Entry(0, 0));
        mChartData.add(new Entry(1, 4));
        mChartData.add(new Entry(2, 3));

        List<Entry> mChartData2 = new ArrayList<>();
        //数据
        mChartData2.add(new Entry(0, 1));
        mChartData2.add(new Entry(1, 3));
        mChartData2.add(new Entry(2, 4));

        List<Entry> mChartData3 = new ArrayList<>();
        //数据
        mChartData3.add(new Entry(0, 4));
        mChartData3.add(new Entry(1, 3));
        mChartData3.add(new Entry(2, 1));
        //将点集交给LineDataSet类去管理，并设置标签 “温度”.
        LineDataSet upLine = new LineDataSet(mChartData, "温度");
        // Only the first line gets a value formatter below, and only the first and third lines get
        // an explicit colour here.
        LineDataSet upLine2 = new LineDataSet(mChartData2, "温度");
        LineDataSet upLine3 = new LineDataSet(mChartData3, "温度");
        //设置折线的颜色
        upLine.setColor(ContextCompat.getColor(mContext, R.color.home_num));
        upLine3.setColor(Color.parseColor("#CE1E11"));
        // Shows each point of the first line as a y label chosen by the point's value: 0 gives
        // "-10.00", 4 gives "+10.00" and 3 gives "+5.00".
        upLine.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mYList.get((int) value);
            }
        });
        // The order added here sets each line's data set index, 0 to 2.
        lines.add(upLine);
        lines.add(upLine2);
        lines.add(upLine3);
        //创建折线的数据对象
        LineData mLineData = new LineData(lines);
        //将数据注入，并显示
        mLineChart.setData(mLineData);
        //隐藏Legend，隐藏后，“温度”的标签将不见
        mLineChart.getLegend().setEnabled(false);
        //获取Y轴，所有在Y轴上的显示设置，都在该对象设置
        YAxis mLeftAxis = mLineChart.getAxisLeft();
        //隐藏右边的Y轴
        mLineChart.getAxisRight().setEnabled(false);
        //设置坐标系内的默认最小值0
        mLeftAxis.setAxisMinimum(0f);
        //设置坐标系内的默认最大值5
        mLeftAxis.setAxisMaximum(5f);
        //设置Y轴颜色
        mLeftAxis.setAxisLineColor(Color.parseColor("#F2F2F2"));
        //设置Y轴上的刻度网格线的颜色
        mLeftAxis.setGridColor(Color.parseColor("#F2F2F2"));
        //Y轴数据颜色
        mLeftAxis.setTextColor(Color.parseColor("#999999"));
        //Y轴数据大小
        mLeftAxis.setTextSize(9f);
        //显示y轴的数量
        mLeftAxis.setLabelCount(6, true);
        //把动态的数据转换，动态设置Y轴上的刻度
        mLeftAxis.setValueFormatter(new IAxisValueFormatter() {
            // With the axis fixed at 0..5 and six forced labels, each tick lands on a whole number
            // and picks the matching entry of mYList.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mYList.get((int) value);
            }
        });
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        // This overrides the setDrawBorders(true) call at the top of the method, so the chart is
        // drawn without a border.
        mLineChart.setDrawBorders(false);
        // The marker receives the same date labels as the x axis.
        MyMarkerView mv = new MyMarkerView(this, mList);
        mLineChart.setMarker(mv);
        // Dragging and scaling are both turned off, so the view cannot move beyond the fixed 0..2
        // x range.
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
    }

    private void initListener() {
        // Each change re-checks the chosen button; the selection does not change the chart or the
        // list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.check(checkedId);
            }
        });
        // Routes item taps by the term state of the tapped item, read from the adapter by
        // position.
        mMineAssetsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                int termState;
                // A null state is treated as 0 and so falls to the default branch.
                if (mMineAssetsAdapter.get(position).getTerm().getState() == null) {
                    termState = 0;
                } else {
                    termState = mMineAssetsAdapter.get(position).getTerm().getState();
                }
                // For example, state 3 opens the project detail with state 3 and that term's id;
                // any state other than 2, 3 or 6 opens it with state 0.
                switch (termState) {
                    case 2:
                        int termId = mMineAssetsAdapter.get(position).getTerm().getTermId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("state", 2);
                        bundle.putInt("termId", termId);
                        startActivity(DianLinProDetailActivity.class, bundle);
                        break;
                    case 3:
                        int termId3 = mMineAssetsAdapter.get(position).getTerm().getTermId();
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("state", 3);
                        bundle3.putInt("termId", termId3);
                        startActivity(DianLinProDetailActivity.class, bundle3);

                        break;
                    // State 6 opens the income screen instead. It passes yesterday's income and
                    // the total as strings, and the item's own termId under the key "type".
                    case 6:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("yesterdayIncome", mMineAssetsAdapter.get(position).getYesterdayIncome() + "");
                        bundle1.putString("count_income", mMineAssetsAdapter.get(position).getPreciprice() + "");
                        bundle1.putInt("type", mMineAssetsAdapter.get(position).getTermId());
                        startActivity(MineIncomeActivity.class, bundle1);
                        break;
                    default:
                        int termId1 = mMineAssetsAdapter.get(position).getTerm().getTermId();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("state", 0);
                        bundle2.putInt("termId", termId1);
                        startActivity(DianLinProDetailActivity.class, bundle2);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_assets;
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Swaps the list for the empty-state text and ends the refresh animation, so a failed pull
        // does not leave the header stuck open.
        recyclerView.setVisibility(View.GONE);
        tvNoProject.setVisibility(View.VISIBLE);
        sp.onFinishFreshAndLoad();
    }

    @Override
    public void onRefresh() {
        // A pull reloads everything through the presenter, which answers via success or
        // showErrorTip.
        mPresenter.getData();
    }

    @Override
    public void onLoadmore() {

    }

    @OnCheckedChanged(R.id.cb_eye)
    public void onEyeChange(boolean isCheck) {
        // Unchecked shows the amount in plain text; checked masks it with password dots.
        if (!isCheck) {
            tvMoney.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvMoney.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Mirrors the checked state into the selected state as well.
        cbEye.setSelected(isCheck);
    }

    @Override
    public void reload() {

    }

    @Override
    public void success(MineAssetsBean bean) {
        // Ends the refresh animation first, whatever the response holds.
        sp.onFinishFreshAndLoad();
        mineAssetsBean = bean;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The count is shown with two decimals, for example 3 becomes "3.00".
        tvProjectCount.setText(decimalFormat.format(bean.getData().getCount()));
        // A null total leaves the previous amount text as it was.
        if (bean.getData().getAllPrice() != null) {
            tvMoney.setText(decimalFormat.format(bean.getData().getAllPrice()));
        }
        // A non-empty list replaces the adapter's items and shows the list; an empty list only
        // hides it and shows the empty-state text, and the adapter keeps its previous items.
        if (bean.getData().getTreeList().size() > 0) {
            mMineAssetsAdapter.clear();
            mMineAssetsAdapter.addAll(bean.getData().getTreeList());
            tvNoProject.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoProject.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both title views call this method, but only title_back has a branch; it closes the current
     * activity through the app's activity manager.
     */
    @OnClick({R.id.title_back, R.id.title_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                AppActivityManager.getAppManager().finishActivity();
                break;
        }
    }
}
