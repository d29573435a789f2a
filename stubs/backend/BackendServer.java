package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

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
    private final Map<Integer, VoiceSeats> voiceRooms = new HashMap<>();
    private final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsTokens = new HashMap<>();
    private final Map<Integer, String> speedModes = new HashMap<>();
    private final Map<Integer, String> throwBalls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private final LiveRooms live = new LiveRooms();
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
                        live.add(room.getAsJsonObject());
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
        registerVoiceRoom();
        registerLiveList();
        registerUserDetail();
        registerPersonalCenter();
        registerFamilies();
        registerLiveRoom();
        registerLiveRoomActions();
        registerWishes();
        registerYuanfen();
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

    private void registerPersonalCenter() {
        // “我的”页的资料：自己（from 为空）或某人的资料，放在种子给出的这个接口的页面配置（菜单等）上
        endpoints.put("ApiService/fetchUserByIdText", (body, user) -> {
            JsonObject owner = userById(string(body, "from"), user);
            if (owner == null) {
                return user == null ? notLoggedIn() : error(-1, "用户不存在");
            }
            JsonElement config = answers.get("ApiService/fetchUserByIdText");
            JsonObject answer = config != null && config.isJsonObject() ? config.getAsJsonObject().deepCopy() : new JsonObject();
            for (Map.Entry<String, JsonElement> field : userAnswer(owner).entrySet()) {
                answer.add(field.getKey(), field.getValue());
            }
            for (String menus : new String[]{"top_menus", "menus"}) {
                if (!answer.has(menus)) {
                    answer.add(menus, new JsonArray());
                }
            }
            relationCounts(owner, answer);
            return answer;
        });
        // 签到列表：种子里这个接口的 daily_bonus 是一轮的各天，按用户资料里的 sign_days（签到的日子）标出
        // 已签（1）、今天可签（2）；num 是连续签到的天数，is_complete 是今天已签
        endpoints.put("ApiService/fetchSignInList", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonElement config = answers.get("ApiService/fetchSignInList");
            JsonObject answer = config != null && config.isJsonObject() ? config.getAsJsonObject().deepCopy() : new JsonObject();
            JsonArray days = answer.has("daily_bonus") ? answer.getAsJsonArray("daily_bonus") : new JsonArray();
            boolean today = ids(user, "sign_days").contains(new JsonPrimitive(LocalDate.now().toString()));
            int signed = signedInRound(user, days.size());
            for (int i = 0; i < days.size(); i++) {
                days.get(i).getAsJsonObject().addProperty("status", i < signed ? 1 : i == signed && !today ? 2 : 0);
            }
            answer.add("daily_bonus", days);
            answer.addProperty("num", signStreak(user));
            answer.addProperty("is_complete", today);
            answer.addProperty("error", 0);
            return answer;
        });
        // 签到：记下今天；num 是今天在一轮里是第几天，提示（title、tip_text、url）是种子里这个接口的回答
        endpoints.put("ApiService/fetchSignIn", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray signed = ids(user, "sign_days");
            if (signed.contains(new JsonPrimitive(LocalDate.now().toString()))) {
                return error(-1, "今天已经签到过了");
            }
            signed.add(LocalDate.now().toString());
            JsonElement config = answers.get("ApiService/fetchSignInList");
            JsonElement days = config != null && config.isJsonObject() ? config.getAsJsonObject().get("daily_bonus") : null;
            JsonElement tip = answers.get("ApiService/fetchSignIn");
            JsonObject answer = tip != null && tip.isJsonObject() ? tip.getAsJsonObject().deepCopy() : new JsonObject();
            answer.addProperty("num", signedInRound(user, days != null && days.isJsonArray() ? days.getAsJsonArray().size() : 0));
            answer.addProperty("error", 0);
            answer.addProperty("error_reason", "签到成功");
            return answer;
        });
        // 改一项设置：视频约会价格只能是种子里 ApiService/fetchUserOption 给出的某一档
        endpoints.put("ApiService/updateUserOption", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonElement options = answers.get("ApiService/fetchUserOption");
            if ("video_dating_price".equals(string(body, "type")) && options != null && options.isJsonObject()
                    && options.getAsJsonObject().has("prices")) {
                for (JsonElement price : options.getAsJsonObject().getAsJsonArray("prices")) {
                    if (string(price.getAsJsonObject(), "price").equals(string(body, "value"))) {
                        user.addProperty("video_dating_price", number(string(body, "value")));
                        user.add("video_dating_price_text", price.getAsJsonObject().get("price_text"));
                        return userAnswer(user);
                    }
                }
            }
            return error(-1, "不能这样设置");
        });
    }

    /**
     * 连续签到的天数：到今天（今天已签时）或到昨天为止
     */
    private static int signStreak(JsonObject user) {
        JsonArray signed = ids(user, "sign_days");
        LocalDate day = LocalDate.now();
        if (!signed.contains(new JsonPrimitive(day.toString()))) {
            day = day.minusDays(1);
        }
        int streak = 0;
        while (signed.contains(new JsonPrimitive(day.toString()))) {
            streak++;
            day = day.minusDays(1);
        }
        return streak;
    }

    /**
     * 一轮 days 天里已签的天数：连续签到满一轮后从头再来
     */
    private static int signedInRound(JsonObject user, int days) {
        int streak = signStreak(user);
        if (days == 0) {
            return streak;
        }
        boolean today = ids(user, "sign_days").contains(new JsonPrimitive(LocalDate.now().toString()));
        return today && streak % days == 0 ? days : streak % days;
    }

    /**
     * 家族：种子里的家族用 member_ids、patriarch_id、manager_ids 记成员和身份，apply_ids 记申请入族的人，
     * exit_ids 记退出的人，tabs 记出现在哪些推荐标签（没有时出现在每个标签），frame_id 记家族框
     */
    private void registerFamilies() {
        endpoints.put("MessageTarget/fetchMyFamilies", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray mine = new JsonArray();
            for (JsonObject family : families.values()) {
                if (contains(family, "member_ids", user)) {
                    mine.add(publicFamily(family));
                }
            }
            JsonObject answer = ok("");
            answer.add("families", mine);
            return answer;
        });
        // 推荐标签来自种子里这个接口的配置；model.tab 给出时只列这个标签下的家族
        endpoints.put("MessageTarget/fetchFamilyList", (body, user) -> {
            JsonElement config = answers.get("MessageTarget/fetchFamilyList");
            JsonObject answer = config != null && config.isJsonObject() ? config.getAsJsonObject().deepCopy() : ok("");
            String tab = body.has("model") && body.get("model").isJsonObject() ? string(body.getAsJsonObject("model"), "tab") : "";
            JsonArray list = new JsonArray();
            for (JsonObject family : families.values()) {
                if (tab.isEmpty() || !family.has("tabs") || family.getAsJsonArray("tabs").contains(new JsonPrimitive(tab))) {
                    list.add(publicFamily(family));
                }
            }
            answer.add("families", list);
            return answer;
        });
        endpoints.put("MessageTarget/fetchFamilyApplies", (body, user) -> familyUsers(body, "apply_ids"));
        endpoints.put("MessageTarget/fetchFamilyExits", (body, user) -> familyUsers(body, "exit_ids"));
        // 族长、长老处理申请：action 1 同意（成为成员），2 忽略
        endpoints.put("MessageTarget/handleFamilyApplies", (body, user) -> {
            JsonObject family = families.get(number(string(body, "familyId")));
            if (family == null) {
                return error(-1, "家族不存在");
            }
            if (user == null || !(isPatriarch(family, user) || contains(family, "manager_ids", user))) {
                return error(-1, "只有族长和长老可以处理申请");
            }
            boolean agree = "1".equals(string(body, "action"));
            JsonArray applies = family.has("apply_ids") ? family.getAsJsonArray("apply_ids") : new JsonArray();
            for (String id : string(body, "userIds").split(",")) {
                if (applies.remove(new JsonPrimitive(number(id))) && agree) {
                    if (!family.has("member_ids")) {
                        family.add("member_ids", new JsonArray());
                    }
                    family.getAsJsonArray("member_ids").add(number(id));
                }
            }
            return ok(agree ? "已同意" : "已忽略");
        });
        // 可选的家族框来自种子里这个接口的配置
        endpoints.put("MessageTarget/fetchFamilyFrames", (body, user) -> {
            JsonElement config = answers.get("MessageTarget/fetchFamilyFrames");
            JsonArray frames = config != null && config.isJsonObject() && config.getAsJsonObject().has("frames")
                    ? config.getAsJsonObject().getAsJsonArray("frames") : new JsonArray();
            return page(frames, body, "frames");
        });
        // 族长给自己的家族换家族框
        endpoints.put("MessageTarget/selectFamilyFrame", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            for (JsonObject family : families.values()) {
                if (isPatriarch(family, user)) {
                    family.addProperty("frame_id", string(body, "frameId"));
                    return ok("家族框已更换");
                }
            }
            return error(-1, "只有族长可以更换家族框");
        });
    }

    private JsonObject familyUsers(JsonObject body, String listName) {
        JsonObject family = families.get(number(string(body, "familyId")));
        if (family == null) {
            return error(-1, "家族不存在");
        }
        JsonArray shown = new JsonArray();
        if (family.has(listName)) {
            for (JsonElement id : family.getAsJsonArray(listName)) {
                if (users.containsKey(id.getAsInt())) {
                    shown.add(publicUser(users.get(id.getAsInt())));
                }
            }
        }
        return page(shown, body, "users");
    }

    /**
     * items 中 body.page（上一页）之后的一页，每页 20 个
     */
    private static JsonObject page(JsonArray items, JsonObject body, String name) {
        int previous = body.has("page") && body.get("page").isJsonObject() && body.getAsJsonObject("page").has("current_page")
                ? body.getAsJsonObject("page").get("current_page").getAsInt() : 0;
        JsonArray slice = new JsonArray();
        for (int i = previous * 20; i < Math.min(items.size(), previous * 20 + 20); i++) {
            slice.add(items.get(i));
        }
        JsonObject answer = ok("");
        answer.add(name, slice);
        answer.addProperty("current_page", previous + 1);
        answer.addProperty("total_page", Math.max(1, (items.size() + 19) / 20));
        return answer;
    }

    /**
     * 给客户端看的家族：成员（带族长、长老身份）和人数，不含记账用的名单
     */
    private JsonObject publicFamily(JsonObject family) {
        JsonObject shown = family.deepCopy();
        for (String kept : new String[]{"member_ids", "patriarch_id", "manager_ids", "apply_ids", "exit_ids", "tabs"}) {
            shown.remove(kept);
        }
        JsonArray members = new JsonArray();
        if (family.has("member_ids")) {
            for (JsonElement id : family.getAsJsonArray("member_ids")) {
                JsonObject member = users.get(id.getAsInt());
                if (member != null) {
                    JsonObject one = publicUser(member);
                    one.addProperty("patriarch", isPatriarch(family, member));
                    one.addProperty("family_manager", contains(family, "manager_ids", member));
                    members.add(one);
                }
            }
        }
        shown.add("members", members);
        shown.addProperty("user_num", members.size());
        return shown;
    }

    private static boolean isPatriarch(JsonObject family, JsonObject user) {
        return family.has("patriarch_id") && family.get("patriarch_id").getAsInt() == user.get("id").getAsInt();
    }

    private static boolean contains(JsonObject family, String listName, JsonObject user) {
        return family.has(listName) && family.getAsJsonArray(listName).contains(user.get("id"));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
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
        // 分享链接：本服务上的 share/类型/编号（callback），带上分享的人
        endpoints.put("ConfigApi/fetchInviteShare", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            String callback = string(body, "callback");
            JsonObject answer = ok("");
            answer.addProperty("url", getUrl() + "share/" + string(body, "type") + (callback.isEmpty() ? "" : "/" + callback)
                    + "?inviter=" + string(user, "id"));
            return answer;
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
        // 搜索直播间（以主播标识，room_id 是他的直播间）：正在直播、昵称含关键字或 id 等于关键字的主播
        endpoints.put("UserListApi/searchUserList", (body, user) -> {
            String keyword = string(body, "keyword").trim();
            JsonArray found = new JsonArray();
            for (JsonObject candidate : users.values()) {
                String roomId = live.ownedBy(candidate);
                if (!keyword.isEmpty() && roomId != null && live.isLive(live.room(roomId)) && (string(candidate, "nickname").contains(keyword)
                        || keyword.equals(string(candidate, "id")))) {
                    found.add(candidate.deepCopy());
                    found.get(found.size() - 1).getAsJsonObject().addProperty("room_id", roomId);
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
     * 家族语音房的座位（房间 id 即家族 id；家族的 manager_ids 是族长和长老）
     */
    private static class VoiceSeats {
        int host;
        final int[] mics = new int[4];
        final Map<Integer, Integer> micStatus = new HashMap<>();
        final List<Integer> applies = new ArrayList<>();
        /** 申请的人点的麦位（0 为任一个） */
        final Map<Integer, Integer> appliedSeats = new HashMap<>();
        final Map<Integer, Integer> invites = new HashMap<>();
        final Set<Integer> members = new HashSet<>();

        /** -1 主持位，1-4 麦位，0 不在座位上 */
        int seatOf(int userId) {
            if (host == userId) {
                return -1;
            }
            for (int i = 0; i < mics.length; i++) {
                if (mics[i] == userId) {
                    return i + 1;
                }
            }
            return 0;
        }

        /** 坐上 number 号麦位（开麦），它不空或 number 为 0 时坐第一个空麦位，没有空位时 false */
        boolean seat(int userId, int number) {
            for (int i = number > 0 && number <= mics.length && mics[number - 1] == 0 ? number - 1 : 0; i < mics.length; i++) {
                if (mics[i] == 0) {
                    mics[i] = userId;
                    micStatus.put(userId, 1);
                    applies.remove(Integer.valueOf(userId));
                    return true;
                }
            }
            return false;
        }

        void leave(int userId) {
            if (host == userId) {
                host = 0;
            }
            for (int i = 0; i < mics.length; i++) {
                if (mics[i] == userId) {
                    mics[i] = 0;
                }
            }
            applies.remove(Integer.valueOf(userId));
        }
    }

    private interface VoiceEndpoint {
        JsonObject answer(JsonObject body, int me, int roomId, VoiceSeats seats, boolean manager);
    }

    private void voiceEndpoint(String name, VoiceEndpoint logic) {
        endpoints.put("VoiceRoomApi/" + name, (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            int roomId = body.get("roomId").getAsInt();
            JsonObject family = families.get(roomId);
            if (family == null) {
                return error(-1, "房间不存在");
            }
            int me = user.get("id").getAsInt();
            return logic.answer(body, me, roomId, voiceRooms.computeIfAbsent(roomId, id -> new VoiceSeats()),
                    family.has("manager_ids") && family.getAsJsonArray("manager_ids").contains(user.get("id")));
        });
    }

    private void registerVoiceRoom() {
        // 房间：主题、主持位、麦位、自己的座位状态（2 在麦上，1 申请中，0 普通）；管理者另有待审核数
        voiceEndpoint("getRoomDataByClass", (body, me, roomId, seats, manager) -> {
            seats.members.add(me);
            return voiceRoom(roomId, seats, me, manager);
        });
        voiceEndpoint("enterVoiceRoomSeat", (body, me, roomId, seats, manager) -> {
            if (!manager) {
                return error(-1, "只有族长和长老才能入座主持位");
            }
            if (seats.host != 0 && seats.host != me) {
                return error(-1, "主持位已有人");
            }
            seats.leave(me);
            seats.host = me;
            seats.micStatus.put(me, 1);
            return seatsChanged(roomId, seats, "已入座主持位");
        });
        // 族长和长老直接上麦，别人先申请
        voiceEndpoint("applySeat", (body, me, roomId, seats, manager) -> {
            if (seats.seatOf(me) != 0) {
                return error(-1, "你已在麦上");
            }
            if (manager) {
                return seats.seat(me, body.get("number").getAsInt()) ? seatsChanged(roomId, seats, "上麦成功") : error(-1, "麦位已满");
            }
            if (seats.applies.contains(me)) {
                return error(-1, "已申请，请等待审核");
            }
            seats.applies.add(me);
            seats.appliedSeats.put(me, body.get("number").getAsInt());
            return seatsChanged(roomId, seats, "已申请上麦，请等待族长或长老同意");
        });
        voiceEndpoint("leaveSeat", (body, me, roomId, seats, manager) -> {
            seats.leave(me);
            return seatsChanged(roomId, seats, "已下麦");
        });
        voiceEndpoint("setSeatMute", (body, me, roomId, seats, manager) -> micStatus(roomId, seats, me, 0));
        voiceEndpoint("setSeatSpeak", (body, me, roomId, seats, manager) -> micStatus(roomId, seats, me, 1));
        voiceEndpoint("getVoiceAuthList", (body, me, roomId, seats, manager) -> {
            if (!manager) {
                return error(-1, "只有族长和长老才能审核");
            }
            JsonArray applicants = new JsonArray();
            for (int id : seats.applies) {
                applicants.add(publicUser(users.get(id)));
            }
            JsonObject answer = ok("");
            answer.add("users", applicants);
            return answer;
        });
        // 审核上麦申请：extra 1 同意，2 拒绝
        voiceEndpoint("setSeatState", (body, me, roomId, seats, manager) -> {
            int applicant = body.get("userId").getAsInt();
            if (!manager) {
                return error(-1, "只有族长和长老才能审核");
            }
            if (!seats.applies.contains(applicant)) {
                return error(-1, "申请已处理");
            }
            if (body.get("extra").getAsInt() != 1) {
                seats.applies.remove(Integer.valueOf(applicant));
                return seatsChanged(roomId, seats, "已拒绝");
            }
            return seats.seat(applicant, seats.appliedSeats.getOrDefault(applicant, 0)) ? seatsChanged(roomId, seats, "已同意上麦") : error(-1, "麦位已满");
        });
        // 回应上麦邀请：extra "accept" 或 "reject"，userId 是邀请人；回答房间
        voiceEndpoint("getRoomDataByType", (body, me, roomId, seats, manager) -> {
            Integer inviter = seats.invites.get(me);
            if (inviter == null || !inviter.toString().equals(string(body, "userId"))) {
                return error(-1, "邀请已失效");
            }
            seats.invites.remove(me);
            String reason = "已拒绝邀请";
            if ("accept".equals(string(body, "extra"))) {
                if (seats.seatOf(me) == 0 && !seats.seat(me, 0)) {
                    return error(-1, "麦位已满");
                }
                seatsChanged(roomId, seats, "");
                reason = "已上麦";
            }
            JsonObject answer = voiceRoom(roomId, seats, me, manager);
            answer.addProperty("error_reason", reason);
            return answer;
        });
    }

    /**
     * 家族成员 inviterId 邀请 userId 上麦：记下邀请，通过实时消息告诉被邀请人
     */
    public synchronized void inviteToMic(int roomId, int inviterId, int userId) {
        voiceRooms.computeIfAbsent(roomId, id -> new VoiceSeats()).invites.put(userId, inviterId);
        JsonObject invite = new JsonObject();
        invite.addProperty("id", roomId);
        invite.addProperty("inviter_id", inviterId);
        invite.addProperty("content", string(users.get(inviterId), "nickname") + "邀请你上麦");
        JsonObject message = voiceMessage(roomId);
        message.add("voice_room", invite);
        realtime.push(userId, message.toString());
    }

    private JsonObject micStatus(int roomId, VoiceSeats seats, int me, int status) {
        if (seats.seatOf(me) == 0) {
            return error(-1, "你不在麦上");
        }
        seats.micStatus.put(me, status);
        return seatsChanged(roomId, seats, status == 1 ? "声音已打开" : "声音已关闭");
    }

    /**
     * 座位变了：告诉进过房间的人（实时消息 voice_room），回答 reason
     */
    private JsonObject seatsChanged(int roomId, VoiceSeats seats, String reason) {
        String message = voiceMessage(roomId).toString();
        for (int member : seats.members) {
            realtime.push(member, message);
        }
        return ok(reason);
    }

    private static JsonObject voiceMessage(int roomId) {
        JsonObject message = new JsonObject();
        message.addProperty("model", "voice_room");
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("room_id", roomId);
        return message;
    }

    private JsonObject voiceRoom(int roomId, VoiceSeats seats, int me, boolean manager) {
        JsonObject family = families.get(roomId);
        JsonObject answer = ok("");
        answer.addProperty("id", roomId);
        answer.addProperty("theme", family.has("theme") ? string(family, "theme") : string(family, "name"));
        answer.addProperty("is_manager", manager);
        answer.addProperty("auth_num", manager ? seats.applies.size() : 0);
        answer.add("host", seatUser(-1, seats.host, seats));
        JsonArray mics = new JsonArray();
        for (int i = 0; i < seats.mics.length; i++) {
            mics.add(seatUser(i + 1, seats.mics[i], seats));
        }
        answer.add("mics", mics);
        answer.addProperty("seat_status", seats.seatOf(me) != 0 ? 2 : seats.applies.contains(me) ? 1 : 0);
        return answer;
    }

    private JsonObject seatUser(int number, int userId, VoiceSeats seats) {
        JsonObject seat = new JsonObject();
        JsonObject user = users.get(userId);
        if (user != null) {
            seat = publicUser(user);
            for (String field : new String[]{"sex", "noble_level"}) {
                if (user.has(field)) {
                    seat.add(field, user.get(field));
                }
            }
            seat.addProperty("user_id", userId);
            seat.addProperty("mic_status", seats.micStatus.getOrDefault(userId, 1));
        }
        seat.addProperty("number", number);
        return seat;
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
        // 直播间（name 是 id）的整个状态（这一场的钻石、直播等级、在线人数），带上当前用户是否关注了主播
        endpoints.put("LiveRoomApi/getRoomByName", (body, user) -> {
            JsonObject room = rooms.get(parseId(string(body, "name")));
            return room == null ? error(-1, "直播间不存在") : roomAnswer(live.state(string(room, "id")), user);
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
        // 当前用户自己的直播间，没有时建一个（未开播）
        endpoints.put("LiveRoomApi/getCurrentRoom", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            for (JsonObject room : rooms.values()) {
                if (room.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                    live.channel(room);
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
            live.channel(room);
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

    /* ========== 用户资料页与关系列表 ========== */

    /**
     * 资料、关注、拉黑、备注、禁止动态、动态、语音点赞、打招呼、通话、送礼，以及粉丝、关注、好友、密友列表。
     * 关系记在用户资料里：follows（关注的人）、blacks（拉黑的人）、remarks（给别人的备注）、audio_likes
     * （给他语音点赞的人）、received_gifts（收到的礼物 id → 个数）、intimacy（与别人的亲密度）、feed_sealed
     * （动态被禁止）。礼物种类是种子里 GiftApi/getGiftList 的回答。
     */
    private void registerUserDetail() {
        endpoints.put("UserListApi/getUserProfile", (body, user) -> {
            JsonObject owner = userById(string(body, "userId"), null);
            return owner == null ? error(-1, "用户不存在") : profile(owner, user);
        });
        // 关注（flag 1）、取消关注（0）
        endpoints.put("ApiService/fetchBaseByIdInt", (body, user) -> relate(body, user, "follows",
                body.get("flag").getAsInt() == 1, "关注成功", "已取消关注"));
        // 拉黑（type 1）、移出黑名单（0）；拉黑同时不再关注
        endpoints.put("ApiService/fetchBaseByIdText", (body, user) -> {
            JsonObject answer = relate(body, user, "blacks", body.get("type").getAsInt() == 1, "已拉黑", "已移出黑名单");
            if (answer.get("error").getAsInt() == 0 && body.get("type").getAsInt() == 1) {
                ids(user, "follows").remove(new JsonPrimitive(Integer.parseInt(string(body, "user_id"))));
            }
            return answer;
        });
        // 备注（空的备注删掉）
        endpoints.put("ApiService/fetchUserByParams", (body, user) -> {
            JsonObject params = body.getAsJsonObject("params");
            JsonObject other = userById(string(params, "user_id"), null);
            if (user == null) {
                return notLoggedIn();
            }
            if (other == null) {
                return error(-1, "用户不存在");
            }
            String remark = string(params, "remark").trim();
            JsonObject remarks = object(user, "remarks");
            if (remark.isEmpty()) {
                remarks.remove(string(params, "user_id"));
            } else {
                remarks.addProperty(string(params, "user_id"), remark);
            }
            JsonObject answer = ok("备注已保存");
            answer.addProperty("remark", remark);
            return answer;
        });
        // 能否禁止 TA 的动态：贵族 8 级以上才能操作
        endpoints.put("ApiService/fetchApiResult", (body, user) -> {
            JsonObject other = userById(string(body, "user_id"), null);
            if (other == null) {
                return error(-1, "用户不存在");
            }
            JsonObject answer = ok("");
            answer.addProperty("seal_status", !isNoble(user) ? -1 : bool(other, "feed_sealed") ? 0 : 1);
            return answer;
        });
        // 禁止（seal_status 0）或解除禁止（1）TA 的动态
        endpoints.put("ApiService/fetchBaseByParams", (body, user) -> {
            JsonObject params = body.getAsJsonObject("params");
            JsonObject other = userById(string(params, "user_id"), null);
            if (!isNoble(user)) {
                return error(-1, "贵族8级以上才能操作");
            }
            if (other == null) {
                return error(-1, "用户不存在");
            }
            boolean seal = "0".equals(string(params, "seal_status"));
            other.addProperty("feed_sealed", seal);
            return ok(seal ? "已禁止TA的动态" : "已解除禁止");
        });
        // TA 的动态，一页 10 条；被禁止的动态只有自己看得到
        endpoints.put("ApiService/pageDynamicByTopic", (body, user) -> {
            JsonObject owner = userById(string(body, "user_id"), null);
            if (owner == null) {
                return error(-1, "用户不存在");
            }
            List<JsonObject> dynamics = new ArrayList<>();
            if (!bool(owner, "feed_sealed") || owner == user) {
                for (JsonElement dynamic : array(owner, "dynamics")) {
                    dynamics.add(dynamic.getAsJsonObject());
                }
            }
            JsonObject model = body.has("model") ? body.getAsJsonObject("model") : new JsonObject();
            int page = (model.has("current_page") ? model.get("current_page").getAsInt() : 0) + 1;
            JsonObject answer = page(dynamics, page, 10, "dynamics");
            answer.addProperty("total", dynamics.size());
            return answer;
        });
        // 给语音介绍点赞，每人一次
        endpoints.put("ApiService/fetchLikeByText", (body, user) -> {
            JsonObject owner = userById(string(body, "sign"), null);
            if (user == null) {
                return notLoggedIn();
            }
            if (owner == null) {
                return error(-1, "用户不存在");
            }
            JsonArray likes = ids(owner, "audio_likes");
            if (likes.contains(user.get("id"))) {
                return error(-1, "已经赞过了");
            }
            likes.add(user.get("id"));
            JsonObject answer = ok("");
            answer.addProperty("like_num", likes.size());
            return answer;
        });
        // 打招呼前的检查，和打招呼（用掉一次免费消息）
        endpoints.put("ApiService/checkGreet", (body, user) -> greetable(user, userById(string(body, "user_id"), null)));
        endpoints.put("ApiService/fetchGreetCheckBy", (body, user) -> {
            JsonObject other = userById(string(body, "from"), null);
            JsonObject answer = greetable(user, other);
            if (answer.get("error").getAsInt() != 0) {
                return answer;
            }
            int free = Math.max(0, integer(user, "free_chat_num") - 1);
            user.addProperty("free_chat_num", free);
            ids(other, "greetings").add(user.get("id"));
            answer.addProperty("free_chat_num", free);
            answer.addProperty("error_reason", "招呼已发送");
            return answer;
        });
        // 通话方式：TA 开了免打扰时都带锁，点了先提示
        endpoints.put("ApiService/fetchAbilities", (body, user) -> {
            JsonObject other = userById(string(body, "roomId"), null);
            if (other == null) {
                return error(-1, "用户不存在");
            }
            boolean locked = integer(other, "disturb_status") == 1;
            JsonArray buttons = new JsonArray();
            String[][] types = {{"video", "视频通话"}, {"audio", "语音通话"}};
            for (String[] type : types) {
                JsonObject button = new JsonObject();
                button.addProperty("type", type[0]);
                button.addProperty("title", type[1]);
                button.addProperty("is_lock", locked);
                button.addProperty("price_text", string(other, type[0] + "_price"));
                if (locked) {
                    JsonObject tip = new JsonObject();
                    tip.addProperty("content", "TA开启了免打扰，暂时不能通话");
                    button.add("tip_popup", tip);
                }
                buttons.add(button);
            }
            JsonObject answer = ok("");
            answer.add("dialog", buttons);
            return answer;
        });
        // 发起通话（type 1 视频，2 语音）
        endpoints.put("ApiService/fetchRingByCount", (body, user) -> {
            JsonObject other = userById(string(body, "user_id"), null);
            JsonObject answer = greetable(user, other);
            if (answer.get("error").getAsInt() != 0) {
                return answer;
            }
            if (integer(other, "disturb_status") == 1) {
                return error(-1, "对方开启了免打扰");
            }
            return answer;
        });
        // 送礼：记在收礼人的礼物墙上，双方亲密度加上礼物个数
        endpoints.put("GiftApi/sendGift", (body, user) -> {
            JsonObject receiver = userById(string(body, "userId"), null);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject gift = catalogueGift(string(body, "a"));
            int num = body.get("c").getAsInt();
            if (receiver == null || gift == null || num <= 0) {
                return error(-1, "礼物或收礼人不存在");
            }
            JsonObject received = object(receiver, "received_gifts");
            received.addProperty(string(body, "a"), integer(received, string(body, "a")) + num);
            addIntimacy(user, receiver, num);
            addIntimacy(receiver, user, num);
            JsonObject answer = gift.deepCopy();
            answer.addProperty("num", num);
            answer.addProperty("from", string(body, "b"));
            answer.add("sender", publicUser(user));
            answer.add("receiver", publicUser(receiver));
            answer.addProperty("error", 0);
            answer.addProperty("error_reason", "赠送成功");
            return answer;
        });
        // 粉丝、关注、好友（互相关注）、密友（有亲密度）
        endpoints.put("UserListApi/getFansList", (body, user) -> relationPage(user, body.getAsJsonObject("data"),
                other -> ids(other, "follows").contains(user.get("id"))));
        endpoints.put("UserListApi/getFollowList", (body, user) -> relationPage(user, null,
                other -> ids(user, "follows").contains(other.get("id"))));
        endpoints.put("ApiService/pageUsers", (body, user) -> relationPage(user, body.getAsJsonObject("model"),
                other -> ids(user, "follows").contains(other.get("id")) && ids(other, "follows").contains(user.get("id"))));
        endpoints.put("ApiService/pageUsersByFilter", (body, user) -> relationPage(user, body.getAsJsonObject("model"),
                other -> integer(object(user, "intimacy"), string(other, "id")) > 0));
        // 移出密友：双方的亲密度清零
        endpoints.put("ApiService/fetchBaseByTextAlt", (body, user) -> {
            JsonObject other = userById(string(body, "text"), null);
            if (user == null) {
                return notLoggedIn();
            }
            if (other == null) {
                return error(-1, "用户不存在");
            }
            object(user, "intimacy").remove(string(other, "id"));
            object(other, "intimacy").remove(string(user, "id"));
            return ok("已将TA移出密友");
        });
    }

    /**
     * 别人看到的资料：去掉手机号和关系表，加上与看的人的关系、礼物墙和家族
     */
    private JsonObject profile(JsonObject owner, JsonObject viewer) {
        JsonObject answer = userAnswer(owner);
        for (String hidden : new String[]{"mobile", "follows", "blacks", "remarks", "audio_likes", "received_gifts",
                "intimacy", "greetings", "dynamics", "guards", "feed_sealed", "sign_days"}) {
            answer.remove(hidden);
        }
        String id = string(owner, "id");
        if (viewer != null) {
            answer.addProperty("following", ids(viewer, "follows").contains(owner.get("id")));
            answer.addProperty("blacking", ids(viewer, "blacks").contains(owner.get("id")));
            answer.addProperty("remark", string(object(viewer, "remarks"), id));
            answer.addProperty("is_like_audio", ids(owner, "audio_likes").contains(viewer.get("id")));
            answer.addProperty("free_chat_num", viewer == owner ? 0 : integer(viewer, "free_chat_num"));
        }
        answer.addProperty("audio_like_num", ids(owner, "audio_likes").size());
        // 主播：他的直播间，是否正在直播
        if (live.ownedBy(owner) != null) {
            answer.addProperty("room_id", live.ownedBy(owner));
            answer.addProperty("living", live.isLive(live.room(live.ownedBy(owner))));
        }
        // 兴趣标签：每一类都给，没有的为空（{"list": [...]}）
        for (String kind : new String[]{"personal_tags", "sports", "musics", "foots", "movies", "books", "tours"}) {
            if (!owner.has(kind)) {
                JsonObject tags = new JsonObject();
                tags.add("list", new JsonArray());
                answer.add(kind, tags);
            }
        }
        answer.addProperty("medal_num", array(owner, "medals").size());
        JsonArray gifts = new JsonArray();
        JsonArray catalogue = catalogue();
        for (Map.Entry<String, JsonElement> received : object(owner, "received_gifts").entrySet()) {
            JsonObject gift = catalogueGift(received.getKey());
            if (gift != null) {
                gift = gift.deepCopy();
                gift.add("num", received.getValue());
                gifts.add(gift);
            }
        }
        answer.add("user_gifts", gifts);
        answer.addProperty("user_gift_num", gifts.size());
        answer.addProperty("gift_total_num", catalogue.size());
        if (owner.has("family_id") && families.containsKey(owner.get("family_id").getAsInt())) {
            answer.add("family", families.get(owner.get("family_id").getAsInt()).deepCopy());
        }
        return answer;
    }

    /**
     * 把 body 的 user_id 加进（add）或移出 viewer 的关系表 key（不在资料里的用户，如只在直播间里出现的主播，也可以）
     */
    private JsonObject relate(JsonObject body, JsonObject viewer, String key, boolean add, String added, String removed) {
        JsonObject other = userById(string(body, "user_id"), null);
        JsonElement id = new JsonPrimitive(Integer.parseInt(string(body, "user_id")));
        if (viewer == null) {
            return notLoggedIn();
        }
        if (other == viewer) {
            return error(-1, "不能对自己操作");
        }
        if (add && "follows".equals(key) && other != null && ids(other, "blacks").contains(viewer.get("id"))) {
            return error(-1, "对方已将你拉黑");
        }
        JsonArray list = ids(viewer, key);
        list.remove(id);
        if (add) {
            list.add(id);
        }
        return ok(add ? added : removed);
    }

    /**
     * 能否给 other 打招呼、打电话：要登录，不能是自己，不能被 TA 拉黑
     */
    private JsonObject greetable(JsonObject viewer, JsonObject other) {
        if (viewer == null) {
            return notLoggedIn();
        }
        if (other == null || other == viewer) {
            return error(-1, "用户不存在");
        }
        if (ids(other, "blacks").contains(viewer.get("id"))) {
            return error(-1, "对方已将你拉黑");
        }
        return ok("");
    }

    /**
     * 关注、粉丝、好友、密友的人数，与各个关系列表的算法相同
     */
    private void relationCounts(JsonObject owner, JsonObject answer) {
        int follows = 0;
        int fans = 0;
        int friends = 0;
        int intimates = 0;
        for (JsonObject other : users.values()) {
            if (other != owner) {
                boolean follow = ids(owner, "follows").contains(other.get("id"));
                boolean fan = ids(other, "follows").contains(owner.get("id"));
                follows += follow ? 1 : 0;
                fans += fan ? 1 : 0;
                friends += follow && fan ? 1 : 0;
                intimates += integer(object(owner, "intimacy"), string(other, "id")) > 0 ? 1 : 0;
            }
        }
        answer.addProperty("my_follow_num", follows);
        answer.addProperty("follow_me_num", fans);
        answer.addProperty("friend_num", friends);
        answer.addProperty("intimacy_num", intimates);
    }

    private JsonObject relationPage(JsonObject viewer, JsonObject model, Predicate<JsonObject> related) {
        if (viewer == null) {
            return notLoggedIn();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : users.values()) {
            if (other != viewer && related.test(other)) {
                JsonObject shown = publicUser(other);
                shown.addProperty("following", ids(viewer, "follows").contains(other.get("id")));
                shown.addProperty("remark", string(object(viewer, "remarks"), string(other, "id")));
                int intimacy = integer(object(viewer, "intimacy"), string(other, "id"));
                if (intimacy > 0) {
                    JsonObject info = new JsonObject();
                    info.addProperty("show_intimacy_icon", intimacy >= 10);
                    info.addProperty("intimacy_text", "亲密度" + intimacy);
                    shown.add("intimacy_info", info);
                }
                found.add(shown);
            }
        }
        // 请求带着上一页的 users 时要下一页，否则从第一页起
        int page = model != null && model.has("users") ? model.get("current_page").getAsInt() + 1 : 1;
        return page(found, page, model == null ? Math.max(1, found.size()) : 20, "users");
    }

    private static JsonObject page(List<JsonObject> all, int page, int size, String key) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = ok("");
        answer.add(key, items);
        answer.addProperty("current_page", page);
        answer.addProperty("total_page", Math.max(1, (all.size() + size - 1) / size));
        return answer;
    }

    private JsonArray catalogue() {
        JsonElement list = answers.get("GiftApi/getGiftList");
        return list != null && list.getAsJsonObject().has("gifts") ? list.getAsJsonObject().getAsJsonArray("gifts") : new JsonArray();
    }

    private JsonObject catalogueGift(String id) {
        for (JsonElement gift : catalogue()) {
            if (string(gift.getAsJsonObject(), "id").equals(id)) {
                return gift.getAsJsonObject();
            }
        }
        return null;
    }

    private static void addIntimacy(JsonObject user, JsonObject other, int value) {
        JsonObject intimacy = object(user, "intimacy");
        intimacy.addProperty(string(other, "id"), integer(intimacy, string(other, "id")) + value);
    }

    private static boolean isNoble(JsonObject user) {
        return user != null && integer(user, "noble_level") >= 8;
    }

    private static JsonArray ids(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    private static JsonArray array(JsonObject user, String key) {
        return user.has(key) ? user.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject object(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonObject());
        }
        return user.getAsJsonObject(key);
    }

    private static int integer(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsInt() : 0;
    }

    private static boolean bool(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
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

    /**
     * 直播间：房间、在线观众、场控、禁言、送礼贡献
     */
    class LiveRooms {
        final Map<String, Set<Integer>> online = new HashMap<>();
        final Map<String, Set<Integer>> managers = new HashMap<>();
        final Map<String, Set<Integer>> muted = new HashMap<>();
        /**
         * 每个房间的送礼记录：{user_id, value, time}
         */
        final Map<String, List<long[]>> contributions = new HashMap<>();

        /**
         * 种子里的房间，正在直播的给上频道；gifts 是已收到的礼物 {user_id, value}
         */
        void add(JsonObject room) {
            String id = string(room, "id");
            if (isLive(room)) {
                channel(room);
            }
            if (room.has("gifts")) {
                for (JsonElement gift : room.getAsJsonArray("gifts")) {
                    contribute(id, gift.getAsJsonObject().get("user_id").getAsInt(), gift.getAsJsonObject().get("value").getAsLong());
                }
            }
        }

        /**
         * 记下观众在房间里送礼的价值（进贡献榜）
         */
        void contribute(String roomId, int userId, long value) {
            contributions.computeIfAbsent(roomId, k -> new ArrayList<>()).add(new long[]{userId, value, System.currentTimeMillis()});
        }

        final Map<String, List<JsonObject>> chats = new HashMap<>();
        final Map<Integer, JsonObject> fights = new HashMap<>();
        final java.util.concurrent.ScheduledExecutorService timer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "live-pk-timer");
            thread.setDaemon(true);
            return thread;
        });
        int nextFightId = 1;

        /**
         * 直播间的频道号和进频道的令牌
         */
        void channel(JsonObject room) {
            if (!room.has("channel_no")) {
                room.addProperty("channel_no", "live_" + string(room, "id"));
                room.addProperty("token", UUID.randomUUID().toString());
            }
        }

        JsonObject room(String roomId) {
            try {
                return rooms.get(Integer.parseInt(roomId));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * 推给房间里的人（主播和在线观众）一条实时消息
         */
        void push(String roomId, String model, JsonObject message) {
            JsonObject room = room(roomId);
            if (room == null) {
                return;
            }
            Set<Integer> members = new LinkedHashSet<>(set(online, roomId));
            members.add(room.get("user_id").getAsInt());
            for (int member : members) {
                pushTo(member, model, roomId, message);
            }
        }

        void pushTo(int userId, String model, String roomId, JsonObject message) {
            JsonObject sent = message.deepCopy();
            sent.addProperty("model", model);
            sent.addProperty("id", UUID.randomUUID().toString());
            sent.addProperty("room_id", roomId);
            realtime.push(userId, sent.toString());
        }

        /**
         * 房间里 since（毫秒）以来送礼的总价值
         */
        long total(String roomId, long since) {
            long sum = 0;
            for (long[] gift : contributions.getOrDefault(roomId, new ArrayList<>())) {
                sum += gift[2] >= since ? gift[1] : 0;
            }
            return sum;
        }

        /**
         * 每个房间这一场开播的时间、这一场进来过的观众、发出的空投
         */
        final Map<String, Long> started = new HashMap<>();
        final Map<String, Set<Integer>> viewers = new HashMap<>();
        final Map<String, List<JsonObject>> airDrops = new HashMap<>();

        long started(String roomId) {
            return started.getOrDefault(roomId, 0L);
        }

        /**
         * since 以来送过礼的人，送得多的在前（rank_value_text、score 是送礼的价值）
         */
        List<JsonObject> ranking(String roomId, long since) {
            Map<Integer, Long> sums = new LinkedHashMap<>();
            for (long[] gift : contributions.getOrDefault(roomId, new ArrayList<>())) {
                if (gift[2] >= since) {
                    sums.merge((int) gift[0], gift[1], Long::sum);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                JsonObject shown = publicUser(users.get(e.getKey()));
                shown.addProperty("rank_value_text", String.valueOf(e.getValue()));
                shown.addProperty("score", e.getValue());
                list.add(shown);
            });
            return list;
        }

        /**
         * 推给房间的整个状态：房间、这一场收的钻石、直播等级（种子里没有时每收 1000 升一级）、在线人数
         */
        JsonObject state(String roomId) {
            JsonObject state = room(roomId).deepCopy();
            state.addProperty("diamond_amount", String.valueOf(total(roomId, started(roomId))));
            if (!state.has("live_level_info")) {
                JsonObject level = new JsonObject();
                level.addProperty("level", 1 + total(roomId, 0) / 1000);
                state.add("live_level_info", level);
            }
            state.addProperty("online_user_num", String.valueOf(set(online, roomId).size()));
            return state;
        }

        /**
         * 送礼后推房间的新状态和这一场的贡献榜
         */
        void gifted(String roomId) {
            push(roomId, "live_room", state(roomId));
            JsonObject rank = new JsonObject();
            JsonArray top = new JsonArray();
            ranking(roomId, started(roomId)).forEach(top::add);
            rank.add("users", top);
            rank.addProperty("online_user_num", String.valueOf(set(online, roomId).size()));
            push(roomId, "live_rank", rank);
        }

        boolean isLive(JsonObject room) {
            return room != null && room.has("status") && room.get("status").getAsInt() == 1;
        }

        Set<Integer> set(Map<String, Set<Integer>> map, String roomId) {
            return map.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        }

        /**
         * 当前用户是主播的房间
         */
        String ownedBy(JsonObject user) {
            for (JsonObject room : rooms.values()) {
                if (user != null && string(room, "user_id").equals(string(user, "id"))) {
                    return string(room, "id");
                }
            }
            return null;
        }

        boolean canManage(String roomId, JsonObject user) {
            return user != null && (roomId.equals(ownedBy(user)) || set(managers, roomId).contains(user.get("id").getAsInt()));
        }
    }

    private void registerLiveRoom() {
        // 在线观众（type online）或贡献榜（day / week / total），每页 20 个
        endpoints.put("LiveRoomApi/searchLiveUsers", (body, user) -> {
            String roomId = string(body, "roomId");
            String type = string(body, "type");
            List<JsonObject> list = new ArrayList<>();
            if ("online".equals(type)) {
                for (int id : live.set(live.online, roomId)) {
                    list.add(publicUser(users.get(id)));
                }
            } else if ("pk".equals(type)) {
                // 开着 PK 入口、正在直播的其他主播
                for (JsonObject room : rooms.values()) {
                    if (!string(room, "id").equals(roomId) && room.has("status") && room.get("status").getAsInt() == 1
                            && room.has("fight_status") && room.get("fight_status").getAsInt() == 1) {
                        list.add(publicUser(users.get(room.get("user_id").getAsInt())));
                    }
                }
            } else {
                long since = "day".equals(type) ? System.currentTimeMillis() - 86400000L
                        : "week".equals(type) ? System.currentTimeMillis() - 7 * 86400000L : 0;
                list.addAll(live.ranking(roomId, since));
            }
            return page(list, body);
        });
        endpoints.put("LiveRoomApi/getLiveManagers", (body, user) -> roomUsers(live.set(live.managers, string(body, "userId")), body));
        endpoints.put("LiveRoomApi/getLiveForbiddenUsers", (body, user) -> roomUsers(live.set(live.muted, string(body, "roomId")), body));
        // 主播设（role 1）或撤（0）自己房间的场控
        endpoints.put("LiveRoomApi/setLiveRole", (body, user) -> {
            String roomId = live.ownedBy(user);
            if (roomId == null) {
                return error(-1, "只有主播可以设置场控");
            }
            int target = Integer.parseInt(string(body, "userId"));
            if (body.get("role").getAsInt() == 1) {
                live.set(live.managers, roomId).add(target);
                return ok("已设为场控");
            }
            live.set(live.managers, roomId).remove(target);
            return ok("已撤销场控");
        });
        // 主播或场控禁言 / 解除禁言
        endpoints.put("LiveRoomApi/setLiveMute", (body, user) -> {
            String roomId = string(body, "roomId");
            if (!live.canManage(roomId, user)) {
                return error(-1, "没有权限");
            }
            Set<Integer> muted = live.set(live.muted, roomId);
            int target = body.get("userId").getAsInt();
            if (muted.remove(target)) {
                return ok("已解除禁言");
            }
            muted.add(target);
            return ok("已禁言");
        });
        endpoints.put("LiveRoomApi/getLiveUserInfo", (body, user) -> {
            JsonObject found = users.get(body.get("userId").getAsInt());
            if (found == null) {
                return error(-1, "用户不存在");
            }
            JsonObject answer = publicUser(found);
            answer.addProperty("error", 0);
            return answer;
        });
    }

    /**
     * 主播开播、关播，观众进出直播间，聊天，PK，礼物，空投，心愿
     */
    private void registerLiveRoomActions() {
        // code：start 开播、close 关播（主播），enter 进房、leave 离开（观众），sync 取房间
        endpoints.put("LiveRoomApi/getRoomByIdAndCode", (body, user) -> {
            String roomId = string(body, "roomId");
            JsonObject room = live.room(roomId);
            if (room == null) {
                return error(-1, "直播间不存在");
            }
            if (user == null) {
                return notLoggedIn();
            }
            int me = user.get("id").getAsInt();
            boolean owner = room.get("user_id").getAsInt() == me;
            String code = string(body, "code");
            JsonObject answer = room.deepCopy();
            if ("start".equals(code) || "close".equals(code)) {
                if (!owner) {
                    return error(-1, "只有主播可以开播或关播");
                }
                room.addProperty("status", "start".equals(code) ? 1 : 2);
                live.channel(room);
                if ("start".equals(code)) {
                    live.started.put(roomId, System.currentTimeMillis());
                    live.set(live.viewers, roomId).clear();
                } else {
                    // 这一场的收益、看过的人数、时长和贡献榜，结束页显示
                    long seconds = (System.currentTimeMillis() - live.started(roomId)) / 1000;
                    room.addProperty("diamond_amount_text", String.valueOf(live.total(roomId, live.started(roomId))));
                    room.addProperty("user_num", live.set(live.viewers, roomId).size());
                    room.addProperty("duration_text", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                    JsonArray top = new JsonArray();
                    live.ranking(roomId, live.started(roomId)).forEach(top::add);
                    room.add("contribute_rank", top);
                    live.push(roomId, "live_room", live.state(roomId));
                    live.set(live.online, roomId).clear();
                }
                answer = room.deepCopy();
            } else if ("enter".equals(code)) {
                if (contains(room, "blacklist", me)) {
                    answer.addProperty("watch_status", 1);
                } else if (contains(room, "kicked", me)) {
                    answer.addProperty("watch_status", 2);
                } else if (room.has("status") && room.get("status").getAsInt() == 1) {
                    live.set(live.online, roomId).add(me);
                    live.set(live.viewers, roomId).add(me);
                    live.push(roomId, "live_room", live.state(roomId));
                    live.push(roomId, "live_enter", publicUser(user));
                }
            } else if ("leave".equals(code) && live.set(live.online, roomId).remove(me)) {
                live.push(roomId, "live_room", live.state(roomId));
            }
            answer.addProperty("following", follows(user, room));
            answer.addProperty("error", 0);
            return answer;
        });
        endpoints.put("LiveRoomApi/getLiveChatList", (body, user) -> {
            JsonObject answer = ok("");
            JsonArray list = new JsonArray();
            for (JsonObject chat : live.chats.getOrDefault(string(body, "roomId"), new ArrayList<>())) {
                list.add(chat);
            }
            answer.add("chats", list);
            return answer;
        });
        // extra：chat 聊天、barrage 弹幕；被禁言的人发不出
        endpoints.put("LiveRoomApi/sendLiveBarrage", (body, user) -> {
            String roomId = string(body, "roomId");
            if (user == null) {
                return notLoggedIn();
            }
            if (live.room(roomId) == null) {
                return error(-1, "直播间不存在");
            }
            if (live.set(live.muted, roomId).contains(user.get("id").getAsInt())) {
                return error(-1, "你已被禁言");
            }
            JsonObject chat = new JsonObject();
            chat.add("sender", publicUser(user));
            chat.addProperty("content", string(body, "content"));
            chat.addProperty("room_id", roomId);
            chat.addProperty("barrage", "barrage".equals(string(body, "extra")));
            live.chats.computeIfAbsent(roomId, k -> new ArrayList<>()).add(chat);
            live.push(roomId, "live_chat", chat);
            return ok("");
        });
        // 主播的直播状态：PK 入口是否开着
        endpoints.put("LiveRoomApi/getLiveUserById", (body, user) -> {
            JsonObject answer = ok("");
            for (JsonObject room : rooms.values()) {
                if (string(room, "user_id").equals(string(body, "userId"))) {
                    answer.addProperty("fight_status", room.has("fight_status") ? room.get("fight_status").getAsInt() : 0);
                }
            }
            return answer;
        });
        // code pk_entrance_1 开、pk_entrance_0 关 PK 入口
        endpoints.put("LiveRoomApi/submitLiveSetting", (body, user) -> {
            JsonObject room = live.room(String.valueOf(live.ownedBy(user)));
            if (room == null || !string(body, "code").startsWith("pk_entrance_")) {
                return error(-1, "设置失败");
            }
            boolean open = string(body, "code").endsWith("1");
            room.addProperty("fight_status", open ? 1 : 0);
            return ok(open ? "PK入口已开启" : "PK入口已关闭");
        });
        endpoints.put("LiveRoomApi/getLiveFightByKey", (body, user) -> pk(string(body, "c"), string(body, "a"), body.get("b").getAsInt(), user));
        // 直播间里送礼：a 收礼的主播，b 礼物，c 房间，d 数量；记入贡献榜和 PK 比分，推给房间
        endpoints.put("GiftApi/sendGiftToRoom", (body, user) -> {
            String roomId = string(body, "c");
            JsonObject room = live.room(roomId);
            if (user == null) {
                return notLoggedIn();
            }
            if (room == null) {
                return error(-1, "直播间不存在");
            }
            int num = body.get("d").getAsInt();
            JsonObject gift = giftById(string(body, "b"));
            long value = giftValue(gift, num);
            live.contribute(roomId, user.get("id").getAsInt(), value);
            JsonObject sent = gift.deepCopy();
            sent.addProperty("num", num);
            sent.addProperty("scene", "room");
            sent.addProperty("type", "normal");
            sent.add("sender", publicUser(user));
            sent.add("receiver", publicUser(users.get(room.get("user_id").getAsInt())));
            live.push(roomId, "live_gift", sent);
            live.gifted(roomId);
            score(roomId, user.get("id").getAsInt(), value);
            sent.addProperty("error", 0);
            sent.addProperty("error_reason", "");
            return sent;
        });
        // 房间的空投活动：送礼总价值每满 1000×等级 引爆一级（最多 3 级）
        endpoints.put("ApiService/fetchAirDropActivities", (body, user) -> {
            long[] level = airDropLevel(string(body, "sign"));
            JsonObject answer = ok("");
            answer.addProperty("level", level[0]);
            answer.addProperty("not_boomed", level[1] < 1000 * level[0]);
            return answer;
        });
        // 一级空投：进度，已引爆时中奖的是贡献最多的三个人；奖励取自 seed 里这个接口的 rewards
        endpoints.put("ApiService/fetchAirDropList", (body, user) -> {
            String roomId = string(body, "option");
            int wanted = Integer.parseInt(string(body, "page"));
            long[] level = airDropLevel(roomId);
            int progress = wanted < level[0] ? 100 : wanted > level[0] ? 0 : (int) (level[1] * 100 / (1000 * level[0]));
            JsonObject answer = ok("");
            answer.addProperty("rule_url", "url://m/air_drop/rule");
            answer.addProperty("progress_bar", progress);
            JsonArray winners = new JsonArray();
            if (progress == 100) {
                JsonObject top = endpoints.get("LiveRoomApi/searchLiveUsers").answer(json("roomId", roomId, "type", "total"), user);
                for (int i = 0; i < Math.min(3, top.getAsJsonArray("users").size()); i++) {
                    winners.add(top.getAsJsonArray("users").get(i));
                }
            }
            answer.add("users", winners);
            JsonElement seeded = answers.get("ApiService/fetchAirDropList");
            answer.add("rewards", seeded != null && seeded.getAsJsonObject().has("rewards")
                    ? seeded.getAsJsonObject().get("rewards").deepCopy() : new JsonArray());
            return answer;
        });
        // 主播发空投（code air_drop，action 是“等级,份数,口令”）：只能发已引爆的一级；记下，推给房间
        endpoints.put("LiveRoomApi/submitLiveAction", (body, user) -> {
            String roomId = string(body, "roomId");
            String[] action = string(body, "action").split(",", 3);
            if (!roomId.equals(live.ownedBy(user)) || !"air_drop".equals(string(body, "code"))) {
                return error(-1, "只有主播可以发空投");
            }
            if (action.length < 3 || number(action[1]) <= 0 || action[2].trim().isEmpty()) {
                return error(-1, "请填写份数和口令");
            }
            if (number(action[0]) < 1 || number(action[0]) >= airDropLevel(roomId)[0]) {
                return error(-1, "这一级空投还没引爆");
            }
            JsonObject drop = json("id", UUID.randomUUID().toString(), "name", "Lv" + action[0] + "空投",
                    "reward_text", action[1] + "份 口令：" + action[2]);
            live.airDrops.computeIfAbsent(roomId, k -> new ArrayList<>()).add(drop);
            live.push(roomId, "live_air_drop", drop);
            return ok("空投已发出");
        });
        // 房间（user_id）最近发的空投
        endpoints.put("ApiService/fetchAirDrop", (body, user) -> {
            List<JsonObject> drops = live.airDrops.getOrDefault(string(body, "user_id"), new ArrayList<>());
            JsonObject answer = drops.isEmpty() ? new JsonObject() : drops.get(drops.size() - 1).deepCopy();
            answer.addProperty("error", 0);
            return answer;
        });
        // 心愿：用户资料里的 wishes（gift_id、gift_name、gift_num、received）
        endpoints.put("LiveRoomApi/getWish", (body, user) -> {
            JsonObject owner = userById(string(body, "userId"), user);
            JsonArray wishes = new JsonArray();
            if (owner != null && owner.has("wishes")) {
                for (JsonElement wish : owner.getAsJsonArray("wishes")) {
                    JsonObject shown = wish.getAsJsonObject().deepCopy();
                    shown.addProperty("progress_text", (shown.has("received") ? shown.get("received").getAsInt() : 0) + "/" + string(shown, "gift_num"));
                    wishes.add(shown);
                }
            }
            JsonObject answer = ok("");
            answer.add("wishes", wishes);
            answer.add("wish_banners", wishes.deepCopy());
            return answer;
        });
        // 送心愿礼物：c 心愿的主人，d 礼物，e 数量，f 房间
        endpoints.put("GiftApi/sendGiftWithCount", (body, user) -> {
            JsonObject owner = userById(string(body, "c"), null);
            if (user == null) {
                return notLoggedIn();
            }
            if (owner != null && owner.has("wishes")) {
                for (JsonElement wish : owner.getAsJsonArray("wishes")) {
                    JsonObject w = wish.getAsJsonObject();
                    if (string(w, "gift_id").equals(string(body, "d"))) {
                        w.addProperty("received", (w.has("received") ? w.get("received").getAsInt() : 0) + body.get("e").getAsInt());
                        if (live.room(string(body, "f")) != null) {
                            live.contribute(string(body, "f"), user.get("id").getAsInt(), giftValue(giftById(string(body, "d")), body.get("e").getAsLong()));
                            live.gifted(string(body, "f"));
                        }
                        return ok("心愿礼物已送出");
                    }
                }
            }
            return error(-1, "没有这个心愿");
        });
    }

    private static boolean contains(JsonObject object, String list, int id) {
        return object.has(list) && object.getAsJsonArray(list).contains(new JsonPrimitive(id));
    }

    private static JsonObject json(String... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.addProperty(pairs[i], pairs[i + 1]);
        }
        return json;
    }

    /**
     * 许愿：createWish 把心愿（data 里的 gift_id、gift_num、return_way_id、select_way_text）加进自己的
     * wishes；getWish 的每个心愿另带要的礼物（gift）和帮他实现时能送的数量档（children：seed 里
     * LiveRoomApi/getWishChildList 的 nums，多于还差的数量的档 locked）。心愿礼物的分类是 seed 里
     * LiveRoomApi/updateGiftList 的 ranks，许愿的数量档和回礼方式是 LiveRoomApi/getWishChildList 的答复
     */
    private void registerWishes() {
        Endpoint wishes = endpoints.get("LiveRoomApi/getWish");
        endpoints.put("LiveRoomApi/getWish", (body, user) -> {
            JsonObject answer = wishes.answer(body, user);
            JsonElement seeded = answers.get("LiveRoomApi/getWishChildList");
            JsonArray nums = seeded != null && seeded.getAsJsonObject().has("nums") ? seeded.getAsJsonObject().getAsJsonArray("nums") : new JsonArray();
            for (JsonElement element : answer.getAsJsonArray("wishes")) {
                JsonObject wish = element.getAsJsonObject();
                wish.add("gift", wishGift(string(wish, "gift_id")));
                int left = wish.get("gift_num").getAsInt() - (wish.has("received") ? wish.get("received").getAsInt() : 0);
                JsonArray children = new JsonArray();
                for (JsonElement num : nums) {
                    JsonObject child = num.getAsJsonObject().deepCopy();
                    child.addProperty("locked", child.get("num").getAsInt() > left);
                    children.add(child);
                }
                wish.add("children", children);
            }
            return answer;
        });
        endpoints.put("LiveRoomApi/createWish", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject data = body.getAsJsonObject("data");
            if (string(data, "gift_id").isEmpty() || string(data, "gift_num").isEmpty() || data.get("gift_num").getAsInt() <= 0) {
                return error(-1, "请选择心愿礼物和数量");
            }
            JsonObject gift = wishGift(string(data, "gift_id"));
            JsonObject wish = data.deepCopy();
            wish.addProperty("gift_name", string(gift, "name"));
            wish.addProperty("gift_image_url", string(gift, "image_url"));
            wish.addProperty("received", 0);
            if (!user.has("wishes")) {
                user.add("wishes", new JsonArray());
            }
            user.getAsJsonArray("wishes").add(wish);
            return endpoints.get("LiveRoomApi/getWish").answer(json("userId", string(user, "id")), user);
        });
    }

    /**
     * 心愿礼物：seed 里心愿礼物分类中的，没有时是礼物面板的
     */
    private JsonObject wishGift(String id) {
        JsonElement seeded = answers.get("LiveRoomApi/updateGiftList");
        if (seeded != null && seeded.getAsJsonObject().has("ranks")) {
            for (JsonElement rank : seeded.getAsJsonObject().getAsJsonArray("ranks")) {
                for (JsonElement gift : rank.getAsJsonObject().getAsJsonArray("gifts")) {
                    if (string(gift.getAsJsonObject(), "id").equals(id)) {
                        return gift.getAsJsonObject().deepCopy();
                    }
                }
            }
        }
        return giftById(id).deepCopy();
    }

    /**
     * 送出的礼物的价值：单价（没有时 1）乘数量
     */
    private static long giftValue(JsonObject gift, long num) {
        return (gift.has("price") ? gift.get("price").getAsLong() : 1) * num;
    }

    /**
     * seed 里 GiftApi/getGiftList 的礼物（没有时只有 id）
     */
    private JsonObject giftById(String id) {
        JsonElement seeded = answers.get("GiftApi/getGiftList");
        if (seeded != null && seeded.getAsJsonObject().has("gifts")) {
            for (JsonElement gift : seeded.getAsJsonObject().getAsJsonArray("gifts")) {
                if (string(gift.getAsJsonObject(), "id").equals(id)) {
                    return gift.getAsJsonObject();
                }
            }
        }
        return json("id", id);
    }

    /**
     * 空投的当前等级和这一级已攒的价值
     */
    private long[] airDropLevel(String roomId) {
        long value = live.total(roomId, 0);
        long level = 1;
        while (level < 3 && value >= 1000 * level) {
            value -= 1000 * level;
            level++;
        }
        return new long[]{level, value};
    }

    /**
     * PK：invite 邀请（a 房间，b 对方主播），respond 应答（a 这场 PK，b 1 接受 0 拒绝），cancel 撤销，
     * once_more 再来一局（a 房间，b 对方房间），mute 静音对方（只记下）。
     * 接受后两边都收到 matched 和 fighting，PK 时长（seed 房间的 pk_seconds，缺省 300 秒）到了 settling，
     * 再过惩罚时间（pk_punish_seconds，缺省 60 秒）end
     */
    private JsonObject pk(String action, String a, int b, JsonObject user) {
        if (user == null) {
            return notLoggedIn();
        }
        if ("invite".equals(action) || "once_more".equals(action)) {
            JsonObject mine = live.room(a);
            JsonObject other = null;
            for (JsonObject room : rooms.values()) {
                boolean match = "invite".equals(action) ? room.get("user_id").getAsInt() == b : string(room, "id").equals(String.valueOf(b));
                if (match) {
                    other = room;
                }
            }
            if (mine == null || other == null || other.get("status").getAsInt() != 1) {
                return error(-1, "对方不在直播");
            }
            if (!other.has("fight_status") || other.get("fight_status").getAsInt() != 1) {
                return error(-1, "对方没有开启PK");
            }
            JsonObject fight = new JsonObject();
            fight.addProperty("fight_id", live.nextFightId++);
            fight.add("a", mine);
            fight.add("b", other);
            fight.addProperty("score_a", 0);
            fight.addProperty("score_b", 0);
            live.fights.put(fight.get("fight_id").getAsInt(), fight);
            JsonObject sent = new JsonObject();
            sent.addProperty("status", "invite".equals(action) ? "invited" : "once_more");
            JsonObject otherView = side(fight, false);
            if ("once_more".equals(action)) {
                otherView.addProperty("once_more", "once_more");
            }
            sent.add("fight", otherView);
            live.pushTo(other.get("user_id").getAsInt(), "live_pk", string(other, "id"), sent);
            JsonObject answer = side(fight, true);
            answer.addProperty("error", 0);
            return answer;
        }
        JsonObject fight = live.fights.get(Integer.parseInt(a));
        if (fight == null) {
            return error(-1, "PK已结束");
        }
        if ("respond".equals(action)) {
            if (b == 1) {
                startFight(fight);
                return ok("");
            }
            live.fights.remove(fight.get("fight_id").getAsInt());
            pushPk(fight, true, "rejected");
            return ok("");
        }
        if ("cancel".equals(action)) {
            live.fights.remove(fight.get("fight_id").getAsInt());
            pushPk(fight, false, "cancelled");
            return ok("已撤销PK邀请");
        }
        return ok("");
    }

    /**
     * 一方看到的这场 PK：room_id 是自己的房间，other_* 是对方
     */
    private JsonObject side(JsonObject fight, boolean inviter) {
        JsonObject me = fight.getAsJsonObject(inviter ? "a" : "b");
        JsonObject other = fight.getAsJsonObject(inviter ? "b" : "a");
        JsonObject view = new JsonObject();
        view.add("fight_id", fight.get("fight_id"));
        view.add("room_id", me.get("id"));
        view.add("other_room_id", other.get("id"));
        view.add("other_user_id", other.get("user_id"));
        view.addProperty("other_nickname", string(other, "nickname"));
        view.addProperty("other_avatar_url", string(other, "avatar_url"));
        int mine = fight.get(inviter ? "score_a" : "score_b").getAsInt();
        int theirs = fight.get(inviter ? "score_b" : "score_a").getAsInt();
        view.addProperty("score", mine);
        view.addProperty("other_score", theirs);
        view.addProperty("total_score", mine + theirs);
        if (fight.has("seconds")) {
            view.add("seconds", fight.get("seconds"));
            view.add("total_seconds", fight.get("seconds"));
            view.add("punish_seconds", fight.get("punish_seconds"));
        }
        if (fight.has("ended")) {
            view.addProperty("result", mine > theirs ? 1 : mine < theirs ? 0 : 2);
        }
        JsonObject channel = new JsonObject();
        channel.addProperty("src_token", string(me, "token"));
        channel.addProperty("other_channel_no", string(other, "channel_no"));
        channel.addProperty("dest_token", string(other, "token"));
        view.add("fight_channel_info", channel);
        JsonArray ranks = new JsonArray();
        if (fight.has("ranks_" + (inviter ? "a" : "b"))) {
            ranks = fight.getAsJsonArray("ranks_" + (inviter ? "a" : "b"));
        }
        view.add("ranks", ranks);
        return view;
    }

    /**
     * 推给一方（inviter 为发起方）的主播和观众
     */
    private void pushPk(JsonObject fight, boolean inviter, String status) {
        JsonObject sent = new JsonObject();
        sent.addProperty("status", status);
        sent.add("fight", side(fight, inviter));
        live.push(string(fight.getAsJsonObject(inviter ? "a" : "b"), "id"), "live_pk", sent);
    }

    private void pushPkBoth(JsonObject fight, String status) {
        pushPk(fight, true, status);
        pushPk(fight, false, status);
    }

    private void startFight(JsonObject fight) {
        JsonObject a = fight.getAsJsonObject("a");
        int seconds = a.has("pk_seconds") ? a.get("pk_seconds").getAsInt() : 300;
        int punish = a.has("pk_punish_seconds") ? a.get("pk_punish_seconds").getAsInt() : 60;
        fight.addProperty("seconds", seconds);
        fight.addProperty("punish_seconds", punish);
        pushPkBoth(fight, "matched");
        pushPkBoth(fight, "fighting");
        live.timer.schedule(() -> {
            synchronized (this) {
                fight.addProperty("ended", true);
                pushPkBoth(fight, "settling");
            }
            live.timer.schedule(() -> {
                synchronized (this) {
                    live.fights.remove(fight.get("fight_id").getAsInt());
                    pushPkBoth(fight, "end");
                }
            }, punish, java.util.concurrent.TimeUnit.SECONDS);
        }, seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * 房间在 PK 中时，礼物价值记入这一方的比分和助力榜，并推给两边
     */
    private void score(String roomId, int userId, long value) {
        for (JsonObject fight : live.fights.values()) {
            if (!fight.has("seconds") || fight.has("ended")) {
                continue;
            }
            String side = string(fight.getAsJsonObject("a"), "id").equals(roomId) ? "a"
                    : string(fight.getAsJsonObject("b"), "id").equals(roomId) ? "b" : null;
            if (side != null) {
                fight.addProperty("score_" + side, fight.get("score_" + side).getAsInt() + (int) value);
                JsonArray ranks = fight.has("ranks_" + side) ? fight.getAsJsonArray("ranks_" + side) : new JsonArray();
                JsonObject helper = publicUser(users.get(userId));
                if (!ranks.contains(helper)) {
                    ranks.add(helper);
                }
                fight.add("ranks_" + side, ranks);
                pushPkBoth(fight, "score");
            }
        }
    }

    private JsonObject roomUsers(Set<Integer> ids, JsonObject body) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            if (users.containsKey(id)) {
                list.add(publicUser(users.get(id)));
            }
        }
        return page(list, body);
    }

    /**
     * 分页：data.current_page 是已加载到的页，答下一页
     */
    private static JsonObject page(List<JsonObject> list, JsonObject body) {
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        int page = data.has("current_page") ? data.get("current_page").getAsInt() + 1 : 1;
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) {
            shown.add(list.get(i));
        }
        JsonObject answer = ok("");
        answer.add("users", shown);
        answer.addProperty("current_page", page);
        answer.addProperty("total_page", Math.max(1, (list.size() + 19) / 20));
        return answer;
    }

    // 聊天：私聊消息、客服账号

    private final List<JsonObject> chatMessages = new ArrayList<>();
    private int nextChatMessageId = 1;
    // 发出的先后就是时间的先后，同一毫秒里发的也是
    private long lastChatCreatedAt;

    private final Map<Integer, List<JsonObject>> quickReplies = new HashMap<>();
    /** "我的 id:对方 id"：对这个聊天开了免打扰 */
    private final Set<String> mutes = new HashSet<>();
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
            lastChatCreatedAt = Math.max(System.currentTimeMillis(), lastChatCreatedAt + 1);
            message.addProperty("created_at", lastChatCreatedAt);
            message.addProperty("status", "audio".equals(string(message, "type")) ? 2 : 1);
            if ("game".equals(string(message, "type"))) {
                message.addProperty("result", "15".equals(string(message, "content"))
                        ? new String[]{"rock", "scissors", "paper"}[random.nextInt(3)] : String.valueOf(1 + random.nextInt(6)));
            }
            chatMessages.add(message);
            JsonObject push = new JsonObject();
            push.addProperty("model", "chat");
            push.addProperty("id", "chat-" + message.get("id").getAsInt());
            push.addProperty("sender_id", user.get("id").getAsInt());
            push.addProperty("chat_list_show", true);
            push.addProperty("title", string(user, "nickname"));
            push.addProperty("avatar_url", string(user, "avatar_url"));
            push.addProperty("content", string(message, "content"));
            push.add("message", message.deepCopy());
            realtime.push(message.get("receiver_id").getAsInt(), push.toString());
            JsonObject answer = ok("");
            answer.add("message", message.deepCopy());
            return answer;
        });
        // 分享页的最近联系人：私聊过的人，最近的在前；标签是种子里这个接口的回答
        endpoints.put("UserListApi/getUserListByPage", (body, user) -> {
            if (user == null) {
                return notLoggedIn();
            }
            int me = user.get("id").getAsInt();
            Set<Integer> peers = new LinkedHashSet<>();
            for (int i = chatMessages.size() - 1; i >= 0; i--) {
                int from = chatMessages.get(i).get("sender_id").getAsInt();
                int to = chatMessages.get(i).get("receiver_id").getAsInt();
                if (from == me || to == me) {
                    peers.add(from == me ? to : from);
                }
            }
            List<JsonObject> contacts = new ArrayList<>();
            for (int peer : peers) {
                if (users.containsKey(peer)) {
                    contacts.add(publicUser(users.get(peer)));
                }
            }
            JsonElement config = answers.get("UserListApi/getUserListByPage");
            JsonObject answer = config != null && config.isJsonObject() ? config.getAsJsonObject().deepCopy() : new JsonObject();
            for (Map.Entry<String, JsonElement> field : page(contacts, body).entrySet()) {
                answer.add(field.getKey(), field.getValue());
            }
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

    // 群聊：群的资料是种子里 GroupChatApi/getGroupChatInfo 的回答（admins 是群管），
    // 消息、进群的人、禁言和踢出、红包、礼物贡献都记在这里

    private final List<JsonObject> groupMessages = new ArrayList<>();
    private final Map<Integer, Set<Integer>> groupMembers = new HashMap<>();
    private final Set<String> groupForbidden = new HashSet<>();
    private final Set<String> groupKicked = new HashSet<>();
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
        for (int member : groupMembers.getOrDefault(groupId, new HashSet<>())) {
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
            if (groupMembers.computeIfAbsent(groupId, k -> new HashSet<>()).add(me)) {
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
                packet.add("sender", publicUser(user));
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
                    groupMembers.getOrDefault(groupId, new HashSet<>()).remove(kicked);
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
