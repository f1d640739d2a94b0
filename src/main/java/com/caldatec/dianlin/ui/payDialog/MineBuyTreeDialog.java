/*
 * A bottom sheet for buying items, with a quantity stepper and a unit-price stepper. It is seeded
 * either from a serialized TermDetailBean or, when the "isInCome" flag is set, from separate
 * price, name, icon and max_count arguments. Both paths set the unit price, a quantity of 1 and a
 * total equal to the price, and load the price stepper. Stepper changes with fromUOI false update
 * the quantity or unit price and then call totalPrice, which recomputes the total shown on the OK
 * button. OK hands the listener the total, the unit price and the quantity.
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
import com.caldatec.dianlin.beans.TermDetailBean;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.BaseDialogFragment;
import com.caldatec.dianlin.views.subadd.DoubleSubAndAddView;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

public class MineBuyTreeDialog extends BaseDialogFragment {
    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_low_price)
    TextView tvLowPrice;
    @BindView(R.id.tv_avera_price)
    TextView tvAveraPrice;
    @BindView(R.id.tv_max_price)
    TextView tvMaxPrice;
    @BindView(R.id.dj_price)
    TextView djPrice;
    @BindView(R.id.num_subadd)
    IntSubAndAddView numSubadd;
    @BindView(R.id.price_subadd)
    DoubleSubAndAddView priceSubadd;


    private OnButtonOkClickListener onButtonOkClickListener;

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }

    /**
     * The quantity. It starts at 1 and is changed only by the quantity stepper callback.
     */
    private int num;
    /**
     * The total, unit price × quantity. It starts equal to the price and is recomputed in
     * totalPrice.
     */
    private BigDecimal multiply;
    /**
     * Set to 1 when the bean has no value. On the income path it comes from getInt, which gives 0
     * for a missing key.
     */
    private Integer buyMaxCount;
    /**
     * The unit price. It starts at the seeded price and is replaced by the price stepper's value
     * on each change.
     */
    private BigDecimal dj_price;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_buy_tree_mine, container, false);
        ButterKnife.bind(this, view);
        // A missing flag counts as false, so the TermDetailBean path is the default.
        boolean isInCome = getArguments().getBoolean("isInCome",false);
        if(isInCome){
            getDataFromIncome();
        }else{
            getData();
        }
        // The listeners are attached after seeding, so dj_price and num are already set before any
        // callback can reach totalPrice.
        setAddAndSubView();


        return view;
    }

    private void getData() {
        TermDetailBean bean = (TermDetailBean) getArguments().getSerializable("termDetailBean");
        BigDecimal lowPrice = bean.getPrice();
        // A non-null now price overrides the base price. For example, a price of 10 and a now
        // price of 9.5 leave 9.5 as the starting unit price.
        if(bean.getNowPrice()!=null){
            lowPrice = bean.getNowPrice();
        }
        String logoUrl = bean.getUrl();
        String termoTitle = bean.getTermName();
        buyMaxCount = bean.getBuyMaxCount() == null ? 1 : bean.getBuyMaxCount();
        title.setText("" + termoTitle);
        btnOk.setText("我要买入(￥" + lowPrice + ")");
        djPrice.setText("￥" + lowPrice);
        multiply = lowPrice;
        num = 1;

        dj_price = lowPrice;
        GliderHelper.loadRoundImage(logoUrl,imgPic,3,null,R.drawable.icon_load_default_img);
        priceSubadd.setNum(dj_price);


    }
    private void getDataFromIncome(){
        Bundle arguments = getArguments();
        String price = arguments.getString("price");
        String name = arguments.getString("name");
        String url = arguments.getString("icon");
        buyMaxCount = arguments.getInt("max_count");
        title.setText( "" + name);
        btnOk.setText("我要买入(￥" + price + ")");
        djPrice.setText("￥" + price);
        // "price" must be a numeric string. The total and the unit price start as separate
        // BigDecimal objects with equal values.
        multiply = new BigDecimal(price);
        num = 1;
        dj_price = new BigDecimal(price);
        GliderHelper.loadRoundImage(url,imgPic,3,null,R.drawable.icon_load_default_img);
        priceSubadd.setNum(dj_price);

    }

    private void setAddAndSubView() {
        numSubadd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int num, boolean fromUOI) {
                // Only changes reported with fromUOI false are stored and re-totalled.
                if (!fromUOI) {
                    MineBuyTreeDialog.this.num = num;

                    totalPrice();
                }
            }
        });

        priceSubadd.setOnEdChangeListener(new DoubleSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, BigDecimal num, boolean fromUOI) {
                // The new unit price replaces dj_price before totalPrice runs, so the total always
                // uses the latest price.
                if (!fromUOI) {
                    dj_price = num;

                    totalPrice();
                }
            }
        });

    }

    private void totalPrice() {
        // Example: dj_price 9.50 and num 4 give 38.00, which is then shown inside the OK button's
        // label.
        multiply = dj_price.multiply(new BigDecimal(num));
        btnOk.setText("我要买入(￥" + multiply + ")");
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Dialog dialog = getDialog();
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
                if (onButtonOkClickListener != null) {
                    // Sends the last computed total, not a fresh product, followed by the unit
                    // price and the quantity.
                    onButtonOkClickListener.onClick(view, multiply, dj_price, num);
                }
                break;
            default:
                break;
        }
    }

    /*点击按钮的回调*/
    public interface OnButtonOkClickListener {
        /**
         * multiply is dj_price × num as of the last stepper change, or the starting price if no
         * change has happened.
         */
        void onClick(View view, BigDecimal multiply, BigDecimal dj_price, int num);
    }
}
