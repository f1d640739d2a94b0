/*
 * A dialog pinned to the bottom of the screen that confirms a gift. It reads the price, name,
 * icon, phone and maximum count from its arguments and shows them. It keeps the total on the
 * confirm button equal to the unit price times the quantity chosen in the stepper. Stepper changes
 * update num and recompute the total. Confirm passes the current quantity to the registered
 * listener, and the cancel icon dismisses. Arguments must be set before the view is created,
 * because onCreateView reads them straight away.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.BaseDialogFragment;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

/**
 * Description: 确认赠送
 */
public class MineSendTreeDialog extends BaseDialogFragment {

    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.num_subadd)
    IntSubAndAddView numSubadd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.dj_price)
    TextView djPrice;
    @BindView(R.id.n)
    TextView n;
    /**
     * The quantity last reported by the stepper. It starts at 1 in getDataFromIncome and is what
     * the confirm click sends.
     */
    private int num;
    /**
     * The unit price, parsed from the "price" argument. It is the factor in every total.
     */
    private BigDecimal dj_price;
    /**
     * The running total, dj_price times num. Before the first stepper change it equals the unit
     * price.
     */
    private BigDecimal multiply;
    private Integer sendMaxCount;

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }

    private OnButtonOkClickListener onButtonOkClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_send_tree_mine, container, false);

        // Binding must happen before the two calls below, because both write to bound views that
        // would otherwise be null.
        ButterKnife.bind(this, view);

        getDataFromIncome();

        setAddAndSubView();
        return view;
    }

    /**
     * Requires a non-null Bundle and a "price" string that BigDecimal can parse, such as "12.50".
     * A missing or non-numeric price throws while the view is being created.
     */
    private void getDataFromIncome() {
        Bundle bundle = getArguments();
        String price = bundle.getString("price");
        String name = bundle.getString("name");
        String icon = bundle.getString("icon");
        int maxCount = bundle.getInt("max_count");
        String phone = bundle.getString("phone");
        sendMaxCount = maxCount;
        // Concatenating with "" makes a missing name show as the text "null" instead of throwing.
        title.setText("" + name);
        btnOk.setText("确认赠送(￥" + price + ")");
        djPrice.setText("￥" + price);
        this.price.setText("￥" + price);
        this.tvPhone.setText(phone);
        multiply = new BigDecimal(price);
        num = 1;
        dj_price = new BigDecimal(price);

        GliderHelper.loadRoundImage(icon, imgPic, 3, null, R.drawable.icon_load_default_img);
    }


    private void setAddAndSubView() {

        numSubadd.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {
            @Override
            public void onEdChangeListener(View view, int num, boolean isManualEd) {
                // Only changes with isManualEd false update the quantity and total. Other changes
                // leave num and the button text as they were.
                if (!isManualEd) {
                    MineSendTreeDialog.this.num = num;
                    totalPrice();
                }
            }
        });
    }

    private void totalPrice() {
        // Example: a unit price of 12.50 and num 3 gives 37.50. BigDecimal keeps the scale of 2,
        // so the button reads "确认赠送(￥37.50)".
        multiply = this.dj_price.multiply(new BigDecimal(num));
        btnOk.setText("确认赠送(￥" + multiply + ")");
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Stretches the dialog window to full width with its height wrapping the content. Any
            // exception here is logged and swallowed, so the dialog still shows.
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
                // Takes the quantity from the field. It is 1 unless the stepper reported a change.
                int num = this.num;

                if (onButtonOkClickListener != null) {
                    onButtonOkClickListener.onClick(view, num);
                }
                break;
        }
    }

    /**
     * Callback that receives the clicked view and the chosen quantity. Callers set it through
     * setOnButtonOkClickListener.
     */
    public interface OnButtonOkClickListener {
        void onClick(View v, int num);
    }
}
