/*
 * Robolectric tests of the account flows against the stub server: register, log in with field and
 * server errors, log out, reset a forgotten password, and the keep-alive that logs in again after
 * the session drops. Verification codes are not read from the screen. store.lastCaptcha holds the
 * latest picture code and store.smsCodes the SMS code sent to each mobile. The keep-alive test
 * swaps the Rx computation scheduler for a TestScheduler and moves the server clock, restoring
 * both in a finally block so later tests see real time.
 */
package com.lanvaria.dmapp189111.activities.login;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;

import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register, log in, the forgotten password, keep-alive and log out, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Host host = new Host();
    /**
     * The server's own records, used to seed users and read the codes the server issued.
     */
    private final Store store = Host.server().store;

    private void openLogin() {
        host.home();
        host.click("我的");
        assertTrue(host.current() instanceof LoginActivity);
    }

    /** Asks for an SMS code through the picture-code dialog; the code as the server's console shows it. */
    private String smsCode(String mobile) {
        // The mobile must already be typed. The button opens the picture-code dialog, its answer
        // is typed from store.lastCaptcha, and confirming makes the server issue the SMS code that
        // is returned.
        host.click("获取验证码");
        host.type("register_code_edit", store.lastCaptcha);
        host.click("确定");
        return store.smsCodes.get(mobile).code;
    }

    /**
     * The mobile goes into the field named email, which the login screen uses for the user name.
     */
    private void logIn(String mobile, String password) {
        host.type("email", mobile);
        host.type("password", password);
        host.click("登录");
    }

    @Test
    public void registeringWithThePictureAndSmsCodesLogsIn() {
        openLogin();
        host.click("注册");
        host.type("register_mobile_edit", "13900001234");
        host.type("register_code_edit", smsCode("13900001234"));
        host.type("register_password_edit", "abc12345");
        host.click("立即注册");
        assertTrue(host.current() instanceof HomeActivity);
        assertTrue(host.texts().contains("13900001234"));
    }

    @Test
    public void loginChecksItsFieldsAndTheServersAnswerThenLogoutLeavesMe() {
        openLogin();
        // With the password left empty, login stays on LoginActivity.
        host.type("email", "13800000001");
        host.click("登录");
        assertTrue(host.current() instanceof LoginActivity);
        // A short password gets a different toast from a wrong one of normal length, so the two
        // checks are told apart.
        logIn("13800000001", "abc");
        assertEquals("密码不正确", host.toast());
        logIn("13800000001", "wrong1234");
        assertEquals("用户名或密码错误", host.toast());
        // The password of an account the server already holds.
        logIn("13800000001", "demo1234");
        assertTrue(host.current() instanceof HomeActivity);
        host.click("我的");
        assertTrue(host.texts().contains("13800000001"));

        // The right toolbar image opens settings, where the logout entry is.
        host.click("#img_right");
        host.click("退出登录");
        assertTrue(host.current() instanceof HomeActivity);
        host.click("我的");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void aForgottenPasswordIsReplaced() {
        // Seeds the user directly in the store, so the test needs no registration screens.
        store.register("13700000003", "old12345");
        openLogin();
        host.click("忘记密码？");
        host.type("forget_mobile_edit", "13700000003");
        host.type("forget_auth_code_edit", smsCode("13700000003"));
        host.type("forget_new_pass_edit", "new12345");
        host.type("forget_conform_pass_edit", "new12345");
        host.click("提交");
        assertEquals("密码重置成功，请重新登录", host.toast());
        assertTrue(host.current() instanceof LoginActivity);
        // After the reset the old password is refused and the new one logs in.
        logIn("13700000003", "old12345");
        assertEquals("用户名或密码错误", host.toast());
        logIn("13700000003", "new12345");
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void keepAliveLogsInAgainAfterTheServerDropsTheSession() {
        // Routes Rx computation timers through this TestScheduler, so they fire only when
        // advanceTimeBy is called.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            openLogin();
            logIn("13800000001", "demo1234");
            Store.User user = store.usersByMobile.get("13800000001");
            // lastLogin changes on each server-side login, so a larger value later proves a new
            // login.
            long loggedIn = user.lastLogin;
            // Puts the server clock one minute past SESSION_MINUTES, so the server treats the
            // session as dropped.
            Host.server().setClock(Host.server().localNow().plusMinutes(StubServer.SESSION_MINUTES + 1));
            // Runs every Rx timer due within three virtual minutes. The test relies on the
            // keep-alive being among them.
            clock.advanceTimeBy(3, TimeUnit.MINUTES);
            // Gives the resulting network calls time to finish before lastLogin is read.
            host.settle(1500);
            assertTrue(user.lastLogin > loggedIn);
        } finally {
            // Restores the default schedulers and the real server clock, so later tests do not
            // inherit the virtual clock.
            RxJavaHooks.reset();
            Host.server().setClock(LocalDateTime.now(StubServer.CHINA));
        }
    }
}
