/*
 * Shows a bottom order sheet where the user picks a quantity for an item with a fixed unit price.
 * onCreateView binds the views, attaches the quantity listener and then reads the unit price from
 * the arguments, starting at one item. Valid quantity changes recompute the total, and OK passes
 * the total and count to the registered listener.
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

public class ActivityOrderDetailDialog extends BaseDialogFragment {


    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.subAdd)
    IntSubAndAddView subAdd;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.total_people)
    LinearLayout totalPeople;

    private int maxUser;
    private BigDecimal presentPrice;
    /**
     * Current total, kept equal to presentPrice times num; it is the value reported on OK.
     */
    private BigDecimal multiply;
    /**
     * Quantity from the stepper; 1 until the first valid change.
     */
    private int num;

    private OnButtonOkClickListener onButtonOkClickListener;


    /**
     * Called on OK with the clicked view, the total and the quantity.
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
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_order_detail, container, false);
        ButterKnife.bind(this, view);

        // Attached before getData, but within the same call, so presentPrice is ready before any
        // user input reaches the listener.
        setAddAndSubView();

        getData();


        return view;
    }

    private void getData() {
        Bundle arguments = getArguments();
        String presentPriceStr = arguments.getString("presentPrice");

        int activityMaxUser = arguments.getInt("activityMaxUser");


        // Throws if "presentPrice" is absent or not numeric. The value is kept as a BigDecimal so
        // totals keep its scale, for example "9.90" times 2 shows ￥19.80.
        presentPrice = new BigDecimal(presentPriceStr);

        price.setText("￥" + presentPrice);
        totalMoney.setText("￥" + presentPrice);

        multiply = presentPrice;
        maxUser = activityMaxUser;
        num = 1;

    }

    private void setAddAndSubView() {

        subAdd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int num, boolean isErr) {
                // Error states are ignored, so the last valid count and total stay in place.
                if (!isErr) {
                    ActivityOrderDetailDialog.this.num = num;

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
        // The window size is set before super.onStart, which is where DialogFragment shows the
        // dialog, so it first appears at full width with wrapped height.
        try {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
            // A failure, such as a missing activity or dialog, is only logged; super.onStart below
            // still runs.
            LogUtil.e("ActivityOrderDetailDialog", e.getMessage());
        }

        super.onStart();
    }


    @OnClick({R.id.im_cancle, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_cancle:
                dismiss();
                break;
            case R.id.btn_ok:
                if (onButtonOkClickListener != null) {
                    // No listener means OK is a no-op; the dialog is not dismissed here.
                    onButtonOkClickListener.onClick(view, multiply, num);
                }
                break;
        }
    }

}
