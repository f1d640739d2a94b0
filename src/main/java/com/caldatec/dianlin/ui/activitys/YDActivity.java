/*
 * Three-page guide shown before MainActivity. It inflates three page views, shows them in a
 * ViewPager and records the guide flag in SPUtils as soon as it is built. The skip text, the start
 * button, a tap on the last page and the back key all forward the launching intent to MainActivity
 * and close the guide. Selecting the last page shows the start button after a 300 ms timer, and
 * selecting another page cancels the timer and hides it.
 */
package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * @desc : 引导页
 */

public class YDActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@BindView(R.id.vp)
	ViewPager vp;
	@BindView(R.id.tv_jump_main)
	TextView tvJumpMain;
	@BindView(R.id.btn_start)
	TextView btnStart;
	/**
	 * The three page views, created once; the adapter adds and removes these same instances.
	 */
	private List<View> yds = new ArrayList<>();
	private int index = 0;
	/**
	 * Pending 300 ms timer that reveals the start button; cancelled when another page is selected
	 * and in onDestroy.
	 */
	private Subscription startSubscription;

	@Override
	public int getLayoutId() {
		return R.layout.activity_yd;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		View mView1 = getLayoutInflater().inflate(R.layout.yd1, null);
		View mView2 = getLayoutInflater().inflate(R.layout.yd2, null);
		View mView3 = getLayoutInflater().inflate(R.layout.yd3, null);
		yds.add(mView1);
		yds.add(mView2);
		yds.add(mView3);
		vp.addOnPageChangeListener(YDActivity.this);
		vp.setAdapter(new MyViewPagerAdapter());
		// Stored before the user finishes the guide, so the flag is set even if the user leaves
		// right away.
		SPUtils.putData(this, AppConfig.CACHE.YD, true);
		tvJumpMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpActivity();
				close();
			}
		});
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpActivity();
				close();
			}
		});
	}

	/**
	 * Reuses the launching intent, so its extras reach MainActivity; only the target class
	 * changes.
	 */
	private void jumpActivity() {
		Intent intent = getIntent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);

	}

	class MyViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return yds.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The cached view is attached at full size, and destroyItem removes the same view for
			// that position.
			View mView = yds.get(position);
			container.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap advances one page; on the last page (position 2 of 0–2) it exits to
					// MainActivity.
					if (position != yds.size() - 1) {
						vp.setCurrentItem(position + 1);
					} else {
						jumpActivity();
						close();
					}
				}
			});
			return mView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(yds.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so identity comparison matches the page.
			return view == object;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and closes the guide. Returning true stops the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpActivity();
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		index = position;

		// Reaching the last page schedules the button after 300 ms on the main thread; any earlier
		// page cancels that timer and hides the button.
		if (position == yds.size() - 1) {
			startSubscription = Observable.timer(300, TimeUnit.MILLISECONDS)
					.compose(RxSchedulers.<Long>io_main())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long aLong) {
							btnStart.setVisibility(View.VISIBLE);
						}
					});

		} else {
			if (startSubscription != null) {
				startSubscription.unsubscribe();
			}
			btnStart.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		// Cancels a timer still pending so it cannot set the button's visibility after the
		// activity is destroyed.
		if (startSubscription != null) {
			startSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
