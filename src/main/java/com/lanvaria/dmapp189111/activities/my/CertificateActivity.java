/*
 * Submits the user's real name and ID card number for verification. The submit button is enabled
 * only while both fields have text, and initServices then validates each value through CommonUtil.
 * While the request runs the button is disabled. On code 100 the current Account user is marked as
 * named, given the new name and verify status, and saved through updateUserInfo before the screen
 * closes. A clickable span at the end of the help question dials a phone number through callPhone.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.constant.Account;
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

/**
 * 实名认证
 */

public class CertificateActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText idCardEdit;
    private TextView questionText;
    private TextWatcher inputWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        setMainTitleRes(R.string.setting_certificate);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit = (EditText) findViewById(R.id.cert_name_edit);
        idCardEdit = (EditText) findViewById(R.id.cert_idcard_edit);
        questionText = (TextView) findViewById(R.id.cert_question1);
        String question = getString(R.string.cert_question1);
        SpannableString clickableQuestion = new SpannableString(question);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callPhone("10000000000");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the clickable part in the app's main color without an underline.
                ds.setColor(ColorUtil.MAINCOLOR);
                ds.setUnderlineText(false);
            }
        };
        // The span covers only the last two characters, so a ten-character question makes
        // characters 8 and 9 clickable. The string needs at least two characters.
        clickableQuestion.setSpan(clickableSpan, question.length() - 2, question.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionText.setText(clickableQuestion);
        questionText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.cert_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initServices();
            }
        });
        // One watcher is shared by both fields, so a change in either re-checks both lengths.
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (nameEdit.getText().length() > 0 && idCardEdit.getText().length() > 0) {
                    findViewById(R.id.cert_submit).setEnabled(true);
                } else {
                    findViewById(R.id.cert_submit).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        nameEdit.addTextChangedListener(inputWatcher);
        idCardEdit.addTextChangedListener(inputWatcher);
    }

    private void initServices() {
        final String name = nameEdit.getText().toString();
        final String idCard = idCardEdit.getText().toString();
        // Checks run in the order name empty, name invalid, ID empty, ID invalid. Only the first
        // failure gets an error and focus.
        if (name.length() == 0) {
            nameEdit.setError(getString(R.string.cert_name_edit_tips));
            nameEdit.requestFocus();
            return;
        }
        if (!CommonUtil.isValidChineseName(name)) {
            nameEdit.setError(getString(R.string.cert_name_invalid));
            nameEdit.requestFocus();
            return;
        }
        if (idCard.length() == 0) {
            idCardEdit.setError(getString(R.string.cert_idcard_edit_tips));
            idCardEdit.requestFocus();
            return;
        }
        if (!CommonUtil.isValidIdCard(idCard)) {
            idCardEdit.setError(getString(R.string.cert_card_invalid));
            idCardEdit.requestFocus();
            return;
        }
        // The button stays disabled while the request is pending, so the same form isn't sent
        // twice. doOnTerminate re-enables it on completion or error and drops all subscriptions.
        findViewById(R.id.cert_submit).setEnabled(false);
        addSubscription(userService.getUpdateRealname(name, idCard).doOnTerminate(new Action0() {
            @Override
            public void call() {
                findViewById(R.id.cert_submit).setEnabled(true);
                unsubscribeAll();
            }
        }).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUpdateResult((StringModel) o);
            }

            public void handleUpdateResult(StringModel stringModel) {
                super.onNext(stringModel);
                if (stringModel.getCode() == 100) {
                    ToastUtil.showShortToast(stringModel.getData());
                    // If there is no current user, the toast is shown and the screen closes
                    // without any local update.
                    if (Account.CURRENT_USER != null) {
                        Account.CURRENT_USER.setNamed(true);
                        Account.CURRENT_USER.setName(name);
                        // The verify status is derived from both the name and the ID number, and
                        // is stored together with the named flag.
                        Account.CURRENT_USER.setNameVerifyStatus(CommonUtil.buildNameVerifyStatus(name, idCard));
                        userService.updateUserInfo(Account.CURRENT_USER);
                    }
                    finish();
                } else {
                    // A failure code shows resultMsg and keeps the form open for correction.
                    ToastUtil.showShortToast(stringModel.getResultMsg());
                }
            }
        }));
    }
}
