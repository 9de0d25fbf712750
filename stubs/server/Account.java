// Part of the backend stand-in (see StubServer.java): users, SMS codes, log in and out, third-party
// bindings, profile, password, sign-in points and enterprise certification.

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Account {

    static final String U = "/api/gqpt/user/gqptUser/";
    static final String P = "/api/gqpt/mobile/personCenter/authc/";
    /** The last code sent to each phone for each SMS type: "phone/type" -> code. */
    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();

    static void register() {
        // types: 1 log in, 2 register, 3 bind a new phone, 4 bind a registered phone, 5 reset password, 6 identity check
        StubServer.route(U + "yanZhengCode", req -> {
            String phone = req.get("loginName");
            String type = req.get("type");
            boolean registered = byPhone(phone) != null;
            if ((type.equals("2") || type.equals("3")) && registered) {
                throw new StubServer.Fail("该手机号已注册");
            }
            if ((type.equals("1") || type.equals("4") || type.equals("5") || type.equals("6")) && !registered) {
                throw new StubServer.Fail("该手机号未注册");
            }
            if (!phone.matches("1\\d{10}")) {
                throw new StubServer.Fail("手机号格式错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + "/" + type, code);
            StubServer.log("SMS " + phone + " type=" + type + " code=" + code);
            return null;
        });
        StubServer.route(U + "login", req -> {
            Map<String, Object> user = byPhone(req.get("loginName"));
            if (user == null || Store.str(user.get("password")).isEmpty() || !user.get("password").equals(req.get("password"))) {
                throw new StubServer.Fail("账号或密码错误");
            }
            return logIn(req, user);
        });
        StubServer.route(U + "quickLogin", req -> {
            checkCode(req.get("loginName"), "1", req.get("code"));
            return logIn(req, byPhone(req.get("loginName")));
        });
        StubServer.route(U + "register", req -> {
            checkCode(req.get("loginName"), "2", req.get("code"));
            if (byPhone(req.get("loginName")) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            return logIn(req, newUser(req.get("loginName"), req.get("nickName"), req.get("password")));
        });
        // an unbound third-party account answers an empty userId
        StubServer.route(U + "thirdLogin", req -> {
            Map<String, Object> user = byThird(req);
            if (user == null) {
                return Store.map("userId", "");
            }
            return logIn(req, user);
        });
        // type 1: bind the third-party account to a registered phone; type 2: to a new account
        StubServer.route(U + "modifyPhoneNumber", req -> {
            String phone = req.get("loginName");
            Map<String, Object> user;
            if (req.get("type").equals("2")) {
                checkCode(phone, "3", req.get("code"));
                if (byPhone(phone) != null) {
                    throw new StubServer.Fail("该手机号已注册");
                }
                user = newUser(phone, req.get("nickName"), req.get("password"));
            } else {
                checkCode(phone, "4", req.get("code"));
                user = byPhone(phone);
            }
            bindThird(req, user);
            return logIn(req, user);
        });
        StubServer.route(U + "resetPassword", req -> {
            checkCode(req.get("loginName"), "5", req.get("code"));
            byPhone(req.get("loginName")).put("password", req.get("password"));
            return null;
        });
        StubServer.route(U + "exitLogon", req -> {
            req.logout();
            return null;
        });
        StubServer.route(U + "authc/getUserInfo", req -> info(req.user()));
        StubServer.route(U + "authc/authentication", req -> {
            checkCode(Store.str(req.user().get("loginName")), "6", req.get("code"));
            return null;
        });
        // nickName, or the avatar as the file "file", or the password (oldPassword when one is set)
        StubServer.route(P + "updateInfo", req -> {
            Map<String, Object> user = req.user();
            if (req.files.containsKey("file")) {
                user.put("photo", req.files.get("file"));
            }
            if (!req.get("nickName").isEmpty()) {
                user.put("nickName", req.get("nickName"));
            }
            if (!req.get("password").isEmpty()) {
                if (!Store.str(user.get("password")).isEmpty() && !user.get("password").equals(req.get("oldPassword"))) {
                    throw new StubServer.Fail("原密码错误");
                }
                user.put("password", req.get("password"));
            }
            return info(user);
        });
        StubServer.route(P + "bingThirdAccount", req -> {
            Map<String, Object> other = byThird(req);
            if (other != null && other != req.user()) {
                throw new StubServer.Fail("该账号已绑定其他用户");
            }
            bindThird(req, req.user());
            req.message = "绑定成功";
            return null;
        });
        StubServer.route(P + "personalCenter", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> data = info(user);
            data.put("demandNum", Products.countOf(user, "0"));
            data.put("supplyNum", Products.countOf(user, "1"));
            data.put("otherNum", Products.countOf(user, "2"));
            data.put("invitationNum", Products.countOf(user, "3"));
            data.put("score", Store.str(user.get("score")));
            data.put("isSignIn", today().equals(user.get("signInDate")) ? 1 : 0);
            data.put("messageNum", Mine.unread(user, null));
            data.put("isSetPassword", Store.str(user.get("password")).isEmpty() ? 0 : 1);
            data.put("isQq", Store.str(user.get("qqId")).isEmpty() ? 0 : 1);
            data.put("isWechat", Store.str(user.get("openid")).isEmpty() ? 0 : 1);
            return data;
        });
        StubServer.route("/api/gqpt/integrals/gqptIntegralsFlow/authc/signIn", req -> {
            Map<String, Object> user = req.user();
            if (today().equals(user.get("signInDate"))) {
                throw new StubServer.Fail("今天已经签到过了");
            }
            user.put("signInDate", today());
            user.put("score", (Integer) user.get("score") + 5);
            req.message = "签到成功，积分+5";
            return null;
        });
        // a submission waits for review (state 1); the review sets 3 certified or 2 rejected with remarks
        StubServer.route(P + "certification", req -> {
            Map<String, Object> user = req.user();
            for (String key : new String[]{"businessName", "creditCode", "license", "responsibleName", "responsibleTel", "identityFront", "identityBack"}) {
                if (req.get(key).isEmpty()) {
                    throw new StubServer.Fail("认证信息不完整");
                }
                user.put(key, req.get(key));
            }
            user.put("businessState", "1");
            user.put("remarks", "");
            return null;
        });
    }

    static Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> user : Store.table("users")) {
            if (phone.equals(user.get("loginName"))) {
                return user;
            }
        }
        return null;
    }

    /** The user bound to the request's qqId or openid, if any. */
    static Map<String, Object> byThird(StubServer.Req req) {
        for (Map<String, Object> user : Store.table("users")) {
            if (!req.get("qqId").isEmpty() && req.get("qqId").equals(user.get("qqId"))
                    || !req.get("openid").isEmpty() && req.get("openid").equals(user.get("openid"))) {
                return user;
            }
        }
        return null;
    }

    static void bindThird(StubServer.Req req, Map<String, Object> user) throws StubServer.Fail {
        if (!req.get("qqId").isEmpty()) {
            user.put("qqId", req.get("qqId"));
        } else if (!req.get("openid").isEmpty()) {
            user.put("openid", req.get("openid"));
        } else {
            throw new StubServer.Fail("第三方账号为空");
        }
    }

    static void checkCode(String phone, String type, String code) throws StubServer.Fail {
        if (code.isEmpty() || !code.equals(codes.get(phone + "/" + type))) {
            throw new StubServer.Fail("验证码错误");
        }
        codes.remove(phone + "/" + type);
    }

    static Map<String, Object> newUser(String phone, String nickName, String password) {
        return Store.insert("users", Store.map("loginName", phone, "password", password, "nickName", nickName, "photo", "", "qqId", "", "openid", "",
                "score", 0, "signInDate", "", "businessState", "0", "remarks", "", "createDate", Store.now()));
    }

    static Map<String, Object> logIn(StubServer.Req req, Map<String, Object> user) {
        req.login((Integer) user.get("id"));
        req.message = "登录成功";
        return Store.map("userId", Store.str(user.get("id")));
    }

    /** What the user's own screens may see: every field but the password. */
    static Map<String, Object> info(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        data.put("userId", Store.str(user.get("id")));
        return data;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
