/*
 * Shows the detail of one trade transaction whose id and buy/sell flag arrive as intent extras.
 * initView relabels the screen for a sale when the flag is false, binds the order-record list to
 * an adapter, then fetches the detail once through getData. On success updata fills the header
 * text views and shows either the order records or the empty panel, while any failure only shows a
 * toast. The finish button opens a dialog whose cancel callback closes it.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineBuyDetailAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineDetailCmpBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineBuyDetailCmpActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter at construction; later updates go through the adapter's
     * clear and addAll, not through this field.
     */
    private List<MineDetailCmpBean.DataBean.OrderListBean> list = new ArrayList<>();
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_time)
    TextView tvtime;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count_price)
    TextView tvCountPrice;
    @BindView(R.id.tv_deal_num)
    TextView tvDealNum;
    @BindView(R.id.tv_deal_quota)
    TextView tvDealQuota;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_time_deal)
    TextView tvTimeDetail;
    @BindView(R.id.tv_num_msg)
    TextView tvNumMsg;
    /**
     * Read from the intent extras in initView before getData sends it as the request parameter;
     * Bundle.getInt yields 0 when the key is absent.
     */
    private int tradeTransactionId;
    private MineBuyDetailAdapter mMineBuyDetailAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_buy_detail_cmp;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra key is "isBuy"; when false the title and count label switch to the sell-side
        // texts, when true the texts from the layout stay unchanged.
        boolean isDeal = getIntent().getExtras().getBoolean("isBuy");
        tradeTransactionId = getIntent().getExtras().getInt("tradeTransactionId");
        if(!isDeal){
            title.setTitle("卖出项目详情");
            tvNumMsg.setText("冻结棵数(棵):");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mMineBuyDetailAdapter = new MineBuyDetailAdapter(mContext,list);
        recyclerView.setAdapter(mMineBuyDetailAdapter);
        // The only fetch; nothing reloads the detail after this call.
        getData();
    }

    @OnClick({R.id.tv_finish})
    public void onClick(View view) {
        // A new dialog is built on every tap, with setOutOfCancel(false), and only a cancel
        // callback is registered, which dismisses this same instance.
        final SureAndCancelDialog cancelMsgDialog = new SureAndCancelDialog(mContext, R.layout.dialog_buy_finish);
        cancelMsgDialog.setOutOfCancel(false);
        cancelMsgDialog.show();
        cancelMsgDialog.setOnClickCancel(new SureAndCancelDialog.onClickCancel() {
            @Override
            public void onClickCancel() {
                cancelMsgDialog.dismiss();
            }
        });


    }

    private void getData() {
        // Requests the order detail on the io_main schedulers and registers the subscription with
        // mRxManager.
        Subscription subscription = Api.getDefault().getOrderDetail(tradeTransactionId)
                .compose(RxSchedulers.<MineDetailCmpBean>io_main())
                .subscribe(new RxSubscriber<MineDetailCmpBean>(mContext,true) {
                    @Override
                    protected void _onNext(MineDetailCmpBean mineDetailCmpBean) {
                       // A response whose isSuccess is false is handled like a network error: its
                       // message is toasted and the views keep their previous contents.
                       if(mineDetailCmpBean.isSuccess()){
                           updata(mineDetailCmpBean);
                       }else{
                           showError(mineDetailCmpBean.getMsg());
                       }
                    }

                    @Override
                    protected void _onError(String message) {
                       showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    private void showError(String message){
        showShortToast(message);
    }
    private void updata(MineDetailCmpBean mineDetailBean) {
        GliderHelper.loadRoundImage(mineDetailBean.getData().getUrl(),ivImg,3,null,R.drawable.toux);
        tvProjectName.setText(mineDetailBean.getData().getTermName());
        // Money values are formatted with two decimals and a ￥ prefix, so 12.5 shows "￥12.50" and
        // 3 shows "￥3.00".
        tvPrice.setText("￥" + new DecimalFormat("0.00").format(mineDetailBean.getData().getPrice()));
        // Counts are concatenated onto "" so setText receives a String; passing the int directly
        // would make TextView treat it as a string resource id.
        tvBuyNum.setText("" + mineDetailBean.getData().getCount());
        tvCountPrice.setText("￥" + new DecimalFormat("0.00").format(mineDetailBean.getData().getFreezeAllMoney()));
        tvtime.setText(mineDetailBean.getData().getUpdateDate());
        tvDealNum.setText(""+mineDetailBean.getData().getDealCount());
        tvDealQuota.setText("￥" + new DecimalFormat("0.00").format(mineDetailBean.getData().getDealPrice()));
        tvTimeDetail.setText(mineDetailBean.getData().getCreateTime());
        // A null or empty order list both lead to the empty panel with a no-records message;
        // otherwise the adapter is cleared before addAll so a repeated update does not duplicate
        // rows.
        if (mineDetailBean.getData().getOrderList() == null || mineDetailBean.getData().getOrderList().size() == 0) {
            llInfo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvMsg.setText("暂无交易记录");
        } else {
            llInfo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mMineBuyDetailAdapter.clear();
            mMineBuyDetailAdapter.addAll(mineDetailBean.getData().getOrderList());
        }
    }
}
