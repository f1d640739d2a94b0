/*
 * A bottom sheet for placing a buy order. It reads the unit price, a maximum count and a
 * trading-start time from its arguments, then tracks a quantity starting at 1 along with the
 * running total. Only stepper changes reported with fromUOI false update the stored quantity and
 * total. On OK, the listener receives the last computed total followed by the quantity.
 */
package com.caldatec.dianlin.ui.payDialog;

import android.app.Dialog;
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

public class DinLinOrderDetailDialog extends BaseDialogFragment {
    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.date_num)
    TextView dateNum;
    @BindView(R.id.p)
    TextView p;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.subAdd)
    IntSubAndAddView subAdd;
    @BindView(R.id.total_people)
    LinearLayout totalPeople;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.btn_ok)
    TextView btnOk;




    private OnButtonOkClickListener onButtonOkClickListener;
    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener){
        this.onButtonOkClickListener=onButtonOkClickListener;
    }

    /**
     * The unit price parsed from the "price" argument; every total is this times the quantity.
     */
    private BigDecimal presentPrice;
    /**
     * The running total. It equals presentPrice until the stepper reports a change, and it is what
     * the OK click sends.
     */
    private BigDecimal multiply;
    private int maxUser;
    /**
     * The quantity sent on OK. It starts at 1 in getData and changes only in the stepper callback.
     */
    private int num;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_dianlin_order_detail, container, false);
        ButterKnife.bind(this, view);
        setAddAndSubView();

        getData();
        return view;
    }

    private void setAddAndSubView() {
        subAdd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int num, boolean fromUOI) {
                // Changes with fromUOI true leave num and the total untouched. Otherwise, for
                // example, a price of 20.00 and a quantity of 3 give a total of 60.00.
                if(!fromUOI){
                    DinLinOrderDetailDialog.this.num = num;
                    BigDecimal decimal = new BigDecimal(num);
                    multiply = decimal.multiply(presentPrice);
                    totalMoney.setText("￥"+ multiply);
                }
            }
        });
    }

    private void getData() {
        Bundle arguments = getArguments();
        String price1 = arguments.getString("price");
        int buyMaxCount = arguments.getInt("buyMaxCount");
        String transactionTime = arguments.getString("transactionTime");

        dateNum.setText(transactionTime+"开始交易");
        // "price" must be a numeric string, otherwise NumberFormatException is thrown before any
        // state is set.
        presentPrice = new BigDecimal(price1);
        price.setText("￥"+presentPrice);
        totalMoney.setText("￥"+presentPrice);
        // This keeps the total consistent with num = 1, so an OK click before any stepper change
        // sends the unit price and 1.
        multiply = this.presentPrice;
        maxUser = buyMaxCount;
        num = 1;
    }


    @Override
    public void onStart() {
        super.onStart();

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Dialog dialog = getDialog();
            // Full width with wrapped height. Exceptions are logged rather than allowed to crash
            // the fragment.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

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
                if(onButtonOkClickListener!=null){
                    // The argument order is total first, then quantity, which differs from the
                    // sibling dialogs.
                    onButtonOkClickListener.onClick(view,multiply,num);
                }
                break;
            default:
                break;
        }
    }

    /*点击按钮的回调*/
    public interface OnButtonOkClickListener{
        /**
         * totalPice is the unit price times num as last computed, and num is the quantity in
         * effect when OK was pressed.
         */
        void onClick(View view, BigDecimal totalPice, int num);
    }
}
