/*
 * Shows a 123dp-wide popup holding a vertical RecyclerView list of MineRecordTitleBean items, and
 * SpinnerPopAdapter passes taps to the caller's OnItemClickListener. Showing the popup dims the
 * host Activity window to alpha 0.9. The dismiss listener set in the constructor brings alpha back
 * to 1 however the popup closes, so the two changes stay paired. The stored Activity is used to
 * reach its window for these alpha changes.
 */
package com.caldatec.dianlin.views.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.complicated.OnItemClickListener;
import com.caldatec.dianlin.beans.MineRecordTitleBean;
import com.caldatec.dianlin.utils.ScreenUtil;

import java.util.List;

public class SpinnerPopuwindow extends PopupWindow {

    private int popupWidth;
    private int popupHeight;

    private View conentView;
    private Activity context;
    private int[] location;
    private RecyclerView recyclerView;
    private SpinnerPopAdapter gsAdapter;


    @SuppressLint("InflateParams")
    public SpinnerPopuwindow(Activity context, List<MineRecordTitleBean> lit, OnItemClickListener clickListener) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        try {
            conentView = inflater.inflate(
                    R.layout.popuwindow_spinner, null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        setContentView(conentView);
        // Fixed width of 123dp converted to pixels; the height wraps the list.
        setWidth(ScreenUtil.dp2px(context, 123));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus while it is shown and the back key can close
        // it.
        setFocusable(true);
        update();
        setOutsideTouchable(false);
        //设置popwindow弹出的背景图
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.pic_bg_pop);
        setBackgroundDrawable(drawable);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });


        // Measuring with no size constraints records the content's natural size in popupWidth and
        // popupHeight.
        conentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        popupWidth = conentView.getMeasuredWidth();
        popupHeight = conentView.getMeasuredHeight();

        location = new int[2];

        gsAdapter = new SpinnerPopAdapter(context, lit);

        recyclerView = conentView.findViewById(R.id.recycleView);

        LinearLayoutManager ll = new LinearLayoutManager(context);

        ll.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(ll);

        gsAdapter.setOnItemClickListener(clickListener);

        recyclerView.setAdapter(gsAdapter);

    }


    public void showPopupWindow(View anchorView) {
        // The isShowing guard keeps a second call from showing the popup again and dimming twice.
        if (!isShowing()) {
            // 以下拉方式显示popupwindow
            showAsDropDown(anchorView, 0, 20);
            // 在控件上方显示
            showAtLocation(anchorView, Gravity.NO_GRAVITY,
                    (location[0] + anchorView.getWidth()), location[1]);
            darkenBackground(0.9f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackGroundAlpha(float bgAlpha) {
        // Sets the Activity window alpha directly, without the dim flag that darkenBackground
        // adds.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    public void dismissPopupWindow() {
        dismiss();
    }


    /**
     * Applies the given alpha to the host window and adds FLAG_DIM_BEHIND, e.g. 0.9 when shown and
     * 1 after dismiss.
     */
    public void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


}
