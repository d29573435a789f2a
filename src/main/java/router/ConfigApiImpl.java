/*
 * Forwards the ConfigApi calls of ApiHolder to HTTPCaller's shared instance, each as a POST to
 * ConfigApi/ plus the method name. Arguments go as alternating name and value pairs, named as the
 * parameters are, with the response class and the caller's callback. Two calls work differently:
 * submitRedPacket turns its reply into a success or failure word for a LoginCallback, and
 * resolveAgreementUrl builds an address and returns it at once without any request. saveSetting
 * and clearCache pass no callback at all. No fields change after load, so the single instance can
 * be shared.
 */
package router;

import android.net.Uri;

import app.api.ApiHolder;
import callback.CallbackParams;
import callback.LoginCallback;
import com.app.model.CustomerProgress;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.TelevisionsListP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.PurviewGuide;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.UserAgreement;

/**
 * ConfigApi 的 HTTP 实现：每个方法把参数发到后台的 ConfigApi/方法名 接口。
 */
public class ConfigApiImpl implements ApiHolder.ConfigApi {

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static final ConfigApiImpl instance = new ConfigApiImpl();

    public static ConfigApiImpl getInstance() {
        return instance;
    }

    @Override
    public void fetchAppMenus(String user_id, RequestDataCallback<AppMenusP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchAppMenus", AppMenusP.class, requestDataCallback, "user_id", user_id);
    }

    /**
     * Sends seven pairs in parameter order, ending with the int type, boxed by the varargs call.
     * Six of them are strings, so a call site that swaps results and results1, or message and
     * message1, still compiles and sends them under the wrong keys.
     */
    @Override
    public void fetchRedPacketByParams(String results, String message, String user_id, String results1, String message1, String to, int type, RequestDataCallback<RedPacket> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchRedPacketByParams", RedPacket.class, requestDataCallback, "results", results, "message", message, "user_id", user_id, "results1", results1, "message1", message1, "to", to, "type", type);
    }

    @Override
    public void fetchRedPacketByText(String user_id, String to, RequestDataCallback<RedPacket> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchRedPacketByText", RedPacket.class, requestDataCallback, "user_id", user_id, "to", to);
    }

    @Override
    public void fetchRedPacketById(String from, RequestDataCallback<RedPacket> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchRedPacketById", RedPacket.class, requestDataCallback, "from", from);
    }

    /**
     * data is the only pair, and it goes under the key data.
     */
    @Override
    public void fetchRedPacketByKey(String data, RequestDataCallback<RedPacket> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchRedPacketByKey", RedPacket.class, requestDataCallback, "data", data);
    }

    @Override
    public void fetchPayments(String file_id, RequestDataCallback<PaymentsP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchPayments", PaymentsP.class, requestDataCallback, "file_id", file_id);
    }

    @Override
    public void fetchBannerBase(String user_id, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBannerBase", BaseProtocol.class, requestDataCallback, "user_id", user_id);
    }

    @Override
    public void fetchRedPacketByType(String from, RequestDataCallback<RedPacket> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchRedPacketByType", RedPacket.class, requestDataCallback, "from", from);
    }

    @Override
    public void fetchPaymentsByParams(String results, String message, String to, RequestDataCallback<PaymentsP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchPaymentsByParams", PaymentsP.class, requestDataCallback, "results", results, "message", message, "to", to);
    }

    /**
     * The string named callback is a plain value under key callback; it is separate from
     * requestDataCallback, which receives the reply.
     */
    @Override
    public void fetchInviteShare(String platform, String type, String callback, RequestDataCallback<InviteShareP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchInviteShare", InviteShareP.class, requestDataCallback, "platform", platform, "type", type, "callback", callback);
    }

    @Override
    public void fetchBaseByName2(String avatar, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBaseByName2", BaseProtocol.class, requestDataCallback, "avatar", avatar);
    }

