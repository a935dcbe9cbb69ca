/*
 * Runs the forgotten-password screen, where the user types a mobile number, gets an SMS code and
 * sets a new password with it. Tapping send checks the number with validateMobile and then opens
 * CheckCodeDialog. Confirming the dialog calls requestSmsCode, which calls
 * loginService.getForgetCode and, on codes 100 or 101, adds one-second ticks that count down on
 * the send button. That chain is tracked under the tag "GetCode". A text watcher shared by all
 * four fields enables submit, and submitReset checks the input in order before calling
 * getResetForgetPassword.
 */
package com.lanvaria.dmapp189111.activities.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.ImmersiveBaseActivity;
import com.lanvaria.dmapp189111.dialog.CheckCodeDialog;
import com.lanvaria.dmapp189111.views.headview.HeadTitleView;
import com.sylevel.model.MapModel;
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;
import com.sylevel.utils.ValidUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ForgetLoginActivity extends ImmersiveBaseActivity implements View.OnClickListener {

    private HeadTitleView headTitleView;
    private EditText mobileEdit, authCodeEdit, newPassEdit, confirmPassEdit;
    private TextView sendSmsView;

    /**
     * Shared by all four input fields, so a change in any one re-checks all four; submit is
     * enabled only while every field has at least one character, e.g. an empty confirm field keeps
     * it disabled.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mobileEdit.getText().length() > 0 && authCodeEdit.getText().length() > 0
                    && newPassEdit.getText().length() > 0 && confirmPassEdit.getText().length() > 0) {
                findViewById(R.id.forget_submit).setEnabled(true);
            } else {
                findViewById(R.id.forget_submit).setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * A new dialog is built on each valid send tap; it is held in a field so the response handlers
     * can cancel it or refresh its picture code.
     */
    private CheckCodeDialog imgCodeDialog;

    @Override
    protected void initData() {
        headTitleView = (HeadTitleView) findViewById(R.id.appbar);
        mobileEdit = (EditText) findViewById(R.id.forget_mobile_edit);
        sendSmsView = (TextView) findViewById(R.id.forget_send_sms);
        authCodeEdit = (EditText) findViewById(R.id.forget_auth_code_edit);
        newPassEdit = (EditText) findViewById(R.id.forget_new_pass_edit);
        confirmPassEdit = (EditText) findViewById(R.id.forget_conform_pass_edit);
    }

    @Override
    protected void initListeners() {
        // The header's back image routes into onClick, where it arrives as R.id.img_back and
        // finishes the screen.
        headTitleView.setLeftImgOnClickListener(this);
        findViewById(R.id.forget_send_sms).setOnClickListener(this);
        findViewById(R.id.forget_submit).setOnClickListener(this);

        mobileEdit.addTextChangedListener(inputWatcher);
        authCodeEdit.addTextChangedListener(inputWatcher);
        newPassEdit.addTextChangedListener(inputWatcher);
        confirmPassEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Clears the header's right text, so this screen shows no right-side action.
        headTitleView.setRightTxt("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.forget_send_sms:
                // 校验手机号,并获取验证码
                if (validateMobile()) {
                    // Opened only after the number passes validation; confirming passes the typed
                    // picture code to requestSmsCode, and cancelling does nothing.
                    imgCodeDialog = new CheckCodeDialog(this, new CheckCodeDialog.OnAuthCodeListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm(String authCode) {
                            requestSmsCode(authCode);
                        }
                    });
                    imgCodeDialog.show();
                }
                break;
            case R.id.forget_submit:
                submitReset();
                break;
                default:
                    break;
        }
    }

    /**
     * 校验手机号码
     */
    private boolean validateMobile() {
        // The empty case is checked first and gets its own toast, so an empty string never reaches
        // CommonUtil.isMobile.
        String mobile = mobileEdit.getText().toString();
        // 为空情况
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortToast(getString(R.string.forget_login_mobile_tips));
            return false;
        }
        // 格式错误
        if (!CommonUtil.isMobile(mobile)) {
            ToastUtil.showShortToast(getString(R.string.register_mobile_error));
            return false;
        }
        return true;
    }


    /**
     * 校验图片验证码并请求短信验证码
     */
    private void requestSmsCode(String authCode) {
        // 校验手机号
        String mobile = mobileEdit.getText().toString();
        // The field is read again when the dialog is confirmed, so the number sent is whatever the
        // field holds at that moment.
        if (!CommonUtil.isMobile(mobile)) {
            ToastUtil.showShortToast(getString(R.string.register_mobile_error_tips));
            return;
        }
        // 校验验证码
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showShortToast(getString(R.string.enter_img_code));
            return;
        } else if (!ValidUtils.isValidRegisterCode(authCode)) {
            ToastUtil.showShortToast(getString(R.string.error_img_code));
            return;
        }
        // Disabled before the request to stop repeat sends; resetSendButton enables it again on
        // termination, on an unexpected result code, or when the countdown reaches zero.
        sendSmsView.setEnabled(false);
        // 清除发送验证码倒计时
        unsubscribeByTag("GetCode");
        // Tagged "GetCode" so that a later send, or the end of the countdown, can drop this whole
        // chain by tag.
        addTaggedSubscription(loginService.getForgetCode(mobile, authCode)
                        /*当发送成功后应当显示倒计时，避免用户多点*/
                .flatMap(o -> {
                            // For codes 100 and 101 the response is followed by 60 one-second
                            // ticks delivered on the main thread; any other code emits only the
                            // response.
                            if (o.getCode() == 100 || o.getCode() == 101)
                                return Observable.concat(Observable.just(o), Observable.timer(1, TimeUnit.SECONDS).repeat(60).observeOn(AndroidSchedulers.mainThread()));
                            else return Observable.just(o);
                        }
                ).doOnTerminate(() -> resetSendButton()).subscribe(new SafeOnlyNextSubscriber<Object>() {
                    // Holds the seconds left plus one, because every onNext decrements before it
                    // displays: 61 shows 60 on the response, and the 60 ticks bring it to 0.
                    private int countdown = 61;

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops tracking this subscriber once the stream completes.
                        removeSubscription(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        removeSubscription(this);
                        // A failed request also closes the picture-code dialog.
                        if (imgCodeDialog != null) imgCodeDialog.cancel();
                    }

                    @Override
                    public void onNext(Object stringModel) {
                        super.onNext(stringModel);
                        // Ticks are not MapModel values, so they skip this block and only advance
                        // the countdown text.
                        if (stringModel instanceof MapModel) {
                            MapModel model = (MapModel) stringModel;
                            if (model.getCode() == 100) {
                                if (imgCodeDialog != null)
                                    imgCodeDialog.cancel();
                                countdown = 61;
                            } else if (model.getCode() == 101) {
                                if (imgCodeDialog != null)
                                    imgCodeDialog.cancel();
                                // Code 101 carries its wait in data "interval". For example,
                                // interval 30 gives 31, so 30 shows first and the 30th tick
                                // reaches 0 and ends the chain early; an interval above 60 runs
                                // out of ticks first, and doOnTerminate then resets the button.
                                countdown = (int) CommonUtil.parseDouble(String.valueOf(model.getData().get("interval"))) + 1;
                            } else {
                                // 出现错误
                                ToastUtil.showShortToast(model.getResultMsg());
                                // On any other code the button is reset, a new picture code is
                                // shown and the chain is dropped; the return skips the countdown
                                // text.
                                resetSendButton();
                                imgCodeDialog.refreshCode();
                                unsubscribeByTag("GetCode");
                                return;
                            }
                            ToastUtil.showShortToast(getString(R.string.forget_code_send_success));
                        }
                        // Locale.CHINA fixes how the number is formatted in the remaining-seconds
                        // label.
                        sendSmsView.setText(String.format(Locale.CHINA, "%d秒后重发", --countdown));
                        // Unsubscribing does not fire doOnTerminate, so the button is reset
                        // explicitly before the chain is dropped.
                        if (countdown <= 0) {
                            resetSendButton();
                            unsubscribeByTag("GetCode");
                        }
                    }
                }), "GetCode");
    }

    /**
     * Restores the enabled state and the default label on the send button.
     */
    private void resetSendButton() {
        sendSmsView.setEnabled(true);
        sendSmsView.setText(getResources().getString(R.string.register_get_code));
    }


    /**
     * 提交重设置
     */
    private void submitReset() {
        String mobile = mobileEdit.getText().toString();
        String authCode = authCodeEdit.getText().toString();
        String newPass = newPassEdit.getText().toString();
        String confirmPass = confirmPassEdit.getText().toString();
        // The first failing check shows its toast and stops. The order is: empty mobile, mobile
        // format, empty SMS code, password rule, empty confirm field, then a mismatch between the
        // two passwords.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortToast(getString(R.string.forget_login_mobile_tips));
        } else if (!CommonUtil.isMobile(mobile)) {
            ToastUtil.showShortToast(getString(R.string.register_mobile_error_tips));
        } else if (authCode.length() == 0) {
            ToastUtil.showShortToast(getString(R.string.forget_auth_code_tips));
        } else if (!CommonUtil.isVaildPassword(newPass)) {
            ToastUtil.showShortToast(getString(R.string.register_password_invalid));
        } else if (confirmPass.length() == 0) {
            ToastUtil.showShortToast(getString(R.string.forget_confirm_login_tips));
        } else if (!newPass.equals(confirmPass)) {
            ToastUtil.showShortToast(getString(R.string.modify_login_confirm_different));
        } else {
            // Disabled while the request runs; handleResult or onError enables it again.
            findViewById(R.id.forget_submit).setEnabled(false);
            addSubscription(loginService.getResetForgetPassword(mobile, newPass, authCode)
                    .subscribe(new SafeOnlyNextSubscriber() {
                        @Override
                        public void onNext(Object stringModel) {
                            // onNext does not call super itself; handleResult casts the value to
                            // StringModel and calls super.onNext.
                            handleResult((StringModel) stringModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            findViewById(R.id.forget_submit).setEnabled(true);
                        }

                        public void handleResult(StringModel stringModel) {
                            super.onNext(stringModel);
                            if (stringModel.getCode() == 100) {
                                ToastUtil.showShortToast(getString(R.string.forget_login_password_reset));
                                // Code 100 shows the success toast and then calls openLogin(true);
                                // other codes show the server message.
                                openLogin(true);
                            } else {
                                ToastUtil.showShortToast(stringModel.getResultMsg());
                            }
                            findViewById(R.id.forget_submit).setEnabled(true);
                        }
                    }));
        }
    }

    @Override
    protected int initServices() {
        // Returns this screen's layout resource id.
        return R.layout.activity_forget_login;
    }

    @Override
    protected void initViews() {

    }
}
