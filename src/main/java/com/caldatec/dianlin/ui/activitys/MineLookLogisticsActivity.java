/*
 * Shows a shipment's tracking steps in a vertical RecyclerView. initView first fills mTraceList
 * with five fixed Trace entries and then builds a TraceAdapter over that list. No data is loaded
 * from anywhere else.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.TraceAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.beans.Trace;

import java.util.ArrayList;
import java.util.List;

public class MineLookLogisticsActivity extends BaseActivity {
    @BindView(R.id.traceRv)
    RecyclerView traceRv;
    private List<Trace> mTraceList;
    private TraceAdapter mAdapter;


    @Override
    public void initView(Bundle savedInstanceState) {
        initData();
        // Must run after initData, because the adapter is constructed with mTraceList, which is
        // still null before that.
        initRecyclerView();
    }

    /**
     * The five entries are listed newest first by their time strings. Only the first is built with
     * 0; the rest use 1.
     */
    private void initData() {
        mTraceList = new ArrayList<>();
        mTraceList.add(new Trace(0, "18.03.13 12:04", "快件达到[杭州中转]"));
        mTraceList.add(new Trace(1, "18.03.12 12:04", "快件达到[南京中转]，发往[杭州中转]"));
        mTraceList.add(new Trace(1, "18.03.12 12:04", "快件已揽件，发往[南京中转]"));
        mTraceList.add(new Trace(1, "18.03.12 12:04", "订单支付成功"));
        mTraceList.add(new Trace(1, "18.03.12 12:04", "订单提交成功"));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        traceRv.setFocusable(false);
        traceRv = findViewById(R.id.traceRv);
        // The layout is vertical and not reversed, so rows appear in list order with the latest
        // step at the top.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new TraceAdapter(this, mTraceList);
        traceRv.setLayoutManager(mLinearLayoutManager);
        traceRv.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_look_logistics;
    }

    @Override
    public void initPresenter() {

    }
}
