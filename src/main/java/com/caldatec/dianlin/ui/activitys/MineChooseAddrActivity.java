/*
 * Lets the user pick one of their saved delivery addresses and add, edit or delete them.
 * getAddress loads the full list into the adapter; add and edit open MineModifyAddrActivity with
 * request code 101, and a RESULT_OK return for that code reloads the list. Picking a row, the
 * system back key and the title's back button all finish with result code AppConfig.Address_result
 * and a Serializable under "address": the picked bean, the first listed address or a placeholder.
 * Deleting calls the server and removes the row locally only when the server reports success.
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

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineChooseAddrAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.MineChooseAddrBean;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MineChooseAddrActivity extends BaseActivity {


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
    /**
     * Backing list handed to the adapter; reads and edits afterwards go through the adapter.
     */
    private List<MineChooseAddrBean.DataBean> list = new ArrayList<>();
    private MineChooseAddrAdapter mMineChooseAddrAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_choose_addr;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setRightButton(R.drawable.nav_icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused once the adapter holds 6 addresses; otherwise the edit screen
                // opens in add mode with isModify false.
                if (mMineChooseAddrAdapter.getSize() == 6) {
                    showShortToast("您最多能添加6个地址");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isModify", false);
                    startActivityForResult(MineModifyAddrActivity.class, bundle, 101);
                }
            }
        });
        title.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the title's back button through onBackPressed so it returns the same
                // result as the system back key.
                onBackPressed();
            }
        });
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        mMineChooseAddrAdapter = new MineChooseAddrAdapter(mContext, list);
        recycleView.setAdapter(mMineChooseAddrAdapter);
        mMineChooseAddrAdapter.setOnClickModify(new MineChooseAddrAdapter.onClickModify() {
            @Override
            public void onClickModify(int position) {
                // Edit mode sends the row's id, name, phone and address so the edit screen can
                // prefill them; it uses the same request code 101 as adding, so both paths reload
                // the list on success.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isModify", true);
                bundle.putInt("id", mMineChooseAddrAdapter.get(position).getTakeDeliveryInfoId());
                bundle.putString("name", mMineChooseAddrAdapter.get(position).getUserAddressName());
                bundle.putString("phone", mMineChooseAddrAdapter.get(position).getPhone());
                bundle.putString("address", mMineChooseAddrAdapter.get(position).getAddress());
                startActivityForResult(MineModifyAddrActivity.class, bundle, 101);
            }
        });

        mMineChooseAddrAdapter.setOnClickDelete(new MineChooseAddrAdapter.onClickDelete() {
            @Override
            public void onClickDelete(int position) {
                deleteAddress(position);
            }
        });

        mMineChooseAddrAdapter.setOnItemClickListener(new OnItemClickListener<MineChooseAddrBean.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, MineChooseAddrBean.DataBean dataBean, int position) {
                // Returns the tapped bean itself and closes the screen at once.
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", dataBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(AppConfig.Address_result, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, MineChooseAddrBean.DataBean dataBean, int position) {
                return false;
            }
        });
        getAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 101 reloads; any other result leaves the list
        // untouched.
        if (RESULT_OK == resultCode && requestCode == 101) {
            getAddress();
        }
    }

    private void getAddress() {
        Subscription subscription = Api.getDefault().getAddress()
                .compose(RxSchedulers.<MineChooseAddrBean>io_main())
                .subscribe(new RxSubscriber<MineChooseAddrBean>(mContext, true) {
                    @Override
                    protected void _onNext(MineChooseAddrBean mineChooseAddrBean) {
                        if (mineChooseAddrBean.isSuccess()) {
                            // An empty list shows the no-address state; otherwise the adapter is
                            // cleared before addAll so a reload after an edit replaces the rows
                            // rather than duplicating them.
                            if (mineChooseAddrBean.getData().size() == 0) {
                                showEmpty();
                            } else {
                                recycleView.setVisibility(View.VISIBLE);
                                llInfo.setVisibility(View.GONE);
                                mMineChooseAddrAdapter.clear();
                                mMineChooseAddrAdapter.addAll(mineChooseAddrBean.getData());
                            }
                        } else {
                            // A failed load replaces the list with the error panel and the
                            // server's message.
                            showError(mineChooseAddrBean.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showError(message);
                    }
                });
        mRxManager.add(subscription);
    }


    private void deleteAddress(final int position) {
        // Sends the row's take delivery info id; position is captured as final so the success
        // handler removes the index it was started for.
        Subscription subscription = Api.getDefault().deleteAddress(mMineChooseAddrAdapter.get(position).getTakeDeliveryInfoId())
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (baseRespose.success()) {
                            // The row is removed only after the server confirms; when it was the
                            // last one, the empty state replaces the list.
                            mMineChooseAddrAdapter.removeAt(position);
                            if (mMineChooseAddrAdapter.getSize() == 0) {
                                showEmpty();
                            }
                        } else {
                            // Delete failures only toast, leaving the list and panels as they
                            // were, unlike load failures, which show the error panel.
                            showShortToast(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });

        mRxManager.add(subscription);
    }

    private void showEmpty() {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.drawable.mine_icon_no_address);
        tvMsg.setText("暂无收货地址");
    }

    private void showError(String message) {
        llInfo.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        ivPic.setImageResource(R.mipmap.ic_error);
        tvMsg.setText(message);
    }
    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // The result always carries an "address" extra: the first adapter entry when there is one,
        // otherwise the placeholder from chooseNoData, which is also used when the adapter is
        // null.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if (mMineChooseAddrAdapter != null) {
            List<MineChooseAddrBean.DataBean> list = mMineChooseAddrAdapter.getAll();
            if (list != null && list.size() > 0) {
                bundle.putSerializable("address", list.get(0));
            } else {
                chooseNoData(bundle);
            }
        } else {
            chooseNoData(bundle);
        }
        intent.putExtras(bundle);
        setResult(AppConfig.Address_result, intent);
        finish();

    }

    private void chooseNoData(Bundle bundle) {
        // Placeholder bean with id 0, dash texts for name and phone, and an address text prompting
        // the user to add one.
        MineChooseAddrBean.DataBean dataBean = new MineChooseAddrBean.DataBean();
        dataBean.setAddress("未设置地址,点击添加");
        dataBean.setUserAddressName("--/--");
        dataBean.setTakeDeliveryInfoId(0);
        dataBean.setPhone("--/--");
        bundle.putSerializable("address", dataBean);
    }
}
