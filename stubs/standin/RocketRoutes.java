/*
 * Stand-in for the rocket SDK server (com.pelmevan: ApiConstants.initUrl /active/init and the pay-order url
 * /order/index), which can't be had here. Replies {state, msg, data}: init checks the game key and gives a device
 * id and the pay-order url; a pay order from a logged-in token is recorded (newOrder), its id becomes the Mx billno.
 */
package standin;

import org.json.JSONObject;

public final class RocketRoutes {

    /** Test hook: the body the init replies give instead of the normal one (null = normal), e.g. with an update. */
    public static volatile String initReply;

    private static final String BASE = "http://127.0.0.1:" + StandInServer.PORT;

    static void register() {
        StandInServer.on("/active/init", p -> {
            if (initReply != null) {
                return initReply;
            }
            if (!"mxxy_app_key".equals(p.get("key"))) {
                return reply(0, "游戏key错误", null);
            }
            return reply(1, "成功", new JSONObject().put("duid", "D" + StandInServer.next())
                    .put("oapi", BASE + "/order/index").put("ph", "24"));
        });
        StandInServer.on("/order/index", p -> {
            if (StandInServer.byToken(p.get("token")) == null) {
                return reply(0, "用户未登录", null);
            }
            return reply(1, "成功", new JSONObject().put("orderid", StandInServer.newOrder()));
        });
    }

    private static String reply(int state, String msg, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject().put("state", state).put("msg", msg);
        return (data == null ? reply : reply.put("data", data)).toString();
    }
}
