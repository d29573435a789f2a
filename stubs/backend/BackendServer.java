package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend server, which can't be had here: a JDK HttpServer on loopback.
 * <p>
 * The app's API implementations (router.*Impl) post to "&lt;Api&gt;/&lt;method&gt;" with a JSON body of the
 * method's arguments and the session in the "sid" header. The server keeps everything the app posts
 * and answers from what it keeps: accounts, SMS codes, sessions. Endpoints without logic of their
 * own answer from the seed file the run hands it ({"users": [...], "answers": {endpoint: json}}),
 * or, when the seed has nothing for them, acknowledge what was kept.
 * <p>
 * Run: {@code java backend.BackendServer <port> [seed.json]}
 */
public class BackendServer {

    interface Endpoint {
        JsonObject answer(JsonObject body, JsonObject sessionUser);
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<JsonObject>> posted = new HashMap<>();
    private final Map<String, JsonElement> answers = new HashMap<>();
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, JsonObject> families = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsTokens = new HashMap<>();
    private final Map<Integer, String> speedModes = new HashMap<>();
    private final Map<Integer, String> throwBalls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private RealtimeServer realtime;

    public BackendServer(int port, String seedFile) throws IOException {
        if (seedFile != null) {
            try (Reader reader = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
                JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
                if (seed.has("users")) {
                    for (JsonElement user : seed.getAsJsonArray("users")) {
                        addUser(user.getAsJsonObject());
                    }
                }
                if (seed.has("families")) {
                    for (JsonElement family : seed.getAsJsonArray("families")) {
                        families.put(family.getAsJsonObject().get("id").getAsInt(), family.getAsJsonObject());
                    }
                }
                if (seed.has("answers")) {
                    for (Map.Entry<String, JsonElement> answer : seed.getAsJsonObject("answers").entrySet()) {
                        answers.put(answer.getKey(), answer.getValue());
                    }
                }
            }
        }
        registerAccount();
        registerRouter();
        registerProfile();
        registerRealtime();
        registerProfileLists();
        registerYuanfen();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port, String seedFile) throws IOException {
        BackendServer backend = new BackendServer(port, seedFile);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("stand-in backend on " + backend.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        try {
            realtime.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The realtime server whose address fetchCometUrl hands out.
     */
    public RealtimeServer realtime() {
        return realtime;
    }

    /**
     * The SMS code last "sent" to this phone (the stand-in prints it instead of sending it).
     */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * What the app posted to an endpoint, oldest first.
     */
    public synchronized List<JsonObject> posted(String endpoint) {
        return new ArrayList<>(posted.getOrDefault(endpoint, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            answer = answer(endpoint, body, exchange.getRequestHeaders().getFirst("sid"));
        } catch (RuntimeException e) {
            answer = error(-1, "请求无效");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized JsonObject answer(String endpoint, JsonObject body, String sid) {
        posted.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(body);
        Integer userId = sid == null ? null : sessions.get(sid);
        JsonObject sessionUser = userId == null ? null : users.get(userId);
        Endpoint logic = endpoints.get(endpoint);
        if (logic != null) {
            return logic.answer(body, sessionUser);
        }
        JsonElement seeded = answers.get(endpoint);
        if (seeded != null && seeded.isJsonObject()) {
            return seeded.getAsJsonObject().deepCopy();
        }
        return ok("");
    }

    private void registerAccount() {
        endpoints.put("ApiService/sendVerifyCode", (body, user) -> {
            sendCode(string(body, "mobphone"));
            return ok("验证码已发送");
        });
        // user_id: 用途, text: 手机号, sign: 国家区号
        endpoints.put("ApiService/submitSmsToken", (body, user) -> {
            String mobile = string(body, "text");
            sendCode(mobile);
            String token = UUID.randomUUID().toString();
            smsTokens.put(token, mobile);
            JsonObject answer = ok("验证码已发送");
            answer.addProperty("sms_token", token);
            return answer;
        });
        // 手机号验证码登录：text 手机号，password 验证码；没有账号时注册一个
        endpoints.put("ApiService/fetchUserByFour", (body, user) -> {
            String mobile = string(body, "text");
            if (mobile.isEmpty() || !string(body, "password").equals(smsCodes.get(mobile))) {
                return error(-1, "验证码错误");
            }
            smsCodes.remove(mobile);
            JsonObject account = null;
            for (JsonObject candidate : users.values()) {
                if (mobile.equals(string(candidate, "mobile"))) {
                    account = candidate;
                }
            }
            if (account == null) {
                account = new JsonObject();
                account.addProperty("mobile", mobile);
                account.addProperty("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
                addUser(account);
            }
            if (account.has("cancel_status")) {
                // 注销期内的账号：由客户端选择继续注销或恢复
                JsonObject answer = userAnswer(account);
                answer.addProperty("redirect_url", "app://relieve/cancellation");
                return answer;
            }
            return session(account, "");
        });
        // 绑定手机：from 短信令牌，ming_zb 验证码，keywords 手机号
        endpoints.put("ApiService/fetchUserByThree", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            String mobile = string(body, "keywords");
            if (!mobile.equals(smsTokens.get(string(body, "from")))
                    || !string(body, "ming_zb").equals(smsCodes.get(mobile))) {
                return error(-1, "验证码错误");
            }
            smsCodes.remove(mobile);
            user.addProperty("mobile", mobile);
            user.addProperty("is_bind_mobile", true);
            return userAnswer(user);
        });
        Endpoint current = (body, user) -> user == null ? notLoggedIn() : userAnswer(user);
        endpoints.put("ApiService/fetchCurrentUser", current);
        endpoints.put("ApiService/fetchUser", current);
        endpoints.put("ApiService/updateUser", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            if (body.has("model") && body.get("model").isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : body.getAsJsonObject("model").entrySet()) {
                    if (!field.getKey().equals("id") && !field.getKey().startsWith("error")) {
                        user.add(field.getKey(), field.getValue());
                    }
                }
            }
            return userAnswer(user);
        });
        // 注销账号（from 是用户 id）：账号进入注销期，会话失效
        endpoints.put("ApiService/logoutAccount", (body, user) -> {
            JsonObject account = userById(string(body, "from"), user);
            if (account == null) {
                return notLoggedIn();
            }
            account.addProperty("cancel_status", 1);
            sessions.values().removeIf(id -> id == account.get("id").getAsInt());
            return ok("账号已进入注销期");
        });
        // 注销期内恢复账号并登录（user_id）
        endpoints.put("ApiService/fetchUserByText", (body, user) -> {
            JsonObject account = userById(string(body, "user_id"), null);
            if (account == null) {
                return error(-1, "账号不存在");
            }
            account.remove("cancel_status");
            return session(account, "账号已恢复");
        });
    }

    private void registerProfileLists() {
        // 某用户的勋章：用户资料里的 medals
        endpoints.put("ApiService/pageMedals", (body, user) -> {
            JsonObject owner = userById(string(body, "user_id"), null);
            if (owner == null) {
                return error(-1, "用户不存在");
            }
            JsonObject answer = ok("");
            answer.add("medals", owner.has("medals") ? owner.get("medals").deepCopy() : new JsonArray());
            return answer;
        });
        // 守护关系：用户资料里的 guards 是守护他的人的 id；model.type 1 = 他守护的人，2 = 守护他的人
        endpoints.put("ApiService/pageGuards", (body, user) -> {
            JsonObject owner = userById(string(body, "user_id"), null);
            if (owner == null) {
                return error(-1, "用户不存在");
            }
            boolean guardMe = body.has("model") && body.getAsJsonObject("model").has("type")
                    && body.getAsJsonObject("model").get("type").getAsInt() == 2;
            JsonArray guards = new JsonArray();
            for (JsonObject other : users.values()) {
                boolean related = guardMe ? guards(owner, other) : guards(other, owner);
                if (related) {
                    JsonObject guard = new JsonObject();
                    guard.add("user", publicUser(other));
                    guards.add(guard);
                }
            }
            JsonObject answer = ok("");
            answer.add("guards", guards);
            return answer;
        });
        // 解散家族
        endpoints.put("MessageTarget/removeFamily", (body, user) -> {
            try {
                return families.remove(Integer.parseInt(string(body, "familyId"))) == null
                        ? error(-1, "家族不存在") : ok("家族已解散");
            } catch (NumberFormatException e) {
                return error(-1, "家族不存在");
            }
        });
    }

    /**
     * 缘分页：速配（每人一种模式）、抛绣球（在线的人收到可抢的绣球，先抢到的人得到通话）、
     * 电视墙按上次的 id 往后取、标签地址的列表按地址从种子里取
     */
    private void registerYuanfen() {
        // 开始速配（params 是模式 video / audio）；正在抛绣球时要先收回
        endpoints.put("RoomDialogApi/getSpeedDatingStatus", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            int id = user.get("id").getAsInt();
            if (throwBalls.containsKey(id)) {
                JsonObject answer = error(-1, "正在抛绣球，确定收回绣球并开始速配吗？");
                answer.addProperty("error_code", -301);
                return answer;
            }
            speedModes.put(id, string(body, "params"));
            return ok("");
        });
        // 关闭速配（code 为 close）
        endpoints.put("RoomDialogApi/getSpeedDating", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            if ("close".equals(string(body, "code"))) {
                speedModes.remove(user.get("id").getAsInt());
            }
            return ok("");
        });
        // 收回绣球（params 为 close）
        endpoints.put("RoomDialogApi/confirmDialog", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            if ("close".equals(string(body, "params"))) {
                throwBalls.remove(user.get("id").getAsInt());
            }
            return ok("");
        });
        // 抛绣球弹窗里点取消（code 是绣球的 dialog_id）
        endpoints.put("RoomDialogApi/closeDialog", (body, user) -> {
            if (user != null) {
                throwBalls.remove(user.get("id").getAsInt(), string(body, "code"));
            }
            return ok("");
        });
        // params 为 check：玩法说明与正在抛的绣球；否则抛出绣球（正在速配时要先关闭速配）
        endpoints.put("RoomDialogApi/getThrowBallDialog", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            int id = user.get("id").getAsInt();
            JsonObject answer = ok("");
            answer.addProperty("describe", "抛出绣球后，在线的人都能来抢，先抢到的人和你视频聊天");
            if (!"check".equals(string(body, "params"))) {
                String mode = speedModes.get(id);
                if (mode != null) {
                    answer = error(-1, "video".equals(mode) ? "正在视频速配，确定关闭后抛绣球吗？" : "正在语音速配，确定关闭后抛绣球吗？");
                    answer.addProperty("error_code", "video".equals(mode) ? -302 : -303);
                    return answer;
                }
                String dialogId = UUID.randomUUID().toString();
                throwBalls.put(id, dialogId);
                JsonObject ball = interaction("throw_ball");
                ball.addProperty("title", string(user, "nickname") + "抛出了绣球");
                ball.addProperty("content", "先抢到的人和TA视频聊天");
                ball.addProperty("avatar_url", string(user, "avatar_url"));
                ball.addProperty("dialog_id", dialogId);
                ball.addProperty("duration", 15);
                for (int other : users.keySet()) {
                    if (other != id) {
                        realtime.push(other, ball.toString());
                    }
                }
            }
            if (throwBalls.containsKey(id)) {
                answer.addProperty("dialog_id", throwBalls.get(id));
            }
            return answer;
        });
        // 抢绣球（userId 是绣球的 dialog_id）：先到先得，抛绣球的人收到结束的消息
        endpoints.put("RoomDialogApi/getAgoraDialogByCode", (body, user) -> {
            String dialogId = string(body, "userId");
            for (Map.Entry<Integer, String> ball : throwBalls.entrySet()) {
                if (ball.getValue().equals(dialogId) && "accept".equals(string(body, "code"))) {
                    if (user == null) {
                        return notLoggedIn();
                    }
                    int thrower = ball.getKey();
                    throwBalls.remove(thrower);
                    realtime.push(thrower, interaction("close_throw_ball").toString());
                    return ok("抢到绣球了");
                }
            }
            return error(-1, "绣球已被抢走");
        });
        // 电视墙：种子里的消息中 id 大于上次取到的（platform）那些；update_time 秒后再来取（默认 60）
        endpoints.put("ConfigApi/fetchTelevisions", (body, user) -> {
            JsonElement seeded = answers.get("ConfigApi/fetchTelevisions");
            JsonObject answer = seeded == null ? ok("") : seeded.getAsJsonObject().deepCopy();
            JsonArray after = new JsonArray();
            long last = string(body, "platform").isEmpty() ? 0 : Long.parseLong(string(body, "platform"));
            if (answer.has("televisions")) {
                for (JsonElement television : answer.getAsJsonArray("televisions")) {
                    if (television.getAsJsonObject().get("id").getAsLong() > last) {
                        after.add(television);
                    }
                }
            }
            answer.add("televisions", after);
            if (!answer.has("update_time")) {
                answer.addProperty("update_time", 60);
            }
            return answer;
        });
        // 标签的列表（keyword 是标签地址）：种子里以这个地址为键的回答；其余的照常按关键字搜用户
        Endpoint search = endpoints.get("UserListApi/searchUserList");
        endpoints.put("UserListApi/searchUserList", (body, user) -> {
            JsonElement byUrl = answers.get(string(body, "keyword"));
            return byUrl != null && byUrl.isJsonObject() ? byUrl.getAsJsonObject().deepCopy() : search.answer(body, user);
        });
    }

