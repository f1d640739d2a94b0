/*
 * Shows a bottom sheet with three payment radio buttons: Alipay, WeChat and balance. The arguments
 * preselect one button and decide whether the balance option is hidden, labelled or disabled. In
 * onStart, a change listener is attached that reports the newly checked button's id and label and
 * then closes the dialog. The preselection is done in onCreateView, before that listener exists,
 * so it never triggers the callback.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.BaseDialogFragment;

public class ChoosePayWayDialog extends BaseDialogFragment {


    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;


    private OnButtonOkClickListener onButtonOkClickListener;


    public interface OnButtonOkClickListener {
        /**
         * Receives the checked button's id and that button's current label text.
         */
        void onClick(int buyOrpay, String object);
    }

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_pay_way, container, false);
        ButterKnife.bind(this, view);

        // Despite the name, this only applies the argument-driven initial state of the radio
        // group.
        setAddAndSubView();
        return view;
    }

    private void setAddAndSubView() {
        Bundle arguments = getArguments();

        // "type" is required; a null value fails at the contains check below.
        String type = arguments.getString("type");
        // The empty default means "no balance supplied", which leaves the balance button's layout
        // text untouched.
        String leftMoney = arguments.getString("amount", "");
        // Defaults to true, so the balance option stays usable unless the caller says otherwise.
        boolean isMoneyEnough = arguments.getBoolean("isCanYuE", true);
        boolean isRecharge = arguments.getBoolean("isRecharge");

        // Recharging hides the balance option but still lets the code below relabel or preselect
        // it.
        rbYue.setVisibility(isRecharge ? View.GONE : View.VISIBLE);

        if (!"".equals(leftMoney)) {
            // Insufficient funds unchecks and disables the balance button so the user cannot pick
            // it; for an amount of 5.00 the label shows that amount inside the insufficient
            // notice.
            if (!isMoneyEnough) {
                rbYue.setText("余额不足(" + leftMoney + "元)");
                rbYue.setChecked(false);
                rbYue.setClickable(false);
                rbYue.setEnabled(false);
            } else {
                rbYue.setText("余额(" + leftMoney + "元)");
                rbYue.setClickable(true);
                rbYue.setEnabled(true);
            }
        }
        // Any type containing the balance word matches, including a full balance label such as one
        // built above, so this is checked before the exact-match switch.
        if (type.contains("余额")) {
            rg.check(R.id.rb_yue);

        } else {
            // An unrecognised type leaves whatever check state the layout declares.
            switch (type) {
                case "支付宝":
                    rg.check(R.id.rb_alipay);
                    break;
                case "微信":
                    rg.check(R.id.rb_wx);
                    break;
            }
        }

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
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
            LogUtil.e("ActivityOrderDetailDialog", e.getMessage());
        }
        // Runs on every onStart; setting the listener again just replaces the previous one.
        setData();
    }

    @OnClick({R.id.im_cancle})
    public void onClick(View view) {
        if (view.getId() == R.id.im_cancle) {
            dismiss();
        }
    }

    private void setData() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (onButtonOkClickListener != null) {

                    // Reads the group's checked id, which matches checkedId here, and reports the
                    // label of that specific button.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_alipay:
                            onButtonOkClickListener.onClick(checkedId, rbAlipay.getText().toString());
                            break;
                        case R.id.rb_wx:
                            onButtonOkClickListener.onClick(checkedId, rbWx.getText().toString());
                            break;
                        case R.id.rb_yue:
                            onButtonOkClickListener.onClick(checkedId, rbYue.getText().toString());
                            break;
                    }
                }
                // The dialog closes on any selection change, even when no listener is registered.
                dismiss();
            }
        });
    }
}
