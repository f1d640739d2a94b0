/*
 * Lists the user's bound bank cards in a pull-to-refresh list loaded page by page, and routes the
 * add button by the user's real-name status. getData requests the page held in the page field, and
 * its callback passes the result to update, showEmpty or showError; each of these also ends the
 * SpringView's refresh or load state. onRefresh, onLoadmore and onActivityResult only adjust page
 * before calling getData, so page must already hold the wanted page when a request starts.
 * mMineBankCardBean keeps the last response that went through update, and onLoadmore reads its
 * paging data to decide whether another page exists.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineBankCardAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineBankCardBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.dialog.SureAndCancelDialog;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 我的银行卡
 */
public class MineBankCardActivity extends BaseActivity implements SpringView.OnFreshListener {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.sp)
    SpringView sp;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    /**
     * Starts as the adapter's backing list; update later rebinds it to the items of the newest
     * page only, while the adapter keeps the accumulated rows.
     */
    private List<MineBankCardBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MineBankCardAdapter mMineBankCardAdapter;
    /**
     * One-based number of the page being requested. onLoadmore moves it forward, refresh and a
     * returning screen reset it to 1, and a failed request moves it back.
     */
    private int page = 1;
    /**
     * Set only in update, so it stays null until a non-empty page has arrived; an empty first page
     * goes to showEmpty and leaves the previous value in place.
     */
    private MineBankCardBean mMineBankCardBean;

    public int getLayoutId() {
        return R.layout.activity_mine_bank_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setRightButton(R.drawable.nav_icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The auth status picks the action: null opens a dialog that leads to real-name
                // entry, 0 shows a toast, 1 opens the add-card screen and 2 opens the failure
                // screen. Any other value does nothing. The null check must come first, because
                // comparing a null Integer with 0 would throw on unboxing.
                Integer isAuth = BaseApplication.getUser_2().getUser().getIsAuth();
                if (isAuth == null) {
                    final SureAndCancelDialog dialog = new SureAndCancelDialog(mContext, R.layout.dialog_real_name);
                    dialog.setOutOfCancel(false);
                    TextView tvMsg = (TextView) dialog.getView(R.id.tv_msg);
                    tvMsg.setText("绑定银行卡需进行实名认证");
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
                            // The sure button starts the first real-name step, then closes the
                            // dialog.
                            startActivity(MineRealNameOneActivity.class);
                            dialog.dismiss();
                        }
                    });
                } else if (isAuth == 0) {
                    showShortToast("实名认证中,还不能添加");
                } else if (isAuth == 1) {
                    // Request code 101 is shared with the card manager screen. onActivityResult
                    // ignores the code and reloads on any RESULT_OK.
                    startActivityForResult(MineAddBankCardActivity.class, 101);
                } else if (isAuth == 2) {
                    Bundle bundle = new Bundle();
                    // The rejection reason comes from BaseApplication and is passed under the key
                    // msg.
                    bundle.putString("msg", BaseApplication.getRealNameReason());
                    startActivity(MineRealNameFaiActivity.class, bundle);
                }

            }
        });
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));

        // Only a header is attached here. The footer, and with it load-more, is added by update
        // once a non-empty page arrives.
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        mMineBankCardAdapter = new MineBankCardAdapter(this, list);
        recycleView.setAdapter(mMineBankCardAdapter);
        mMineBankCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                // The extras id, num and pic are the keys MineBnakCardManagerActivity reads back.
                // A successful unbind there returns RESULT_OK to this 101 request.
                bundle.putInt("id", mMineBankCardAdapter.get(position).getBankCardId());
                bundle.putString("num", mMineBankCardAdapter.get(position).getCardNumber());
                bundle.putString("pic",mMineBankCardAdapter.get(position).getBankIcon());
                startActivityForResult(MineBnakCardManagerActivity.class, bundle, 101);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int position) {
                return false;
            }
        });
        // The first load runs with page still at 1.
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Before any page has gone through update there is no paging data, so the load gesture is
        // simply ended.
        if (mMineBankCardBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Equal currentPage and totalPage mean the last page is already shown. For example, 3 of 3
        // shows the no-more-data toast, while 2 of 3 raises page to 3 and fetches it.
        if (mMineBankCardBean.getData().getPage().getCurrentPage() == mMineBankCardBean.getData().getPage().getTotalPage()) {
            showShortToast(mNoMoreData);
            sp.onFinishFreshAndLoad();
        } else {
            page++;
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any successful return, whether a card was added or unbound, reloads the list from
            // the first page.
            page =1;
            getData();
        }
    }

    private void getData() {
        // page is the page number and ApiConstants.ShowCount the page size; the leading 1 is
        // passed unchanged.
        Subscription rxSubscription = Api.getDefault()
                .bankCard(1, page, ApiConstants.ShowCount)
                .compose(RxSchedulers.<MineBankCardBean>io_main())
                .subscribe(new RxSubscriber<MineBankCardBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineBankCardBean bankCardBean) {
                        if (bankCardBean.isSuccess()) {
                            // An empty first page replaces the list with the empty view.
                            if (page == 1 && bankCardBean.getData().getData().size() == 0) {
                                showEmpty();
                            } else {
                                // A non-empty page goes to update, and so does an empty page
                                // beyond the first, which appends nothing.
                                update(bankCardBean);
                            }

                        } else {
                            showError(bankCardBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoes the increment made before this request, so the next load retries
                        // the same page. For example, a failed page 3 leaves page at 2, and page 1
                        // is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        sp.onFinishFreshAndLoad();
                        showShortToast(message);

                    }
                });
        mRxManager.add(rxSubscription);
    }

    private void showError(String msg) {
        // The error icon and message replace the list.
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();
    }

    private void update(MineBankCardBean bankCardBean) {
        mMineBankCardBean = bankCardBean;
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // Switching to Give.BOTH and attaching an AliFooter makes load-more available once real
        // data is shown.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // On page 1 the old rows are cleared, so a refresh replaces the list instead of appending
        // to it.
        if (page == 1) {
            mMineBankCardAdapter.clear();
        }
        if (mMineBankCardBean.getData() != null) {
            list = mMineBankCardBean.getData().getData();
            // Later pages are appended after the rows the adapter already holds.
            mMineBankCardAdapter.addAll(list);
        }
    }

    private void showEmpty() {
        // Uses Give.TOP rather than the Give.BOTH set by update, and attaches no footer.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无银行卡信息");
    }
}
