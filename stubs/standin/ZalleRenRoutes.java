/*
 * Stand-in for the ZalleRen server (the HY platform's own SDK server, com.mironia HY_Constants.URL_*: /zr/<name>).
 * Replies: {"status": 0 = ok, "message", "data": object}; a failure is a non-zero status with a message.
 * Accounts live in StandInServer's shared store (guid = account.uid, token = account.token); passwords are the
 * MD5 text the client sends. Pay checks answer unpaid until a test calls StandInServer.markPaid.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

final class ZalleRenRoutes {
    /** A mobile the server treats as an admin's: its SMS code unlocks the internal login (SUPER_ADMIN). */
    static final String ADMIN_MOBILE = "19900000000";
    private static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/zr/";

    static void register() {
        StandInServer.on("/zr/init", p -> ok(new JSONObject().put("device", "zr" + StandInServer.next())
                .put("open_only_mobile_reg", "0")));
        StandInServer.on("/zr/getserver", p -> {
            StandInServer.Account a = user(p);
            if (a == null) {
                return fail("登录已失效");
            }
            return ok(new JSONObject().put("user", userShort(a))
                    .put("app", new JSONObject().put("bbs_url", BASE + "bbs").put("bbs_referer", BASE)
                            .put("bbs_pic_url", BASE + "bbs_pic.png"))
                    .put("service", new JSONObject().put("notice_url", BASE + "notice")));
        });
        StandInServer.on("/zr/phone_get", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (mobile.isEmpty()) {
                return fail("请输入手机号");
            }
            StandInServer.Account a = user(p);
            StandInServer.Account owner = StandInServer.byMobile(mobile);
            if ("bind_mobile".equals(p.get("action")) && owner != null && owner != a) {
                return fail("该手机号已绑定其他账号");
            }
            StandInServer.sendSms(mobile);
            JSONObject data = new JSONObject().put("is_admin_mobile", ADMIN_MOBILE.equals(mobile) ? "1" : "0");
            return ok(a == null ? data : data.put("user", userShort(a)));
        });
        StandInServer.on("/zr/bind_phone", p -> {
            StandInServer.Account a = user(p);
            String mobile = p.getOrDefault("mobile", "");
            if (a == null) {
                return fail("登录已失效");
            }
            if (!StandInServer.checkSms(mobile, p.get("code"))) {
                return fail("验证码错误");
            }
            StandInServer.Account owner = StandInServer.byMobile(mobile);
            if (owner != null && owner != a) {
                return fail("该手机号已绑定其他账号");
            }
            a.mobile = mobile;
            return ok(new JSONObject().put("user", userShort(a)));
        });
        StandInServer.on("/zr/resetpass_phone", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (!StandInServer.checkSms(mobile, p.get("code"))) {
                return fail("验证码错误");
            }
            StandInServer.Account a = StandInServer.byMobile(mobile);
            if (a == null) {
                return fail("该手机号未绑定账号");
            }
            a.password = p.get("password");
            return ok(new JSONObject().put("username", a.username).put("password", a.password));
        });
        StandInServer.on("/zr/revise_psd", p -> {
            StandInServer.Account a = user(p);
            if (a == null) {
                return fail("登录已失效");
            }
            if (!a.password.equals(p.get("old_password"))) {
                return fail("原密码错误");
            }
            if (!p.getOrDefault("password", "").equals(p.get("re_password"))) {
                return fail("两次密码不一致");
            }
            a.password = p.get("password");
            return ok(userFull(a, 0));
        });
        StandInServer.on("/zr/product_info", p -> {
            if (user(p) == null) {
                return fail("登录已失效");
            }
            JSONArray list = new JSONArray()
                    .put(new JSONObject().put("title", "客服QQ").put("value", "800000000"))
                    .put(new JSONObject().put("title", "官方网站").put("value", BASE + "bbs"));
            return new JSONObject().put("status", 0).put("message", "成功").put("data", new JSONObject())
                    .put("data_list", list).toString();
        });
        StandInServer.on("/zr/logout", p -> {
            StandInServer.Account a = StandInServer.byToken(p.get("usecret"));
            return a != null && a.uid.equals(p.get("uid")) ? "{\"status\":0}" : fail("注销失败");
        });
        StandInServer.on("/zr/check_token", p -> user(p) != null ? "{\"status\":0}" : fail("登录已失效"));
        StandInServer.on("/zr/checkpay", p -> {
            Boolean paid = StandInServer.orders.get(p.getOrDefault("order_id", ""));
            if (paid == null) {
                return fail("订单不存在");
            }
            return paid ? ok(new JSONObject()) : fail("订单未支付");
        });

        // account screens
        StandInServer.on("/zr/login", p -> {
            StandInServer.Account a = StandInServer.account(p.getOrDefault("username", ""));
            if (a == null || !a.password.equals(p.get("password"))) {
                return fail("账号或密码错误");
            }
            return ok(userFull(a, 0));
        });
        StandInServer.on("/zr/register", p -> {
            StandInServer.Account a = StandInServer.register(p.get("username"), p.get("password"));
            return a == null ? fail("该账号已存在") : ok(userFull(a, 1));
        });
        StandInServer.on("/zr/onekeyregister", p -> {
            String pwd = String.valueOf(100000 + (int) (Math.random() * 900000));
            StandInServer.Account a = StandInServer.register("zr" + StandInServer.next(), md5(pwd));
            return ok(userFull(a, 0).put("pwd", pwd).put("password", a.password));
        });
        StandInServer.on("/zr/phone_login", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (!StandInServer.checkSms(mobile, p.get("code"))) {
                return fail("验证码错误");
            }
            StandInServer.Account a = StandInServer.byMobile(mobile);
            int created = 0;
            if (a == null) {
                a = StandInServer.register("m" + mobile, md5(StandInServer.next()));
                a.mobile = mobile;
                created = 1;
            }
            return ok(userFull(a, created).put("password", a.password));
        });
        StandInServer.on("/zr/super_admin", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (!ADMIN_MOBILE.equals(mobile) || !StandInServer.checkSms(mobile, p.get("code"))) {
                return fail("验证码错误");
            }
            StandInServer.Account a = StandInServer.account(p.getOrDefault("username", ""));
            return a == null ? fail("账号不存在") : ok(userFull(a, 0));
        });
    }

    /** The account named by guid + token, or null. */
    private static StandInServer.Account user(Map<String, String> p) {
        StandInServer.Account a = StandInServer.byToken(p.get("token"));
        return a != null && a.uid.equals(p.get("guid")) ? a : null;
    }

    private static JSONObject userShort(StandInServer.Account a) throws Exception {
        return new JSONObject().put("mobile", a.mobile).put("username", a.username);
    }

    private static JSONObject userFull(StandInServer.Account a, int created) throws Exception {
        return new JSONObject().put("guid", a.uid).put("uid", a.uid).put("username", a.username)
                .put("token", a.token).put("mobile", a.mobile).put("open_real_name_auth", "1")
                .put("is_create", created);
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("status", 0).put("message", "成功").put("data", data).toString();
    }

    private static String fail(String message) throws Exception {
        return new JSONObject().put("status", 1).put("message", message).toString();
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
