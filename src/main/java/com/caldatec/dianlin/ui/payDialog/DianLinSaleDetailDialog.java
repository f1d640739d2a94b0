/*
 * A bottom-anchored sheet where the user picks a quantity and a resale price per item, starting
 * from the price, name, icon and maxCount passed in its arguments. onCreateView binds the views,
 * attaches the two stepper listeners, then fills everything from the arguments. Any change to
 * either stepper rewrites the total as price times quantity. On confirm, the quantity is checked
 * against the stored maximum before the listener receives the quantity and chosen price.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.BaseDialogFragment;
import com.caldatec.dianlin.views.subadd.DoubleSubAndAddView;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

public class DianLinSaleDetailDialog extends BaseDialogFragment {
    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.num_subadd)
    IntSubAndAddView numSubadd;
    @BindView(R.id.price_subadd)
    DoubleSubAndAddView priceSubadd;
    @BindView(R.id.tv_price_current)
    TextView tvPriceCurrent;

    /**
     * Optional. When it is null, pressing the OK button does nothing and the dialog stays open.
     */
    private OnButtonOkClickListener onButtonOkClickListener;
    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener){
        this.onButtonOkClickListener=onButtonOkClickListener;
    }

    /**
     * Filled from "maxCount" in getData and read only by onClick. Bundle.getInt returns 0 for a
     * missing key, so in that case any positive quantity is rejected.
     */
    private Integer saleMaxCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_sale_detail, container, false);
        ButterKnife.bind(this, view);
        // The listeners are attached before getData, so getData's writes to the steppers happen
        // with the listeners already in place.
        setAddAndSubView();

        getData();
        return view;
    }

    private void setAddAndSubView() {
        numSubadd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int num, boolean fromUOI) {
                // Runs for every quantity change, whatever fromUOI is. Example: price 12.50 and
                // quantity 3 give 37.50, because the integer factor adds no decimal places to the
                // price's scale.
                BigDecimal multiply = priceSubadd.getNum().multiply(new BigDecimal(num));
                totalMoney.setText(multiply+"元");
            }
        });

        priceSubadd.setOnEdChangeListener(new DoubleSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, BigDecimal num, boolean fromUOI) {
                // The mirror of the quantity listener: the new price is multiplied by the current
                // quantity, e.g. 8.0 × 2 = 16.0.
                int num1 = numSubadd.getNum();
                BigDecimal multiply = num.multiply(new BigDecimal(num1));
                totalMoney.setText(multiply+"元");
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
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Dialog dialog = getDialog();
            // The width fills the screen and the height wraps the content. This is done in
            // onStart, once the dialog window exists. Any exception, such as a missing activity or
            // dialog, is only logged.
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
                    // A quantity equal to the maximum passes and one above it is refused. For
                    // example, with a max of 5, a quantity of 6 shows the toast and the listener
                    // is not called.
                    if(numSubadd.getNum()>saleMaxCount){
                        Toast.makeText(getContext(), "超出最大持有棵树", Toast.LENGTH_SHORT).show();
                    }else {
                        // The dialog is not dismissed here, so closing it is left to the listener.
                        onButtonOkClickListener.onClick(view,numSubadd.getNum(),priceSubadd.getNum());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void getData(){
        // The arguments must be set, and "price" must be a numeric string, otherwise new
        // BigDecimal throws NumberFormatException.
        Bundle arguments = getArguments();
        String price = arguments.getString("price");
        tvPriceCurrent.setText("当前价：￥"+price+"元/棵");
        String name = arguments.getString("name");
        title.setText(name);
        String icon = arguments.getString("icon");
        GliderHelper.loadCircleImage(icon,imgPic,null);
        priceSubadd.setNum(new BigDecimal(price));
        // The total starts as the bare price, i.e. the value of one item, until a stepper callback
        // recomputes it.
        totalMoney.setText(price+"元");
        saleMaxCount = arguments.getInt("maxCount");
    }

    /*点击按钮的回调*/
    public interface OnButtonOkClickListener{
        /**
        * price 转售价格
        * */
        void onClick(View view, int num, BigDecimal price);
    }
}
