/*
 * Stand-in for the game servers (the HY server, the ZalleRen server, the rocket SDK server and the Mx server),
 * which can't be had here. One plain JDK HTTP server on 127.0.0.1:18765, started by the tests and by the start
 * command; each server's endpoints are in its own *Routes file. Accounts, bound mobiles, sent SMS codes and orders
 * live in memory. Orders stay unpaid unless a test's own call marks one paid (markPaid).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    public static final int PORT = 18765;

    /** One endpoint: the form and query parameters in, the reply body out. */
    public interface Route {
        String answer(Map<String, String> params) throws Exception;
    }

    /** An account, shared by all four servers: the Mx login's token is what the HY and ZalleRen servers check. */
    public static final class Account {
        public String uid, username, password, token, mobile = "";
    }

    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    static final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger counter = new AtomicInteger(1000);
    private static HttpServer server;

    private StandInServer() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // another run (a test class in another JVM, the start command) may still hold the port: wait for it
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        HyRoutes.register();
        ZalleRenRoutes.register();
        RocketRoutes.register();
        MxRoutes.register();
        server.start();
    }

    static void on(String path, final Route route) {
        server.createContext(path, exchange -> {
            byte[] out;
            int status = 200;
            try {
                out = route.answer(params(exchange)).getBytes("UTF-8");
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes("UTF-8");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private static Map<String, String> params(HttpExchange exchange) throws Exception {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        parse(body.toString("UTF-8"), params);
        return params;
    }

    private static void parse(String form, Map<String, String> into) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A new number, unique in this run: user ids, order ids, SMS codes. */
    static String next() {
        return String.valueOf(counter.incrementAndGet());
    }

    static Account register(String username, String password) {
        if (username == null || username.isEmpty() || accounts.containsKey(username)) {
            return null;
        }
        Account account = new Account();
        account.uid = next();
        account.username = username;
        account.password = password;
        account.token = Long.toHexString(Double.doubleToLongBits(Math.random()));
        accounts.put(username, account);
        return account;
    }

    static Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    static Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (account.mobile.equals(mobile) && !mobile.isEmpty()) {
                return account;
            }
        }
        return null;
    }

    static String sendSms(String mobile) {
        String code = String.valueOf(100000 + counter.incrementAndGet());
        smsCodes.put(mobile, code);
        return code;
    }

    static boolean checkSms(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    static String newOrder() {
        String id = "O" + next();
        orders.put(id, false);
        return id;
    }

    /** Test hooks: what a real user would read on the phone, and what a real payment would do. */
    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static Account account(String username) {
        return accounts.get(username);
    }

    public static void markPaid(String orderId) {
        orders.put(orderId, true);
    }

    public static boolean hasOrder(String orderId) {
        return orders.containsKey(orderId);
    }
}
