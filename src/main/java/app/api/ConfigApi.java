/*
 * Declares configuration and account-side requests, such as menus, banners, payments, red packets,
 * invite sharing, agreements, purview notices and client config. Almost every member reports
 * through a RequestDataCallback typed with its reply model. A few do not: submitRedPacket reports
 * through a LoginCallback with a CustomerProgress, resolveAgreementUrl returns a String directly,
 * and saveSetting and clearCache return nothing and have no callback.
 * ServiceLocator.locateConfigApi supplies the ConfigApiImpl instance that backs it.
 */
package app.api;

import com.app.model.CustomerProgress;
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

import callback.LoginCallback;

public interface ConfigApi {
    void fetchAppMenus(String user_id, RequestDataCallback<AppMenusP> requestDataCallback);

    /**
     * Six Strings precede the int type, so their order is not enforced by type; the two
     * results/message pairs are easy to swap.
     */
    void fetchRedPacketByParams(String results, String message, String user_id, String results1, String message1, String to, int type, RequestDataCallback<RedPacket> requestDataCallback);

    void fetchRedPacketByText(String user_id, String to, RequestDataCallback<RedPacket> requestDataCallback);

    void fetchRedPacketById(String from, RequestDataCallback<RedPacket> requestDataCallback);

    void fetchRedPacketByKey(String data, RequestDataCallback<RedPacket> requestDataCallback);

    void fetchPayments(String file_id, RequestDataCallback<PaymentsP> requestDataCallback);

    void fetchBannerBase(String user_id, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchRedPacketByType(String from, RequestDataCallback<RedPacket> requestDataCallback);

    void fetchPaymentsByParams(String results, String message, String to, RequestDataCallback<PaymentsP> requestDataCallback);

    void fetchInviteShare(String platform, String type, String callback, RequestDataCallback<InviteShareP> requestDataCallback);

    void fetchBaseByName2(String avatar, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * It is the only member here that reports through a LoginCallback, with a CustomerProgress
     * passed alongside, rather than a RequestDataCallback.
     */
    void submitRedPacket(String from, String password, LoginCallback loginCallback, CustomerProgress customerProgress);

    void fetchGeneralByPair(String option, String token, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchUserAgreement(RequestDataCallback<UserAgreement> requestDataCallback);

    void fetchBaseByText3(String url, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * It has the same shape as fetchUserAgreement: no inputs and a UserAgreement callback.
     */
    void fetchUserAgreementAlt(RequestDataCallback<UserAgreement> requestDataCallback);

    /**
     * The String is returned synchronously, so the result is ready when the call returns and no
     * callback is involved.
     */
    String resolveAgreementUrl(String type, String platform);

    void fetchTelevisions(String platform, RequestDataCallback<TelevisionsListP> requestDataCallback);

    /**
     * It is fire-and-forget: there is no callback or return value, so callers get no signal of
     * success or failure.
     */
    void saveSetting(boolean type, String nickname, String from, String amount);

    void fetchBaseByKey(String droid_securityCaptcha, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchPurviewGuide(RequestDataCallback<PurviewGuide> requestDataCallback);

    void fetchProductChannels(RequestDataCallback<ProductChannels> requestDataCallback);

    void fetchRedPacketByCode(String from, RequestDataCallback<RedPacket> requestDataCallback);

    /**
     * Both inputs are ints, so version and client_configId can be swapped without a compile error.
     */
    void fetchPurviewNotify(int version, int client_configId, RequestDataCallback<PurviewNotify> requestDataCallback);

    void fetchGeneralByFour(String user_id, String to, String options, String from, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchBaseByThree(String password, String to, String platform, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchBanners(String type, RequestDataCallback<BannerListP> requestDataCallback);

    void fetchBaseByFour(String url, String user_id, String extra, RequestDataCallback<BaseProtocol> requestDataCallback);

    void fetchInviteShareByText(String callback, String results, RequestDataCallback<InviteShareP> requestDataCallback);

    void fetchClientConfig(RequestDataCallback<ClientConfigP> requestDataCallback);

    /**
     * Like saveSetting, it returns nothing and takes no callback.
     */
    void clearCache(String ming_zb);

    void fetchBaseByPair(String password, String platform, RequestDataCallback<BaseProtocol> requestDataCallback);

}
