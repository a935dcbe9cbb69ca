/*
 * Resets the withdraw password with an SMS code sent to the logged-in user's mobile number. The
 * send button requests a code and, on success, runs a once-per-second countdown on its own label.
 * The submit button is enabled only while all three fields have text, and submission runs local
 * checks before calling the reset service. On success the user is sent to the activity named by
 * the returnClass extra, or to SettingsActivity, with the activities above it cleared. The
 * countdown runs under the "GetCode" tag, which is cancelled before each new request and when the
 * count reaches zero.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.constant.Account;
import com.sylevel.model.MapModel;
import com.sylevel.model.StringModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class ForgetWithdrawActivity extends BaseActivity {
    private TextView mobileText;
    private EditText codeEdit;
    private EditText newPassEdit;
    private EditText confirmPassEdit;
    private TextView sendSmsButton;

    private TextWatcher inputWatcher;
    /**
     * Fully qualified class name from the caller's returnClass extra; null means fall back to
     * SettingsActivity.
     */
    private String returnClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_withdraw);
        setMainTitleRes(R.string.forget_withdraw_title);
        Intent intent = getIntent();
        returnClass = intent.getStringExtra("returnClass");

        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mobileText = (TextView) findViewById(R.id.forget_mobile_phone);
        // Requires Account.CURRENT_USER to be set when the screen opens. The number is only
        // displayed here; the code request itself takes no argument.
        mobileText.setText(Account.CURRENT_USER.getLoginMobile());

        codeEdit = (EditText) findViewById(R.id.forget_withdraw_code);
        newPassEdit = (EditText) findViewById(R.id.forget_new_pass_edit);
        confirmPassEdit = (EditText) findViewById(R.id.forget_conform_pass_edit);

        sendSmsButton = (TextView) findViewById(R.id.forget_send_sms);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.forget_send_sms:
                        startSmsCountdown();
                        break;
                    case R.id.forget_submit:
                        submitResetPassword();
                        break;
                }
            }
        };

        sendSmsButton.setOnClickListener(clickListener);
        findViewById(R.id.forget_submit).setOnClickListener(clickListener);

        // One watcher is shared by all three fields, so any edit re-checks all of them together.
        inputWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (codeEdit.getText().length() > 0
                        && newPassEdit.getText().length() > 0
                        && confirmPassEdit.getText().length() > 0){
                    findViewById(R.id.forget_submit).setEnabled(true);
                } else {
                    findViewById(R.id.forget_submit).setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        codeEdit.addTextChangedListener(inputWatcher);
        newPassEdit.addTextChangedListener(inputWatcher);
        confirmPassEdit.addTextChangedListener(inputWatcher);
    }

    /**
     * Restores the send button's idle label and makes it tappable. Called when the stream
     * terminates, when the server rejects the request, and when the count reaches zero.
     */
    private void initServices() {
        sendSmsButton.setEnabled(true);
        sendSmsButton.setText(getResources().getString(R.string.register_get_code));
    }

    private void startSmsCountdown() {
        // Disabled at once so repeated taps cannot fire several code requests while one is
        // pending.
        sendSmsButton.setEnabled(false);
        // Cancels any earlier countdown first so two timers never write to the button together.
        unsubscribeByTag("GetCode");
        addTaggedSubscription(
                userService.getForgetWithdrawPasswordCode()
                .flatMap(new Func1<MapModel, Observable<?>>() {
                    @Override
                    public Observable<?> call(MapModel mapModel) {
                        // On success, emit the response followed by one tick per second
                        if(mapModel.getCode() == 100
                                || mapModel.getCode() == 101){
                            // Codes 100 and 101 both mean a code was sent. The timer part emits 60
                            // ticks, one second apart, observed on the main thread so the
                            // subscriber can update the button.
                            return Observable
                                    .concat(
                                            Observable.just(mapModel),
                                            Observable.timer(1, TimeUnit.SECONDS).repeat(60)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                    );
                        } else {
                            // Any other code yields just the response, so the stream completes
                            // right after it is handled.
                            return Observable.just(mapModel);
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on both completion and error. An unsubscribe does not trigger it,
                        // which is why the zero case below calls initServices itself.
                        initServices();
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber<Object>() {
                    // Starts at 61 so the decrement made for the response shows 60. The 60 timer
                    // ticks then bring the count to 0 on the last tick.
                    private int countdown = 61;

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Drops this subscriber from the activity's subscription list once the
                        // stream has ended.
                        removeSubscription(this);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        removeSubscription(this);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        // The first item is the server response; every later item is a timer tick
                        // and skips this block.
                        if(o instanceof MapModel) {
                            MapModel model = (MapModel) o;
                            if (model.getCode() == 100
                                    || model.getCode() == 101) {
                                if (model.getCode() == 101)
                                    countdown = (int) CommonUtil.parseDouble(String.valueOf(model.getData().get("interval"))) + 1;
                                ToastUtil.showShortToast(getString(R.string.forget_code_send_success));
                            } else {
                                // For a failure, returning skips the decrement so the label keeps
                                // the idle text that initServices just set.
                                ToastUtil.showShortToast(model.getResultMsg());
                                initServices();
                                return;
                            }
                        }

                        countdown --;
                        // Each item, response or tick, lowers the count by one and shows the
                        // seconds left.
                        sendSmsButton.setText(String.format("%d秒后重发", countdown));
                        if (countdown <= 0){
                            initServices();
                            // Stops the remaining ticks once the count reaches zero, as happens in
                            // the code 101 case.
                            unsubscribeByTag("GetCode");
                        }
                    }
                })
        ,"GetCode");
    }

    /**
     * Checks run in order and stop at the first failure, setting an inline error and focus on that
     * field. The order is: code present, code at least 6 characters, new password present,
     * password passing CommonUtil's rule, and confirmation equal. For example, code "1234" fails
     * the length check, so the passwords are never examined.
     */
    private void submitResetPassword() {
        final String codeText = codeEdit.getText().toString();
        String newPassText = newPassEdit.getText().toString();
        String confirmPassText = confirmPassEdit.getText().toString();
        if(codeText.length() == 0){
            codeEdit.setError(getString(R.string.forget_auth_code_tips));
            codeEdit.requestFocus();
            return;
        }

        if(codeText.length() < 6){
            codeEdit.setError(getString(R.string.forget_error_sms_code));
            codeEdit.requestFocus();
            return;
        }

        if(newPassText.length() == 0){
            newPassEdit.setError(getString(R.string.modify_withdraw_edit));
            newPassEdit.requestFocus();
            return;
        }

        if (!CommonUtil.isValidWithdrawPassword(newPassText)) {
            newPassEdit.setError(getString(R.string.modify_withdraw_invalid));
            newPassEdit.requestFocus();
            return;
        }

        if (!newPassText.equals(confirmPassText)) {
            confirmPassEdit.setError(getString(R.string.modify_withdraw_different));
            confirmPassEdit.requestFocus();
            return;
        }

        // Disabled during the request to prevent a duplicate submit; re-enabled when the call
        // completes or fails.
        findViewById(R.id.forget_submit).setEnabled(false);
        addSubscription(
                userService.getResetWithdrawPwd(codeText, newPassText)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        findViewById(R.id.forget_submit).setEnabled(true);
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleResult((StringModel) o);
                    }

                    public void handleResult(StringModel model) {
                        super.onNext(model);
                        if(model.getCode() == 100){
                            ToastUtil.showShortToast(model.getData());
                            Intent intent = null;
                            // An unknown class name falls back to SettingsActivity, the same as a
                            // missing extra.
                            if (returnClass != null){
                                try {
                                    intent = new Intent(ForgetWithdrawActivity.this, Class.forName(returnClass));
                                } catch (ClassNotFoundException e) {
                                    intent = new Intent(ForgetWithdrawActivity.this, SettingsActivity.class);
                                }
                            } else {
                                intent = new Intent(ForgetWithdrawActivity.this, SettingsActivity.class);
                            }
                            // With CLEAR_TOP, if the target is already in the task, the activities
                            // above it, this one included, are closed and the target comes to the
                            // front.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(model.getResultMsg());
                        }
                    }
                }));
    }
}
