/*
 * Click handlers that each start one account screen from the clicked view's context using a plain
 * explicit Intent with no extras. SettingListener extends this class and adds more targets, so
 * these handlers serve both.
 */
package com.sylevel.binding.listener;

import android.content.Intent;
import android.view.View;

import com.lanvaria.dmapp189111.activities.my.BankCardActivity;
import com.lanvaria.dmapp189111.activities.my.CertificateActivity;
import com.lanvaria.dmapp189111.activities.my.GesturePassActivity;
import com.lanvaria.dmapp189111.activities.my.ModifyLoginActivity;
import com.lanvaria.dmapp189111.activities.my.ModifyWithdrawActivity;
import com.lanvaria.dmapp189111.activities.my.SetWithdrawActivity;

/**
 * 一些跳转至某页面的业务
 */
public class JumpActionListener {

    /**
     * 前往实名认证页
     */
    public void gotoCertificate(View view) {
        // Starting from the view's context keeps the new screen in the current task when that
        // context is an Activity.
        Intent newAct = new Intent(view.getContext(), CertificateActivity.class);
        view.getContext().startActivity(newAct);
    }

    /**
     * 前往更改登陆密码
     */
    public void gotoModifyLogin(View view) {
        Intent newAct = new Intent(view.getContext(), ModifyLoginActivity.class);
        view.getContext().startActivity(newAct);
    }

    /**
     * 前往修改取款密码
     */
    public void gotoModifyWithdraw(View view) {
        Intent newAct = new Intent(view.getContext(), ModifyWithdrawActivity.class);
        view.getContext().startActivity(newAct);
    }

    /**
     * 前往设置取款密码
     */
    public void gotoSetWithdraw(View view) {
        Intent newAct = new Intent(view.getContext(), SetWithdrawActivity.class);
        view.getContext().startActivity(newAct);
    }

    /**
     * 前往手势密码
     */
    public void gotoGesturePass(View view) {
        Intent newAct = new Intent(view.getContext(), GesturePassActivity.class);
        view.getContext().startActivity(newAct);
    }

    /**
     * 前往绑定银行卡
     */
    public void gotoBankCard(View view) {
        Intent newAct = new Intent(view.getContext(), BankCardActivity.class);
        view.getContext().startActivity(newAct);
    }
}
