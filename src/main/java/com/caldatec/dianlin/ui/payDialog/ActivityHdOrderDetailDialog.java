/*
 * Shows a bottom order sheet where the user picks a quantity for an item with a fixed unit price
 * and a date string. onCreateView binds the views, attaches the quantity listener and then seeds
 * price, total and count from the arguments. Each valid quantity change recomputes the total, and
 * the OK button hands the current total and count to the registered listener.
 */
package com.caldatec.dianlin.ui.payDialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.BaseDialogFragment;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

public class ActivityHdOrderDetailDialog extends BaseDialogFragment {


    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.subAdd)
    IntSubAndAddView subAdd;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.p)
    TextView p;
    @BindView(R.id.total_people)
    LinearLayout totalPeople;
    @BindView(R.id.date_num)
    TextView dateNum;

    private int maxUser;
    private BigDecimal presentPrice;
    /**
     * Running total, always the unit price times the current count; it starts equal to the unit
     * price because the count starts at 1.
     */
    private BigDecimal multiply;
    /**
     * Last valid quantity reported by the stepper, reset to 1 by getData.
     */
    private int num;

    private OnButtonOkClickListener onButtonOkClickListener;


    /**
     * Receives the clicked view, the computed total and the quantity when OK is pressed.
     */
    public interface OnButtonOkClickListener {
        void onClick(View view, BigDecimal multiply, int num);
    }

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes bottom gravity to the base dialog setup before the content view is inflated.
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_hd_order_detail, container, false);
        ButterKnife.bind(this, view);

        // The listener is attached before getData, but both run in this same call, so presentPrice
        // is set before the user can change the quantity.
        setAddAndSubView();

        getData();


        return view;
    }

    private void getData() {
        Bundle arguments = getArguments();
        // The arguments must be set; a missing bundle fails on this first read.
        String Time = arguments.getString("Time");
        String presentPriceStr = arguments.getString("presentPrice");

        int activityMaxUser = arguments.getInt("activityMaxUser");


        // Throws if "presentPrice" is missing or not a plain decimal string; for "12.50" both
        // price and total show ￥12.50.
        presentPrice = new BigDecimal(presentPriceStr);

        price.setText("￥" + presentPrice);
        totalMoney.setText("￥" + presentPrice);

        multiply = presentPrice;
        maxUser = activityMaxUser;
        dateNum.setText("" + Time);
        num = 1;
    }

    private void setAddAndSubView() {

        subAdd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int num, boolean isErr) {
                // Invalid input leaves num and the total at their last valid values. For example,
                // a count of 3 at 12.50 gives 37.50.
                if (!isErr) {
                    ActivityHdOrderDetailDialog.this.num = num;

                    BigDecimal bigDecimal = new BigDecimal(num);
                    multiply = bigDecimal.multiply(presentPrice);
                    totalMoney.setText("￥" + String.valueOf(multiply));
                }

            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            // Stretches the dialog to full width and wraps its height; any failure here, such as a
            // detached activity, is only logged, and the dialog keeps its default size.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
            LogUtil.e("ActivityOrderDetailDialog", e.getMessage());
        }
    }


    @OnClick({R.id.im_cancle, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_cancle:
                dismiss();
                break;
            case R.id.btn_ok:
                if (onButtonOkClickListener != null) {
                    // With no listener registered, OK does nothing and the dialog stays open.
                    onButtonOkClickListener.onClick(view, multiply, num);
                }
                break;
        }
    }

}