    /**
     * Wraps the reply in an anonymous RequestDataCallback, because the caller gives a
     * LoginCallback and not a RequestDataCallback. The pairs from and password go after the
     * wrapper.
     */
    @Override
    public void submitRedPacket(String from, String password, LoginCallback loginCallback, CustomerProgress customerProgress) {
        HTTPCaller.Instance().post("ConfigApi/submitRedPacket", BaseProtocol.class, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                // A fresh CallbackParams is made for each reply and carries the raw result under
                // key result, even when that result is null.
                CallbackParams params = new CallbackParams();
                params.put("result", result);
                // A null result is always reported as failure, and so is any result whose
                // isErrorNone is false. Only a present result with no error gives success; in both
                // cases the params are sent too.
                loginCallback.onResult(result != null && result.isErrorNone() ? "success" : "failure", params);
            }
        }, "from", from, "password", password);
    }

    @Override
    public void fetchGeneralByPair(String option, String token, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchGeneralByPair", GeneralResultP.class, requestDataCallback, "option", option, "token", token);
    }

    /**
     * Posts to ConfigApi/fetchUserAgreement with no pairs. fetchUserAgreementAlt below differs
     * only in its path, and both answer with UserAgreement.
     */
    @Override
    public void fetchUserAgreement(RequestDataCallback<UserAgreement> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchUserAgreement", UserAgreement.class, requestDataCallback);
    }

    @Override
    public void fetchBaseByText3(String url, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBaseByText3", BaseProtocol.class, requestDataCallback, "url", url);
    }

    @Override
    public void fetchUserAgreementAlt(RequestDataCallback<UserAgreement> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchUserAgreementAlt", UserAgreement.class, requestDataCallback);
    }

    /**
     * Does no network call and returns a String at once. The query is built by hand, and each
     * value passes through Uri.encode so that reserved characters cannot break it. For example,
     * type "a&b" with platform "x" gives agreement?type=a%26b&platform=x, which then goes to
     * getUrl.
     */
    @Override
    public String resolveAgreementUrl(String type, String platform) {
        return HTTPCaller.Instance().getUrl("agreement?type=" + Uri.encode(type) + "&platform=" + Uri.encode(platform));
    }

    @Override
    public void fetchTelevisions(String platform, RequestDataCallback<TelevisionsListP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchTelevisions", TelevisionsListP.class, requestDataCallback, "platform", platform);
    }

    /**
     * Passes null as the callback, so nothing reaches the caller; the method returns void and no
     * result is passed back. The boolean type is boxed into the pairs.
     */
    @Override
    public void saveSetting(boolean type, String nickname, String from, String amount) {
        HTTPCaller.Instance().post("ConfigApi/saveSetting", BaseProtocol.class, null, "type", type, "nickname", nickname, "from", from, "amount", amount);
    }

    /**
     * The single pair uses the key droid_securityCaptcha, spelled exactly as the parameter.
     */
    @Override
    public void fetchBaseByKey(String droid_securityCaptcha, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBaseByKey", BaseProtocol.class, requestDataCallback, "droid_securityCaptcha", droid_securityCaptcha);
    }

    @Override
    public void fetchPurviewGuide(RequestDataCallback<PurviewGuide> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchPurviewGuide", PurviewGuide.class, requestDataCallback);
    }

    @Override
    public void fetchProductChannels(RequestDataCallback<ProductChannels> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchProductChannels", ProductChannels.class, requestDataCallback);
    }

    @Override
    public void fetchRedPacketByCode(String from, RequestDataCallback<RedPacket> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchRedPacketByCode", RedPacket.class, requestDataCallback, "from", from);
    }

    /**
     * Both ints are boxed by varargs and go under the keys version and client_configId, in that
     * order.
     */
    @Override
    public void fetchPurviewNotify(int version, int client_configId, RequestDataCallback<PurviewNotify> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchPurviewNotify", PurviewNotify.class, requestDataCallback, "version", version, "client_configId", client_configId);
    }

    /**
     * The four string pairs go in the order user_id, to, options, from.
     */
    @Override
    public void fetchGeneralByFour(String user_id, String to, String options, String from, RequestDataCallback<GeneralResultP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchGeneralByFour", GeneralResultP.class, requestDataCallback, "user_id", user_id, "to", to, "options", options, "from", from);
    }

    @Override
    public void fetchBaseByThree(String password, String to, String platform, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBaseByThree", BaseProtocol.class, requestDataCallback, "password", password, "to", to, "platform", platform);
    }

    @Override
    public void fetchBanners(String type, RequestDataCallback<BannerListP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBanners", BannerListP.class, requestDataCallback, "type", type);
    }

    @Override
    public void fetchBaseByFour(String url, String user_id, String extra, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBaseByFour", BaseProtocol.class, requestDataCallback, "url", url, "user_id", user_id, "extra", extra);
    }

    @Override
    public void fetchInviteShareByText(String callback, String results, RequestDataCallback<InviteShareP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchInviteShareByText", InviteShareP.class, requestDataCallback, "callback", callback, "results", results);
    }

    /**
     * Takes no arguments, so the varargs array is empty and only the path marks the request; the
     * reply is read as ClientConfigP.
     */
    @Override
    public void fetchClientConfig(RequestDataCallback<ClientConfigP> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchClientConfig", ClientConfigP.class, requestDataCallback);
    }

    /**
     * Like saveSetting, passes null as the callback, so the caller never learns the outcome.
     * ming_zb is the only pair.
     */
    @Override
    public void clearCache(String ming_zb) {
        HTTPCaller.Instance().post("ConfigApi/clearCache", BaseProtocol.class, null, "ming_zb", ming_zb);
    }

    @Override
    public void fetchBaseByPair(String password, String platform, RequestDataCallback<BaseProtocol> requestDataCallback) {
        HTTPCaller.Instance().post("ConfigApi/fetchBaseByPair", BaseProtocol.class, requestDataCallback, "password", password, "platform", platform);
    }
}