    private static JsonObject interaction(String type) {
        JsonObject message = new JsonObject();
        message.addProperty("model", "interaction");
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("type", type);
        return message;
    }

    /**
     * guarded 的资料里的 guards 是否有 guard
     */
    private static boolean guards(JsonObject guarded, JsonObject guard) {
        if (!guarded.has("guards")) {
            return false;
        }
        for (JsonElement id : guarded.getAsJsonArray("guards")) {
            if (id.getAsInt() == guard.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject shown = new JsonObject();
        for (String field : new String[]{"id", "nickname", "avatar_url"}) {
            if (user.has(field)) {
                shown.add(field, user.get(field));
            }
        }
        return shown;
    }

    private JsonObject session(JsonObject account, String reason) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, account.get("id").getAsInt());
        JsonObject answer = userAnswer(account);
        answer.addProperty("sid", sid);
        answer.addProperty("error_reason", reason);
        return answer;
    }

    private JsonObject userById(String id, JsonObject fallback) {
        try {
            return id.isEmpty() ? fallback : users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void registerRouter() {
        // 免打扰开关（rs）
        endpoints.put("ApiService/fetchUserByFlag", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            user.addProperty("disturb_status", body.has("rs") && body.get("rs").getAsBoolean() ? 1 : 0);
            return userAnswer(user);
        });
        // 进入家族
        endpoints.put("MessageTarget/enterFamily", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject family = families.get(Integer.parseInt(string(body, "familyId")));
            if (family == null) {
                return error(-1, "家族不存在");
            }
            JsonObject answer = family.deepCopy();
            answer.addProperty("error", 0);
            return answer;
        });
        // 创建语音房前的检查（roomId 是房间名）
        endpoints.put("VoiceRoomApi/getVoiceRoomPrepare", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            return string(body, "roomId").trim().isEmpty() ? error(-1, "请输入房间名称") : ok("");
        });
    }

