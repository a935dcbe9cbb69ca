/*
 * Part of the stand-in API server (see StubServer): the picture code, SMS codes (printed on the
 * console, as no SMS gateway is had), registration, login, the login check, keep-alive, logout,
 * the forgotten password and the user's info and balance.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.imageio.ImageIO;

import static stubserver.Routes.fail;
import static stubserver.Routes.map;
import static stubserver.Routes.ok;
import static stubserver.Routes.reply;

final class LoginRoutes {
    /** Seconds before another SMS code goes to the same mobile. */
    static final int SMS_INTERVAL = 60;
    /** Minutes an SMS code stays good. */
    static final int SMS_MINUTES = 10;
    /** The lit segments (a to g) of each digit, as a seven-segment display draws them. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/sso/checkCode.json", false, request -> {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            request.session.captcha = code;
            store.lastCaptcha = code;
            return new StubServer.Raw("image/png", captcha(code));
        });
        server.on("/sso/register/getRegisterCode.json", false, request -> {
            if (store.usersByMobile.containsKey(request.get("mobile", ""))) {
                return reply(103, "该手机号已注册", null);
            }
            return sendSms(store, request, "register");
        });
        server.on("/sso/forget/sendForgetCode.json", false, request -> {
            if (!store.usersByMobile.containsKey(request.get("mobile", ""))) {
                return reply(103, "该手机号未注册", null);
            }
            return sendSms(store, request, "forget");
        });
        server.on("/sso/register/doRegisterNewCGW.json", false, request -> {
            String mobile = request.get("mobile", "");
            String password = request.get("password", "");
            if (store.usersByMobile.containsKey(mobile)) {
                return fail("该手机号已注册");
            }
            if (!validPassword(password)) {
                return fail("密码为6-16位字母和数字组合");
            }
            if (!store.useSms(mobile, "register", request.get("checkCode", ""))) {
                return fail("短信验证码不正确或已过期");
            }
            Store.User user = store.register(mobile, password);
            store.login(request.session, user);
            return ok(user.id);
        });
        server.on("/sso/forget/resetForgetPassword.json", false, request -> {
            String mobile = request.get("mobile", "");
            Store.User user = store.usersByMobile.get(mobile);
            if (user == null || !store.useSms(mobile, "forget", request.get("checkCode", ""))) {
                return fail("短信验证码不正确或已过期");
            }
            user.password = request.get("password", "");
            return ok("");
        });
        server.on("/sso/yztz_user_login_check.json", false, request -> {
            Store.User user = store.usersByMobile.get(request.get("username", ""));
            for (Store.User one : store.usersByMobile.values()) {
                if (user == null && one.username.equals(request.get("username"))) {
                    user = one;
                }
            }
            if (user == null || !user.password.equals(request.get("password"))) {
                return map("code", 101, "resultMsg", "用户名或密码错误", "authenticated", false);
            }
            store.login(request.session, user);
            return map("code", 100, "resultMsg", "登录成功", "authenticated", true, "userId", user.id, "username", user.username);
        });
        server.on("/home/keepAlive.json", false, request ->
                ok(request.user() == null ? new HashMap<>() : map("userId", request.user().id)));
        server.on("/sso/j_spring_security_logout.json", false, request -> {
            server.logout(request.session);
            return ok("");
        });
        server.on("/user/userInfo/getUserInfo.json", true, request -> ok(userInfo(request.user())));
        server.on("/pay/global/assets/getBalance.json", true, request -> ok(map("balance", request.user().balance)));
    }

    /** A login password: 6 to 16 letters and digits, both kinds. */
    static boolean validPassword(String password) {
        return password.matches("^\\w{6,16}$") && !password.matches("^\\d+$") && !password.matches("^[a-zA-Z]+$");
    }

    /** Checks the session's picture code (good once), then sends an SMS code unless one went out lately. */
    private static Object sendSms(Store store, StubServer.Request request, String purpose) {
        return sendSms(store, request, purpose, request.get("mobile", ""), true);
    }

    /** Sends an SMS code for this purpose to this mobile, after the picture code if one is asked for. */
    static Object sendSms(Store store, StubServer.Request request, String purpose, String mobile, boolean captchaFirst) {
        String captcha = request.session.captcha;
        request.session.captcha = null;
        if (captchaFirst && (captcha == null || !captcha.equalsIgnoreCase(request.get("checkCode", "")))) {
            return reply(102, "图片验证码不正确", null);
        }
        Store.Sms last = store.smsCodes.get(mobile);
        long waited = last == null ? Long.MAX_VALUE : (store.now() - last.time) / 1000;
        if (waited < SMS_INTERVAL) {
            return reply(101, "验证码已发送", map("interval", SMS_INTERVAL - waited));
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.smsCodes.put(mobile, new Store.Sms(code, purpose, store.now()));
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(map("interval", SMS_INTERVAL));
    }

    static Object userInfo(Store.User user) {
        return map("userId", user.id, "username", user.username, "loginMobile", Routes.hide(user.mobile),
                "loginMobileNoHidden", user.mobile, "balance", user.balance, "named", user.name != null, "name", user.name,
                "withdrawPw", user.withdrawPassword != null, "bindingAlipayAccount", user.alipayAccount != null,
                "alipayAccount", user.alipayAccount, "nameVerifyStatus", user.name == null || user.idNumber == null ? ""
                        : user.name.substring(0, user.name.length() - 1) + "*(" + user.idNumber.substring(0, 2) + "**** **** **** **"
                        + user.idNumber.substring(user.idNumber.length() - 2) + ")");
    }

    /** The picture code: its digits drawn as a seven-segment display, dark on light. */
    static byte[] captcha(String code) throws IOException {
        BufferedImage image = new BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, 200, 80);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < code.length(); i++) {
            int x = 16 + i * 46;
            String lit = SEGMENTS[code.charAt(i) - '0'];
            int[][] bars = {{x + 4, 10, 24, 6}, {x + 28, 14, 6, 24}, {x + 28, 42, 6, 24}, {x + 4, 66, 24, 6},
                    {x - 2, 42, 6, 24}, {x - 2, 14, 6, 24}, {x + 4, 38, 24, 6}};
            for (int s = 0; s < 7; s++) {
                if (lit.indexOf('a' + s) >= 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
