/*
 * First step of real-name verification: collects a name and an ID number and opens
 * MineRealNameTwoActivity with them under the extras "name" and "card". EditTextChangeListener is
 * given btnNext and both input fields. The title's "跳过" button finishes this screen without
 * passing anything on.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.views.EditTextChangeListener;
import com.caldatec.dianlin.views.TitleLayout;

/**
 * 功能: 实名认证页面
 */
public class MineRealNameOneActivity extends BaseActivity {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.edit_user_name)
    EditText editName;
    @BindView(R.id.edit_user_id)
    EditText editId;

    @BindView(R.id.title)
    TitleLayout title;
    @Override
    public void initView(Bundle savedInstanceState) {
        EditTextChangeListener listener = new EditTextChangeListener(btnNext);
        listener.setEditText(editName, editId);

        title.setRightButton("跳过", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping only finishes this screen; nothing is saved or sent.
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_real_name_one;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        // Both values are trimmed and passed on as they are, with no further checks on this
        // screen.
        String name = editName.getText().toString().trim();
        String card = editId.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("card",card);
        startActivity(MineRealNameTwoActivity.class,bundle);
    }

}
