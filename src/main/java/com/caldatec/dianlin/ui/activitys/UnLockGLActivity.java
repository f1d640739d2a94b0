/*
 * Power-unlock screen: reads a MineExchangeBean passed under "termList" and shows its term list in
 * a two-column grid. Tapping a term opens DianLinProDetailActivity with that term's state and
 * termId.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.LockDataAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.beans.MineExchangeBean;
import com.caldatec.dianlin.views.TitleLayout;

import java.util.List;

//解锁功率页面
public class UnLockGLActivity extends BaseActivity {

	@BindView(R.id.title)
	TitleLayout title;
	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	LockDataAdapter lockDataAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_un_lock_gl;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initView(Bundle savedInstanceState) {

		// Requires the caller to put a MineExchangeBean under "termList"; the extras and the bean
		// are used without null checks.
		Bundle extras = getIntent().getExtras();
		MineExchangeBean termListBeans = (MineExchangeBean) extras.getSerializable("termList");
		List<MineExchangeBean.TermListBean> termList = termListBeans.getTermList();
		// Two columns per row.
		IRecyclerViewHelper.init().setRecycleGridLayout(mContext, recycleView, 2);
		lockDataAdapter = new LockDataAdapter(this, termList);
		recycleView.setAdapter(lockDataAdapter);
		lockDataAdapter.setOnItemClickListener(new OnItemClickListener<MineExchangeBean.TermListBean>() {
			@Override
			public void onItemClick(ViewGroup parent, View view, MineExchangeBean.TermListBean mItem, int position) {
				// Only the state and termId of the tapped item are forwarded to the detail screen,
				// under the same key names.
				int state = mItem.getState();
				int termId = mItem.getTermId();
				Bundle bundle = new Bundle();
				bundle.putInt("state", state);
				bundle.putInt("termId", termId);
				startActivity(DianLinProDetailActivity.class, bundle);
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, MineExchangeBean.TermListBean mItem, int position) {
				// Returning false leaves long clicks unconsumed.
				return false;
			}
		});
	}


}
