/*
 * This is the first step in changing the bound phone number. It shows the stored mobile, lets the
 * user request an SMS code after passing an image-code dialog, verifies that code with the server,
 * and then opens NewMobileActivity. The get-code button opens CheckCodeDialog, and its confirm
 * calls requestSmsCode. When the server accepts, that request emits the response followed by one
 * tick per second, and each emission counts the button text down. The next button is enabled only
 * while the code field has text. Each request is tagged so a repeated tap cancels the earlier one.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.dialog.CheckCodeDialog;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.sylevel.model.RegisterCodeModel;
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.ToastUtil;
import com.sylevel.utils.ValidUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 更换手机号流程
 */

public class BindMobileActivity extends BaseActivity {
    private TextView mobileText;
    private TextView getCodeButton;
    private EditText codeEdit;
    private TextWatcher codeWatcher;
    /**
     * A new dialog is created on every get-code tap. The SMS subscriber cancels it on success or
     * error and refreshes its image after a rejected request.
     */
    private CheckCodeDialog imageCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        setNavIcon(R.mipmap.icon_arrow_l);
        setMainTitleRes(R.string.setting_mobile);
        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bind_next:
                        initServices();
                        break;
                    case R.id.bind_service:
                        callPhone("10000000000");
                        break;
                    case R.id.bind_get_code:
                        imageCodeDialog = new CheckCodeDialog(BindMobileActivity.this,
                                new CheckCodeDialog.OnAuthCodeListener() {
                                    @Override
                                    public void onConfirm(String code) {
                                        requestSmsCode(code);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        imageCodeDialog.show();
                        break;
                }
            }
        };
        codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only gates the button. initServices still checks the length before sending.
                if (codeEdit.getText().length() > 0) {
                    findViewById(R.id.bind_next).setEnabled(true);
                } else {
                    findViewById(R.id.bind_next).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mobileText = (TextView) findViewById(R.id.bind_mobile_text);
        getCodeButton = (TextView) findViewById(R.id.bind_get_code);
        codeEdit = (EditText) findViewById(R.id.bind_code_edit);
        findViewById(R.id.bind_next).setOnClickListener(clickListener);
        findViewById(R.id.bind_service).setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        codeEdit.addTextChangedListener(codeWatcher);

        // Shows the number stored under the "mobile" key in SPUtils.
        String mobile = SPUtils.getString("mobile");
        mobileText.setText(mobile);
    }

    private void initServices() {
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(getString(R.string.forget_auth_code_tips));
            return;
        }
        // Codes shorter than six characters are rejected locally, so "12345" stops here while
        // "123456" is sent.
        if (code.length() < 6) {
            ToastUtil.showShortToast(getString(R.string.forget_error_sms_code));
            return;
        }
        String tag = "GoNext";
        // Cancels any earlier GoNext request still running, so only the latest answer can open the
        // next screen.
        unsubscribeByTag(tag);
        addTaggedSubscription(userService.getUnbindMobile(code).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleGoNext((StringModel) o);
            }

            public void handleGoNext(StringModel stringModel) {
                super.onNext(stringModel);
                if (stringModel.getCode() == 100) {
                    Intent nextIntent = new Intent(BindMobileActivity.this, NewMobileActivity.class);
                    startActivity(nextIntent);
                    // Clearing the field also fires the watcher, which disables the next button
                    // again.
                    codeEdit.setText("");
                } else {
                    ToastUtil.showShortToast(stringModel.getResultMsg());
                }
            }
        }), tag);
    }

    private void requestSmsCode(String imgCode) {
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtil.showShortToast(getString(R.string.enter_img_code));
            return;
        }
        if (!ValidUtils.isValidRegisterCode(imgCode)) {
            ToastUtil.showShortToast(getString(R.string.error_img_code));
            return;
        }
        // The button stays disabled through the request and the countdown. resetGetCodeButton
        // re-enables it when the stream ends, when a code is rejected, or when the countdown
        // reaches zero.
        getCodeButton.setEnabled(false);
        final String getCodeTag = "GetCode";
        unsubscribeByTag(getCodeTag);
        addTaggedSubscription(userService.getMobileUnbindCode(imgCode).flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                RegisterCodeModel registerCodeModel = (RegisterCodeModel) o;
                // Codes 100 and 101 count as accepted. The stream becomes the response followed by
                // 60 one-second ticks delivered on the main thread, while any other code emits
                // only the response.
                if (registerCodeModel.getCode() == 100 || registerCodeModel.getCode() == 101) {
                    return Observable.concat(Observable.just(registerCodeModel),
                            Observable.timer(1L, TimeUnit.SECONDS).repeat(60).observeOn(AndroidSchedulers.mainThread()));
                } else {
                    return Observable.just(registerCodeModel);
                }
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                resetGetCodeButton();
            }
        }).subscribe(new SafeOnlyNextSubscriber<Object>() {
            // Starts at 61 so the first decrement, which runs on the response itself, shows 60.
            private int countdown = 61;

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Removes itself from the activity's subscriptions when the stream completes or
                // fails.
                removeSubscription(this);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                removeSubscription(this);
                if (imageCodeDialog != null) {
                    imageCodeDialog.cancel();
                }
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (o instanceof RegisterCodeModel) {
                    RegisterCodeModel registerCodeModel = (RegisterCodeModel) o;
                    if (registerCodeModel.getCode() == 100) {
                        if (imageCodeDialog != null) {
                            imageCodeDialog.cancel();
                        }
                        // With code 100 the response sets 61 and is decremented to 60. After 60
                        // ticks the value reaches 0, so the button resets and the tag is
                        // unsubscribed.
                        countdown = 61;
                    } else if (registerCodeModel.getCode() == 101) {
                        if (imageCodeDialog != null) {
                            imageCodeDialog.cancel();
                        }
                        // With code 101 the countdown starts from the server's remaining interval
                        // plus one. An interval of 30 shows 30 at once and stops after 30 ticks.
                        // An interval of 90 still shows 30 after the 60 ticks, and then completion
                        // resets the button through doOnTerminate.
                        countdown = (int) CommonUtil.parseDouble(String.valueOf(registerCodeModel.getData().get("interval"))) + 1;
                    } else {
                        // A rejected request shows the server message, restores the button, loads
                        // a new image into the still-open dialog and drops the subscription. The
                        // return skips the countdown.
                        ToastUtil.showShortToast(registerCodeModel.getResultMsg());
                        resetGetCodeButton();
                        imageCodeDialog.refreshCode();
                        unsubscribeByTag(getCodeTag);
                        return;
                    }
                    // The success alert is shown for both accepted codes.
                    new SimpleAlertDialog(BindMobileActivity.this, getString(R.string.forget_code_send_success)).show();
                }
                // Ticks are not RegisterCodeModel, so each one only decrements and redraws the
                // button text.
                countdown--;
                getCodeButton.setText(String.format(Locale.CHINA, "%d秒后重发", countdown));
                if (countdown <= 0) {
                    resetGetCodeButton();
                    unsubscribeByTag(getCodeTag);
                }
            }
        }), getCodeTag);
    }

    /**
     * Restores the button's original label and enables it. This runs from three places, so it must
     * stay idempotent.
     */
    private void resetGetCodeButton() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText(getResources().getString(R.string.register_get_code));
    }
}
