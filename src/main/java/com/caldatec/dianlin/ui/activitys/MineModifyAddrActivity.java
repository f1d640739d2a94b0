/*
 * Edits an existing delivery address or adds a new one, chosen by the "isModify" extra. initView
 * reads the extras and, in edit mode, fills the three fields and keeps the record id. The save
 * click then sends either a modify or an add request. On success it returns RESULT_OK and closes
 * the screen.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.views.EditTextChangeListener;

/**
 * Desc : 修改/添加地址
 */

public class MineModifyAddrActivity extends BaseActivity {
    @BindView(R.id.et_person)
    EditText etPerson;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Read from the "id" extra only in edit mode, and passed to modifyAddress to name the record.
     */
    private int takeDeliveryInfoId;
    private boolean isModify;

    @Override
    public void initView(Bundle savedInstanceState) {
        new EditTextChangeListener(btnSave).setEditText(etPerson, etPhone, etAddress);
        Bundle bundle = getIntent().getExtras();
        // With no extras, the NullPointerException is caught and isModify stays false, so the
        // screen works in add mode. If a string extra is null, edit mode is kept, but only the
        // fields before the null one are filled.
        try {
            isModify = bundle.getBoolean("isModify");
            if (isModify) {
                takeDeliveryInfoId = bundle.getInt("id");
                String person = bundle.getString("name");
                String phone = bundle.getString("phone");
                String address = bundle.getString("address");
                etPerson.setText(person);
                // Puts the cursor after the prefilled text, for example after the fifth character
                // for a five-character name.
                etPerson.setSelection(person.length());
                etPhone.setText(phone);
                etPhone.setSelection(phone.length());
                etAddress.setText(address);
                etAddress.setSelection(address.length());
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btn_save)
    public void OnClick(View view) {
        String name = etPerson.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The inputs are trimmed. isModify then picks modifyAddress with the stored id or
        // addAddress, and one subscriber handles either reply.
        String address = etAddress.getText().toString().trim();
        (isModify ? Api.getDefault().modifyAddress(takeDeliveryInfoId, name, phone, address)
                : Api.getDefault().addAddress(name, phone, address))
                .compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                if (baseRespose.success()) {
                    showShortToast(baseRespose.getMsg());
                    // Set before finishing so the calling screen receives RESULT_OK. When
                    // success() is false, nothing is shown and the screen stays open.
                    setResult(RESULT_OK);
                    AppActivityManager.getAppManager().finishActivity();
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_modify_addr;
    }

    @Override
    public void initPresenter() {

    }
}
