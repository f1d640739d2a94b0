/*
 * Shows the screen that follows a successful order: a header view with status text, icon and
 * buttons sits above a two-column grid of GoodsLikeAdapter items. initView inflates the header,
 * finds its views, wraps the adapter in HeaderAndFooterWrapper with that header and sets it on the
 * RecyclerView. getData then fills the header from the intent extras and wires the buttons.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.GoodsLikeAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.base.adapter.zhyadapter.wrapper.HeaderAndFooterWrapper;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.views.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderSuccessActivity extends BaseActivity {


    /**
     * These header views are not bound by ButterKnife. initView looks them up in headView, so they
     * are null until then.
     */
    TextView backHome;
    TextView tvStatus;
    TextView lookDetail;
    ImageView imAd;
    private GoodsLikeAdapter activityAdapter;

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Backing list for the grid adapter. It starts empty.
     */
    private List<String> datas = new ArrayList<>();

    private View headView;
    private ImageView imType;
    private int state;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headView = LayoutInflater.from(this).inflate(R.layout.activity_order_success_head, null);

        tvStatus = (TextView)headView. findViewById(R.id.tv_status);
        lookDetail = headView.findViewById(R.id.look_detail);
        backHome = (TextView)headView. findViewById(R.id.back_home);
        imAd = (ImageView)headView. findViewById(R.id.im_ad);
        imType = (ImageView)headView. findViewById(R.id.im_type);

        IRecyclerViewHelper.init().setRecycleGridLayout(mContext, recycleView, 2);
        activityAdapter = new GoodsLikeAdapter(mContext, R.layout.item_goods_like, datas);
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<>(activityAdapter);
        headerAndFooterWrapper.addHeaderView(headView);
        // The wrapper, not activityAdapter, goes to the RecyclerView, so headView is shown before
        // the grid items.
        recycleView.setAdapter(headerAndFooterWrapper);
        // Runs last because it writes into the header views found above.
        getData();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // The extras must be present. A missing state reads as 0, so only state 2 gives the
        // purchase title, text and icon, while every other value, 0 included, gives the booking
        // variant.
        state = bundle.getInt("state");
        orderId = bundle.getString("orderId");
        if(state==2){
            title.setTitle("购买成功");
            tvStatus.setText(" 恭喜您！购买成功");
            imType.setImageResource(R.mipmap.forest_icon_success_shop);
        }else{
            title.setTitle("预定成功");
            tvStatus.setText(" 恭喜您！订单预订成功");
            imType.setImageResource(R.mipmap.shop_icon_success_booking);
        }
        imAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after opening the order list keeps back navigation from returning to
                // this screen.
                startActivity(MineOrderActivity.class);
                finish();
            }
        });

        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation back to MainActivity is left to AppActivityManager.returnToActivity.
                // This listener does not finish the screen itself.
                AppActivityManager.getAppManager().returnToActivity(MainActivity.class);
            }
        });


    }
}
