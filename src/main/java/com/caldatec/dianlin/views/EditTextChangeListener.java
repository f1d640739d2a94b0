/*
 * Keeps a button enabled only while its watched text fields are non-empty. Register the fields
 * with setEditText, which attaches this watcher to each one. On every text change, all registered
 * fields are checked again, and the button's background and enabled state are switched together.
 */
package com.caldatec.dianlin.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.StringUtil;

/*
 * 监听编辑框输入状态变化  
 */
public class  EditTextChangeListener implements TextWatcher {

    /**
     * Stays null until setEditText is called. While it is null, onTextChanged judges only the text
     * that just changed.
     */
    private EditText[] editTexts;
    private Button btn;

    public EditTextChangeListener(Button btn) {
        this.btn = btn;

    }

    /**
     * The button is not updated here. Its state first changes on the next edit in any of the
     * fields.
     */
    public void setEditText(EditText... ets) {
        this.editTexts = ets;
        for (EditText et : ets) {
            et.addTextChangedListener(this);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        boolean bln = true;
        if (editTexts != null) {
            for (EditText et : editTexts) {
                // Trimming makes whitespace-only input count as empty. For example, fields "abc"
                // and "  " leave the button disabled.
                if (StringUtil.isEmpty(et.getText().toString().trim())) {
                    bln = false;
                    break;
                }
            }
        } else {
            bln = (!StringUtil.isEmpty(s));
        }

        if (!bln) {
            this.btn.setBackgroundResource(R.drawable.common_btn_maincolor_noclick);
            this.btn.setEnabled(false);
        } else {
            this.btn.setBackgroundResource(R.drawable.common_btn_maincolor);
            this.btn.setEnabled(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
