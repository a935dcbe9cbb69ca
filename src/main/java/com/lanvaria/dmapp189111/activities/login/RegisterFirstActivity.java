/*
 * Runs a one-screen sign-up: the user types a mobile number, asks for an SMS code through an
 * image-code dialog, then types the code and a password and submits. One TextWatcher on all three
 * inputs turns the next button, delete icon, get-code text and eye icon on or off from the field
 * lengths. A code request is a subscription tagged "GetCode" that emits the server reply and then
 * one-second ticks, which drive a resend countdown shown on getCodeText. Submitting is a
 * subscription tagged "GoNext"; on success it stores the returned user id and closes this screen
 * and the login screen.
 */
package com.lanvaria.dmapp189111.activities.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.dialog.CheckCodeDialog;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.lanvaria.dmapp189111.views.headview.HeadTitleView;
import com.sylevel.constant.Account;
import com.sylevel.model.RegisterCodeModel;
import com.sylevel.model.RegisterModel;
import com.sylevel.network.NetHelper;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;
import com.sylevel.utils.ValidUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class RegisterFirstActivity extends ImmersiveBaseActivity implements View.OnClickListener
{
    private EditText mobileEdit;
    
    private EditText codeEdit;
    
    private TextView getCodeText;
    
    private ImageView deleteIcon;
    
    private CheckCodeDialog codeDialog;
    
    private HeadTitleView headTitle;
    
    private ImageView passwordEye;
    
    private EditText passwordEdit;
    
    private Button nextButton;
    
    /** 密码显示状态：0 为下次点击显示明文，1 为下次点击隐藏 */
    private int passwordVisibility = 0;
    
    /**
     * Every change in any of the three fields recomputes all the states from the current contents
     * of all fields, not just the one that fired. Next needs exactly 11 characters of mobile plus
     * a non-empty code and password. For example, 10 digits keeps it disabled whatever else is
     * typed.
     */
    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (mobileEdit.getText().length() == 11
                    && codeEdit.getText().length() > 0
                    && passwordEdit.getText().length() > 0)
            {
                nextButton.setEnabled(true);
            }
            else
            {
                nextButton.setEnabled(false);
            }
            // The delete icon and get-code text only need a non-empty mobile field, not a full 11
            // characters; the format is checked later in submitRegister.
            if (mobileEdit.getText().length() > 0)
            {
                deleteIcon.setVisibility(View.VISIBLE);
                getCodeText.setEnabled(true);
            }
            else
            {
                deleteIcon.setVisibility(View.GONE);
                getCodeText.setEnabled(false);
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
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected int initServices()
    {
        // Returns the layout resource id for this screen.
        return R.layout.activity_register_first;
    }
    
    @Override
    protected void initData()
    {
        // initListeners and afterInit dereference these fields, so this lookup must run before
        // either of them.
        headTitle = findViewById(R.id.appbar);
        mobileEdit = findViewById(R.id.register_mobile_edit);
        codeEdit = findViewById(R.id.register_code_edit);
        getCodeText = findViewById(R.id.register_get_code);
        deleteIcon = findViewById(R.id.delete);
        passwordEye = findViewById(R.id.register_password_eye);
        passwordEdit = findViewById(R.id.register_password_edit);
        nextButton = findViewById(R.id.register_next);
    }
    
    @Override
    protected void initViews()
    {
    }
    
    @Override
    protected void initListeners()
    {
        nextButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        // The same watcher instance is shared, so typing in any field re-evaluates every dependent
        // view.
        codeEdit.addTextChangedListener(textWatcher);
        mobileEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        deleteIcon.setOnClickListener(this);
        headTitle.setLeftImgOnClickListener(this);
        headTitle.setRightTxtOnClickListener(this);
        passwordEye.setOnClickListener(this);
        passwordEdit = findViewById(R.id.register_password_edit);
    }
    
    @Override
    protected void afterInit()
    {
        super.afterInit();
        // The password starts empty, so the eye starts disabled; the watcher enables it once text
        // is typed.
        passwordEye.setEnabled(false);
        headTitle.setRightTxt("登录");
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.delete:
                mobileEdit.setText("");
                break;
            case R.id.register_next:
                submitRegister();
                break;
            case R.id.register_password_eye:
                // The current state is used as the index into evyIds and then flips with +1 mod 2.
                // State 0 shows the select icon and plain text and becomes 1; state 1 shows the
                // unselect icon, masks the password again and becomes 0.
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
            case R.id.register_get_code:
                // The image-code dialog opens only when the mobile field is non-empty. Its confirm
                // callback hands the typed image code to sendRegisterCode; cancel does nothing.
                if (checkMobileFilled())
                {
                    codeDialog = new CheckCodeDialog(RegisterFirstActivity.this, new CheckCodeDialog.OnAuthCodeListener()
                    {
                        @Override
                        public void onConfirm(String code)
                        {
                            sendRegisterCode(code);
                        }
                        
                        @Override
                        public void onCancel()
                        {
                        
                        }
                    });
                    codeDialog.show();
                }
                break;
            case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_register:
                // Opens the login screen and then finishes this one.
                openLogin(true);
                callSuperFinish();
                break;
        }
    }
    
    /**
     * 获取验证码
     *
     * @param code 图片验证码
     */
    private void sendRegisterCode(String code)
    {
        // Each check shows a toast and returns before the button is disabled, so a rejected input
        // leaves get-code usable. Only emptiness is checked for the mobile number here.
        final String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile))
        {
            ToastUtil.showShortToast(getString(R.string.forget_login_mobile_tips));
            return;
        }
        if (TextUtils.isEmpty(code))
        {
            ToastUtil.showShortToast(getString(R.string.enter_img_code));
            return;
        }
        if (!ValidUtils.isValidRegisterCode(code))
        {
            ToastUtil.showShortToast(getString(R.string.error_img_code));
            return;
        }
        // The button is disabled before the request starts, so repeated taps cannot start
        // overlapping requests while it runs or counts down.
        getCodeText.setEnabled(false);
        // 防止上次未处理此Key的请求
        unsubscribeByTag("GetCode");
        // The "GetCode" tag lets later unsubscribeByTag calls, including those inside onNext
        // below, cancel this whole chain.
        addTaggedSubscription(loginService.getRegisterCode(mobile, code)
                .flatMap(new Func1<Object, Observable<?>>()
                {
                    @Override
                    public Observable<?> call(Object o)
                    {
                        return mapCodeResult((RegisterCodeModel) o);
                    }
                    
                    public Observable<?> mapCodeResult(RegisterCodeModel o)
                    {
                        // Codes 100 and 101 mean the SMS was sent. The reply is followed by a
                        // one-second timer repeated 60 times, giving 60 ticks a second apart,
                        // observed on the main thread so the label can change. Any other code
                        // emits only the reply and the stream ends.
                        if (o.getCode() == 100 || o.getCode() == 101)
                        {
                            return Observable.concat(
                                    Observable.just(o),
                                    Observable
                                            .timer(1, TimeUnit.SECONDS)
                                            .repeat(60L)
                                            .observeOn(AndroidSchedulers.mainThread())
                            );
                        }
                        else
                        {
                            return Observable.just(o);
                        }
                    }
                })
                .doOnTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        resetGetCodeButton();
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber<Object>()
                {
                    /** 重发倒计时（秒） */
                    private int countdown = 60 + 1;
                    
                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                        // 删除当前订阅
                        removeSubscription(this);
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        // 取消当前订阅
                        removeSubscription(this);
                        // A failed request also closes the image-code dialog, so the user must
                        // reopen it to retry.
                        if (codeDialog != null)
                        {
                            codeDialog.cancel();
                        }
                    }
                    
                    @Override
                    public void onNext(Object o)
                    {
                        // Only the first item is the server reply; the timer ticks are not
                        // RegisterCodeModel, so they skip straight to the countdown step.
                        if (o instanceof RegisterCodeModel)
                        {
                            RegisterCodeModel registerCodeModel = (RegisterCodeModel) o;
                            Log.v("Test:", "getRegisterCode registerCodeModel = " + registerCodeModel.toString());
                            if (registerCodeModel.getCode() == 100)
                            {
                                if (codeDialog != null)
                                {
                                    codeDialog.cancel();
                                }
                                // 61 makes the first decrement below display 60.
                                countdown = 61;
                            }
                            else if (registerCodeModel.getCode() == 101)
                            {
                                if (codeDialog != null)
                                {
                                    codeDialog.cancel();
                                }
                                // The server gives the remaining wait in data "interval". It is
                                // parsed as a double, truncated, and raised by one so the first
                                // decrement shows exactly that value; an interval of 45 gives 46,
                                // which displays 45.
                                countdown = (int) CommonUtil.parseDouble(
                                        String.valueOf(registerCodeModel.getData().get("interval"))) + 1;
                            }
                            else
                            {
                                // On a rejected code the dialog stays open with a new image, the
                                // button is restored, and the return skips the countdown.
                                ToastUtil.showShortToast(registerCodeModel.getResultMsg());
                                // 重置验证码按钮并取消当前请求
                                resetGetCodeButton();
                                codeDialog.refreshCode();
                                unsubscribeByTag("GetCode");
                                return;
                            }
                            ToastUtil.showShortToast(getString(R.string.forget_code_send_success));
                        }
                        // Each item, the reply included, lowers the count by one. With code 100
                        // the label reads 60 after the reply and reaches 0 on the 60th tick. An
                        // interval above 60 runs out of ticks first, and doOnTerminate then resets
                        // the button.
                        countdown -= 1;
                        getCodeText.setText(String.format(Locale.CHINA, "%d秒后重发", countdown));
                        // Reaching zero resets the label explicitly, because unsubscribing does
                        // not trigger doOnTerminate.
                        if (countdown <= 0)
                        {
                            // 重置验证码按钮并取消当前请求
                            resetGetCodeButton();
                            unsubscribeByTag("GetCode");
                        }
                    }
                }), "GetCode");
    }
    
    /**
     * 重置验证码按钮
     */
    private void resetGetCodeButton()
    {
        // Restores both the enabled state and the default label, undoing the countdown text.
        getCodeText.setEnabled(true);
        getCodeText.setText(getResources().getString(R.string.register_get_code));
    }
    
    /**
     * 检测手机号是否输入
     *
     * @return 已输入手机号时为 true
     */
    private boolean checkMobileFilled()
    {
        // Only checks that the field is non-empty; it gives no format check.
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile))
        {
            ToastUtil.showShortToast(getString(R.string.forget_login_mobile_tips));
            return false;
        }
        return true;
    }
    
    /**
     * 提交注册
     */
    private void submitRegister()
    {
        String mobileNumber = mobileEdit.getText().toString();
        String messageCode = codeEdit.getText().toString();
        // Checks run in order: mobile format, SMS code present, SMS code format, password
        // validity. The first failure shows its toast and stops before any request.
        if (!CommonUtil.isMobile(mobileNumber))
        {
            ToastUtil.showShortToast(getResources().getString(R.string.register_mobile_error_tips));
            return;
        }
        
        if (messageCode.length() == 0)
        {
            ToastUtil.showShortToast(getString(R.string.register_code_not_null));
            return;
        }
        else if (!ValidUtils.isValidRegisterCode(messageCode))
        {
            ToastUtil.showShortToast(getString(R.string.forget_error_sms_code));
            return;
        }
        
        String password = passwordEdit.getText().toString();
        if (!CommonUtil.isVaildPassword(password))
        {
            ToastUtil.showShortToast(getString(R.string.register_password_invalid));
            return;
        }
        // The button stays disabled until doOnTerminate re-enables it on success or error.
        // Cancelling any earlier "GoNext" request keeps at most one submit in flight.
        nextButton.setEnabled(false);
        unsubscribeByTag("GoNext");
        addTaggedSubscription(loginService.doRegisterNewCGW(mobileNumber, password, messageCode)
                .doOnTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        nextButton.setEnabled(true);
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
                        // Code 100 records a tracking event and stores getData() as the user id.
                        // The id is read back as a string for CURRENT_USER, this screen finishes,
                        // the login flag is set, user info is fetched and the open LoginActivity
                        // is finished. Any other code only shows the server message and leaves the
                        // form as it is.
                        if (model.getCode() == 100)
                        {
                            ZhugeSDK.getInstance().track(DmApp.getInstance(), "注册-完成注册", new JSONObject());
                            SPUtils.put("userId", model.getData());
                            Account.CURRENT_USER.setUserId(SPUtils.getString("userId"));
                            callSuperFinish();
                            NetHelper.isLogin = true;
                            userService.getUserInfo();
                            ContextHelper.getActivity(LoginActivity.class).callSuperFinish();
                        }
                        else
                        {
                            ToastUtil.showShortToast(model.getResultMsg());
                        }
                    }
                }), "GoNext");
    }
}
