/*
 * Sends every call of the ApiService interface to the backend through HTTPCaller. Each method
 * posts to "ApiService/" plus its own name, with its arguments given as alternating key and value
 * pairs, and hands the typed reply to the caller's callback. Methods that return a User first go
 * through session, which may store that user in BaseRuntimeData as the current user before the
 * caller sees it. currentUser reads that same store. One shared instance is reached through
 * getInstance. Only fetchAlbumSelect returns its answer directly instead of through a callback.
 */
package router;

import android.text.TextUtils;

import app.api.ApiHolder;
import com.app.model.BaseRuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.FeedBackTypeListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.ApiResult;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.model.protocol.bean.User;
import java.util.HashMap;
import java.util.Map;

/**
 * ApiService 的 HTTP 实现：每个方法把参数发到后台的 ApiService/方法名 接口。
 */
public class ApiServiceImpl implements ApiHolder.ApiService {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the one object. The class holds no other fields.
     */
    private static final ApiServiceImpl instance = new ApiServiceImpl();

    /**
     * Returns the shared instance; there is no other state to set up before the API methods are
     * used.
     */
    public static ApiServiceImpl getInstance() {
        return instance;
    }

    /**
     * 返回用户的接口经过这里：带会话标识的用户成为当前用户，之后的请求都带上这个会话；
     * 当前用户的新资料替换旧的。
     */
    private RequestDataCallback<User> session(RequestDataCallback<User> callback) {
        // Wraps the caller's callback rather than replacing it. Each User-returning method passes
        // session(callback) to HTTPCaller, and the caller still gets every reply.
        return new RequestDataCallback<User>() {
            @Override
            public void dataCallback(int status, User user) {
                // Read before the check, because the stored user decides whether a reply without a
                // session id still counts as the current user.
                User current = BaseRuntimeData.getInstance().getUser();
                // && binds before ||. The user is stored when the reply is non-null, reports no
                // error, and either carries a non-empty sid or has the same id as the stored user.
                // Example with stored id 7: reply id 9 with empty sid is not stored; the same
                // reply with a sid is stored; reply id 7 with empty sid replaces the stored
                // profile.
                if (user != null && user.isErrorNone() && (!TextUtils.isEmpty(user.getSid())
                        || current != null && current.getId() == user.getId())) {
                    // Stored before the callback runs, so code in the callback that calls
                    // currentUser already sees the new user.
                    BaseRuntimeData.getInstance().setUser(user);
                }
                // Forwarded on every path, including a null or failed reply, with status and
                // object unchanged.
                callback.dataCallback(status, user);
            }
        };
    }

    /**
     * Posts id and type under those key names. For example, fetchDynamicPage(5, 2, cb) sends id=5
     * and type=2 and parses the reply as Dynamic.
     */
    @Override
    public void fetchDynamicPage(int id, int type, RequestDataCallback<Dynamic> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchDynamicPage", Dynamic.class, requestDataCallback, "id", id, "type", type);
    }

    /**
     * The number goes out under the key mobphone. The reply is only a BaseProtocol, so the caller
     * learns success or the error reason and nothing more.
     */
    @Override
    public void sendVerifyCode(String mobphone, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/sendVerifyCode", BaseProtocol.class, requestDataCallback, "mobphone", mobphone);
    }

    /**
     * Sends mobphone, code and to1 in that order; the keys match the parameter names exactly.
     */
    @Override
    public void bindPhone(String mobphone, String code, String to1, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/bindPhone", BaseProtocol.class, requestDataCallback, "mobphone", mobphone, "code", code, "to1", to1);
    }

    /**
     * roomId is sent as an int under the key roomId, alongside the event string.
     */
    @Override
    public void fetchAbilities(int roomId, String event, RequestDataCallback<AbilitiesP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchAbilities", AbilitiesP.class, requestDataCallback, "roomId", roomId, "event", event);
    }

    /**
     * Posts with no parameters beyond the path; the callback receives a FeedBackTypeListP.
     */
    @Override
    public void fetchFeedbackTypes(RequestDataCallback<FeedBackTypeListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchFeedbackTypes", FeedBackTypeListP.class, requestDataCallback);
    }

