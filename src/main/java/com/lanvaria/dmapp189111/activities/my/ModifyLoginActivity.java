/*
 * Changes the login password and then sends the user back to log in. A single TextWatcher attached
 * to the old, new and confirm fields enables submit only while all three are non-empty. Submit
 * runs initServices, which checks the fields in order, marks the first failing field with an error
 * and focus, and sends the change request through userService. The submit button stays disabled
 * for the whole request, and on success the app marks the user logged out and opens HomeActivity
 * with a login jump.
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
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.sylevel.model.StringModel;
import com.sylevel.network.NetHelper;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.DebugUtil;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

public class ModifyLoginActivity extends BaseActivity{

    private EditText oldPassEdit;
    private EditText newPassEdit;
    private EditText confirmPassEdit;

    /**
     * Shared by all three fields, so typing in any of them re-checks all three.
     */
    private TextWatcher inputWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login);

        setMainTitleRes(R.string.modify_login_title);
        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        oldPassEdit = (EditText)findViewById(R.id.modify_login_oldpass_edit);
        newPassEdit = (EditText)findViewById(R.id.modify_login_pass_edit);
        confirmPassEdit = (EditText)findViewById(R.id.modify_login_confirmpass_edit);

        findViewById(R.id.modify_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initServices();
            }
        });

        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-emptiness is checked here; the format and match rules are left to
                // initServices.
                if(oldPassEdit.getText().length() > 0 &&
                        newPassEdit.getText().length() > 0 &&
                        confirmPassEdit.getText().length() > 0) {

                    findViewById(R.id.modify_login_submit).setEnabled(true);
                }
                else {
                    findViewById(R.id.modify_login_submit).setEnabled(false);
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
     * Checks run in this order: the debug keywords, old password empty, new empty, new valid,
     * confirm empty, confirm equals new, and new differs from old. Only the first failure is
     * reported. Example: new "abc" with confirm "abd" fails at the match check, and the
     * same-as-old check is never reached.
     */
    private void initServices(){
        String oldPass = oldPassEdit.getText().toString();
        String newPass = newPassEdit.getText().toString();
        String confirmPass = confirmPassEdit.getText().toString();

        // The two debug keywords are matched without regard to case against the whole old-password
        // text. The first turns on the crash log and returns without sending anything.
        if(oldPass.equalsIgnoreCase("DebugYztzLog")){
            DebugUtil.OpenDebugCrashLog();
            return;
        }else if(oldPass.equalsIgnoreCase("DebugYztzLogTest")){
            // Deliberate crash for testing the crash log
            String testNull = null;
            boolean isTest = testNull.contains("");
        }

        // This check and the other empty checks repeat the watcher's rule because initServices
        // re-reads the fields when it runs.
        if(oldPass.length() == 0){
            oldPassEdit.setError(getString(R.string.modify_login_oldpass_edit));
            oldPassEdit.requestFocus();
            return;
        }

        if(newPass.length() == 0){
            newPassEdit.setError(getString(R.string.modify_login_pass));
            newPassEdit.requestFocus();
            return;
        }
        // Password format rules live in CommonUtil.isVaildPassword and are applied only to the new
        // password.
        if(!CommonUtil.isVaildPassword(newPass)){
            newPassEdit.setError(getString(R.string.register_password_invalid));
            newPassEdit.requestFocus();
            return;
        }

        if(confirmPass.length() == 0){
            confirmPassEdit.setError(getString(R.string.modify_login_confirm_tips));
            confirmPassEdit.requestFocus();
            return;
        }
        if(!newPass.equals(confirmPass)){
            confirmPassEdit.setError(getString(R.string.modify_login_confirm_different));
            confirmPassEdit.requestFocus();
            return;
        }

        // This runs after the confirm checks, so a reused old password is reported only once both
        // new fields agree.
        if(newPass.equals(oldPass)){
            newPassEdit.setError(getString(R.string.modify_login_equal_old));
            newPassEdit.requestFocus();
            return;
        }

        // Disabling submit stops a second request from being sent while one is pending.
        findViewById(R.id.modify_login_submit).setEnabled(false);
        addSubscription(
                userService.getLoginPwdModify(oldPass, newPass)
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                findViewById(R.id.modify_login_submit).setEnabled(true);
                                unsubscribeAll();
                            }
                        })
                        .subscribe(new SafeOnlyNextSubscriber<StringModel>() {
                            @Override
                            public void onNext(StringModel stringModel) {
                                super.onNext(stringModel);

                                // On success the server's data string is shown, the session flag
                                // is cleared and HomeActivity is started with CLEAR_TOP and the
                                // LoginActivity jump extra. RESULT_OK is -1, so no result is
                                // returned.
                                if(stringModel.getCode() == 100){
                                    ToastUtil.showShortToast(stringModel.getData());
                                    NetHelper.isLogin = false;
                                    Intent intent = new Intent(ModifyLoginActivity.this, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("yztz_home_jump", LoginActivity.class.getSimpleName());

                                    startActivityForResult(intent, RESULT_OK);
                                }
                                else{
                                    ToastUtil.showShortToast(stringModel.getResultMsg());
                                }
                            }
                        })
        );
    }
}
