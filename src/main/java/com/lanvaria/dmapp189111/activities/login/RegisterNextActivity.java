/*
 * Marked deprecated, this screen is a second sign-up step. It takes the mobile number from the
 * "yztz_mobile" intent extra and collects a username, a password and a repeated password for
 * doRegisterNew. All wiring happens in onCreate: one click listener covers submit, the agreement
 * link and the eye toggle, and one TextWatcher enables submit only while all three fields are
 * non-empty. On success it stores the user id, marks the app logged in, and finishes itself, the
 * open RegisterFirstActivity and the LoginActivity.
 */
package com.lanvaria.dmapp189111.activities.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.constant.Account;
import com.sylevel.model.RegisterModel;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetPage;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import rx.functions.Action0;

@Deprecated
public class RegisterNextActivity extends BaseActivity
{
    /** 手机号 */
    private String mobile = null;
    
    private EditText passwordEdit;
    
    private EditText usernameEdit;
    
    private EditText passwordAgainEdit;
    
    private ImageView passwordEye;
    
    /** 密码显示状态：0 为下次点击显示明文，1 为下次点击隐藏 */
    private int passwordVisibility = 0;
    
    /**
     * Built inside onCreate after the views are found, because its callback reads all three edit
     * fields.
     */
    private TextWatcher textWatcher;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        setNavIcon(R.mipmap.icon_arrow_l);
        setMainTitleRes(R.string.register_title);
        setNavClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // One listener serves all three clickable views, dispatching on view id.
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.register_submit:
                        registerWithUsername();
                        break;
                    case R.id.register_do_agree:
                        openPage(NetPage.AGREEMENTREGISTER, null);
                        break;
                    case R.id.register_password_eye:
                        // The current state indexes evyIds and then flips with +1 mod 2. State 0
                        // shows plain text with the select icon, and state 1 masks it again with
                        // the unselect icon.
                        int[] evyIds = {R.mipmap.icon_eye_select, R.mipmap.icon_eye_unselect};
                        if (passwordVisibility == 0)
                        {
                            passwordEye.setImageResource(evyIds[passwordVisibility]);
                            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }
                        else if (passwordVisibility == 1)
                        {
                            passwordEye.setImageResource(evyIds[passwordVisibility]);
                            passwordEdit.setInputType(
                                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        passwordVisibility = (passwordVisibility + 1) % 2;
                        break;
                }
            }
        };
        findViewById(R.id.register_do_agree).setOnClickListener(clickListener);
        findViewById(R.id.register_submit).setOnClickListener(clickListener);
        passwordEye = findViewById(R.id.register_password_eye);
        // The eye starts disabled because the password is empty; the watcher below enables it once
        // text is typed.
        passwordEye.setEnabled(false);
        passwordEye.setOnClickListener(clickListener);
        passwordEdit = findViewById(R.id.register_password_edit);
        usernameEdit = findViewById(R.id.register_username_edit);
        passwordAgainEdit = findViewById(R.id.register_password_edit_again);
        // getStringExtra yields null when the extra is absent, and that value goes unchanged into
        // doRegisterNew.
        mobile = getIntent().getStringExtra("yztz_mobile");
        textWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The submit view is looked up again on every change rather than kept in a field.
                // Enabling it needs only non-empty fields; content rules are applied in
                // registerWithUsername.
                if (passwordEdit.getText().length() > 0
                        && usernameEdit.getText().length() > 0
                        && passwordAgainEdit.getText().length() > 0)
                {
                    findViewById(R.id.register_submit).setEnabled(true);
                }
                else
                {
                    findViewById(R.id.register_submit).setEnabled(false);
                }
                if (passwordEdit.getText().length() > 0)
                {
                    passwordEye.setEnabled(true);
                }
                else
                {
                    passwordEye.setEnabled(false);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
            }
        };
        passwordEdit.addTextChangedListener(textWatcher);
        usernameEdit.addTextChangedListener(textWatcher);
        passwordAgainEdit.addTextChangedListener(textWatcher);
    }
    
    /**
     * 校验用户名和密码并提交注册
     */
    private void registerWithUsername()
    {
        String password = passwordEdit.getText().toString();
        String username = usernameEdit.getText().toString();
        // Checks run in order, and the first failure shows its toast and stops: password validity,
        // username present, username length from 4 to 16 as measured by CommonUtil.strLen,
        // username characters, then repeat match. A username whose strLen is 3 is rejected with
        // the length toast.
        if (!CommonUtil.isVaildPassword(password))
        {
            ToastUtil.showShortToast(getString(R.string.register_password_invalid));
            return;
        }
        if (username.length() == 0)
        {
            ToastUtil.showShortToast(getString(R.string.register_username_not_null));
            return;
        }
        if (CommonUtil.strLen(username) < 4
                || CommonUtil.strLen(username) > 16)
        {
            ToastUtil.showShortToast(getString(R.string.register_username_length_tips));
            return;
        }
        if (!CommonUtil.isValidUsername(username))
        {
            ToastUtil.showShortToast(getString(R.string.register_username_invalid));
            return;
        }
        // The repeated password must equal the first exactly, compared with equals.
        if (!passwordAgainEdit.getText().toString().equals(password))
        {
            ToastUtil.showShortToast(getString(R.string.register_password_again_error));
            return;
        }
        // Disabled until doOnTerminate re-enables it after success or error, which blocks double
        // submission while the request runs.
        findViewById(R.id.register_submit).setEnabled(false);
        addSubscription(loginService.doRegisterNew(mobile, password, username)
                .doOnTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        findViewById(R.id.register_submit).setEnabled(true);
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        handleRegisterModel((RegisterModel) o);
                    }
                    
                    public void handleRegisterModel(RegisterModel model)
                    {
                        super.onNext(model);
                        // Code 100 also closes the RegisterFirstActivity instance before
                        // LoginActivity, so both earlier sign-up screens leave the stack. Any
                        // other code only shows the server message.
                        if (model.getCode() == 100)
                        {
                            ZhugeSDK.getInstance().track(DmApp.getInstance(), "注册-完成注册", new JSONObject());
                            SPUtils.put("userId", model.getData());
                            Account.CURRENT_USER.setUserId(SPUtils.getString("userId"));
                            callSuperFinish();
                            NetHelper.isLogin = true;
                            userService.getUserInfo();
                            ContextHelper.getActivity(RegisterFirstActivity.class).callSuperFinish();
                            ContextHelper.getActivity(LoginActivity.class).callSuperFinish();
                        }
                        else
                        {
                            ToastUtil.showShortToast(model.getResultMsg());
                        }
                    }
                }));
    }
}
