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
import java.util.LinkedHashMap;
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
    private final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsTokens = new HashMap<>();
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
                if (seed.has("rooms")) {
                    for (JsonElement room : seed.getAsJsonArray("rooms")) {
                        rooms.put(room.getAsJsonObject().get("id").getAsInt(), room.getAsJsonObject());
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
        registerLiveList();
        registerChat();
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

    /**
     * 直播列表与结束页：seed 的 rooms 是直播间（status 1 为正在直播），用户资料里的 follows 是他关注的主播 id
     */
    private void registerLiveList() {
        // 一个标签的直播间，每页 LIVE_PAGE_SIZE 个：roomId 是标签地址（含 follow 时只有关注的主播，都没开播时带上推荐），
        // data 是上一页（没有时为第一页）；第一页带上 seed 里这个接口的 banners
        endpoints.put("UserListApi/updateLiveRoom", (body, user) -> {
            boolean follow = string(body, "roomId").contains("follow");
            List<JsonObject> shown = new ArrayList<>();
            JsonArray others = new JsonArray();
            for (JsonObject room : rooms.values()) {
                if (room.has("status") && room.get("status").getAsInt() == 1) {
                    if (!follow || follows(user, room)) {
                        shown.add(room);
                    } else {
                        others.add(roomAnswer(room, user));
                    }
                }
            }
            JsonElement last = body.get("data");
            int page = last != null && last.isJsonObject() && last.getAsJsonObject().has("current_page")
                    ? last.getAsJsonObject().get("current_page").getAsInt() + 1 : 1;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * LIVE_PAGE_SIZE; i < Math.min(shown.size(), page * LIVE_PAGE_SIZE); i++) {
                list.add(roomAnswer(shown.get(i), user));
            }
            JsonObject answer = ok("");
            answer.add("rooms", list);
            answer.addProperty("current_page", page);
            answer.addProperty("total_page", Math.max(1, (shown.size() + LIVE_PAGE_SIZE - 1) / LIVE_PAGE_SIZE));
            if (page == 1) {
                JsonElement seeded = answers.get("UserListApi/updateLiveRoom");
                if (seeded != null && seeded.getAsJsonObject().has("banners")) {
                    answer.add("banners", seeded.getAsJsonObject().get("banners").deepCopy());
                }
                if (follow && shown.isEmpty()) {
                    answer.add("recommend_rooms", others);
                }
            }
            return answer;
        });
        // 直播间（name 是 id），带上当前用户是否关注了主播
        endpoints.put("LiveRoomApi/getRoomByName", (body, user) -> {
            JsonObject room = rooms.get(parseId(string(body, "name")));
            return room == null ? error(-1, "直播间不存在") : roomAnswer(room, user);
        });
        // 推荐的直播间，第 type 批（每批 LIVE_BATCH_SIZE 个，轮着来），不含 userId 这个直播间
        endpoints.put("LiveRoomApi/getRecommendHot", (body, user) -> {
            List<JsonObject> live = new ArrayList<>();
            for (JsonObject room : rooms.values()) {
                if (room.has("status") && room.get("status").getAsInt() == 1
                        && !string(room, "id").equals(string(body, "userId"))) {
                    live.add(room);
                }
            }
            JsonArray batch = new JsonArray();
            int start = live.isEmpty() ? 0 : body.get("type").getAsInt() * LIVE_BATCH_SIZE % live.size();
            for (int i = 0; i < Math.min(LIVE_BATCH_SIZE, live.size()); i++) {
                batch.add(roomAnswer(live.get((start + i) % live.size()), user));
            }
            JsonObject answer = ok("");
            answer.add("rooms", batch);
            return answer;
        });
        // 关注（flag 1）或取消关注（flag 0）用户 user_id
        endpoints.put("ApiService/fetchBaseByIdInt", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray follows = user.has("follows") ? user.getAsJsonArray("follows") : new JsonArray();
            JsonElement target = body.get("user_id");
            follows.remove(target);
            if (body.get("flag").getAsInt() == 1) {
                follows.add(target);
            }
            user.add("follows", follows);
            return ok("");
        });
        // 当前用户自己的直播间，没有时建一个（未开播）
        endpoints.put("LiveRoomApi/getCurrentRoom", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            for (JsonObject room : rooms.values()) {
                if (room.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                    return roomAnswer(room, user);
                }
            }
            JsonObject room = new JsonObject();
            int id = rooms.keySet().stream().max(Integer::compare).orElse(0) + 1;
            room.addProperty("id", id);
            room.add("user_id", user.get("id"));
            room.addProperty("nickname", string(user, "nickname"));
            room.addProperty("avatar_url", string(user, "avatar_url"));
            room.addProperty("status", 0);
            rooms.put(id, room);
            return roomAnswer(room, user);
        });
    }

    private static final int LIVE_PAGE_SIZE = 10;
    private static final int LIVE_BATCH_SIZE = 4;

    private static boolean follows(JsonObject user, JsonObject room) {
        return user != null && user.has("follows") && user.getAsJsonArray("follows").contains(room.get("user_id"));
    }

    private static JsonObject roomAnswer(JsonObject room, JsonObject user) {
        JsonObject answer = room.deepCopy();
        answer.addProperty("following", follows(user, room));
        answer.addProperty("error", 0);
        return answer;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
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

    // 聊天（H、I）：私聊消息、客服账号

    private final List<JsonObject> chatMessages = new ArrayList<>();
    private int nextChatMessageId = 1;

    private final Map<Integer, List<JsonObject>> quickReplies = new HashMap<>();
    /** "我的 id:对方 id"：对这个聊天开了免打扰 */
    private final java.util.Set<String> mutes = new java.util.HashSet<>();
    private int nextQuickReplyId = 1;

    private void registerChat() {
        registerQuickReplies();
        registerGroupChat();
        String[][] accounts = {{"1", "系统消息"}, {"2", "在线客服"}, {"5", "官方通知"}};
        for (String[] account : accounts) {
            if (!users.containsKey(Integer.parseInt(account[0]))) {
                JsonObject system = new JsonObject();
                system.addProperty("id", Integer.parseInt(account[0]));
                system.addProperty("nickname", account[1]);
                addUser(system);
            }
        }
        // 聊天对象（sessionId 是对方 id）
        endpoints.put("ChatApi/getChatById", (body, user) -> {
            JsonObject peer = userById(string(body, "sessionId"), null);
            if (peer == null) {
                return error(-1, "用户不存在");
            }
            JsonObject answer = ok("");
            answer.add("user", publicUser(peer));
            answer.addProperty("mute", user != null && mutes.contains(user.get("id").getAsInt() + ":" + peer.get("id").getAsInt()));
            return answer;
        });
        endpoints.put("ChatApi/setChatMute", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            String key = user.get("id").getAsInt() + ":" + string(body, "sessionId");
            if (body.get("mute").getAsBoolean()) {
                mutes.add(key);
            } else {
                mutes.remove(key);
            }
            return ok("");
        });
        // 与 chatId 的消息，早的在前：tag 为空时是最新的 20 条，否则是 id 小于 tag 的 20 条
        endpoints.put("ChatApi/getChatHistory", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            int me = user.get("id").getAsInt();
            int peer = Integer.parseInt(string(body, "chatId"));
            int before = string(body, "tag").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(string(body, "tag"));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject message : chatMessages) {
                int from = message.get("sender_id").getAsInt();
                int to = message.get("receiver_id").getAsInt();
                if (message.get("id").getAsInt() < before && (from == me && to == peer || from == peer && to == me)) {
                    page.add(message);
                }
            }
            JsonArray messages = new JsonArray();
            for (JsonObject message : page.subList(Math.max(0, page.size() - 20), page.size())) {
                messages.add(message.deepCopy());
            }
            JsonObject answer = ok("");
            answer.add("messages", messages);
            return answer;
        });
        // 发消息（msg）：存下，游戏由这里出结果，推给对方
        endpoints.put("ChatApi/sendChatMessage", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject message = body.getAsJsonObject("msg").deepCopy();
            message.addProperty("id", nextChatMessageId++);
            message.addProperty("sender_id", user.get("id").getAsInt());
            message.addProperty("created_at", System.currentTimeMillis());
            message.addProperty("status", "audio".equals(string(message, "type")) ? 2 : 1);
            if ("game".equals(string(message, "type"))) {
                message.addProperty("result", "15".equals(string(message, "content"))
                        ? new String[]{"rock", "scissors", "paper"}[random.nextInt(3)] : String.valueOf(1 + random.nextInt(6)));
            }
            chatMessages.add(message);
            JsonObject push = new JsonObject();
            push.addProperty("model", "chat");
            push.addProperty("id", "chat-" + message.get("id").getAsInt());
            push.addProperty("title", string(user, "nickname"));
            push.addProperty("content", string(message, "content"));
            push.add("message", message.deepCopy());
            realtime.push(message.get("receiver_id").getAsInt(), push.toString());
            JsonObject answer = ok("");
            answer.add("message", message.deepCopy());
            return answer;
        });
    }

    // 语音快捷回复：每人最多 10 条，备注 1 到 10 个字
    private void registerQuickReplies() {
        endpoints.put("ChatApi/getAllQuickReplies", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            List<JsonObject> mine = quickReplies.computeIfAbsent(user.get("id").getAsInt(), k -> new ArrayList<>());
            JsonObject answer = quickReplyPage(mine, 0, mine.size());
            answer.addProperty("create_tip", mine.size() >= 10 ? "最多保存 10 条语音快捷回复" : "");
            answer.addProperty("remark_tip", "给这条语音写个备注");
            answer.addProperty("max_length", 10);
            answer.addProperty("min_length", 1);
            return answer;
        });
        // tag 是页码，每页 20 条
        endpoints.put("ChatApi/getQuickReplies", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            List<JsonObject> mine = quickReplies.computeIfAbsent(user.get("id").getAsInt(), k -> new ArrayList<>());
            int from = Math.min(mine.size(), (Math.max(1, Integer.parseInt(string(body, "tag"))) - 1) * 20);
            return quickReplyPage(mine, from, Math.min(mine.size(), from + 20));
        });
        // tag 为空：content 是录音（audio_url、duration），新建一条；否则 tag 是 id，content 是新备注
        endpoints.put("ChatApi/addQuickReply", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            List<JsonObject> mine = quickReplies.computeIfAbsent(user.get("id").getAsInt(), k -> new ArrayList<>());
            String content = string(body, "content").trim();
            if (string(body, "tag").isEmpty()) {
                if (mine.size() >= 10) {
                    return error(-1, "最多保存 10 条语音快捷回复");
                }
                JsonObject reply = JsonParser.parseString(content).getAsJsonObject();
                reply.addProperty("id", nextQuickReplyId++);
                reply.addProperty("remark", "");
                mine.add(reply);
                return quickReplyPage(mine, 0, mine.size());
            }
            if (content.isEmpty() || content.length() > 10) {
                return error(-1, "备注需要 1 到 10 个字");
            }
            for (JsonObject reply : mine) {
                if (string(reply, "id").equals(string(body, "tag"))) {
                    reply.addProperty("remark", content);
                    return quickReplyPage(mine, 0, mine.size());
                }
            }
            return error(-1, "快捷回复不存在");
        });
        // 删除：extra 为 quick_reply 时 sessionId 是快捷回复的 id；为 messages 时清空与 sessionId 的聊天记录
        endpoints.put("ChatApi/deleteChat", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            if ("quick_reply".equals(string(body, "extra"))) {
                List<JsonObject> mine = quickReplies.computeIfAbsent(user.get("id").getAsInt(), k -> new ArrayList<>());
                return mine.removeIf(reply -> string(reply, "id").equals(string(body, "sessionId")))
                        ? ok("已删除") : error(-1, "快捷回复不存在");
            }
            if ("messages".equals(string(body, "extra"))) {
                int me = user.get("id").getAsInt();
                int peer = Integer.parseInt(string(body, "sessionId"));
                chatMessages.removeIf(message -> {
                    int from = message.get("sender_id").getAsInt();
                    int to = message.get("receiver_id").getAsInt();
                    return from == me && to == peer || from == peer && to == me;
                });
            }
            return ok("");
        });
    }

    private static JsonObject quickReplyPage(List<JsonObject> replies, int from, int to) {
        JsonArray page = new JsonArray();
        for (JsonObject reply : replies.subList(from, to)) {
            page.add(reply.deepCopy());
        }
        JsonObject answer = ok("");
        answer.add("quick_replies", page);
        return answer;
    }

    // 群聊（I）：群的资料是种子里 GroupChatApi/getGroupChatInfo 的回答（admins 是群管），
    // 消息、进群的人、禁言和踢出、红包、礼物贡献都记在这里

    private final List<JsonObject> groupMessages = new ArrayList<>();
    private final Map<Integer, java.util.Set<Integer>> groupMembers = new HashMap<>();
    private final java.util.Set<String> groupForbidden = new java.util.HashSet<>();
    private final java.util.Set<String> groupKicked = new java.util.HashSet<>();
    private final Map<String, JsonObject> redPackets = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> groupScores = new HashMap<>();
    private int nextGroupMessageId = 1;

    private JsonObject group(int groupId) {
        JsonElement seeded = answers.get("GroupChatApi/getGroupChatInfo");
        JsonObject group = seeded != null && seeded.getAsJsonObject().get("id").getAsInt() == groupId
                ? seeded.getAsJsonObject().deepCopy() : new JsonObject();
        group.addProperty("id", groupId);
        if (!group.has("name")) {
            group.addProperty("name", "广场" + groupId);
        }
        return group;
    }

    private boolean isGroupAdmin(int groupId, JsonObject user) {
        JsonObject group = group(groupId);
        return group.has("admins") && group.getAsJsonArray("admins").contains(user.get("id"));
    }

    private void pushToGroup(int groupId, int exceptUserId, String model, String field, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("model", model);
        push.addProperty("id", model + "-" + UUID.randomUUID());
        push.add(field, data);
        for (int member : groupMembers.getOrDefault(groupId, new java.util.HashSet<>())) {
            if (member != exceptUserId) {
                realtime.push(member, push.toString());
            }
        }
    }

    private JsonObject postGroupMessage(JsonObject chat, JsonObject user) {
        chat.addProperty("id", nextGroupMessageId++);
        chat.add("sender", publicUser(user));
        chat.addProperty("created_at", System.currentTimeMillis());
        groupMessages.add(chat);
        pushToGroup(chat.get("group_id").getAsInt(), -1, "group_chat", "chat", chat.deepCopy());
        return chat;
    }

    private void registerGroupChat() {
        // 进群（userId 是群 id）：被踢出的进不来；进来的人收群里的推送，别人看到他来了
        endpoints.put("GroupChatApi/getGroupChatInfo", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            int groupId = Integer.parseInt(string(body, "userId"));
            int me = user.get("id").getAsInt();
            if (groupKicked.contains(groupId + ":" + me)) {
                return error(-1, "你已被踢出广场，暂时不能进入");
            }
            if (groupMembers.computeIfAbsent(groupId, k -> new java.util.HashSet<>()).add(me)) {
                JsonObject enter = new JsonObject();
                enter.addProperty("type", "enter");
                enter.add("user", publicUser(user));
                pushToGroup(groupId, me, "member_group", "member_group", enter);
            }
            JsonObject answer = group(groupId);
            answer.addProperty("error", 0);
            return answer;
        });
        // 群消息，早的在前：extra 为空时是最新的 20 条，否则是 id 小于它的 20 条
        endpoints.put("GroupChatApi/getGroupMessages", (body, user) -> {
            int groupId = Integer.parseInt(string(body, "userId"));
            int before = string(body, "extra").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(string(body, "extra"));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject chat : groupMessages) {
                if (chat.get("group_id").getAsInt() == groupId && chat.get("id").getAsInt() < before) {
                    page.add(chat);
                }
            }
            JsonArray chats = new JsonArray();
            for (JsonObject chat : page.subList(Math.max(0, page.size() - 20), page.size())) {
                chats.add(chat.deepCopy());
            }
            JsonObject answer = ok("");
            answer.add("chats", chats);
            return answer;
        });
        // 发群消息（data）：被禁言的发不了；游戏在这里出结果；红包记下来等人抢
        endpoints.put("GroupChatApi/sendGroupChat", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject chat = body.getAsJsonObject("data").deepCopy();
            int groupId = chat.get("group_id").getAsInt();
            if (groupForbidden.contains(groupId + ":" + user.get("id").getAsInt())) {
                return error(-1, "你已被禁言");
            }
            String type = string(chat, "type");
            if ("game".equals(type)) {
                chat.addProperty("result", "game/finger".equals(string(chat, "content"))
                        ? new String[]{"rock", "scissors", "paper"}[random.nextInt(3)] : String.valueOf(1 + random.nextInt(6)));
            } else if ("red_packet".equals(type)) {
                JsonObject packet = chat.has("red_packet") ? chat.getAsJsonObject("red_packet") : new JsonObject();
                packet.addProperty("id", "rp-" + nextGroupMessageId);
                if (!packet.has("count")) {
                    packet.addProperty("count", 1);
                }
                packet.addProperty("status", 0);
                packet.add("grabbed", new JsonObject());
                redPackets.put(packet.get("id").getAsString(), packet.deepCopy());
                packet.remove("grabbed");
                chat.add("red_packet", packet);
            }
            JsonObject answer = postGroupMessage(chat, user).deepCopy();
            answer.addProperty("error", 0);
            return answer;
        });
        // 群里的用户卡片（userId，extra 是群 id）：群管看别人时可以禁言、踢人
        endpoints.put("GroupChatApi/getGroupUser", (body, user) -> {
            JsonObject other = userById(string(body, "userId"), null);
            if (user == null) {
                return notLoggedIn();
            }
            if (other == null) {
                return error(-1, "用户不存在");
            }
            int groupId = Integer.parseInt(string(body, "extra"));
            boolean manage = isGroupAdmin(groupId, user) && other.get("id").getAsInt() != user.get("id").getAsInt();
            JsonObject answer = userAnswer(publicUser(other));
            answer.addProperty("can_forbidden", manage);
            answer.addProperty("can_kick", manage);
            answer.addProperty("forbidden", groupForbidden.contains(groupId + ":" + other.get("id").getAsInt()));
            return answer;
        });
        // 禁言（userId，extra 是群 id）、解除禁言（chatId 是群 id，userId）：只有群管能做
        endpoints.put("GroupChatApi/getGroupForbidden", (body, user) -> manageGroup(user,
                Integer.parseInt(string(body, "extra")), () -> {
                    groupForbidden.add(string(body, "extra") + ":" + string(body, "userId"));
                    return ok("已禁言");
                }));
        endpoints.put("GroupChatApi/removeGroupForbidden", (body, user) -> manageGroup(user,
                Integer.parseInt(string(body, "chatId")), () -> {
                    groupForbidden.remove(string(body, "chatId") + ":" + string(body, "userId"));
                    return ok("已解除禁言");
                }));
        // 踢出（userId，extra 是群 id）：被踢的人收到通知，暂时进不来
        endpoints.put("GroupChatApi/leaveGroupChat", (body, user) -> manageGroup(user,
                Integer.parseInt(string(body, "extra")), () -> {
                    int groupId = Integer.parseInt(string(body, "extra"));
                    int kicked = Integer.parseInt(string(body, "userId"));
                    groupKicked.add(groupId + ":" + kicked);
                    groupMembers.getOrDefault(groupId, new java.util.HashSet<>()).remove(kicked);
                    JsonObject punish = new JsonObject();
                    punish.addProperty("type", "punish");
                    punish.addProperty("content", "你已被踢出广场");
                    JsonObject push = new JsonObject();
                    push.addProperty("model", "member_group");
                    push.addProperty("id", "member_group-" + UUID.randomUUID());
                    push.add("member_group", punish);
                    realtime.push(kicked, push.toString());
                    return ok("已踢出");
                }));
        // 群贡献榜（userId 是群 id）：在群里送礼的人，按送出的个数
        endpoints.put("GroupChatApi/getLoveList", (body, user) -> {
            Map<Integer, Integer> scores = groupScores.getOrDefault(body.get("userId").getAsInt(), new HashMap<>());
            List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(scores.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray ranking = new JsonArray();
            for (Map.Entry<Integer, Integer> entry : sorted) {
                JsonObject shown = publicUser(users.get(entry.getKey()));
                shown.addProperty("score", entry.getValue());
                ranking.add(shown);
            }
            JsonObject answer = ok("");
            answer.add("users", ranking);
            return answer;
        });
        // 群里送礼（a 群 id，b 礼物 id，c 场景，d 面板用途，e 个数，f 收礼人，-1 为全群）：记贡献，群里发一条消息
        endpoints.put("GiftApi/sendGiftBatch", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            int groupId = Integer.parseInt(string(body, "a"));
            int num = body.get("e").getAsInt();
            groupScores.computeIfAbsent(groupId, k -> new HashMap<>()).merge(user.get("id").getAsInt(), num, Integer::sum);
            JsonObject receiver = userById(string(body, "f"), null);
            JsonObject chat = new JsonObject();
            chat.addProperty("group_id", groupId);
            chat.addProperty("type", "text");
            chat.addProperty("content", "送给" + (receiver != null ? string(receiver, "nickname") : "大家") + "礼物 ×" + num);
            postGroupMessage(chat, user);
            JsonObject answer = ok("赠送成功");
            answer.addProperty("id", Integer.parseInt(string(body, "b")));
            answer.addProperty("num", num);
            return answer;
        });
        // 抢红包（from 是红包 id）：每人一次，抢完为止；不是群红包时按种子回答
        endpoints.put("ConfigApi/fetchRedPacketById", (body, user) -> {
            JsonObject packet = redPackets.get(string(body, "from"));
            if (packet == null) {
                JsonElement seeded = answers.get("ConfigApi/fetchRedPacketById");
                return seeded != null ? seeded.getAsJsonObject().deepCopy() : error(-1, "红包不存在");
            }
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject grabbed = packet.getAsJsonObject("grabbed");
            String me = string(user, "id");
            if (grabbed.has(me)) {
                return error(-1, "你已经抢过这个红包了");
            }
            int left = packet.get("amount").getAsInt() - grabbed.entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).sum();
            int count = packet.get("count").getAsInt() - grabbed.size();
            if (count <= 0 || left <= 0) {
                return error(-1, "红包已被抢完");
            }
            int amount = count == 1 ? left : 1 + random.nextInt(Math.max(1, 2 * left / count - 1));
            grabbed.addProperty(me, amount);
            JsonObject answer = ok("");
            answer.addProperty("id", string(packet, "id"));
            answer.addProperty("amount", amount);
            return answer;
        });
        // 红包现在的状态（data 是红包 id）：0 还能抢，2 我抢过，3 抢完了
        endpoints.put("ConfigApi/fetchRedPacketByKey", (body, user) -> {
            JsonObject packet = redPackets.get(string(body, "data"));
            if (packet == null) {
                JsonElement seeded = answers.get("ConfigApi/fetchRedPacketByKey");
                return seeded != null ? seeded.getAsJsonObject().deepCopy() : error(-1, "红包不存在");
            }
            JsonObject grabbed = packet.getAsJsonObject("grabbed");
            JsonObject answer = packet.deepCopy();
            answer.remove("grabbed");
            answer.addProperty("status", user != null && grabbed.has(string(user, "id")) ? 2
                    : grabbed.size() >= packet.get("count").getAsInt() ? 3 : 0);
            answer.addProperty("error", 0);
            return answer;
        });
    }

    private JsonObject manageGroup(JsonObject user, int groupId, java.util.function.Supplier<JsonObject> action) {
        if (user == null) {
            return notLoggedIn();
        }
        return isGroupAdmin(groupId, user) ? action.get() : error(-1, "只有群管理员可以这样做");
    }
}
