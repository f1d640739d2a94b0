/*
 * Compound view made of a minus button, a decimal text field and a plus button, built around a
 * BigDecimal value num that starts at 1. The text watcher is the only place that parses the field:
 * it trims typed input to two decimals and stores num truncated to scale 2. The buttons change num
 * and write it into the field, so their results also pass through the watcher. The watcher reports
 * to the OnEdChangeListener, and each button's own listener is notified afterwards.
 */
package com.caldatec.dianlin.views.subadd;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatec.dianlin.R;

import java.math.BigDecimal;

/**
 * 自定义Float型加减界面带EditView控件
 */
public class DoubleSubAndAddView extends RelativeLayout {

    /**
     * Initial value before any input; the watcher also resets num to 1 when the field is emptied.
     */
    private BigDecimal num = new BigDecimal(1.0);

    private TextView dou_sub;
    private EditText dou_num;
    private TextView dou_add;


    private OnAddOnClickListener onAddOnClickListener;
    private OnSubOnClickListener onSubOnClickListener;
    private OnEdChangeListener onEdChangeListener;


    public BigDecimal getNum() {
        return num;
    }

    /**
     * Writing the text runs the watcher, which derives num again from the text at two decimals and
     * notifies OnEdChangeListener.
     */
    public void setNum(BigDecimal num) {
        this.num = num;
        if (dou_num != null) {
            dou_num.setText(num + "");
        }
    }

    public void setOnAddOnClickListener(OnAddOnClickListener onAddOnClickListener) {
        this.onAddOnClickListener = onAddOnClickListener;
    }

    public void setOnSubOnClickListener(OnSubOnClickListener onSubOnClickListener) {
        this.onSubOnClickListener = onSubOnClickListener;
    }

    public void setOnEdChangeListener(OnEdChangeListener onEdChangeListener) {
        this.onEdChangeListener = onEdChangeListener;
    }

    public DoubleSubAndAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View layout = LayoutInflater.from(context).inflate(R.layout.view_double_sub_add, this, true);
        if (layout != null) {
            dou_sub = layout.findViewById(R.id.dou_sub);
            dou_num = layout.findViewById(R.id.dou_num);
            dou_add = layout.findViewById(R.id.dou_add);
        }
        setAddAndSubView();
    }


    private void setAddAndSubView() {
        dou_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tmp = editable.toString();
                if (tmp != null && !tmp.equals("") && !"".equals(tmp.trim())) {
                    int posDot = tmp.indexOf(".");
                    // Only a dot that follows at least one digit is handled. Deleting from the
                    // Editable re-enters afterTextChanged, so each pass drops the third decimal
                    // digit: "1.2345" becomes "1.235", then "1.23".
                    if (posDot > 0 && tmp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }

                    String value = editable.toString();
                    try {
                        // ROUND_DOWN truncates, e.g. "2.5" becomes 2.50. Text that is not a
                        // number, such as "-" or ".", throws; num then keeps its previous value,
                        // and the listener gets isError true followed by the false call below.
                        BigDecimal numEd = new BigDecimal(value.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                        // Keeps the cursor at the end after a trim.
                        dou_num.setSelection(dou_num.getText().toString().length());
                        num = numEd;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (onEdChangeListener != null) {
                            onEdChangeListener.onEdChangeListener(dou_num, num, true);
                        }
                    }
                } else {
                    num = new BigDecimal(1.0);
                }

                if (onEdChangeListener != null) {
                    onEdChangeListener.onEdChangeListener(dou_num, num, false);
                }

            }
        });
        dou_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // new BigDecimal(0.1) holds the double's exact binary value, slightly above 0.1,
                // and the watcher's truncation turns e.g. 1.00 into 1.10.
                num = num.add(new BigDecimal(0.1));
                dou_num.setText(String.valueOf(num));
                if (onAddOnClickListener != null) {
                    onAddOnClickListener.onAddOnClickListener(view, dou_num);
                }
            }
        });
        dou_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 0.10 or less nothing changes, but the listener below is still called.
                if (num.compareTo(new BigDecimal(0.1)) > 0) {
                    // The 0.01 offsets the excess in new BigDecimal(0.1). 1.10 minus that value is
                    // just under 1.00, which truncation would show as 0.99; with the 0.01 added it
                    // lands on 1.00999…, which truncates to 1.00.
                    num = num.subtract(new BigDecimal(0.1)).add(new BigDecimal(0.01));
                    dou_num.setText(String.valueOf(num));
                }
                if (onSubOnClickListener != null) {
                    onSubOnClickListener.onSubOnClickListener(view, dou_num);
                }
            }
        });
    }

    public interface OnAddOnClickListener {
        void onAddOnClickListener(View view, EditText dou_num);
    }

    public interface OnSubOnClickListener {
        void onSubOnClickListener(View view, EditText dou_num);
    }

    public interface OnEdChangeListener {
        void onEdChangeListener(View view, BigDecimal num, boolean isError);
    }

}
