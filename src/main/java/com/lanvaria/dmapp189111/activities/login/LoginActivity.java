/*
 * Runs the login screen, with account and password fields, a sign-in button that is enabled while
 * both fields have text, and a toggle that shows the password. The header's back action returns
 * RESULT_CANCELED, and its right text opens registration. attemptLogin checks the input and calls
 * loginService.getLogin. An authenticated user is stored through SPUtils and identified to
 * analytics, the screen finishes with RESULT_OK, and any open BrowserActivity re-runs
 * initServices. After every user result the screen sends the broadcast "com.sylevel.login.action".
 */
package com.lanvaria.dmapp189111.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.activities.home.BrowserActivity;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.lanvaria.dmapp189111.views.headview.HeadTitleView;
import com.sylevel.pojo.User;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends ImmersiveBaseActivity implements View.OnClickListener {

    // UI references.
    private AutoCompleteTextView emailView;
    private EditText passwordView;
    private ToggleButton togglePwdButton;
    private View progressView;
    private View formView;
    private Button signInButton;
    private HeadTitleView headTitleView;

    /**
     * Goes through cancelLogin so the caller receives RESULT_CANCELED.
     */
    private View.OnClickListener backClickListener = view -> cancelLogin();

    private View.OnClickListener registerClickListener = view -> {
        Intent intent = new Intent(this, RegisterFirstActivity.class);
        // With CLEAR_TOP, an existing RegisterFirstActivity in the task is brought forward and the
        // activities above it are cleared, rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    };

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shared by both fields, so typing in either one re-checks both.
            if (emailView.getText().length() > 0 && passwordView.getText().length() > 0) {
                findViewById(R.id.email_sign_in_button).setEnabled(true);
            } else {
                findViewById(R.id.email_sign_in_button).setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private CompoundButton.OnCheckedChangeListener passwordToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the password as plain text; unchecked masks it.
            if (isChecked)
                passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            else
                passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor after the last character so typing carries on at the end after the
            // switch.
            passwordView.setSelection(passwordView.getText().toString().length());
        }
    };

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        headTitleView = (HeadTitleView) findViewById(R.id.appbar);
        // Set up the login form.
        emailView = (AutoCompleteTextView) findViewById(R.id.email);
        passwordView = (EditText) findViewById(R.id.password);
        togglePwdButton = (ToggleButton) findViewById(R.id.togglePwd);

        signInButton = (Button) findViewById(R.id.email_sign_in_button);

        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
    }

    @Override
    protected void initListeners() {
        headTitleView.setLeftImgOnClickListener(backClickListener);
        headTitleView.setRightTxtOnClickListener(registerClickListener);

        findViewById(R.id.login_forget).setOnClickListener(this);
        signInButton.setOnClickListener(this);

        emailView.addTextChangedListener(inputWatcher);
        passwordView.addTextChangedListener(inputWatcher);
        togglePwdButton.setOnCheckedChangeListener(passwordToggleListener);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Labels the header's right text as the registration entry, which registerClickListener
        // handles.
        headTitleView.setRightTxt("注册");
        headTitleView.setRightTxtColor(ContextCompat.getColor(this, R.color.c_main_color));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                this.attemptLogin();
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, ForgetLoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 账号密码登录
     */
    private void attemptLogin() {
        // Reset errors.
        emailView.setError(null);
        passwordView.setError(null);
        // Store values at the time of the login attempt.
        String email = emailView.getText().toString();
        String password = passwordView.getText().toString();
        // Set by the first failed check; only one toast is shown for each attempt.
        boolean cancel = false;
        // Cancel login？默认不取消，方便出现错误提示
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showShortToast(getString(R.string.error_field_required));
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(getString(R.string.prompt_password));
            cancel = true;
        } else if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            // isPasswordValid needs more than four characters, so "abcd" is rejected and "abcde"
            // passes.
            ToastUtil.showShortToast(getString(R.string.error_invalid_password));
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login.
        } else {
            // Disabled to prevent repeat submits; doOnTerminate enables it again and unsubscribes
            // all of the activity's subscriptions when the call completes or fails.
            signInButton.setEnabled(false);
            addSubscription(loginService.getLogin(email, password).doOnTerminate(() -> {
                signInButton.setEnabled(true);
                unsubscribeAll();
            }).subscribe(new SafeOnlyNextSubscriber() {
                @Override
                public void onNext(Object o) {
                    // The login result is cast to User.
                    handleUser((User) o);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.e("Login", "Test onError");
                }

                public void handleUser(User user) {
                    Log.v("Login", "Test: user = " + user.toString());
                    // 登录成功
                    if (user.isAuthenticated()) {
                        // Saves the values under the keys account, username, userId and password.
                        SPUtils.put("account", email);
                        SPUtils.put("username", user.getUsername());
                        SPUtils.put("userId", user.getUserId());
                        SPUtils.put("password", password);
                        // Identifies the user to analytics by user id, with an empty properties
                        // object.
                        ZhugeSDK.getInstance().identify(DmApp.getInstance(), user.getUserId(), new JSONObject());
                        LoginActivity.this.setResult(Activity.RESULT_OK);
                        // Closes the screen after setting RESULT_OK.
                        callSuperFinish();
                        // 通知浏览器刷新
                        BrowserActivity activity = ContextHelper.getActivity(BrowserActivity.class);
                        // getActivity returns null when no BrowserActivity is found, and then no
                        // refresh happens.
                        if (activity != null) {
                            activity.initServices();
                        }
                    } else {
                        ToastUtil.showShortToast(user.getResultMsg());
                    }
                    //补发广播
                    Intent intent = new Intent();
                    // This broadcast is sent whether or not authentication succeeded.
                    intent.setAction("com.sylevel.login.action");
                    LoginActivity.this.sendBroadcast(intent);
                }
            }));
        }
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that it returns RESULT_CANCELED like the header back action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelLogin() {
        // The cancel result carries an empty Intent.
        setResult(Activity.RESULT_CANCELED, new Intent());
        callSuperFinish();
    }


    @Override
    protected int initServices() {
        // Returns this screen's layout resource id.
        return R.layout.activity_login;
    }
}
