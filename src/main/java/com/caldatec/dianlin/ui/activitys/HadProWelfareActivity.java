/*
 * Sets up an order-like screen for a goods item: picture, name and prices, a delivery choice
 * between the user's own address and a friend's phone number, a quantity stepper, a remark field,
 * shipping and pay totals, and a confirm button. All views are bound from the layout that
 * getLayoutId returns. initView only installs listeners, and the one with visible effect switches
 * which delivery section is shown.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

/**
 * Each view field is bound by id from activity_had_pro_welfare before initView runs.
 */
public class HadProWelfareActivity extends BaseActivity {
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price_n)
    TextView priceN;
    @BindView(R.id.total_tip)
    TextView totalTip;
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.add_name)
    TextView addName;
    @BindView(R.id.add_tel)
    TextView addTel;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * rbMine and rbFriend are the two choices inside rg; the checked one decides whether rlAddress
     * or llFriendNum is visible.
     */
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rb_friend)
    RadioButton rbFriend;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ed_tel)
    EditText edTel;
    @BindView(R.id.ll_friend_num)
    LinearLayout llFriendNum;
    /**
     * Integer stepper for the quantity; changes are reported through OnEdChangeListener with the
     * new number.
     */
    @BindView(R.id.add_sub)
    IntSubAndAddView addSub;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.ed_beizhu)
    EditText edBeizhu;
    @BindView(R.id.ll_bz)
    LinearLayout llBz;
    @BindView(R.id.wl_price)
    TextView wlPrice;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.kc)
    TextView kc;
    @BindView(R.id.end_kc)
    TextView endKc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_had_pro_welfare;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initListeners();
    }

    @Override
    public void initPresenter() {


    }

    /**
     * Called once from initView. Which delivery section shows when the screen opens comes from the
     * layout, because the checked-change listener only reacts to later changes.
     */
    private void initListeners() {
        // Adds a right-side text button to the title bar for the pickup records entry.
        title.setRightButton("提货记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The group's checked id is read here, which is the same value as i. Choosing
                // "mine" shows the address row and hides the friend-number row, and choosing
                // "friend" does the reverse. With nothing checked (-1), neither row changes.
                switch (radioGroup.getCheckedRadioButtonId()) {

                    case R.id.rb_mine:
                        rlAddress.setVisibility(View.VISIBLE);
                        llFriendNum.setVisibility(View.GONE);
                        break;
                    case R.id.rb_friend:
                        rlAddress.setVisibility(View.GONE);
                        llFriendNum.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }
            }
        });
        // Receives the stepper's new quantity and a flag saying whether the user caused the
        // change.
        addSub.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int number, boolean isInitiative) {
            }
        });

    }


}
