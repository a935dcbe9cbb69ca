/*
 * Binds a new mobile number in two steps: the user requests an SMS code for the new number, then
 * submits the number with that code. The get-code button opens CheckCodeDialog only after
 * validateMobile passes, and the dialog's confirm callback runs requestSmsCode. That method
 * requests the code, then runs a per-second countdown on the button. The next button runs
 * initServices, which submits the code and number and, on success, closes this screen and
 * BindMobileActivity. Requests are tagged "GetCode" and "GoNext", and each tag is unsubscribed
 * before a new request starts, so a repeat tap replaces the earlier request.
 */
package com.lanvaria.dmapp189111.activities.my;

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
import com.lanvaria.dmapp189111.dialog.callback.OnSureListener;
import com.lanvaria.dmapp189111.helper.ContextHelper;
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

public class NewMobileActivity extends BaseActivity {

    private EditText mobileEditText;
    private EditText codeEditText;
    private TextView getCodeButton;
    /**
     * One watcher is shared by both input fields, so the next button's state always reflects both
     * fields together.
     */
    private TextWatcher textWatcher;
    /**
     * Recreated on each get-code tap that passes validation and null before the first one, which
     * is why the subscriber checks it before cancelling.
     */
    private CheckCodeDialog imageCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mobile);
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
                    case R.id.new_bind_get_code:
                        if(validateMobile()){
                            imageCodeDialog = new CheckCodeDialog(NewMobileActivity.this, new CheckCodeDialog.OnAuthCodeListener() {
                                @Override
                                public void onConfirm(String authCode) {
                                    requestSmsCode(authCode);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            imageCodeDialog.show();
                        }
                        break;
                    case R.id.new_bind_next:
                        initServices();
                        break;
                    case R.id.new_bind_service://联系客服
                        callPhone("10000000000");
                        break;
                }
            }
        };

        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only checks that both fields are non-empty; the number format and code length
                // are checked later by initServices.
                if (mobileEditText.getText().length() > 0 && codeEditText.getText().length() > 0)
                    findViewById(R.id.new_bind_next).setEnabled(true);
                else
                    findViewById(R.id.new_bind_next).setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        mobileEditText = (EditText) findViewById(R.id.new_bind_mobile_text);
        codeEditText = (EditText) findViewById(R.id.new_bind_code_edit);
        getCodeButton = (TextView) findViewById(R.id.new_bind_get_code);
        getCodeButton.setOnClickListener(clickListener);
        findViewById(R.id.new_bind_next).setOnClickListener(clickListener);
        findViewById(R.id.new_bind_service).setOnClickListener(clickListener);
        mobileEditText.addTextChangedListener(textWatcher);
        codeEditText.addTextChangedListener(textWatcher);
    }

    private void initServices() {
        if (!validateMobile())
            return;

        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(getString(R.string.forget_auth_code_tips));
            return;
        }
        // Codes shorter than 6 characters are rejected here; longer codes are sent as entered.
        if (code.length() < 6) {
            ToastUtil.showShortToast(getString(R.string.forget_error_sms_code));
            return;
        }

        // Cancels a submit still in flight, so a double tap yields only one result dialog.
        unsubscribeByTag("GoNext");
        addTaggedSubscription(
                userService.getBindMobile(code, mobileEditText.getText().toString())
                        .subscribe(new SafeOnlyNextSubscriber() {
                            @Override
                            public void onNext(Object model) {
                                handleModel((StringModel) model);
                            }

                            public void handleModel(final StringModel model) {
                                super.onNext(model);
                                // Only code 100 counts as success, and its data string is shown as
                                // the dialog message; any other code shows the result message as a
                                // toast.
                                if (model.getCode() == 100) {
                                    new SimpleAlertDialog(NewMobileActivity.this, model.getData(), new OnSureListener() {
                                        @Override
                                        public void onSure() {
                                            callSuperFinish();
                                            // Also closes the earlier BindMobileActivity through
                                            // ContextHelper, so confirming leaves both binding
                                            // screens.
                                            ContextHelper.getActivity(BindMobileActivity.class).callSuperFinish();
                                        }
                                    }).show();
                                } else {
                                    ToastUtil.showShortToast(model.getResultMsg());
                                }
                            }
                        }), "GoNext");

    }

    /**
     * Shared by the get-code tap and the submit. Returns false after a toast when the number is
     * empty or fails CommonUtil.isMobile.
     */
    private boolean validateMobile() {
        String mobile = mobileEditText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortToast(getString(R.string.forget_login_mobile_tips));
            return false;
        }
        if (!CommonUtil.isMobile(mobile)) {
            ToastUtil.showShortToast(getString(R.string.register_mobile_error_tips));
            return false;
        }

        return true;
    }

    private void requestSmsCode(String authCode) {

        // Entering the number already stored under the "mobile" preference stops here, before the
        // image code is checked or any request is sent.
        if (SPUtils.getString("mobile")
                .equals(mobileEditText.getText().toString())) {
            new SimpleAlertDialog(this, getString(R.string.new_mobile_error1)).show();
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showShortToast(getString(R.string.enter_img_code));
            return;
        }
        if (!ValidUtils.isValidRegisterCode(authCode)) {
            ToastUtil.showShortToast(getString(R.string.error_img_code));
            return;
        }
        // The button is disabled before the request so it cannot start a second countdown.
        // resetGetCodeButton re-enables it when the stream ends, when the server rejects the
        // request, or when the countdown reaches zero.
        getCodeButton.setEnabled(false);
        // Drops any earlier code request and its countdown before starting a new one.
        unsubscribeByTag("GetCode");
        addTaggedSubscription(
                userService.getMobileBindCode(mobileEditText.getText().toString(), authCode)
                        .flatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object model) {
                                return buildObservable((RegisterCodeModel) model);
                            }

                            public Observable<?> buildObservable(RegisterCodeModel model) {
                                // Code 100 means the code was sent, and code 101 comes with an
                                // "interval" value used as the wait. For both, the model is
                                // followed by 60 one-second timer ticks, delivered on the main
                                // thread so the button text can be updated. Any other code emits
                                // only the model.
                                if (model.getCode() == 100 || model.getCode() == 101) {
                                    return Observable.concat(Observable.just(model),
                                            Observable.timer(1, TimeUnit.SECONDS)
                                                    .repeat(60)
                                                    .observeOn(AndroidSchedulers.mainThread()));
                                }
                                return Observable.just(model);
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Runs when the stream completes or fails. An unsubscribe by tag
                                // does not pass here, so the branches below reset the button
                                // themselves before unsubscribing.
                                resetGetCodeButton();
                            }
                        })
                        .subscribe(new SafeOnlyNextSubscriber<Object>() {
                            // Starts at 61 because the model's own onNext already decrements it,
                            // so the first text shows 60. Then 60 ticks bring it to 0, which ends
                            // the countdown.
                            private int countdown = 61;

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Removes this finished subscriber from the activity's tracked
                                // subscriptions.
                                removeSubscription(this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                removeSubscription(this);
                                // On a failure the image-code dialog is closed as well.
                                if (imageCodeDialog != null)
                                    imageCodeDialog.cancel();
                            }

                            @Override
                            public void onNext(Object model) {
                                if (model instanceof RegisterCodeModel) {
                                    RegisterCodeModel registerCodeModel = (RegisterCodeModel) model;
                                    if (registerCodeModel.getCode() == 100) {
                                        if (imageCodeDialog != null)
                                            imageCodeDialog.cancel();
                                        countdown = 61;

                                    } else if (registerCodeModel.getCode() == 101) {
                                        if (imageCodeDialog != null)
                                            imageCodeDialog.cancel();
                                        // The server's wait plus one, for the same reason as the
                                        // initial 61. For example, an interval of 30 gives 31,
                                        // then 30 on screen, and the countdown ends after 30
                                        // ticks, before the 60-tick timer is used up.
                                        countdown = (int) CommonUtil.parseDouble(String.valueOf(registerCodeModel.getData().get("interval"))) + 1;

                                    } else {
                                        // Rejected request: the reason is shown, the button is
                                        // restored, a fresh image code is loaded in the still-open
                                        // dialog, and the timer is cancelled.
                                        new SimpleAlertDialog(NewMobileActivity.this, registerCodeModel.getResultMsg()).show();
                                        resetGetCodeButton();
                                        imageCodeDialog.refreshCode();
                                        unsubscribeByTag("GetCode");
                                        return;
                                    }
                                    // Shown for both 100 and 101 after the image dialog closes.
                                    new SimpleAlertDialog(NewMobileActivity.this, getString(R.string.forget_code_send_success)).show();
                                }
                                // Timer ticks skip the branch above and only decrement.
                                countdown--;
                                getCodeButton.setText(String.format(Locale.CHINA, "%d秒后重发", countdown));

                                // Reaching zero resets the button and unsubscribes, which also
                                // stops any ticks left over from a shortened 101 wait.
                                if (countdown <= 0) {
                                    resetGetCodeButton();
                                    unsubscribeByTag("GetCode");
                                }
                            }
                        }), "GetCode");
    }

    /**
     * Restores the enabled state and the default label that the countdown overwrote.
     */
    private void resetGetCodeButton() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText(getResources().getString(R.string.register_get_code));
    }
}
