/*
 * Shows the account-switching list: colours the status bar, then fills a vertical RecyclerView
 * through MineChooseAccountAdapter with four empty MineChooseAccountBean rows.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.MineChooseAccountAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.beans.MineChooseAccountBean;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

//选择账户

public class SwitchAccountsActivity extends BaseActivity implements LoadingTip.onReloadListener {

	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	@BindView(R.id.loadedTip)
	LoadingTip loadedTip;
	/**
	 * The same list instance is handed to the adapter, so its entries are the rows shown.
	 */
	private List<MineChooseAccountBean> list = new ArrayList<>();
	private MineChooseAccountAdapter mMineChooseAccountAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_switch_accounts;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
		// Sets the status bar to the primary colour and applies the dark-mode setting from the
		// light-mode call's result.
		StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
		loadedTip.setOnReloadListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycleView.setLayoutManager(linearLayoutManager);
		// Four blank beans, so the list always shows four rows.
		list.add(new MineChooseAccountBean());
		list.add(new MineChooseAccountBean());
		list.add(new MineChooseAccountBean());
		list.add(new MineChooseAccountBean());
		mMineChooseAccountAdapter = new MineChooseAccountAdapter(mContext, list);
		recycleView.setAdapter(mMineChooseAccountAdapter);
	}

	@Override
	public void reload() {

	}
}
