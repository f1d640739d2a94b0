/*
 * Shows the user's bank cards in a paged, pull-to-refresh list and hands the tapped card back to
 * the screen that opened it. initView reads the "typeId" extra, wires the SpringView and adapter,
 * and calls getData for the first page. onRefresh, onLoadmore and a RESULT_OK from the add-card
 * screen all set the shared page counter before calling getData again. Each response shows the
 * empty panel, shows the error panel, or marks the card whose id equals typeId and replaces or
 * appends the adapter's rows. Tapping a row puts that card into the result intent and finishes.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineChooseBankAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.api.ApiConstants;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineBankCardBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.springview.container.AliFooter;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择银行卡
 */

public class MineChooseBankActivity extends BaseActivity implements SpringView.OnFreshListener {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.sp)
    SpringView sp;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    /**
     * Handed to the adapter when it is built; update later points this field at each page's card
     * list.
     */
    private List<MineBankCardBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MineChooseBankAdapter mMineChooseBankAdapter;
    /**
     * One-based page sent with each request: refresh and a RESULT_OK reset it to 1, load-more adds
     * 1, and a failed request takes the added 1 back.
     */
    private int page = 1;
    /**
     * Last response that reached update; it stays null until a non-empty, successful page arrives,
     * and onLoadmore reads its page info to decide whether more pages exist.
     */
    private MineBankCardBean mMineBankCardBean;
    @BindString(R.string.no_more_data)
    String mNoMoreData;
    /**
     * Id of the card to show as selected; -1 when the "typeId" extra is absent, so no card is
     * marked.
     */
    private Integer typeId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_choose_bank;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras() is used without a null check, so the launching intent needs to carry a
        // bundle.
        typeId = getIntent().getExtras().getInt("typeId", -1);
        title.setRightButton(R.drawable.nav_icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a card goes through request code 101; onActivityResult reloads on
                // RESULT_OK without checking the request code.
                startActivityForResult(MineAddBankCardActivity.class, 101);
            }
        });
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        sp.setHeader(new MeituanHeader(this));
        sp.setType(SpringView.Type.FOLLOW);
        sp.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        mMineChooseBankAdapter = new MineChooseBankAdapter(mContext, list);
        recycleView.setAdapter(mMineChooseBankAdapter);
        initListener();
        // The caller reads the chosen card from the result bundle under the keys "name", "card",
        // "id" and "img"; finish runs right after setResult so the result is delivered as this
        // screen closes.
        mMineChooseBankAdapter.setChoose(new MineChooseBankAdapter.chooseBank() {
            @Override
            public void onChoose(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("name",mMineChooseBankAdapter.get(position).getBankName());
                bundle.putString("card",mMineChooseBankAdapter.get(position).getCardNumber());
                bundle.putInt("id",mMineChooseBankAdapter.get(position).getBankCardId());
                bundle.putString("img",mMineChooseBankAdapter.get(position).getBankIcon());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        getData();
    }


    private void initListener() {

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes update clear the adapter first, so a refresh replaces the
        // rows instead of appending.
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // With no successful page yet there is no page info to compare, so the footer animation is
        // just stopped.
        if (mMineBankCardBean == null) {
            sp.onFinishFreshAndLoad();
            return;
        }
        // Equal current and total page means the last page is showing: currentPage 2 of totalPage
        // 2 gives the no-more-data toast, while 1 of 2 moves page to 2 and fetches it.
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
        // Only RESULT_OK reloads, and the reload starts again from page 1.
        if (resultCode == RESULT_OK) {
            page = 1;
            getData();
        }
    }

    private void getData() {
        // The first request argument is the literal 1; page and ApiConstants.ShowCount control
        // paging, and the subscription is registered with mRxManager.
        Subscription s = Api.getDefault().bankCard(1, page, ApiConstants.ShowCount).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MineBankCardBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineBankCardBean mineBankCardBean) {
                        // A response with isSuccess false puts its message in the error panel and
                        // hides the list.
                        if (mineBankCardBean.isSuccess()) {
                            // An empty first page swaps the list for the empty view.
                            if (page == 1 && mineBankCardBean.getData().getData().size() == 0)
                                showEmpty();
                            else
                                update(mineBankCardBean);
                        } else {
                            showError(mineBankCardBean.getMsg());
                        }
                    }

                    // Failures keep the current list as it is.
                    @Override
                    protected void _onError(String message) {
                        // Undoes the increment made by onLoadmore so the next load-more asks for
                        // the same page again; a failing load of page 3 leaves page at 2, and page
                        // 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        showShortToast(message);
                        sp.onFinishFreshAndLoad();
                    }
                });
        mRxManager.add(s);
    }

    private void showError(String msg) {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(msg);
        sp.onFinishFreshAndLoad();
    }

    /**
     * Stores the response for onLoadmore, shows the list with pulling enabled at both ends and an
     * AliFooter, stops the spinner, then sets each card's selected flag.
     */
    private void update(MineBankCardBean mineBankCardBean) {
        mMineBankCardBean = mineBankCardBean;
        llInfo.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // BOTH enables load-more once cards exist; showEmpty narrows this back to TOP.
        sp.setGive(SpringView.Give.BOTH);
        sp.setFooter(new AliFooter(mContext, true));
        sp.onFinishFreshAndLoad();
        // Each card gets its flag set explicitly, true only when its id equals typeId, so flags
        // left over from earlier data are overwritten.
        for (int i = 0; i < mMineBankCardBean.getData().getData().size(); i++) {
            if (mMineBankCardBean.getData().getData().get(i).getBankCardId() == typeId) {
                mMineBankCardBean.getData().getData().get(i).setSelected(true);
            } else {
                mMineBankCardBean.getData().getData().get(i).setSelected(false);
            }
        }

        // Page 1 clears the adapter first, so a refresh replaces the rows; later pages are
        // appended after the existing ones.
        if (page == 1) {
            mMineChooseBankAdapter.clear();
        }
        if (mMineBankCardBean.getData() != null) {
            list = mMineBankCardBean.getData().getData();
            mMineChooseBankAdapter.addAll(list);
        }
    }

    private void showEmpty() {
        // Only pull-to-refresh stays enabled, since an empty list has nothing further to load.
        sp.setGive(SpringView.Give.TOP);
        sp.onFinishFreshAndLoad();
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_order);
        tvMsg.setText("暂无银行卡信息");

    }
}
