/*
 * Sets the user's withdrawal password from two matching entries and marks it as set on the current
 * account. One TextWatcher on both fields keeps submit enabled only while both are non-empty.
 * initServices validates the entries and sends the password through UserService. On success it
 * either opens WithdrawActivity or just closes, depending on the "setWith" extra.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.constant.Account;
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

public class SetWithdrawActivity extends BaseActivity {
    private EditText passEdit;
    private EditText confirmPassEdit;
    /**
     * Shared by both edit fields, so typing in either one re-checks both lengths.
     */
    private TextWatcher passWatcher;
    private String setWithFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_withdraw);
        setMainTitleRes(R.string.set_withdraw_title);
        setNavIcon(R.mipmap.icon_arrow_l);

        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        passEdit = (EditText) findViewById(R.id.set_withdraw_pass_edit);
        confirmPassEdit = (EditText) findViewById(R.id.set_withdraw_confirmpass_edit);

        findViewById(R.id.set_withdraw_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initServices();
            }
        });
        passWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks both fields, not just the one being edited; for example, clearing the
                // confirm field disables submit even when the password field is filled.
                if (passEdit.getText().length() > 0 && confirmPassEdit.getText().length() > 0) {
                    findViewById(R.id.set_withdraw_submit).setEnabled(true);
                } else {
                    findViewById(R.id.set_withdraw_submit).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        passEdit.addTextChangedListener(passWatcher);
        confirmPassEdit.addTextChangedListener(passWatcher);

        // Only the add-card screen passes it; Settings, Me and Withdraw open this screen without it.
        setWithFlag = getIntent().getStringExtra("setWith");

    }


    /**
     * 请求设置提现密码
     */
    private void initServices() {
        final String pass = passEdit.getText().toString();
        final String confirmPass = confirmPassEdit.getText().toString();

        // Checks run in order: password empty, password format by isValidWithdrawPassword,
        // confirmation empty, then mismatch. The first failure marks its field and stops. For
        // example, "123456" against "123465" fails on the mismatch, marked on the confirm field,
        // if the format check accepts it.
        if (pass.length() == 0) {
            passEdit.setError(getString(R.string.modify_withdraw_edit));
            passEdit.requestFocus();
            return;
        }
        if (!CommonUtil.isValidWithdrawPassword(pass)) {
            passEdit.setError(getString(R.string.modify_withdraw_invalid));
            passEdit.requestFocus();
            return;
        }
        if (confirmPass.length() == 0) {
            confirmPassEdit.setError(getString(R.string.modify_login_confirm_tips));
            confirmPassEdit.requestFocus();
            return;
        }
        if (!pass.equals(confirmPass)) {
            confirmPassEdit.setError(getString(R.string.modify_withdraw_different));
            confirmPassEdit.requestFocus();
            return;
        }
        // Submit is disabled while the request is in flight to block repeat taps; doOnTerminate
        // re-enables it on completion or on error.
        findViewById(R.id.set_withdraw_submit).setEnabled(false);

        addSubscription(userService.getWithdrawPwdSet(pass).doOnTerminate(new Action0() {

            @Override
            public void call() {
                findViewById(R.id.set_withdraw_submit).setEnabled(true);
                unsubscribeAll();
            }
        }).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                StringModel model = (StringModel) o;
                // Code 100 means the password was set: the server's data string is toasted, and
                // the cached user's withdraw-password flag is set to true and passed to
                // updateUserInfo before the screen is left.
                if (model.getCode() == 100) {
                    ToastUtil.showShortToast(model.getData());
                    Account.CURRENT_USER.setWithdrawPw(true);
                    userService.updateUserInfo(Account.CURRENT_USER);
                    // Only a "setWith" value of "0" continues into WithdrawActivity; an absent
                    // extra gives null, which fails this test, so the screen just finishes.
                    if ("0".equals(setWithFlag)) {
                        Intent intent = new Intent(SetWithdrawActivity.this, WithdrawActivity.class);
                        startActivity(intent);
                        SetWithdrawActivity.this.finish();
                    } else {
                        finish();
                    }
                } else {
                    ToastUtil.showShortToast(model.getResultMsg());
                }
            }
        }));
    }

}
