/*
 * Stand-in for the SDK's sign-in and billing server (ApiUrls paths, "?ct=...&ac=..."). It is a
 * plain JDK HttpServer that keeps users, passwords, tokens, SMS codes, small accounts, real-name
 * data, roles and orders in memory and answers each path with the JSON the app's beans read:
 * code 1 with message and data, code 100 for an unknown token, any other code with the reason.
 * Encrypted "value" fields are read with the app's own AES key (RequestUtils). It is a billing
 * stand-in, so every order stays unpaid. Setting the system property sdk.server to url() points
 * the app's fixed hosts at it.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyzh.sdk2.utils.RequestUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServer {
    private static final String[][] NOTICES = {
            {"1", "开服公告", "新服今日10:00开启，欢迎体验。"},
            {"2", "充值说明", "平台币可在悬浮球中充值，1元=10平台币。"}};
    private static final String[][] PAY_WAYS = {{"支付宝", "alipay"}, {"微信支付", "wxpay"}};

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Small> smallTokens = new HashMap<>();
    private final Map<String, String[]> smsSessions = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int nextUid = 10000;
    private int nextOrder = 1;

    static class User {
        String uid, name, password, phone = "", realName = "", idcard = "";
        int coin, bind;
        List<Small> smalls = new ArrayList<>();
        List<Map<String, String>> orders = new ArrayList<>();
    }

    static class Small {
        String uid, name, token;
        User owner;
        Map<String, String> role;
    }

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to a phone, as the phone's owner would read it. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Roles reported for a user's small accounts. */
    public synchronized List<Map<String, String>> roles(String userName) {
        List<Map<String, String>> roles = new ArrayList<>();
        User user = users.get(userName);
        for (Small small : user == null ? new ArrayList<Small>() : user.smalls) {
            if (small.role != null) {
                roles.add(small.role);
            }
        }
        return roles;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String answer;
        try {
            if (params.containsKey("value")) {
                Map<String, String> value = gson.fromJson(RequestUtils.aesEcbDecode(params.get("value")),
                        new TypeToken<Map<String, String>>() {
                        }.getType());
                params.putAll(value);
            }
            synchronized (this) {
                answer = gson.toJson(answer(params.getOrDefault("ac", ""), params));
            }
        } catch (Exception e) {
            answer = gson.toJson(reply(0, "请求错误：" + e.getMessage(), null));
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(String ac, Map<String, String> p) throws Exception {
        switch (ac) {
            case "config":
                return ok("ok", map("is_coin", true));
            case "username":
                String name;
                do {
                    name = "kyzh" + (100000 + random.nextInt(900000));
                } while (users.containsKey(name));
                return ok("ok", name);
            case "reg":
                return register(p);
            case "login":
                User user = users.get(p.getOrDefault("user_name", ""));
                if (user == null) {
                    return fail("账号不存在");
                }
                return user.password.equals(p.get("passwd")) ? login(user) : fail("密码错误");
            case "sendsms":
                return sendSms(p.getOrDefault("phone", ""));
            case "SignMobile":
                if (!codeMatches(p, false)) {
                    return fail("验证码错误");
                }
                if (byPhone(p.get("phone")) != null) {
                    return fail("该手机号已注册");
                }
                createUser("m" + p.get("phone"), "", p.get("phone"));
                return ok("注册成功", null);
            case "Mobile_login":
                if (!codeMatches(p, true)) {
                    return fail("验证码错误");
                }
                User owner = byPhone(p.get("phone"));
                return owner == null ? fail("该手机号未注册") : login(owner);
            default:
                return withToken(ac, p);
        }
    }

    private Map<String, Object> withToken(String ac, Map<String, String> p) throws Exception {
        String token = "AppLogin".equals(ac) ? p.get("uid") : p.get("token");
        User user = tokens.get(token);
        Small small = smallTokens.get(token);
        if (user == null && small != null) {
            user = small.owner;
        }
        if (user == null) {
            return reply(100, "登录已失效，请重新登录", null);
        }
        switch (ac) {
            case "AppLogin":
                return ok("ok", session(user, token));
            case "user_token":
                tokens.remove(token);
                return login(user);
            case "Small_list":
                List<Map<String, Object>> list = new ArrayList<>();
                for (Small each : user.smalls) {
                    list.add(map("uid", each.uid, "token", each.token, "user_name", each.name));
                }
                return ok("ok", map("small_list", list));
            case "Small_add":
                String smallName = p.getOrDefault("user_name", "");
                if (smallName.isEmpty()) {
                    return fail("请输入小号名称");
                }
                addSmall(user, smallName);
                return ok("添加成功", null);
            case "checkwhuid":
                return small != null && small.uid.equals(p.get("uid")) ? ok("ok", null) : fail("小号不匹配");
            case "role":
                if (small == null || p.getOrDefault("role_name", "").isEmpty()) {
                    return fail("角色信息不完整");
                }
                small.role = new HashMap<>(p);
                return ok("上报成功", null);
            case "user":
                return ok("ok", RequestUtils.aesEcb(gson.toJson(ball(user))));
            case "Idcard":
                if (!user.idcard.isEmpty()) {
                    return fail("已完成实名认证");
                }
                return setIdCard(user, p);
            case "edit_idcard":
                return user.password.equals(p.get("passwd")) ? setIdCard(user, p) : fail("密码错误");
            case "idcard_info":
                return ok("ok", user.idcard.isEmpty() ? null
                        : map("name", user.realName, "idcard", user.idcard.substring(0, 4) + "**********" + user.idcard.substring(14)));
            case "BindMobile":
                if (!codeMatches(p, true)) {
                    return fail("验证码错误");
                }
                if (byPhone(p.get("phone")) != null) {
                    return fail("该手机号已被绑定");
                }
                user.phone = p.get("phone");
                return ok("绑定成功", null);
            case "Retrieve":
                if (!user.phone.equals(p.get("phone"))) {
                    return fail("请使用绑定的手机号");
                }
                if (!codeMatches(p, true)) {
                    return fail("验证码错误");
                }
                if (p.getOrDefault("passwd", "").length() < 6) {
                    return fail("密码至少6位");
                }
                user.password = p.get("passwd");
                return ok("密码修改成功", null);
            case "news":
                List<Map<String, Object>> news = new ArrayList<>();
                for (String[] notice : NOTICES) {
                    news.add(map("id", notice[0], "title", notice[1]));
                }
                return ok("ok", news);
            case "news_info":
                for (String[] notice : NOTICES) {
                    if (notice[0].equals(p.get("id"))) {
                        return ok("ok", map("title", notice[1], "content", notice[2]));
                    }
                }
                return fail("公告不存在");
            case "pay_record":
                return ok("ok", user.orders);
            case "paycoin":
                List<Map<String, Object>> ways = new ArrayList<>();
                for (String[] way : PAY_WAYS) {
                    ways.add(map("name", way[0], "type", way[1], "select", false));
                }
                return ok("ok", map("payment", ways));
            case "wallet":
                return ok("ok", map("user_name", user.name, "coin", String.valueOf(user.coin), "bind", String.valueOf(user.bind)));
            case "pay":
                return pay(user, p);
            default:
                return fail("未知接口：" + ac);
        }
    }

    private Map<String, Object> register(Map<String, String> p) {
        String name = p.getOrDefault("user_name", "");
        String password = p.getOrDefault("passwd", "");
        if (name.length() < 4) {
            return fail("账号至少4位");
        }
        if (password.length() < 6) {
            return fail("密码至少6位");
        }
        if (!password.equals(p.get("repasswd"))) {
            return fail("两次密码不一致");
        }
        if (users.containsKey(name)) {
            return fail("账号已存在");
        }
        return login(createUser(name, password, ""));
    }

    private User createUser(String name, String password, String phone) {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.name = name;
        user.password = password;
        user.phone = phone;
        users.put(name, user);
        addSmall(user, name + "_1");
        return user;
    }

    private void addSmall(User user, String name) {
        Small small = new Small();
        small.uid = String.valueOf(nextUid++);
        small.name = name;
        small.token = UUID.randomUUID().toString();
        small.owner = user;
        user.smalls.add(small);
        smallTokens.put(small.token, small);
    }

    private Map<String, Object> login(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return ok("登录成功", session(user, token));
    }

    private static Map<String, Object> session(User user, String token) {
        return map("uid", user.uid, "user_name", user.name, "token", token);
    }

    private User byPhone(String phone) {
        for (User user : users.values()) {
            if (!user.phone.isEmpty() && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式错误");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        String session = UUID.randomUUID().toString();
        smsSessions.put(session, new String[]{phone, code});
        lastCodes.put(phone, code);
        System.out.println("[sdk-server] SMS to " + phone + ": " + code);
        return ok("发送成功", session);
    }

    private boolean codeMatches(Map<String, String> p, boolean consume) {
        String[] sent = smsSessions.get(p.getOrDefault("sessionid", ""));
        boolean matches = sent != null && sent[0].equals(p.get("phone")) && sent[1].equals(p.get("code"));
        if (matches && consume) {
            smsSessions.remove(p.get("sessionid"));
        }
        return matches;
    }

    private Map<String, Object> setIdCard(User user, Map<String, String> p) {
        String name = p.getOrDefault("name", "");
        String idcard = p.getOrDefault("idcard", "");
        if (name.isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
            return fail("姓名或身份证号格式错误");
        }
        user.realName = name;
        user.idcard = idcard;
        return ok("实名认证成功", null);
    }

    private Map<String, Object> ball(User user) {
        String base = url();
        List<Map<String, Object>> nav1 = new ArrayList<>();
        nav1.add(map("name", "公告", "type", "SDK2001", "content", "最新活动"));
        nav1.add(map("name", "充值记录", "type", "SDK2002", "content", "平台币订单"));
        List<Map<String, Object>> nav2 = new ArrayList<>();
        nav2.add(map("name", "设置", "type", "SDK2003"));
        nav2.add(map("name", "小号", "type", "SDK2005"));
        nav2.add(map("name", "实名认证", "type", "SDK2007"));
        nav2.add(map("name", "客服", "type", "999", "url", base + "/service"));
        return map("user", map("user_name", user.name, "pet_name", user.name, "head", "", "phone", user.phone,
                        "coin", String.valueOf(user.coin), "coin_name", "平台币", "coin_pay", true,
                        "bind", String.valueOf(user.bind), "bind_name", "绑定币", "bind_pay", true,
                        "bind_url", base + "/records?user=" + user.uid),
                "nav_1", nav1, "nav_2", nav2);
    }

    private Map<String, Object> pay(User user, Map<String, String> p) {
        double money;
        try {
            money = Double.parseDouble(p.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return fail("订单金额错误");
        }
        if (money <= 0) {
            return fail("订单金额错误");
        }
        boolean known = "coin".equals(p.get("type"));
        for (String[] way : PAY_WAYS) {
            known |= way[1].equals(p.get("type"));
        }
        if (!known) {
            return fail("不支持的支付方式");
        }
        String order = "KY" + (nextOrder++);
        user.orders.add(0, new HashMap<>(Map.of("order", order, "money", p.get("money"), "status", "未支付")));
        return fail("订单" + order + "未支付：支付服务未开通");
    }

    private static Map<String, Object> ok(String message, Object data) {
        return reply(1, message, data);
    }

    private static Map<String, Object> fail(String message) {
        return reply(0, message, null);
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
