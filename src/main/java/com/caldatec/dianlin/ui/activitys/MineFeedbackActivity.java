/*
 * Collects free-text feedback and uploads it. A text watcher caps the input at 200 characters and
 * enables the submit button only while the text has non-blank content. The click handler checks
 * again for blank input and for a 10-character minimum, then stores the text in content.
 * doUpContent sends that text and, on a successful result, clears the field and finishes the
 * screen.
 */
package com.caldatec.dianlin.ui.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.utils.StringUtil;

/**
 * @内容：意见反馈
 */
public class MineFeedbackActivity extends BaseActivity {
    @BindView(R.id.et_problem)
    EditText etProblem;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Filled by the click handler just before upload; doUpContent reads this field rather than the
     * EditText.
     */
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected with a toast, and nothing is sent.
                if (etProblem.getText() == null || "".equals(etProblem.getText().toString().trim())) {
                    showShortToast("请输入内容");
                } else {
                    content = etProblem.getText().toString();
                    // This counts the untrimmed text, so surrounding spaces count: 9 characters is
                    // rejected, and 10 or more is uploaded.
                    if (content.length() < 10) {
                        showShortToast("内容需要大于10个字");
                    } else {
                        doUpContent();
                    }
                }
            }
        });

        etProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean yzmState = false;
                if (StringUtil.isEmpty(s) || "".equals(s.toString().trim())) {
                    yzmState = false;
                } else {
                    // Over-long input, for example 250 pasted characters, is cut to its first 200
                    // and the cursor is moved to the end. setText re-enters this callback with the
                    // 200-character text, and that nested call enables the button, so returning
                    // here skips only the outer, stale update.
                    if (s != null && s.length() > 200) {
                        etProblem.setText(s.toString().substring(0, 200));
                        etProblem.setSelection(200);
                        showShortToast("字数不能超过200字!");
                        return;
                    }
                    yzmState = true;
                }

                // The button's look and enabled state follow the text: blank text disables it, and
                // any non-blank text of up to 200 characters enables it.
                if (!yzmState) {
                    btnSubmit.setBackgroundResource(R.drawable.common_btn_maincolor_noclick);
                    btnSubmit.setEnabled(false);

                } else {
                    btnSubmit.setBackgroundResource(R.drawable.common_btn_maincolor);
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 上传意见
     */
    private void doUpContent() {
        mRxManager.add(Api.getDefault().feedBack(content)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Either way the server's message is toasted. Only a true result clears
                        // the input and closes the screen, so after a failure the text stays for a
                        // retry.
                        if (baseRespose.isResult()) {
                            showShortToast(baseRespose.getMsg());
                            etProblem.setText("");
                            AppActivityManager.getAppManager().finishActivity();
                        } else {
                            showShortToast(baseRespose.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Network or conversion failures arrive here as a message and leave the
                        // input untouched.
                        showShortToast(message);
                    }
                })
        );
    }

}