    /**
     * guardId, from and type go out as key and value pairs in the order they are declared.
     */
    @Override
    public void removeGuard(int guardId, String from, int type, RequestDataCallback<GuardRemove> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/removeGuard", GuardRemove.class, requestDataCallback, "guardId", guardId, "from", from, "type", type);
    }

    @Override
    public void fetchRing(String option, int value, String extra, RequestDataCallback<Ring> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchRing", Ring.class, requestDataCallback, "option", option, "value", value, "extra", extra);
    }

    /**
     * The largest post here, with seven values under keys id, content, files, cover, thumb, extra
     * and files_extra. The strings are passed as given, with no joining or encoding in this
     * method.
     */
    @Override
    public void publishDynamic(int id, String content, String files, String cover, String thumb, String extra, int files_extra, RequestDataCallback<Dynamic> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/publishDynamic", Dynamic.class, requestDataCallback, "id", id, "content", content, "files", files, "cover", cover, "thumb", thumb, "extra", extra, "files_extra", files_extra);
    }

    @Override
    public void submitFeedback(String topics, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/submitFeedback", GeneralResultP.class, requestDataCallback, "topics", topics);
    }

    /**
     * Paged calls send the whole paging model object under the key model, so the page returned
     * depends on what that object holds. extra rides along as a plain string.
     */
    @Override
    public void pageDynamicList(DynamicListP model, String extra, RequestDataCallback<DynamicListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageDynamicList", DynamicListP.class, requestDataCallback, "model", model, "extra", extra);
    }

    @Override
    public void fetchGeneralResult(RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneralResult", GeneralResultP.class, requestDataCallback);
    }

    /**
     * The string argument is sent under the key result.
     */
    @Override
    public void requestGeneral(String result, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/requestGeneral", GeneralResultP.class, requestDataCallback, "result", result);
    }

    @Override
    public void fetchGeneralById(int type, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneralById", GeneralResultP.class, requestDataCallback, "type", type);
    }

