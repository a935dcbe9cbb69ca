/*
 * Robolectric tests of the security settings and the gesture unlock, for a user each test instance
 * registers in the stub server's store. openSettings logs in and opens settings through the right
 * toolbar image. smsCode gets a verification code through whatever dialogs the button brings up.
 * The tests check what settings show, then change real name, user name, login password, withdraw
 * password, bound mobile, gesture and push, and read the result back from the store or from
 * SPUtils.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.widget.EditText;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.sylevel.utils.SPUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The security settings and the gesture unlock of the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private final Host host = new Host();
    private final Store store = Host.server().store;
    /**
     * Same four-digit suffix scheme as the other account tests, here under another prefix.
     */
    private final Store.User user = store.register("1350000" + (1000 + store.nextId() % 9000), "safe1234");

    private void openSettings() {
        host.logIn(user.mobile, user.password);
        host.click("#img_right");
    }

    /** Asks for an SMS code, through the picture-code dialog where one comes up; the code as the server's console shows it. */
    private String smsCode(String button, String mobile) {
        // Each dialog is optional: first the picture code, answered from store.lastCaptcha, then a
        // notice confirmed with its button. The code returned is the one the server issued to that
        // mobile.
        host.click(button);
        if (host.dialog() != null) {
            host.type("register_code_edit", store.lastCaptcha);
            host.click("确定");
        }
        if (host.dialog() != null) {
            host.click("确定"); // "sent"
        }
        return store.smsCodes.get(mobile).code;
    }

    @Test
    public void settingsShowTheUsersData() {
        user.name = "李四";
        user.idNumber = "110101199001011237";
        openSettings();
        List<String> shown = host.texts();
        // The name keeps its first character, and the ID number shows only its first two and last
        // two digits, in masked groups.
        assertEquals("李*(11**** **** **** **37)", shown.get(shown.indexOf("实名认证") + 1));
        assertNotEquals("没有绑定银行卡", host.toast());
        assertEquals(user.mobile, shown.get(shown.indexOf("用户名") + 1));
        // For an 11-digit mobile, the first three and last four digits stay with four stars
        // between them.
        assertEquals(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7), shown.get(shown.indexOf("绑定手机") + 1));
        assertEquals("未设置", shown.get(shown.indexOf("提现密码") + 1));
    }

    @Test
    public void aRealNameNeedsAValidIdNumber() {
        openSettings();
        host.click("实名认证");
        host.type("请输入真实姓名", "李四");
        // This ID number is refused with an error on its field and no name is saved. The one
        // differing only in its last digit is accepted.
        host.type("请输入身份证号", "110101199001011234");
        host.click("提交");
        assertNotNull(((EditText) host.current().findViewById(R.id.cert_idcard_edit)).getError());
        assertNull(user.name);
        host.type("请输入身份证号", "110101199001011237");
        host.click("提交");
        assertEquals("李四", user.name);
        assertEquals("110101199001011237", user.idNumber);
    }

    @Test
    public void theUserNameChanges() {
        openSettings();
        host.click("用户名");
        // The user-name screen reuses the certification name field id.
        host.type("cert_name_edit", "小李");
        host.click("提交");
        assertEquals("小李", user.username);
    }

    @Test
    public void aNewLoginPasswordIsTheOneTheNextLoginNeeds() {
        openSettings();
        host.click("登录密码");
        host.type("请输入原登录密码", "safe1234");
        host.type("请输入新登录密码（6-16位字母和数字）", "newpass99");
        host.type("请再次输入新登录密码", "newpass99");
        host.click("提交");
        // The change is saved and the app returns to login, where the old password fails and the
        // new one works.
        assertEquals("newpass99", user.password);
        assertTrue(host.current() instanceof LoginActivity);
        host.type("email", user.mobile);
        host.type("password", "safe1234");
        host.click("登录");
        assertEquals("用户名或密码错误", host.toast());
        host.type("password", "newpass99");
        host.click("登录");
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void theWithdrawPasswordIsSetChangedWithTheOldOneAndResetBySms() {
        openSettings();
        host.click("提现密码");
        host.type("请输入6位数字提现密码", "123456");
        host.type("请再次输入提现密码", "123456");
        host.click("提交");
        assertEquals("123456", user.withdrawPassword);
        host.click("提现密码");
        host.type("请输入原提现密码", "111111");
        host.type("请输入6位数字新提现密码", "222222");
        host.type("请再次输入新提现密码", "222222");
        host.click("提交");
        // The old withdraw password is refused and the stored one stays. The new-password fields
        // keep their text, so retyping only the old one and submitting saves 222222.
        assertEquals("原提现密码不正确", host.toast());
        host.type("请输入原提现密码", "123456");
        host.click("提交");
        assertEquals("222222", user.withdrawPassword);
        host.click("提现密码");
        // The forgotten-password path replaces the old password with an SMS code sent to the
        // user's mobile.
        host.click("忘记提现密码？");
        host.type("请输入短信验证码", smsCode("获取验证码", user.mobile));
        host.type("请输入6位数字新提现密码", "333333");
        host.type("请再次输入新提现密码", "333333");
        host.click("提交");
        assertEquals("333333", user.withdrawPassword);
    }

    @Test
    public void theBoundMobileMovesToANewNumberThatThenLogsIn() {
        String old = user.mobile;
        String mobile = "1340000" + (1000 + store.nextId() % 9000);
        openSettings();
        host.click("绑定手机");
        // The old number is verified by its SMS code, then the new number by its own.
        host.type("请输入短信验证码", smsCode("获取验证码", old));
        host.click("下一步");
        host.type("请输入新手机号", mobile);
        host.type("请输入短信验证码", smsCode("获取验证码", mobile));
        host.click("绑定");
        assertEquals(mobile, user.mobile);
        // The store re-keys the user: the old mobile no longer finds it.
        assertFalse(store.usersByMobile.containsKey(old));
        host.click("确定");
        host.click("退出登录");
        // After logout, the new mobile with the unchanged password reaches the Me page.
        host.logIn(mobile, user.password);
        assertTrue(host.texts().contains("账户余额(元)"));
    }

    @Test
    public void aGestureIsSetAskedForOnResumeAndFiveWrongOnesEndTheLogin() {
        openSettings();
        host.click("手势密码");
        host.click("OFF");
        // The same pattern drawn twice sets the gesture.
        host.draw(0, 1, 2, 5);
        host.draw(0, 1, 2, 5);
        assertEquals("手势密码设置成功", host.toast());
        host.back();
        host.back();
        host.click("首页");
        // Returning to the home tab and settling lets the resume check show the unlock dialog,
        // which the right pattern closes.
        host.settle(1500);
        assertNotNull(host.dialog());
        host.draw(0, 1, 2, 5);
        assertNull(host.dialog());
        host.click("我的");
        host.click("我的策略组");
        host.back();
        // Coming back from another screen asks again. Five wrong patterns show the too-many-tries
        // message, and choosing to log in again opens LoginActivity.
        host.settle(1500);
        for (int i = 0; i < 5; i++) {
            host.draw(3, 4, 5, 8);
        }
        assertTrue(host.texts().contains("输错次数过多，请重新登录"));
        host.click("重新登录");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void theGestureIsTurnedOffAfterTheOldOneIsDrawn() {
        openSettings();
        host.click("手势密码");
        host.click("OFF");
        host.draw(0, 1, 2, 5);
        host.draw(0, 1, 2, 5);
        // Turning the gesture off needs a confirmation and the old pattern, after which settings
        // show it as not enabled.
        host.click("ON");
        host.click("确定");
        host.draw(0, 1, 2, 5);
        assertTrue(host.texts().contains("OFF"));
        host.back();
        assertEquals("未开启", host.texts().get(host.texts().indexOf("手势密码") + 1));
    }

    @Test
    public void thePushSwitchTurnsPushOnAndOff() {
        openSettings();
        // Each read passes the default opposite to the expected value, so a missing key fails the
        // check.
        host.click("ON");
        assertFalse(SPUtils.getBoolean("Notification", true));
        host.click("OFF");
        assertTrue(SPUtils.getBoolean("Notification", false));
    }
}
