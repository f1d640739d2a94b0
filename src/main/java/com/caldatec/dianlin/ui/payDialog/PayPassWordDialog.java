/*
 * A dialog at the bottom of the screen where the user types a payment password on an on-screen
 * keypad. Keys are handled by their position: digit positions append to the KeyPayEditText,
 * position 9 deletes, and position 11 submits. The field's text reaches the listener by two paths:
 * the finish key and the field's own input-finished event. Tapping the cancel icon dismisses the
 * dialog.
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

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.views.BaseDialogFragment;
import com.caldatec.dianlin.views.KeyPayEditText;
import com.caldatec.dianlin.views.Keyboard;

/**
 * Description: 输入支付密码
 */
public class PayPassWordDialog extends BaseDialogFragment {

    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.PayEditText_pay)
    KeyPayEditText PayEditTextPay;
    @BindView(R.id.Keyboard_pay)
    Keyboard KeyboardPay;
    /**
     * Twelve key labels in keypad order. onKeyClick treats each label's index here as its
     * position: 0 to 8 are the digits 1 to 9, 9 is backspace, 10 is "0" and 11 is finish.
     */
    private static final String[] KEY = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "<<", "0", "完成"};
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }

    private OnButtonOkClickListener onButtonOkClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_pay_password, container, false);

        ButterKnife.bind(this, view);

        // Wires the keypad and field listeners. It must run after binding, because it uses the
        // bound views.
        setAddAndSubView();
        return view;
    }

    private void setAddAndSubView() {
        imCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        KeyboardPay.setKeyboardKeys(KEY);
        KeyboardPay.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {

            @Override
            public void onKeyClick(int position, String value) {
                // Example: position 10 (label "0") is below 11 and is not 9, so "0" is appended.
                // Position 9 is excluded here so the backspace label is never typed into the
                // field.
                if (position < 11 && position != 9) {
                    PayEditTextPay.add(value);
                } else if (position == 9) {
                    PayEditTextPay.remove();
                } else if (position == 11) {
                    // Submits whatever the field holds. The length is not checked here, so a
                    // partial entry can reach the listener.
                    String s = PayEditTextPay.getText().toString();
                    if (onButtonOkClickListener != null) {
                        onButtonOkClickListener.onClick(s);
                    }
                }
            }
        });

        // The second submit path, triggered by the field itself. The listener can receive the
        // password from either this path or the finish key.
        PayEditTextPay.setOnInputFinishedListener(new KeyPayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String s) {
                if (onButtonOkClickListener != null) {
                    onButtonOkClickListener.onClick(s);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Makes the window full width with height wrapping the content. Failures are only
            // logged.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            LogUtil.e("ActivityOrderDetailDialog", e.getMessage());
        }
    }

    /**
     * Receives the entered password string from either submit path.
     */
    public interface OnButtonOkClickListener {
        void onClick(String password);
    }
}
