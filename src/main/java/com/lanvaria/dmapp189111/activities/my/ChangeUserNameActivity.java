/*
 * Lets the user edit their username. The field is prefilled from a user-info query, and the submit
 * button is enabled only while the field has text. Submitting sends the new name to the server. On
 * code 100 the cached Account.CURRENT_USER is marked as named and given the new name, then the
 * screen closes; any other code shows the server's message.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.sylevel.constant.Account;
import com.sylevel.model.StringBeanModel;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import rx.functions.Action0;

public class ChangeUserNameActivity extends BaseActivity {

    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changename);
        setMainTitleRes(R.string.setting_changename);

        setNavIcon(R.mipmap.icon_arrow_l);
        setNavClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nameEdit = (EditText) findViewById(R.id.cert_name_edit);
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Runs on every edit, including the programmatic setText from the prefill, so the
                // button state also follows the prefilled name.
                if (nameEdit.getText().length() > 0
                ) {
                    findViewById(R.id.cert_submit).setEnabled(true);
                } else {
                    findViewById(R.id.cert_submit).setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0,
                                          int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Fills the field once the query emits. setText replaces whatever the field holds at that
        // moment.
        addSubscription(userService.queryUserInfo().subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUserInfo((UserInfo) o);
            }

            public void handleUserInfo(UserInfo info) {
                super.onNext(info);
                nameEdit.setText(info.getUsername());
            }
        }));

        findViewById(R.id.cert_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initServices();
            }
        });
    }

    /**
     * Handles the submit tap. An empty field is rejected locally with an inline error and focus,
     * and no request is sent.
     */
    private void initServices() {
        // Final so the response handler below uses the exact text that was sent, not whatever the
        // field holds when the reply arrives.
        final String newName = nameEdit.getText().toString();
        if (newName.length() == 0) {
            nameEdit.setError(getString(R.string.setting_pleaseinput));
            nameEdit.requestFocus();
            return;
        }

        // Disabled for the duration of the request so a second tap cannot send a duplicate.
        // doOnTerminate re-enables it whether the call completes or fails.
        findViewById(R.id.cert_submit).setEnabled(false);

        addSubscription(userService.modifyUsername(newName)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        findViewById(R.id.cert_submit).setEnabled(true);
                        unsubscribeAll();
                    }
                })
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((StringBeanModel) o);
                    }

                    public void handleResult(StringBeanModel model) {
                        super.onNext(model);
                        // Only code 100 counts as success. The local user is updated only if one
                        // is cached; a null CURRENT_USER skips the cache update but still closes
                        // the screen.
                        if (model.getCode() == 100) {
                            ToastUtil.showShortToast(model.getData().getResult());
                            if (Account.CURRENT_USER != null) {
                                Account.CURRENT_USER.setNamed(true);
                                Account.CURRENT_USER.setName(newName);
                                userService.updateUserInfo(Account.CURRENT_USER);
                            }
                            finish();
                        } else {
                            ToastUtil.showShortToast(model.getResultMsg());
                        }
                    }
                }));
    }
}