    /**
     * user_id is a String here, while methods such as fetchBaseByIdCount send it as an int under
     * the same key.
     */
    @Override
    public void fetchApiResult(String user_id, RequestDataCallback<ApiResult> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchApiResult", ApiResult.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void uploadIdCard(String from, String card_nickname, String card_edu, String card_photo, RequestDataCallback<UploadIdCard> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/uploadIdCard", UploadIdCard.class, requestDataCallback, "from", from, "card_nickname", card_nickname, "card_edu", card_edu, "card_photo", card_photo);
    }

    @Override
    public void fetchFishes(int mobphone, String code, RequestDataCallback<FishesP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchFishes", FishesP.class, requestDataCallback, "mobphone", mobphone, "code", code);
    }

    @Override
    public void fetchGeneralByKey(String openid, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneralByKey", GeneralResultP.class, requestDataCallback, "openid", openid);
    }

    /**
     * Returns only a BaseProtocol and leaves the user held in BaseRuntimeData as it is.
     */
    @Override
    public void logoutAccount(String from, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/logoutAccount", BaseProtocol.class, requestDataCallback, "from", from);
    }

    /**
     * The paging model is both sent and returned as UserListP, so the returned object can be
     * passed back in for the following page.
     */
    @Override
    public void pageUsers(UserListP model, RequestDataCallback<UserListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageUsers", UserListP.class, requestDataCallback, "model", model);
    }

    /**
     * Same shape as pageUsers but a different path. Any filter must already be inside the model,
     * since no other value is sent.
     */
    @Override
    public void pageUsersByFilter(UserListP model, RequestDataCallback<UserListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageUsersByFilter", UserListP.class, requestDataCallback, "model", model);
    }

    @Override
    public void fetchGeneralByCount(int flag, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneralByCount", GeneralResultP.class, requestDataCallback, "flag", flag);
    }

    @Override
    public void fetchAirDrop(String user_id, RequestDataCallback<AirDrop> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchAirDrop", AirDrop.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void pageDynamicByTopic(String user_id, DynamicListP model, RequestDataCallback<DynamicListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageDynamicByTopic", DynamicListP.class, requestDataCallback, "user_id", user_id, "model", model);
    }

    /**
     * Only the sign string is sent with the request.
     */
    @Override
    public void checkPluginUpdate(String sign, RequestDataCallback<PluginUpdateP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/checkPluginUpdate", PluginUpdateP.class, requestDataCallback, "sign", sign);
    }

    @Override
    public void pageUserRank(UserListP model, RequestDataCallback<UserListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageUserRank", UserListP.class, requestDataCallback, "model", model);
    }

    /**
     * The four strings sign, token, openid and file_id are sent unchanged, in that order.
     */
    @Override
    public void submitRealPersonAuth(String sign, String token, String openid, String file_id, RequestDataCallback<RealPersonAuth> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/submitRealPersonAuth", RealPersonAuth.class, requestDataCallback, "sign", sign, "token", token, "openid", openid, "file_id", file_id);
    }

    @Override
    public void fetchGiftList(String openid, String mobphone, RequestDataCallback<GiftListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGiftList", GiftListP.class, requestDataCallback, "openid", openid, "mobphone", mobphone);
    }

    @Override
    public void fetchBaseBySign(String token, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseBySign", BaseProtocol.class, requestDataCallback, "token", token);
    }

    @Override
    public void pageMedals(String user_id, MedalsListP model, RequestDataCallback<MedalsListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageMedals", MedalsListP.class, requestDataCallback, "user_id", user_id, "model", model);
    }

    @Override
    public void fetchBaseByCount(int flag, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByCount", BaseProtocol.class, requestDataCallback, "flag", flag);
    }

    /**
     * Both passwords are sent as given under old_password and new_password. The reply carries only
     * success or the error.
     */
    @Override
    public void changePassword(String old_password, String new_password, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/changePassword", BaseProtocol.class, requestDataCallback, "old_password", old_password, "new_password", new_password);
    }

    /**
     * The whole map is one value under the key params, not spread into separate keys. The reply
     * goes through session, so a returned user with a sid becomes the current user.
     */
    @Override
    public void fetchUserByParams(Map<String, String> params, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByParams", User.class, session(requestDataCallback), "params", params);
    }

    @Override
    public void fetchAlbumList(String user_id, RequestDataCallback<AlbumListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchAlbumList", AlbumListP.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void fetchDynamicByName(String user_id, RequestDataCallback<Dynamic> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchDynamicByName", Dynamic.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void pageAllUsers(UserListP model, RequestDataCallback<UserListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageAllUsers", UserListP.class, requestDataCallback, "model", model);
    }

    @Override
    public void fetchDynamicByCount(int type, RequestDataCallback<Dynamic> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchDynamicByCount", Dynamic.class, requestDataCallback, "type", type);
    }

    /**
     * The only value sent is mobphone. The User reply goes through session like the other User
     * calls.
     */
    @Override
    public void fetchUserByName(String mobphone, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByName", User.class, session(requestDataCallback), "mobphone", mobphone);
    }

    /**
     * The ThirdLogin object is sent whole under the key token. A successful reply that carries a
     * sid is stored as the current user by session before the callback runs.
     */
    @Override
    public void loginThirdParty(ThirdLogin token, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/loginThirdParty", User.class, session(requestDataCallback), "token", token);
    }

    @Override
    public void fetchBaseByIdCount(int user_id, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByIdCount", BaseProtocol.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void fetchSignInList(RequestDataCallback<SignInListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchSignInList", SignInListP.class, requestDataCallback);
    }

    @Override
    public void fetchGeneralByText(String sign, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneralByText", GeneralResultP.class, requestDataCallback, "sign", sign);
    }

    /**
     * The callback is the first parameter and user_id the last, unlike every other method. The
     * post still sends user_id as an int key and value.
     */
    @Override
    public void fetchCometUrl(RequestDataCallback<CometUrl> requestDataCallback, int user_id) {
        HTTPCaller.Instance().post("ApiService/fetchCometUrl", CometUrl.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void postMessages(String ids, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/postMessages", GeneralResultP.class, requestDataCallback, "ids", ids);
    }

    /**
     * Like fetchUserByParams, the map travels as a single params value. The reply is not a User,
     * so no session handling applies.
     */
    @Override
    public void fetchGeneralByParams(Map<String, String> params, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneralByParams", GeneralResultP.class, requestDataCallback, "params", params);
    }

    @Override
    public void fetchGeneral(RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneral", GeneralResultP.class, requestDataCallback);
    }

    /**
     * Sends nothing but the path. The reply goes through session, where a user without a sid is
     * still stored when its id equals the stored user's id; this is how a refreshed profile
     * replaces the old one.
     */
    @Override
    public void fetchCurrentUser(RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchCurrentUser", User.class, session(requestDataCallback));
    }

    @Override
    public void fetchBaseByParams(Map<String, String> params, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByParams", BaseProtocol.class, requestDataCallback, "params", params);
    }

    /**
     * user_id is sent as a String; the reply is parsed as GreetCheck.
     */
    @Override
    public void checkGreet(String user_id, RequestDataCallback<GreetCheck> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/checkGreet", GreetCheck.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void fetchBaseByText(String user_id, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByText", BaseProtocol.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void fetchBaseOnly(RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseOnly", BaseProtocol.class, requestDataCallback);
    }

    @Override
    public void fetchOnlineMatching(RequestDataCallback<OnlineMatching> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchOnlineMatching", OnlineMatching.class, requestDataCallback);
    }

    @Override
    public void fetchRingByCount(String user_id, int type, RequestDataCallback<Ring> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchRingByCount", Ring.class, requestDataCallback, "user_id", user_id, "type", type);
    }

    /**
     * url and key are sent as plain strings under keys of the same names.
     */
    @Override
    public void fetchLike(String url, String key, RequestDataCallback<Like> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchLike", Like.class, requestDataCallback, "url", url, "key", key);
    }

    @Override
    public void fetchBaseNoArgs(RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseNoArgs", BaseProtocol.class, requestDataCallback);
    }

    @Override
    public void fetchBaseByIdText(String user_id, int type, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByIdText", BaseProtocol.class, requestDataCallback, "user_id", user_id, "type", type);
    }

    @Override
    public void pageTopics(UserListP model, RequestDataCallback<UserListP> requestDataCallback) {
        // Sends a UserListP paging model and gets the same type back, like the other page methods.
        HTTPCaller.Instance().post("ApiService/pageTopics", UserListP.class, requestDataCallback, "model", model);
    }

    @Override
    public void fetchDynamicConfig(RequestDataCallback<DynamicConfiguration> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchDynamicConfig", DynamicConfiguration.class, requestDataCallback);
    }

    /**
     * Same as fetchCurrentUser apart from the path: no parameters, and the reply is wrapped by
     * session.
     */
    @Override
    public void fetchUser(RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUser", User.class, session(requestDataCallback));
    }

    @Override
    public void submitSmsToken(String user_id, String text, String sign, RequestDataCallback<SmsToken> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/submitSmsToken", SmsToken.class, requestDataCallback, "user_id", user_id, "text", text, "sign", sign);
    }

    /**
     * Sends the FastWordListP model and expects the same type back.
     */
    @Override
    public void submitFastWords(FastWordListP model, RequestDataCallback<FastWordListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/submitFastWords", FastWordListP.class, requestDataCallback, "model", model);
    }

    /**
     * Uses postSync instead of post. The parsed AlbumListP comes back as this method's return
     * value rather than through a callback.
     */
    @Override
    public AlbumListP fetchAlbumSelect(String path) {
        return HTTPCaller.Instance().postSync("ApiService/fetchAlbumSelect", AlbumListP.class, "path", path);
    }

    @Override
    public void submitBaseTokens(String access_token, String ming_zb, int user_id, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/submitBaseTokens", BaseProtocol.class, requestDataCallback, "access_token", access_token, "ming_zb", ming_zb, "user_id", user_id);
    }

    @Override
    public void fetchTopicSquareDetail(int user_id, FeedsListP model, RequestDataCallback<TopicSquareDetailP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchTopicSquareDetail", TopicSquareDetailP.class, requestDataCallback, "user_id", user_id, "model", model);
    }

    /**
     * Reads the user that session last stored, without any request. session itself allows for this
     * being null.
     */
    @Override
    public User currentUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    /**
     * token, id and dashang are all strings. The reply is wrapped by session.
     */
    @Override
    public void fetchUserWithTokens(String token, String id, String dashang, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserWithTokens", User.class, session(requestDataCallback), "token", token, "id", id, "dashang", dashang);
    }

    @Override
    public void fetchUserByText(String user_id, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByText", User.class, session(requestDataCallback), "user_id", user_id);
    }

    /**
     * Takes a HashMap rather than a Map but sends it the same way, as one params value.
     */
    @Override
    public void fetchRingByMap(HashMap<String, String> params, RequestDataCallback<Ring> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchRingByMap", Ring.class, requestDataCallback, "params", params);
    }

    @Override
    public void pageDynamicBy(DynamicListP model, String extra, RequestDataCallback<DynamicListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageDynamicBy", DynamicListP.class, requestDataCallback, "model", model, "extra", extra);
    }

    /**
     * Sends the two ints user_id and flag; the reply is a BaseProtocol.
     */
    @Override
    public void fetchBaseByIdInt(int user_id, int flag, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByIdInt", BaseProtocol.class, requestDataCallback, "user_id", user_id, "flag", flag);
    }

    @Override
    public void fetchMedalByText(String user_id, String to, RequestDataCallback<Medals> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchMedalByText", Medals.class, requestDataCallback, "user_id", user_id, "to", to);
    }

    @Override
    public void fetchBaseByTextAlt(String text, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByTextAlt", BaseProtocol.class, requestDataCallback, "text", text);
    }

    @Override
    public void fetchBaseByCountText(String role, int user_id, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByCountText", BaseProtocol.class, requestDataCallback, "role", role, "user_id", user_id);
    }

    /**
     * from and token are sent. A successful User reply with a sid becomes the current user.
     */
    @Override
    public void fetchUserByIdText(String from, String token, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByIdText", User.class, session(requestDataCallback), "from", from, "token", token);
    }

    @Override
    public void pageDynamicSimple(DynamicListP model, RequestDataCallback<DynamicListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageDynamicSimple", DynamicListP.class, requestDataCallback, "model", model);
    }

    @Override
    public void fetchTopicSquare(String oper, RequestDataCallback<TopicSquareP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchTopicSquare", TopicSquareP.class, requestDataCallback, "oper", oper);
    }

    /**
     * type is sent before model, as an int next to the paging object.
     */
    @Override
    public void pageUsersByLive(int type, UserListP model, RequestDataCallback<UserListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageUsersByLive", UserListP.class, requestDataCallback, "type", type, "model", model);
    }

    /**
     * The boolean rs is sent as given, and the reply passes through session.
     */
    @Override
    public void fetchUserByFlag(boolean rs, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByFlag", User.class, session(requestDataCallback), "rs", rs);
    }

    /**
     * user_id is a String sent next to the GuardListP paging model, which comes back as the same
     * type.
     */
    @Override
    public void pageGuards(String user_id, GuardListP model, RequestDataCallback<GuardListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageGuards", GuardListP.class, requestDataCallback, "user_id", user_id, "model", model);
    }

    @Override
    public void fetchBaseByName(String url, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByName", BaseProtocol.class, requestDataCallback, "url", url);
    }

    /**
     * Sends option, text, password and from, with the password posted as the string passed in. A
     * reply with a sid becomes the current user.
     */
    @Override
    public void fetchUserByFour(String option, String text, String password, String from, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByFour", User.class, session(requestDataCallback), "option", option, "text", text, "password", password, "from", from);
    }

    @Override
    public void fetchAirDropActivities(String mobphone, String sign, RequestDataCallback<AirDropActivities> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchAirDropActivities", AirDropActivities.class, requestDataCallback, "mobphone", mobphone, "sign", sign);
    }

    @Override
    public void fetchSignIn(RequestDataCallback<SignIn> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchSignIn", SignIn.class, requestDataCallback);
    }

    /**
     * page is a String here, not a paging model, so the caller supplies it as text next to second
     * and option.
     */
    @Override
    public void fetchAirDropList(String second, String option, String page, RequestDataCallback<AirDropListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchAirDropList", AirDropListP.class, requestDataCallback, "second", second, "option", option, "page", page);
    }

    /**
     * from, ming_zb and keywords are sent, and the User reply goes through session.
     */
    @Override
    public void fetchUserByThree(String from, String ming_zb, String keywords, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByThree", User.class, session(requestDataCallback), "from", from, "ming_zb", ming_zb, "keywords", keywords);
    }

    @Override
    public void fetchGeneralByForm(String data, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGeneralByForm", GeneralResultP.class, requestDataCallback, "data", data);
    }

    /**
     * Like submitFastWords, with sign added after the model.
     */
    @Override
    public void submitFastWordsBy(FastWordListP model, String sign, RequestDataCallback<FastWordListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/submitFastWordsBy", FastWordListP.class, requestDataCallback, "model", model, "sign", sign);
    }

    @Override
    public void fetchLikeByText(String sign, String token, RequestDataCallback<Like> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchLikeByText", Like.class, requestDataCallback, "sign", sign, "token", token);
    }

    @Override
    public void fetchDynamicComment(String options, RequestDataCallback<DynamicComment> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchDynamicComment", DynamicComment.class, requestDataCallback, "options", options);
    }

    @Override
    public void fetchBaseByCountAlt(int type, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByCountAlt", BaseProtocol.class, requestDataCallback, "type", type);
    }

    /**
     * object, build and build1 are sent as strings. The reply is a User, so session may store it.
     */
    @Override
    public void fetchUserByVideo(String object, String build, String build1, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserByVideo", User.class, session(requestDataCallback), "object", object, "build", build, "build1", build1);
    }

    /**
     * Sends the edited User model and sign. When the reply has the stored user's id and reports no
     * error, session replaces the stored profile even without a sid, so currentUser returns the
     * updated user.
     */
    @Override
    public void updateUser(User model, String sign, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/updateUser", User.class, session(requestDataCallback), "model", model, "sign", sign);
    }

    /**
     * The reply is a UserOptionP, not a User, so it does not pass through session and never
     * changes the stored user.
     */
    @Override
    public void fetchUserOption(String url, RequestDataCallback<UserOptionP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUserOption", UserOptionP.class, requestDataCallback, "url", url);
    }

    @Override
    public void fetchDynamicByText(String onResponse, String url, RequestDataCallback<Dynamic> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchDynamicByText", Dynamic.class, requestDataCallback, "onResponse", onResponse, "url", url);
    }

    @Override
    public void pageMedalsBy(String user_id, MedalsListP model, RequestDataCallback<MedalsListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageMedalsBy", MedalsListP.class, requestDataCallback, "user_id", user_id, "model", model);
    }

    /**
     * Sends the five strings android, options, from, ming_zb and url, with key order following
     * parameter order.
     */
    @Override
    public void fetchDynamicCommentBy(String android, String options, String from, String ming_zb, String url, RequestDataCallback<DynamicComment> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchDynamicCommentBy", DynamicComment.class, requestDataCallback, "android", android, "options", options, "from", from, "ming_zb", ming_zb, "url", url);
    }

    /**
     * options, data and android are sent in that order, and the reply is a GeneralResultP.
     */
    @Override
    public void submitGeneralForm(String options, String data, String android, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/submitGeneralForm", GeneralResultP.class, requestDataCallback, "options", options, "data", data, "android", android);
    }

    /**
     * Takes no parameters. uploadIdCard, by contrast, sends four values to a different path.
     */
    @Override
    public void fetchUploadIdCard(RequestDataCallback<UploadIdCard> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchUploadIdCard", UploadIdCard.class, requestDataCallback);
    }

    @Override
    public void fetchGreetCheckBy(String from, String path, RequestDataCallback<GreetCheck> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchGreetCheckBy", GreetCheck.class, requestDataCallback, "from", from, "path", path);
    }

    @Override
    public void fetchBaseByShare(String play, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/fetchBaseByShare", BaseProtocol.class, requestDataCallback, "play", play);
    }

    /**
     * version is sent as an int key next to the GuardListP paging model.
     */
    @Override
    public void pageGuardsCount(int version, GuardListP model, RequestDataCallback<GuardListP> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/pageGuardsCount", GuardListP.class, requestDataCallback, "version", version, "model", model);
    }

    /**
     * Sends one option as type with its int value. The returned User goes through session, so a
     * successful reply for the stored user's id refreshes the stored copy.
     */
    @Override
    public void updateUserOption(String type, int value, RequestDataCallback<User> requestDataCallback) {
        HTTPCaller.Instance().post("ApiService/updateUserOption", User.class, session(requestDataCallback), "type", type, "value", value);
    }
}
