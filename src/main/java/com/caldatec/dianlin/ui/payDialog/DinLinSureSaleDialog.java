/*
 * A plain confirm sheet with a cancel icon and an OK button. Cancel dismisses the dialog; OK tells
 * the listener which view was clicked and passes no data.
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

public class DinLinSureSaleDialog extends BaseDialogFragment {
    @BindView(R.id.im_cancle)
    ImageView imCancle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    /**
     * When it is null, the OK button does nothing and the dialog stays open.
     */
    private OnButtonOkClickListener onButtonOkClickListener;
    public void setOnButtonOkClickListener(OnButtonOkClickListener onButtonOkClickListener){
        this.onButtonOkClickListener=onButtonOkClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_sure_sale, container, false);
        // No arguments are read here, so the bound text views show only what the layout itself
        // provides.
        ButterKnife.bind(this, view);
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
            // The window takes the full width with wrapped height; failures are logged only.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } catch (Exception e) {
            LogUtil.e("ActivityOrderDetailDialog", e.getMessage());

        }

        // Runs on every onStart, after the window sizing, so whatever it does repeats each time
        // the dialog becomes visible again.
        setData();
    }

    @OnClick({R.id.im_cancle, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_cancle:
                dismiss();
                break;
            case R.id.btn_ok:
                if(onButtonOkClickListener!=null){
                    // The dialog is not dismissed here; the listener decides what happens next.
                    onButtonOkClickListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    private void setData(){
    }

    /*点击按钮的回调*/
    public interface OnButtonOkClickListener{
        /**
         * Receives only the clicked view; any sale data must come from the caller's own state.
         */
        void onClick(View view);
    }
}
