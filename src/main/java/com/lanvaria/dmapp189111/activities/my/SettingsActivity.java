/*
 * Shows the settings screen through data binding, with SettingsDetail holding the displayed values
 * and SettingListener set as the binding's listener. onCreate fills in the version, shows one row
 * only for the base package, binds the bank card count and wires up the notification toggle.
 * onResume asks UserService to refresh user and card data, re-reads the gesture-lock and
 * notification preferences and reloads user info. initServices logs out, clearing the user's
 * gesture lock and returning to HomeActivity.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.igexin.sdk.PushManager;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.databinding.SettingsBinding;
import com.sylevel.binding.SettingsDetail;
import com.sylevel.binding.listener.SettingListener;
import com.sylevel.constant.Account;
import com.sylevel.network.NetHelper;
import com.sylevel.pojo.BankCardInfo;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.SystemUtil;

import java.util.List;

import rx.functions.Action0;

public class SettingsActivity extends BaseActivity {

    private SettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        binding.setDetail(new SettingsDetail());
        binding.setListener(new SettingListener());
        setMainTitleRes(R.string.settings_title);
        setNavIcon(R.mipmap.icon_arrow_l);

        setNavClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.getDetail().setVersionName(SystemUtil.getVersionName());
        // setting_layout5 is shown only when SystemUtil.isBasePackage() is true; otherwise GONE
        // removes it from the layout.
        findViewById(R.id.setting_layout5).setVisibility(
                SystemUtil.isBasePackage() ? View.VISIBLE : View.GONE);

        addSubscription(userService.queryBankCards()
                .subscribe(new SafeOnlyNextSubscriber<List<BankCardInfo>>() {
                    @Override
                    public void onNext(List<BankCardInfo> bankCardInfos) {
                        super.onNext(bankCardInfos);
                        // Each emitted list replaces the bound count with its size, so an empty
                        // list shows 0.
                        binding.getDetail().setCardNum(bankCardInfos.size());
                    }
                }));

        ToggleButton button = (ToggleButton) findViewById(R.id.notification_switch);
        // The toggle is optional in the layout. When it is present, each change stores the
        // "Notification" preference and turns push on or off to match.
        if (button != null) {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SPUtils.put("Notification", isChecked);
                    if (isChecked) {
                        PushManager.getInstance().turnOnPush(getApplicationContext());
                    } else {
                        PushManager.getInstance().turnOffPush(getApplicationContext());
                    }
                }
            });
        }
    }

    public void initServices() {
        // The gesture-lock key is per user; for example, user id 42 gives "LockPattern42". It is
        // removed before the logout request, so it is gone even if the request fails.
        String pattern = "LockPattern" + Account.CURRENT_USER.getUserId();
        SPUtils.remove(pattern);
        // Navigation happens in doOnTerminate, so the local session ends and the app returns home
        // on error as well as on success.
        addSubscription(loginService.getLogout().doOnTerminate(new Action0() {
            @Override
            public void call() {
                NetHelper.isLogin = false;
                Intent intent = new Intent(SettingsActivity.this, HomeActivity.class);
                // CLEAR_TOP finishes any activities above an existing HomeActivity in the task.
                // The negative request code makes startActivityForResult behave like
                // startActivity, with no result returned.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("yztz_home_jump", HomeActivity.class.getSimpleName());
                startActivityForResult(intent, -1);
                String action = "com.sylevel.login.action";
                Intent intent1 = new Intent();
                intent1.setAction(action);
                sendBroadcast(intent1);
            }
        }).subscribe(new SafeOnlyNextSubscriber()));
    }

    private void loadUserInfo() {
        // Each call adds a new subscription; the emitted user updates the binding and stores
        // getLoginMobileNoHidden under "mobile".
        addSubscription(userService.queryUserInfo().subscribe(new SafeOnlyNextSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                binding.getDetail().setUserInfo(userInfo);
                SPUtils.put("mobile", userInfo.getLoginMobileNoHidden());
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        userService.getUserInfo();
        userService.getBankCardInfo();

        // The gesture state follows whether the user's LockPattern key exists; notifications
        // default to on when the preference was never saved.
        boolean contains = SPUtils.contains("LockPattern" + Account.CURRENT_USER.getUserId());
        boolean notificaiton = SPUtils.getBoolean("Notification", true);
        binding.getDetail().setGestureSet(contains);
        binding.getDetail().setNotificationSet(notificaiton);

        userService.getBankCards();

        // Runs on every resume, so each return to this screen adds another queryUserInfo
        // subscription.
        loadUserInfo();
    }
}
