/*
 * Settings-screen handlers layered on JumpActionListener: log out, change user name, bind mobile,
 * and an Alipay entry that shows one of two dialogs depending on Account.CURRENT_USER. Log out
 * goes through a SettingsActivity instance looked up by ContextHelper rather than through the
 * view.
 */
package com.sylevel.binding.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.my.AlipayCertificateActivity;
import com.lanvaria.dmapp189111.activities.my.BindMobileActivity;
import com.lanvaria.dmapp189111.activities.my.ChangeUserNameActivity;
import com.lanvaria.dmapp189111.activities.my.SettingsActivity;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.dialog.callback.OnSureListener;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.constant.Account;
import com.sylevel.constant.Settings;

public class SettingListener extends JumpActionListener {

    /**
     * 退出账户
     */
    public void doLogOut(View view) {
        // initServices() runs on the SettingsActivity found through ContextHelper, not on the
        // clicked view's context.
        ContextHelper.getActivity(SettingsActivity.class).initServices();
    }

    /**
     * 前往修改用户名页
     */
    public void gotoChangeUserName(View view) {
        Intent newAct = new Intent(view.getContext(), ChangeUserNameActivity.class);
        view.getContext().startActivity(newAct);
    }

    public void gotoAlipayCertificate(View view) {
        // Held in a final local so that the anonymous dialog callbacks can use it.
        final Context context = view.getContext();
        // A user with a bound Alipay account is offered a phone call; otherwise they are sent to
        // certify one.
        if(Account.CURRENT_USER.isBindingAlipayAccount()){
            // {1} in the tip text is replaced with the same number that onSure dials, and the
            // button is labelled with the dial string.
            new ConfirmDialog(context, new OnConfirmListener() {
                @Override
                public void onSure() {
                    // The number dialled is the one the message shows,
                    // Settings.getYztzPhone().
                    ContextHelper.getLastActivity().callPhone(Settings.getYztzPhone());
                }

                @Override
                public void onCancel() {

                }
            }).displayCenteredMessageWithButton(DmApp.getInstance().getString(R.string.alipay_dial_tips).replace("{1}",Settings.getYztzPhone()),DmApp.getInstance().getString(R.string.dial));
        } else {
            // Without a bound account, confirming opens AlipayCertificateActivity.
            new SimpleAlertDialog(context, new OnSureListener() {
                @Override
                public void onSure() {
                    Intent newAct = new Intent(context, AlipayCertificateActivity.class);
                    // The intent is built from the captured context and started from
                    // view.getContext(), which is the same context.
                    view.getContext().startActivity(newAct);
                }
            }).showWithText(context.getString(R.string.alipay_certificate_tips), "去充值");
        }
    }

    public void gotoBindMobile(View view) {
        Intent newAct = new Intent(view.getContext(), BindMobileActivity.class);
        view.getContext().startActivity(newAct);
    }
}
