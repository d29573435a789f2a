/*
 * Declares the requests the app can issue, each typed by the reply model it delivers, such as
 * Dynamic, User, UserListP, Ring, Medals, GuardListP, AirDrop, GreetCheck and BaseProtocol. Nearly
 * every method is asynchronous: it takes its inputs first and a RequestDataCallback of the reply
 * type last, and it reports through that callback rather than a return value. Only three members
 * break that shape. fetchAlbumSelect and currentUser return their value directly, and
 * fetchCometUrl places the callback before its user_id. ServiceLocator.locateApi hands out the
 * ApiServiceImpl instance that backs this interface.
 */
package app.api;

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
 * No method has a default body, so any implementation must supply all of them.
 */
public interface ApiService {
    /**
     * Both id and type are plain ints, so passing them in the wrong order compiles without
     * complaint; keep the declared order.
     */
    void fetchDynamicPage(int id, int type, RequestDataCallback<Dynamic> requestDataCallback);

    void sendVerifyCode(String mobphone, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * All three inputs are Strings, so the compiler cannot catch a swap of mobphone, code and to1;
     * callers must follow the order exactly.
     */
    void bindPhone(String mobphone, String code, String to1, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchAbilities(int roomId, String event, RequestDataCallback<AbilitiesP> requestDataCallback);

    void fetchFeedbackTypes(RequestDataCallback<FeedBackTypeListP> requestDataCallback);

    void removeGuard(int guardId, String from, int type, RequestDataCallback<GuardRemove> requestDataCallback);

    void fetchRing(String option, int value, String extra, RequestDataCallback<Ring> requestDataCallback);

    /**
     * It takes seven inputs: an id, five consecutive Strings, and the int files_extra before the
     * callback. Mixing up the String positions still compiles.
     */
    void publishDynamic(int id, String content, String files, String cover, String thumb, String extra, int files_extra, RequestDataCallback<Dynamic> requestDataCallback);

    void submitFeedback(String topics, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * pageDynamicBy has an identical parameter list, so only the method name selects between them;
     * both send a DynamicListP and get a DynamicListP back.
     */
    void pageDynamicList(DynamicListP model, String extra, RequestDataCallback<DynamicListP> requestDataCallback);

    void fetchGeneralResult(RequestDataCallback<GeneralResultP> requestDataCallback);

    void requestGeneral(String result, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchGeneralById(int type, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchApiResult(String user_id, RequestDataCallback<ApiResult> requestDataCallback);

    void uploadIdCard(String from, String card_nickname, String card_edu, String card_photo, RequestDataCallback<UploadIdCard> requestDataCallback);

    /**
     * mobphone is an int here, unlike the String mobphone elsewhere, so it cannot exceed
     * 2147483647 and cannot keep leading zeros.
     */
    void fetchFishes(int mobphone, String code, RequestDataCallback<FishesP> requestDataCallback);

    void fetchGeneralByKey(String openid, RequestDataCallback<GeneralResultP> requestDataCallback);

    void logoutAccount(String from, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * pageUsersByFilter, pageUserRank, pageAllUsers and pageTopics share this exact signature: a
     * UserListP goes in and a UserListP comes back through the callback.
     */
    void pageUsers(UserListP model, RequestDataCallback<UserListP> requestDataCallback);

    void pageUsersByFilter(UserListP model, RequestDataCallback<UserListP> requestDataCallback);

    void fetchGeneralByCount(int flag, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchAirDrop(String user_id, RequestDataCallback<AirDrop> requestDataCallback);

    void pageDynamicByTopic(String user_id, DynamicListP model, RequestDataCallback<DynamicListP> requestDataCallback);

    void checkPluginUpdate(String sign, RequestDataCallback<PluginUpdateP> requestDataCallback);

    void pageUserRank(UserListP model, RequestDataCallback<UserListP> requestDataCallback);

    /**
     * It takes four Strings in a row (sign, token, openid and file_id), so their order cannot be
     * enforced by type.
     */
    void submitRealPersonAuth(String sign, String token, String openid, String file_id, RequestDataCallback<RealPersonAuth> requestDataCallback);

    void fetchGiftList(String openid, String mobphone, RequestDataCallback<GiftListP> requestDataCallback);

    void fetchBaseBySign(String token, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * pageMedalsBy has the same parameter list; the model sent in and the reply are both
     * MedalsListP.
     */
    void pageMedals(String user_id, MedalsListP model, RequestDataCallback<MedalsListP> requestDataCallback);

    void fetchBaseByCount(int flag, RequestDataCallback<BaseProtocol> requestDataCallback);

    void changePassword(String old_password, String new_password, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * Request inputs arrive as a String-to-String map instead of named parameters, so an absent
     * key cannot be caught at compile time.
     */
    void fetchUserByParams(Map<String, String> params, RequestDataCallback<User> requestDataCallback);

    void fetchAlbumList(String user_id, RequestDataCallback<AlbumListP> requestDataCallback);

    void fetchDynamicByName(String user_id, RequestDataCallback<Dynamic> requestDataCallback);

    void pageAllUsers(UserListP model, RequestDataCallback<UserListP> requestDataCallback);

    void fetchDynamicByCount(int type, RequestDataCallback<Dynamic> requestDataCallback);

    void fetchUserByName(String mobphone, RequestDataCallback<User> requestDataCallback);

    void loginThirdParty(ThirdLogin token, RequestDataCallback<User> requestDataCallback);

    void fetchBaseByIdCount(int user_id, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchSignInList(RequestDataCallback<SignInListP> requestDataCallback);

    void fetchGeneralByText(String sign, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Because user_id comes after the callback, a call written in the order of its neighbours will
     * not compile.
     */
    void fetchCometUrl(RequestDataCallback<CometUrl> requestDataCallback, int user_id);

    /**
     * 告诉服务器这些实时消息已收到（ids 以逗号分隔）
     */
    void postMessages(String ids, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchGeneralByParams(Map<String, String> params, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * fetchGeneralResult has the same shape: no inputs beyond a GeneralResultP callback.
     */
    void fetchGeneral(RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchCurrentUser(RequestDataCallback<User> requestDataCallback);

    void fetchBaseByParams(Map<String, String> params, RequestDataCallback<BaseProtocol> requestDataCallback);

    void checkGreet(String user_id, RequestDataCallback<GreetCheck> requestDataCallback);

    void fetchBaseByText(String user_id, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * fetchBaseNoArgs is identical in shape: it takes only a BaseProtocol callback.
     */
    void fetchBaseOnly(RequestDataCallback<BaseProtocol> requestDataCallback) ;

    void fetchOnlineMatching(RequestDataCallback<OnlineMatching> requestDataCallback);

    void fetchRingByCount(String user_id, int type, RequestDataCallback<Ring> requestDataCallback);

    void fetchLike(String url, String key, RequestDataCallback<Like> requestDataCallback);

    void fetchBaseNoArgs(RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchBaseByIdText(String user_id, int type, RequestDataCallback<BaseProtocol> requestDataCallback);

    void pageTopics(UserListP model, RequestDataCallback<UserListP> requestDataCallback);

    void fetchDynamicConfig(RequestDataCallback<DynamicConfiguration> requestDataCallback);

    void fetchUser(RequestDataCallback<User> requestDataCallback);

    void submitSmsToken(String user_id, String text, String sign, RequestDataCallback<SmsToken> requestDataCallback);

    void submitFastWords(FastWordListP model, RequestDataCallback<FastWordListP> requestDataCallback);

    /**
     * It returns its AlbumListP directly, with no callback, so whatever work it does runs on the
     * caller's thread before the call returns.
     */
    AlbumListP fetchAlbumSelect(String path);

    void submitBaseTokens(String access_token, String ming_zb, int user_id, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * The model passed in is a FeedsListP, but the reply is a different type, TopicSquareDetailP,
     * unlike the page methods that echo their model type.
     */
    void fetchTopicSquareDetail(int user_id, FeedsListP model, RequestDataCallback<TopicSquareDetailP> requestDataCallback);

    /**
     * It returns a User synchronously, whereas fetchCurrentUser and fetchUser deliver theirs
     * through a callback.
     */
    User currentUser();

    void fetchUserWithTokens(String token, String id, String dashang, RequestDataCallback<User> requestDataCallback);

    void fetchUserByText(String user_id, RequestDataCallback<User> requestDataCallback);

    /**
     * The parameter is declared as HashMap rather than Map, so other Map implementations must be
     * copied into a HashMap before calling.
     */
    void fetchRingByMap(HashMap<String, String> params, RequestDataCallback<Ring> requestDataCallback);

    void pageDynamicBy(DynamicListP model, String extra, RequestDataCallback<DynamicListP> requestDataCallback);

    void fetchBaseByIdInt(int user_id, int flag, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchMedalByText(String user_id, String to, RequestDataCallback<Medals> requestDataCallback);

    void fetchBaseByTextAlt(String text, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchBaseByCountText(String role, int user_id, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchUserByIdText(String from, String token, RequestDataCallback<User> requestDataCallback);

    /**
     * It is the only DynamicListP pager here that takes nothing but the model and callback.
     */
    void pageDynamicSimple(DynamicListP model, RequestDataCallback<DynamicListP> requestDataCallback);

    void fetchTopicSquare(String oper, RequestDataCallback<TopicSquareP> requestDataCallback);

    /**
     * It extends the UserListP pager shape with a leading int type.
     */
    void pageUsersByLive(int type, UserListP model, RequestDataCallback<UserListP> requestDataCallback);

    /**
     * A single boolean selects the request variant, and the reply is a User.
     */
    void fetchUserByFlag(boolean rs, RequestDataCallback<User> requestDataCallback);

    /**
     * pageGuardsCount has the same shape, except its leading argument is an int version instead of
     * a String user_id.
     */
    void pageGuards(String user_id, GuardListP model, RequestDataCallback<GuardListP> requestDataCallback);

    void fetchBaseByName(String url, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchUserByFour(String option, String text, String password, String from, RequestDataCallback<User> requestDataCallback);

    void fetchAirDropActivities(String mobphone, String sign, RequestDataCallback<AirDropActivities> requestDataCallback);

    void fetchSignIn(RequestDataCallback<SignIn> requestDataCallback);

    void fetchAirDropList(String second, String option, String page, RequestDataCallback<AirDropListP> requestDataCallback);

    void fetchUserByThree(String from, String ming_zb, String keywords, RequestDataCallback<User> requestDataCallback);

    void fetchGeneralByForm(String data, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * It is the same as submitFastWords with an extra sign String between the model and the
     * callback.
     */
    void submitFastWordsBy(FastWordListP model, String sign, RequestDataCallback<FastWordListP> requestDataCallback);

    void fetchLikeByText(String sign, String token, RequestDataCallback<Like> requestDataCallback);

    void fetchDynamicComment(String options, RequestDataCallback<DynamicComment> requestDataCallback);

    void fetchBaseByCountAlt(int type, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchUserByVideo(String object, String build, String build1, RequestDataCallback<User> requestDataCallback);

    /**
     * The User model goes out together with a sign, and the callback receives a User in reply.
     */
    void updateUser(User model, String sign, RequestDataCallback<User> requestDataCallback);

    void fetchUserOption(String url, RequestDataCallback<UserOptionP> requestDataCallback);

    void fetchDynamicByText(String onResponse, String url, RequestDataCallback<Dynamic> requestDataCallback);

    void pageMedalsBy(String user_id, MedalsListP model, RequestDataCallback<MedalsListP> requestDataCallback);

    /**
     * It takes five Strings in sequence, the longest run of same-typed inputs in this interface,
     * so argument order relies entirely on the caller.
     */
    void fetchDynamicCommentBy(String android, String options, String from, String ming_zb, String url, RequestDataCallback<DynamicComment> requestDataCallback);

    void submitGeneralForm(String options, String data, String android, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchUploadIdCard(RequestDataCallback<UploadIdCard> requestDataCallback);

    void fetchGreetCheckBy(String from, String path, RequestDataCallback<GreetCheck> requestDataCallback);

    void fetchBaseByShare(String play, RequestDataCallback<BaseProtocol> requestDataCallback);

    void pageGuardsCount(int version, GuardListP model, RequestDataCallback<GuardListP> requestDataCallback);

    /**
     * 改登录用户的一项设置（如 video_dating_price），返回改后的资料
     */
    void updateUserOption(String type, int value, RequestDataCallback<User> requestDataCallback);
}
