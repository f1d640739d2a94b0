/*
 * Builds a Dialog from an inflated layout and keeps references to its title, message, two buttons
 * and divider so the chained setters can fill them. builder() creates both the views and the
 * Dialog, so every setter, getDialog and show rely on it having run first.
 */
package com.caldatec.dianlin.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caldatec.dianlin.R;

/**
 * Centred alert in the iOS style: title, message and one or two buttons. Call builder() first,
 * then the setters, then show(). The buttons do not close the dialog themselves; their listeners
 * call getDialog().dismiss().
 */
public class IosDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView msg;
    private TextView negative;
    private TextView positive;
    private View divider;

    public IosDialog(Context context) {
        this.context = context;
    }

    public IosDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_ios_dialog, null);
        title = view.findViewById(R.id.widget_ios_title);
        msg = view.findViewById(R.id.widget_ios_msg);
        negative = view.findViewById(R.id.widget_ios_negative);
        positive = view.findViewById(R.id.widget_ios_positive);
        divider = view.findViewById(R.id.widget_ios_divider);
        dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView; after that, Android
        // rejects the request with an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own drawing show without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public IosDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public IosDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public IosDialog setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        negative.setVisibility(View.VISIBLE);
        updateDivider();
        return this;
    }

    public IosDialog setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
        updateDivider();
        return this;
    }

    private void updateDivider() {
        // The divider shows only when both buttons are visible, and each button setter rechecks
        // this, so adding the second button later turns it on.
        boolean both = negative.getVisibility() == View.VISIBLE && positive.getVisibility() == View.VISIBLE;
        divider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
