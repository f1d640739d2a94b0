package com.caldatec.dianlin.ui.payDialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.views.BaseDialogFragment;

/**
 * Description: 赠送 - 输入对方手机号
 */
public class MineSendTreeNumberDialog extends BaseDialogFragment {

    @BindView(R.id.et_msg)
    EditText etMsg;

    private OnButtonOkClickListener onButtonOkClickListener;

    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener) {
        this.onButtonOkClickListener = onButtonOkClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.CENTER);
        View view = inflater.inflate(R.layout.dialog_input_phone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                if (onButtonOkClickListener != null) {
                    onButtonOkClickListener.onClick(view, etMsg.getText().toString().trim());
                }
                break;
        }
    }

    public interface OnButtonOkClickListener {
        void onClick(View view, String phone);
    }
}
