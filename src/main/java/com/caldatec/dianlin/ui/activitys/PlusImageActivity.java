package com.caldatec.dianlin.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.PlusImageVpAdapter;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.views.TitleLayout;

import java.util.ArrayList;

/**
 * Full-screen preview of the chosen photos (BannerActActivity.IMG_LIST, starting at
 * BannerActActivity.POSITION). A photo can be deleted; leaving hands the remaining list back with
 * BannerActActivity.RESULT_CODE_VIEW_IMG.
 */
public class PlusImageActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<String> imgList;
    private PlusImageVpAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plus_image;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        imgList = intent.getStringArrayListExtra(BannerActActivity.IMG_LIST);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        int position = intent.getIntExtra(BannerActActivity.POSITION, 0);
        adapter = new PlusImageVpAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        viewPager.setCurrentItem(position);
        title.setRightButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        showPosition();
    }

    private void deleteCurrent() {
        if (imgList.isEmpty()) {
            return;
        }
        imgList.remove(viewPager.getCurrentItem());
        if (imgList.isEmpty()) {
            onBackPressed();
            return;
        }
        adapter.notifyDataSetChanged();
        showPosition();
    }

    private void showPosition() {
        title.setTitle(imgList.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + imgList.size());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(BannerActActivity.IMG_LIST, imgList);
        setResult(BannerActActivity.RESULT_CODE_VIEW_IMG, intent);
        finish();
    }
}
