/*
 * Part of the stand-in API server (see StubServer): the security settings. User name, login
 * password, withdraw password (set, changed with the old one, reset by an SMS code to the bound
 * mobile), and moving the bound mobile: an SMS code to the old number unbinds it, then one to the new
 * number binds that, which then logs in.
 */
package stubserver;

import static stubserver.Routes.fail;
import static stubserver.Routes.map;
import static stubserver.Routes.ok;

final class SecurityRoutes {
    private SecurityRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/user/userInfo/modifyUsername.json", true, request -> {
            String name = request.get("userName", "").trim();
            if (name.isEmpty()) {
                return fail("用户名不能为空");
            }
            for (Store.User user : store.usersByMobile.values()) {
                if (user != request.user() && (user.username.equals(name) || user.mobile.equals(name))) {
                    return fail("该用户名已被使用");
                }
            }
            request.user().username = name;
            return ok(map("result", "修改成功"));
        });
        server.on("/user/security/loginPwdModify.json", true, request -> {
            String password = request.get("newPassword", "");
            if (!request.user().password.equals(request.get("oldPassword"))) {
                return fail("原密码不正确");
            }
            if (!LoginRoutes.validPassword(password)) {
                return fail("密码为6-16位字母和数字组合");
            }
            request.user().password = password;
            return ok("修改成功");
        });
        server.on("/user/security/withdrawPwdSet.json", true, request -> {
            if (request.user().withdrawPassword != null) {
                return fail("提现密码已设置");
            }
            return withdrawPassword(request.user(), request.get("password", ""), "设置成功");
        });
        server.on("/user/security/withdrawPwdModify.json", true, request -> {
            if (request.user().withdrawPassword == null || !request.user().withdrawPassword.equals(request.get("oldPassword"))) {
                return fail("原提现密码不正确");
            }
            return withdrawPassword(request.user(), request.get("newPassword", ""), "修改成功");
        });
        server.on("/user/security/forgetWithdrawPasswordCode.json", true,
                request -> LoginRoutes.sendSms(store, request, "withdraw", request.user().mobile, false));
        server.on("/user/security/resetWithdrawPwd.json", true, request -> {
            if (!store.useSms(request.user().mobile, "withdraw", request.get("checkCode", ""))) {
                return fail("短信验证码不正确或已过期");
            }
            return withdrawPassword(request.user(), request.get("password", ""), "修改成功");
        });
        server.on("/user/security/mobileUnbindCode.json", true,
                request -> LoginRoutes.sendSms(store, request, "unbind", request.user().mobile, true));
        server.on("/user/security/unbindMobile.json", true, request -> {
            if (!store.useSms(request.user().mobile, "unbind", request.get("checkCode", ""))) {
                return fail("短信验证码不正确或已过期");
            }
            request.session.unbound = true;
            return ok("验证成功");
        });
        server.on("/user/security/mobileBindCode.json", true, request -> {
            String mobile = request.get("mobile", "");
            if (!request.session.unbound) {
                return fail("请先验证原手机号");
            }
            if (store.usersByMobile.containsKey(mobile)) {
                return fail("该手机号已注册");
            }
            return LoginRoutes.sendSms(store, request, "bind", mobile, true);
        });
        server.on("/user/security/bindMobile.json", true, request -> {
            String mobile = request.get("mobile", "");
            if (!request.session.unbound || store.usersByMobile.containsKey(mobile)
                    || !store.useSms(mobile, "bind", request.get("checkCode", ""))) {
                return fail("短信验证码不正确或已过期");
            }
            Store.User user = request.user();
            store.usersByMobile.remove(user.mobile);
            user.mobile = mobile;
            store.usersByMobile.put(mobile, user);
            request.session.unbound = false;
            return ok("绑定成功");
        });
    }

    private static Object withdrawPassword(Store.User user, String password, String done) {
        if (!password.matches("\\d{6}")) {
            return fail("提现密码须为6位数字");
        }
        user.withdrawPassword = password;
        return ok(done);
    }
}
