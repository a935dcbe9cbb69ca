/*
 * Changes the withdrawal password through userService and closes the screen on success. A single
 * TextWatcher on the old, new and confirm fields keeps submit enabled only while all three are
 * non-empty. One click listener handles both the forgot link, which opens ForgetWithdrawActivity,
 * and submit, which runs initServices. initServices checks the fields, marks the first failing one
 * with an error and focus, disables submit while the request runs and re-enables it when the
 * request terminates.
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
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

public class ModifyWithdrawActivity extends BaseActivity{

    private EditText oldPassEdit;
    private EditText newPassEdit;
    private EditText confirmPassEdit;

    private TextWatcher inputWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_withdraw);

        setMainTitleRes(R.string.modify_withdraw_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both buttons share one listener and are told apart by view id; ids other than the two
        // cases do nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.modify_withdraw_forget:{
                        Intent intent = new Intent(ModifyWithdrawActivity.this, ForgetWithdrawActivity.class);
                        startActivity(intent);
                    }
                    break;

                    case R.id.modify_withdraw_submit:
                        initServices();
                        break;
                }
            }
        };
        findViewById(R.id.modify_withdraw_forget).setOnClickListener(listener);
        findViewById(R.id.modify_withdraw_submit).setOnClickListener(listener);

        oldPassEdit = (EditText)findViewById(R.id.modify_withdraw_oldpass_edit);
        newPassEdit = (EditText)findViewById(R.id.modify_withdraw_pass_edit);
        confirmPassEdit = (EditText)findViewById(R.id.modify_withdraw_confirmpass_edit);

        // Attached to all three fields, so any edit re-checks whether all three hold text.
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(oldPassEdit.getText().length() > 0 &&
                        newPassEdit.getText().length() > 0 &&
                        confirmPassEdit.getText().length() > 0) {

                    findViewById(R.id.modify_withdraw_submit).setEnabled(true);
                }
                else {
                    findViewById(R.id.modify_withdraw_submit).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        oldPassEdit.addTextChangedListener(inputWatcher);
        newPassEdit.addTextChangedListener(inputWatcher);
        confirmPassEdit.addTextChangedListener(inputWatcher);
    }

    /**
     * Unlike the login flow, the old password must also pass isValidWithdrawPassword. The
     * same-as-old check runs before the confirm checks, so a reused password is reported on the
     * new field even while confirm is still empty. Example: old "123456", new "123456" fails at
     * that step.
     */
    private void initServices(){
        String oldPass = oldPassEdit.getText().toString();
        String newPass = newPassEdit.getText().toString();
        String confirmPass = confirmPassEdit.getText().toString();

        if(oldPass.length() == 0){
            oldPassEdit.setError(getString(R.string.modify_withdraw_oldpass));
            oldPassEdit.requestFocus();
            return;
        }
        if(!CommonUtil.isValidWithdrawPassword(oldPass)){
            oldPassEdit.setError(getString(R.string.modify_withdraw_invalid));
            oldPassEdit.requestFocus();
            return;
        }

        if(newPass.length() == 0){
            newPassEdit.setError(getString(R.string.modify_withdraw_not_null));
            newPassEdit.requestFocus();
            return;
        }
        if(!CommonUtil.isValidWithdrawPassword(newPass)){
            newPassEdit.setError(getString(R.string.modify_withdraw_invalid));
            newPassEdit.requestFocus();
            return;
        }
        // The same-as-old message and the confirm messages below reuse the login screen's string
        // resources.
        if(newPass.equals(oldPass)){
            newPassEdit.setError(getString(R.string.modify_login_equal_old));
            newPassEdit.requestFocus();
            return;
        }

        if(confirmPass.length() == 0){
            confirmPassEdit.setError(getString(R.string.modify_login_confirm_tips));
            confirmPassEdit.requestFocus();
            return;
        }
        if(!confirmPass.equals(newPass)){
            confirmPassEdit.setError(getString(R.string.modify_login_confirm_different));
            confirmPassEdit.requestFocus();
            return;
        }

        // Submit stays disabled until doOnTerminate re-enables it on completion or error, so only
        // one request is in flight at a time.
        findViewById(R.id.modify_withdraw_submit).setEnabled(false);
        addSubscription(
                userService.getWithdrawPwdModify(oldPass, newPass)
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                findViewById(R.id.modify_withdraw_submit).setEnabled(true);
                                // Drops every subscription this activity holds once the request
                                // ends.
                                unsubscribeAll();
                            }
                        })
                        .subscribe(new SafeOnlyNextSubscriber<StringModel>() {
                            @Override
                            public void onNext(StringModel stringModel) {
                                super.onNext(stringModel);

                                // Code 100 is treated as success: the server's data string is
                                // shown and the screen closes; any other code leaves the fields in
                                // place and shows the result message.
                                if(stringModel.getCode() == 100){
                                    ToastUtil.showShortToast(stringModel.getData());
                                    finish();
                                }
                                else{
                                    ToastUtil.showShortToast(stringModel.getResultMsg());
                                }
                            }
                        })
        );
    }
}
