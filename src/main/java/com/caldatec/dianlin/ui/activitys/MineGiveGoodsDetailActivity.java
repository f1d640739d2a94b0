/*
 * Shows the detail records for the single repertoryId passed in the launching intent. initView
 * binds the spring view and the adapter and loads once. getData fetches the records for that id
 * and either shows the no-project text or hands them to update. The checkbox switches the header
 * between two groups of views. Refresh and load-more both go through getData, and load-more
 * consults the page info of the last successful response, kept in mMineGiveGoodsDetailBean.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MIneGiveGsDetailAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineGiveGoodsBean;
import com.caldatec.dianlin.beans.MineGiveGoodsDetailBean;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @内容：赠送商品记录详情
 */
public class MineGiveGoodsDetailActivity extends BaseActivity implements SpringView.OnFreshListener {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_give_time)
    TextView tvGiveTime;
    @BindView(R.id.tv_give)
    TextView tvGive;
    @BindView(R.id.tv_no_project)
    TextView tvNoProject;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sp)
    SpringView sp;
    private MIneGiveGsDetailAdapter mMIneGiveGsDetailAdapter;
    /**
     * Not sent to the server; update uses it only to decide whether the adapter is cleared before
     * new items are added.
     */
    private int page = 1;
    /**
     * Set from the intent extras in initView and sent with every request.
     */
    private int repertoryId;
    private int count;
    private String titleName;
    private String give_wight, use_wight;
    private MineGiveGoodsDetailBean mMineGiveGoodsDetailBean;
    private List<MineGiveGoodsDetailBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MineGiveGoodsBean.DataBeanX.DataBean termBean;
    private String endDate;
    private String url;
    @BindView(R.id.tv_hold_give)
    TextView tvHoldGive;
    @BindView(R.id.cb_question)
    CheckBox cbQuestion;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_detail_arrow)
    ImageView tvDetailArrow;
    @BindView(R.id.tv_arrow_msg)
    TextView tvArrowMsg;
    private String endGetDate;
    private String hold;
    @BindView(R.id.tv_give_jin)
    TextView tvGiveJin;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindString(R.string.no_more_data)
    String mNoMoreData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_give_goods_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The launcher must supply extras, because getExtras() is dereferenced directly. A missing
        // "repertoryId" key yields Bundle's default of 0.
        repertoryId = getIntent().getExtras().getInt("repertoryId");
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mMIneGiveGsDetailAdapter = new MIneGiveGsDetailAdapter(mContext, list);
        recycleView.setAdapter(mMIneGiveGsDetailAdapter);
        getData();
    }

    /**
     * A CheckBox toggles its state before click listeners run, so isChecked already holds the new
     * state here.
     */
    @OnClick({R.id.cb_question, R.id.tv_give_jin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_question:
                // When unchecked, the money, give and hold-give texts are shown. When checked,
                // they are hidden and the arrow and its message are shown instead.
                if (!cbQuestion.isChecked()) {
                    tvArrowMsg.setVisibility(View.GONE);
                    tvDetailArrow.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);

                    tvGive.setVisibility(View.VISIBLE);
                    tvHoldGive.setVisibility(View.VISIBLE);
                } else {
                    tvArrowMsg.setVisibility(View.VISIBLE);
                    tvDetailArrow.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.GONE);

                    tvGive.setVisibility(View.GONE);
                    tvHoldGive.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void getData() {
        Subscription subscription = Api.getDefault().getGiveGoodDetail(repertoryId)
                .compose(RxSchedulers.<MineGiveGoodsDetailBean>io_main())
                .subscribe(new RxSubscriber<MineGiveGoodsDetailBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineGiveGoodsDetailBean mineGiveGoodsDetailBean) {
                        if (mineGiveGoodsDetailBean.isSuccess()) {
                            mMineGiveGoodsDetailBean = mineGiveGoodsDetailBean;
                            // An empty list hides the recycler and shows the no-project text. The
                            // spinner is stopped here because update is skipped.
                            if (mineGiveGoodsDetailBean.getData().getData().size() == 0) {
                                recycleView.setVisibility(View.GONE);
                                tvNoProject.setVisibility(View.VISIBLE);
                                sp.onFinishFreshAndLoad();
                            } else {
                                recycleView.setVisibility(View.VISIBLE);
                                tvNoProject.setVisibility(View.GONE);
                                update(mineGiveGoodsDetailBean);
                            }
                        } else {
                            showError(mineGiveGoodsDetailBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    /**
     * Reads the records from mMineGiveGoodsDetailBean, which _onNext has just set to the same
     * response. It enables both pulls, attaches the footer and ends the spinner, then clears the
     * adapter when page is 1 and appends the records.
     */
    private void update(MineGiveGoodsDetailBean mineGiveGoodsDetailBean) {
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        if (page == 1) {
            mMIneGiveGsDetailAdapter.clear();
        }
        if (mMineGiveGoodsDetailBean.getData() != null) {
            list = mMineGiveGoodsDetailBean.getData().getData();
            mMIneGiveGsDetailAdapter.addAll(list);
        }
    }

    /**
     * Failures only toast and end the spinner; the current list and the page counter stay as they
     * were.
     */
    private void showError(String message) {
        showShortToast(message);
        sp.onFinishFreshAndLoad();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes update clear the adapter before adding the refetched records.
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        if (mMineGiveGoodsDetailBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Compares the current and total page of the last response; for example, 1 of 1 toasts
        // no-more-data. Otherwise page is raised and the same repertoryId is fetched again, and
        // because page is then above 1, the results are appended.
        if (mMineGiveGoodsDetailBean.getData().getPage().getCurrentPage() == mMineGiveGoodsDetailBean.getData().getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            page++;
            getData();
        }
    }
}
