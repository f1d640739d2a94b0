/*
 * A confirmation sheet for a resale: it reads a fixed price and quantity from its arguments, shows
 * the price, the quantity and their product, and returns the same two values to the listener on
 * OK. Nothing in it can be edited.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.BaseDialogFragment;

import java.math.BigDecimal;

public class DianLinSaleSurelDialog extends BaseDialogFragment {


    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count_money)
    TextView totalMoney;
    /**
     * Both values are set only in getData and read back in onClick, so the OK click always reports
     * exactly what was displayed.
     */
    BigDecimal presentPrices;
    int num;

    private OnButtonOkClickListener onButtonOkClickListener;
    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener){
        this.onButtonOkClickListener=onButtonOkClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_sale_sure, container, false);
        ButterKnife.bind(this, view);
        // getData writes to bound views, so it must run after ButterKnife.bind.
        getData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Dialog dialog = getDialog();
            // Stretches the window to full width with wrapped height; any failure is logged and
            // the dialog keeps its default size.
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
                    // Passes the parsed argument values as they are; the dialog is not dismissed
                    // here.
                    onButtonOkClickListener.onClick(view,num,presentPrices);
                }
                break;
            default:
                break;
        }
    }

    public void getData(){
        Bundle arguments = getArguments();
        String price = arguments.getString("price");
        // Throws NumberFormatException if "price" is not a numeric string. Example: price "8.5"
        // with num 4 gives a total of 34.0.
        presentPrices = new BigDecimal(price);
        tvPrice.setText(presentPrices+"");
        // getInt yields 0 when "num" is absent, which makes the total 0 (for example 8.5 × 0 =
        // 0.0).
        num = arguments.getInt("num");
        BigDecimal multiply = presentPrices.multiply(new BigDecimal(num));
        tvCount.setText(num+"");
        totalMoney.setText("￥"+multiply);
    }

    /*点击按钮的回调*/
    public interface OnButtonOkClickListener{
        /**
        * price 转售价格
        * */
        void onClick(View view, int num, BigDecimal price);
    }
}
