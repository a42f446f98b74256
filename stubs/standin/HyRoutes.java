/*
 * Stand-in for the HY server (com.hy.gametools.utils.Constants.URL_*: /hy/<name>), which can't be had here.
 * Login and order replies: {"transType", "responseCode": "0" = ok, "message", "userId", "orderId", "ext"}
 * (HY_UserInfoParser); the pay check answers raw {"Code", "url"} (HY_GameCheckUser): "0" with a url = web pay.
 * The HY user is the shared account: userId = account.uid, token = the Mx login's token.
 */
package standin;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HyRoutes {
    /** Test hook: whether the pay check switches logged-in users to the web pay (off: the channel's own pay). */
    public static volatile boolean webPay;
    /** Test hook: reply bodies to give instead of the normal ones, by path (e.g. a refusal or a broken reply). */
    public static final Map<String, String> replies = new ConcurrentHashMap<>();

    static void register() {
        on("/hy/login", p -> {
            StandInServer.Account a = StandInServer.byToken(p.get("Token"));
            if (a == null) {
                return reply("CREATE_USER", "1", "token无效").toString();
            }
            JSONObject user = new JSONObject().put("channel_userid", a.uid).put("channel_username", a.username);
            return reply("CREATE_USER", "0", "登录成功").put("userId", a.uid)
                    .put("ext", new JSONObject().put("data", user).toString()).toString();
        });
        on("/hy/pay", p -> byUid(p.get("UserId")) == null ? reply("CREATE_ORDER", "1", "用户未登录").toString()
                : reply("CREATE_ORDER", "0", "下单成功").put("orderId", StandInServer.newOrder()).toString());
        on("/hy/check_user", p -> {
            if (!webPay || byUid(p.get("u9uid")) == null) {
                return new JSONObject().put("Code", "1").put("url", "").toString();
            }
            String url = "http://127.0.0.1:" + StandInServer.PORT + "/hy/webpay?order_id=" + StandInServer.newOrder();
            return new JSONObject().put("Code", "0").put("url", url).toString();
        });
        on("/hy/webpay", p -> "<html><body>HY网页支付 " + p.get("order_id") + " " + p.get("amount")
                + "</body></html>");
        on("/hy/check_login", p -> {
            StandInServer.Account a = byUid(p.get("userId"));
            boolean ok = a != null && a.token.equals(p.get("token"));
            return new JSONObject().put("responseCode", ok ? "0" : "1").put("message", ok ? "验证成功" : "验证失败")
                    .toString();
        });
    }

    private static void on(String path, StandInServer.Route route) {
        StandInServer.on(path, p -> replies.containsKey(path) ? replies.get(path) : route.answer(p));
    }

    private static JSONObject reply(String transType, String code, String message) throws Exception {
        return new JSONObject().put("transType", transType).put("responseCode", code).put("message", message);
    }

    private static StandInServer.Account byUid(String uid) {
        for (StandInServer.Account a : StandInServer.accounts.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }
}