    private void registerProfile() {
        // 搜索用户（直播间以主播标识）：昵称含关键字或 id 等于关键字
        endpoints.put("UserListApi/searchUserList", (body, user) -> {
            String keyword = string(body, "keyword").trim();
            JsonArray found = new JsonArray();
            for (JsonObject candidate : users.values()) {
                if (!keyword.isEmpty() && (string(candidate, "nickname").contains(keyword)
                        || keyword.equals(string(candidate, "id")))) {
                    found.add(candidate.deepCopy());
                }
            }
            JsonObject answer = ok("");
            answer.add("users", found);
            return answer;
        });
        // 相册：用户资料里的 albums（照片地址）
        endpoints.put("ApiService/fetchAlbumList", (body, user) -> {
            JsonObject owner;
            try {
                owner = users.get(Integer.parseInt(string(body, "user_id")));
            } catch (NumberFormatException e) {
                owner = null;
            }
            if (owner == null) {
                return error(-1, "用户不存在");
            }
            JsonObject answer = ok("");
            answer.add("albums", owner.has("albums") ? owner.get("albums").deepCopy() : new JsonArray());
            return answer;
        });
        // 真人认证：收下照片（file_id），状态改为审核中
        endpoints.put("ApiService/submitRealPersonAuth", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            if (string(body, "file_id").isEmpty()) {
                return error(-1, "没有拍到照片，请重新拍摄");
            }
            user.addProperty("real_person_status", 0);
            JsonObject answer = ok("");
            answer.addProperty("real_person_status", 0);
            answer.addProperty("real_person_status_text", "认证资料已提交，请等待审核");
            return answer;
        });
    }

    private void registerRealtime() {
        realtime = RealtimeServer.startServer();
        endpoints.put("ApiService/fetchCometUrl", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject answer = ok("");
            answer.addProperty("url", realtime.getUrl(user.get("id").getAsInt()));
            return answer;
        });
        endpoints.put("ApiService/postMessages", (body, user) -> {
            realtime.received(string(body, "ids"));
            return ok("");
        });
    }

    private void sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("stand-in backend: SMS code for " + mobile + " is " + code);
    }

    private void addUser(JsonObject user) {
        if (!user.has("id")) {
            user.addProperty("id", nextUserId++);
        }
        nextUserId = Math.max(nextUserId, user.get("id").getAsInt() + 1);
        users.put(user.get("id").getAsInt(), user);
    }

    private static JsonObject userAnswer(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.addProperty("error", 0);
        return answer;
    }

    private static JsonObject ok(String reason) {
        return error(0, reason);
    }

    private static JsonObject notLoggedIn() {
        return error(-100, "请先登录");
    }

    private static JsonObject error(int code, String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("error_reason", reason);
        return answer;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
