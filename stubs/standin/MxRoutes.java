/*
 * Stand-in for the Mx SDK server (com.norvano ApiRequest's urls: /mx/<name> under HY_SERVER_URL).
 * Replies: {"ok": 1 = ok / 0 = failure, "message", ...fields}. Every request is signed (MD5 of the values sorted by
 * parameter name, then the app key); a bad sign or app id is refused. Accounts live in StandInServer's shared store
 * (the login token is account.token, which the HY and ZalleRen servers check), their passwords in the ZalleRen
 * server's form: the MD5 text of the password the Mx client sends. Mx sessions (sessid) live here.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MxRoutes {
    static final String APP_ID = "10086";
    static final String APP_KEY = "mxxy_app_key";
    private static final String WEB = "http://127.0.0.1:" + StandInServer.PORT + "/mx/web/";
    private static final Map<String, StandInServer.Account> sessions = new ConcurrentHashMap<>();

    /** Test hook: the notice the server shows before a payment ("" = none). */
    public static volatile String notice = "";

    static void register() {
        on("/mx/device", p -> ok().put("userurl", WEB + "user").put("orderurl", WEB + "order")
                .put("libaourl", WEB + "libao").put("serviceurl", WEB + "service").put("tuijianurl", WEB + "tuijian")
                .put("gameurl", WEB + "game"));
        on("/mx/logout", p -> {
            sessions.remove(p.getOrDefault("sessid", ""));
            return ok().put("message", "已退出");
        });
        on("/mx/basic", p -> ok().put("notice", notice).put("qq", "800000000").put("phone", "400-000-0000")
                .put("platformurl", ""));
        on("/mx/smscode", p -> {
            String mobile = p.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号格式错误");
            }
            StandInServer.sendSms(mobile);
            return ok().put("message", "验证码已发送");
        });
        on("/mx/register", p -> {
            StandInServer.Account a = StandInServer.register(p.get("uname"),
                    ZalleRenRoutes.md5(p.getOrDefault("password", "")));
            return a == null ? fail("账号已存在") : login(a);
        });
        on("/mx/login", p -> {
            String uname = p.getOrDefault("uname", "");
            StandInServer.Account a;
            if (!p.getOrDefault("verifycode", "").isEmpty()) {
                if (!StandInServer.checkSms(uname, p.get("verifycode"))) {
                    return fail("验证码错误");
                }
                a = StandInServer.byMobile(uname);
                if (a == null) {
                    a = StandInServer.register(uname, ZalleRenRoutes.md5(StandInServer.next()));
                    if (a == null) {
                        return fail("该手机号已被占用");
                    }
                    a.mobile = uname;
                }
            } else {
                a = StandInServer.account(uname);
                if (a == null || !a.password.equals(ZalleRenRoutes.md5(p.getOrDefault("password", "")))) {
                    return fail("账号或密码错误");
                }
            }
            return login(a);
        });
        on("/mx/role", p -> user(p) == null ? fail("登录已失效") : ok());
        on("/mx/payment", p -> {
            if (user(p) == null) {
                return fail("登录已失效，请重新登录");
            }
            if (p.getOrDefault("paychar", "").isEmpty()) {
                return ok().put("balance", "0").put("channels", new JSONArray()
                        .put(new JSONObject().put("type", "alipay").put("name", "支付宝"))
                        .put(new JSONObject().put("type", "wechat").put("name", "微信支付")));
            }
            double amount;
            try {
                amount = Double.parseDouble(p.get("amount"));
            } catch (Exception e) {
                amount = 0;
            }
            if (amount <= 0) {
                return fail("金额错误");
            }
            if ("2".equals(p.get("paytarget"))) {
                return fail("平台币余额不足");
            }
            String orderId = "MX" + StandInServer.next();
            return ok().put("orderid", orderId).put("message", "订单已提交")
                    .put("payurl", WEB + "pay?orderid=" + orderId + "&billno=" + p.get("billno"));
        });
        // pages the WebViews open (user centre, pay page); plain text here
        StandInServer.on("/mx/web/", p -> "Mx 本地替身页面");
    }

    private interface JsonRoute {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    /** Registers a signed endpoint: a bad app id or sign is refused before the route runs. */
    private static void on(String path, JsonRoute route) {
        StandInServer.on(path, p -> {
            if (!APP_ID.equals(p.get("appid")) || !sign(p).equals(p.get("sign"))) {
                return fail("签名错误").toString();
            }
            return route.answer(p).toString();
        });
    }

    private static String sign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getValue());
            }
        }
        return ZalleRenRoutes.md5(text.append(APP_KEY).toString());
    }

    private static StandInServer.Account user(Map<String, String> p) {
        StandInServer.Account a = sessions.get(p.getOrDefault("sessid", ""));
        return a != null && a.uid.equals(p.get("uid")) ? a : null;
    }

    private static JSONObject login(StandInServer.Account a) throws Exception {
        String sessid = "S" + StandInServer.next();
        sessions.put(sessid, a);
        return ok().put("message", "登录成功").put("uid", a.uid).put("username", a.username).put("token", a.token)
                .put("sessid", sessid);
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("ok", 1);
    }

    private static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("ok", 0).put("message", message);
    }
}
