/*
 * Compound view made of a minus button, an integer text field and a plus button, built around an
 * int value num. numDefult is both the starting value and the floor: minus never takes num below
 * it, and a typed value of zero or below is replaced by it unless the two are equal. The buttons
 * step num by addNum and write it into the field. The text watcher then parses the field again and
 * reports to the OnEdChangeListener before the button's own listener is called.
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

/**
 * 自定义int型加减界面带EditView控件
 */
public class IntSubAndAddView extends RelativeLayout {

    private int num = 1;
    private int numDefult = 1;
    private boolean isCanEdit = true;

    private TextView sub;
    private EditText ed_num;
    private TextView add;

    private int addNum=1;

    private OnAddOnClickListener onAddOnClickListener;
    private OnSubOnClickListener onSubOnClickListener;
    private OnEdChangeListener onEdChangeListener;


    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    /**
     * Enabling also requests focus for the field; disabling removes focus and cursor so the field
     * can't be typed into, while the buttons still work.
     */
    public void setCanEdit(boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
        if (ed_num != null) {
            if (this.isCanEdit) {
                ed_num.setFocusable(true);
                ed_num.setCursorVisible(true);
                ed_num.setFocusableInTouchMode(true);
                ed_num.requestFocus();
            } else {
                ed_num.setCursorVisible(false);
                ed_num.setFocusable(false);
                ed_num.setFocusableInTouchMode(false);
            }
        }
    }

    public int getNum() {
        return num;
    }

    /**
     * Changes only the field num, so the field keeps its old text until the next edit or button
     * press.
     */
    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Sets the floor and the current value together; writing the text runs the watcher, which
     * notifies OnEdChangeListener.
     */
    public void setNumDefult(int numDefult) {
        this.numDefult = numDefult;
        num = this.numDefult;
        if (ed_num != null) {
            ed_num.setText(numDefult + "");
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

    public IntSubAndAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View layout = LayoutInflater.from(context).inflate(R.layout.view_sub_add, this, true);
        if (layout != null) {
            sub = layout.findViewById(R.id.sub);
            ed_num = layout.findViewById(R.id.num);
            add = layout.findViewById(R.id.add);
        }
        setAddAndSubView();
    }

    private void setAddAndSubView() {
        ed_num.addTextChangedListener(new TextWatcher() {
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
                    try {
                        int numEd = Integer.parseInt(tmp);
                        // With numDefult 1, typing "0" or "-5" puts "1" back in the field, which
                        // re-enters this watcher; with numDefult 0, "0" is accepted and "-5"
                        // becomes "0".
                        if (numEd <= 0 && numEd != numDefult) {
                            num = numDefult;
                            ed_num.setText(numDefult + "");
                        } else {
                            ed_num.setSelection(ed_num.getText().toString().length());
                            num = numEd;
                        }
                    } catch (Exception e) {
                        // Text that is not an int, such as "-" alone or a number beyond int range,
                        // leaves num unchanged; the listener gets isError true and then the false
                        // call below.
                        e.printStackTrace();
                        if (onEdChangeListener != null) {
                            onEdChangeListener.onEdChangeListener(ed_num, num, true);
                        }
                    }
                } else {
                    // An empty field resets num to the default but leaves the field blank.
                    num = numDefult;
                }
                if (onEdChangeListener != null) {
                    onEdChangeListener.onEdChangeListener(ed_num, num, false);
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit is applied here; e.g. 5 with addNum 3 becomes 8.
                num = num +addNum;
                ed_num.setText(String.valueOf(num));
                if (onAddOnClickListener != null) {
                    onAddOnClickListener.onAddOnClickListener(view, ed_num);
                }
            }
        });
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is made before subtracting, and the result never drops below the
                // default.
                if (num > numDefult) {
                    // E.g. with numDefult 1 and addNum 3, 5 becomes 2, then 2 becomes 1 rather
                    // than -1. At 1 the click only notifies the listener.
                    num = Math.max(num -addNum, numDefult);
                    ed_num.setText(String.valueOf(num));
                }
                if (onSubOnClickListener != null) {
                    onSubOnClickListener.onSubOnClickListener(view, ed_num);
                }
            }
        });
    }

    public interface OnAddOnClickListener {
        void onAddOnClickListener(View view, EditText ed_num);
    }

    public interface OnSubOnClickListener {
        void onSubOnClickListener(View view, EditText ed_num);
    }

    public interface OnEdChangeListener {
        void onEdChangeListener(View view, int num, boolean isError);
    }

}
