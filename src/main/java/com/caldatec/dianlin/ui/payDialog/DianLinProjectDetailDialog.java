/*
 * Shows a bottom purchase sheet for a tree item where both the quantity and the unit price can be
 * adjusted with steppers. The starting name, image, price and purchase limit come either from a
 * serialized detail bean or from plain string arguments, selected by "isInCome". Every valid
 * stepper change stores the new count or price and recomputes the total and summary message
 * through totalPrice. OK passes the total, unit price and count to the registered listener.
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

public class DianLinProjectDetailDialog extends BaseDialogFragment {


    /**
     * Purchase limit for the quantity stepper; a value of 0 or less disables the limit check.
     */
    private Integer buyMaxCount;
    private BigDecimal dj_price;
    /**
     * Total, kept equal to dj_price times num by totalPrice.
     */
    private BigDecimal multiply;
    private int num;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.num_subadd)
    IntSubAndAddView numSubadd;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.total_money)
    TextView totalMoney;

    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.dj_price)
    TextView djPrice;
    @BindView(R.id.price_subadd)
    DoubleSubAndAddView priceSubadd;

    private OnButtonOkClickListener onButtonOkClickListener;


    public interface OnButtonOkClickListener {
        /**
         * Called on OK with the total, the unit price in effect and the quantity.
         */
        void onClick(View view, BigDecimal multiply, BigDecimal dj_price, int num);
    }

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_pro_detail, container, false);
        ButterKnife.bind(this, view);

        // Chooses the argument layout: string fields when true, a TermDetailBean otherwise.
        boolean isInCome = getArguments().getBoolean("isInCome", false);
        if (isInCome) {
            getDataFromIncome();
        } else {
            getData();
        }


        // Listeners are attached after the initial priceSubadd.setNum call, so any change callback
        // from that seeding is not received here.
        setAddAndSubView();


        return view;
    }

    private void getData() {
        String url;
        BigDecimal price;
        String termName;
        // Fails with a NullPointerException if the "termDetailBean" argument is absent.
        TermDetailBean detailBean = (TermDetailBean) getArguments().getSerializable("termDetailBean");
        price = detailBean.getPrice();
        //nowPrice不为空时以nowPrice作为单价
        if (detailBean.getNowPrice() != null) {
            price = detailBean.getNowPrice();
        }

        url = detailBean.getUrl();
        termName = detailBean.getTermName();
        // A missing limit becomes 1, which caps the quantity at one tree.
        buyMaxCount = detailBean.getBuyMaxCount() == null ? 1 : detailBean.getBuyMaxCount();

        title.setText("" + termName);
        // Unlike the unit-price line, the total is shown without a currency sign.
        totalMoney.setText("" + price);
        djPrice.setText("当前单价：￥" + price);

        multiply = price;
        num = 1;
        dj_price = price;
        GliderHelper.loadImage(url, imgPic, new int[]{R.drawable.icon_load_default_img});
        priceSubadd.setNum(dj_price);
        message.setText("*交易成功后，您将持有" + num + "棵树，总价值" + multiply + "元");
    }

    private void getDataFromIncome() {
        Bundle arguments = getArguments();
        String price = arguments.getString("price");
        String name = arguments.getString("name");
        String icon = arguments.getString("icon");

        // getInt returns 0 for a missing key, which leaves the quantity unlimited.
        buyMaxCount = arguments.getInt("max_count");
        title.setText("" + name);
        totalMoney.setText("" + price);
        djPrice.setText("当前单价：￥" + price);


        // Throws if "price" is missing or not numeric. Two separate BigDecimal objects are created
        // with the same value.
        multiply = new BigDecimal(price);
        num = 1;
        dj_price = new BigDecimal(price);
        GliderHelper.loadImage(icon, imgPic, new int[]{R.drawable.icon_load_default_img});
        priceSubadd.setNum(dj_price);
        message.setText("*交易成功后，您将持有" + num + "棵树，总价值" + multiply + "元");
    }

    private void setAddAndSubView() {
        numSubadd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int num, boolean isErr) {
                if (!isErr) {
                    // For example, with a limit of 5, an entry of 8 replaces the text with "5" and
                    // returns, so 8 is never stored or totalled.
                    if (buyMaxCount > 0 && num > buyMaxCount) {
                        // The watcher runs again with the limit.
                        ((TextView) view).setText(String.valueOf(buyMaxCount));
                        return;
                    }
                    DianLinProjectDetailDialog.this.num = num;
                    totalPrice();
                }

            }
        });

        priceSubadd.setOnEdChangeListener(new DoubleSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, BigDecimal num, boolean isErr) {
                if (!isErr) {
                    // A typed or stepped unit price replaces the starting price for all later
                    // totals.
                    DianLinProjectDetailDialog.this.dj_price = num;
                    totalPrice();
                }

            }
        });
    }

    private void totalPrice() {
        // BigDecimal keeps the price's scale, so 12.50 times 3 gives 37.50.
        multiply = dj_price.multiply(new BigDecimal(num));
        totalMoney.setText("" + multiply);
        message.setText("*交易成功后，您将持有" + num + "棵树，总价值" + multiply + "元");
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            // Sets full width with wrapped height; any failure is only logged, and the dialog
            // keeps its default size.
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
                    // Reports the latest valid values; without a listener, OK does nothing and the
                    // dialog stays open.
                    onButtonOkClickListener.onClick(view, multiply, dj_price, num);
                }
                break;
        }
    }

}
