/*
 * Family and user-list requests are sent to HTTP endpoints under "MessageTarget/" through
 * HTTPCaller. Each method names its reply class and passes the caller's callback, with its
 * arguments as name-value pairs. Only the singleton created at class load is held, and nothing
 * else is shared between calls.
 */
package router;

import app.api.MessageTarget;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyFrameListP;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Family;

/**
 * MessageTarget 的 HTTP 实现：每个方法把参数发到后台的 MessageTarget/方法名 接口。
 */
public class MessageTargetImpl implements MessageTarget {

    /**
     * This is created once at class initialization, and getInstance always returns this same final
     * object.
     */
    private static final MessageTargetImpl instance = new MessageTargetImpl();

    public static MessageTargetImpl getInstance() {
        return instance;
    }

    @Override
    public void fetchUserList(RequestDataCallback<UserListP> callback) {
        // Only the callback is passed, so no name-value pairs follow. fetchFamily and
        // fetchMyFamilies are built the same way.
        HTTPCaller.Instance().post("MessageTarget/fetchUserList", UserListP.class, callback);
    }

    @Override
    public void enterFamily(String familyId, String redPacketId, RequestDataCallback<Family> callback) {
        // Two Strings are sent, familyId then redPacketId, and the reply is read as one Family.
        HTTPCaller.Instance().post("MessageTarget/enterFamily", Family.class, callback,
                "familyId", familyId, "redPacketId", redPacketId);
    }

    @Override
    public void fetchFamily(RequestDataCallback<Family> callback) {
        HTTPCaller.Instance().post("MessageTarget/fetchFamily", Family.class, callback);
    }

    @Override
    public void fetchFamilyList(FamilyListP model, RequestDataCallback<FamilyListP> callback) {
        // The list object is sent under the key "model", not "data" as in the other API classes,
        // so the endpoint sees that name.
        HTTPCaller.Instance().post("MessageTarget/fetchFamilyList", FamilyListP.class, callback, "model", model);
    }

    @Override
    public void fetchMyFamilies(RequestDataCallback<FamilyListP> callback) {
        HTTPCaller.Instance().post("MessageTarget/fetchMyFamilies", FamilyListP.class, callback);
    }

    @Override
    public void removeFamily(String familyId, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("MessageTarget/removeFamily", BaseProtocol.class, callback, "familyId", familyId);
    }

    @Override
    public void fetchFamilyApplies(String type, String familyId, UserListP page, RequestDataCallback<UserListP> callback) {
        // The paging object goes out under the key "page", after type and familyId.
        // fetchFamilyExits sends the same three pairs to its own path.
        HTTPCaller.Instance().post("MessageTarget/fetchFamilyApplies", UserListP.class, callback, "type", type, "familyId", familyId, "page", page);
    }

    @Override
    public void handleFamilyApplies(String familyId, String userIds, String action, RequestDataCallback<BaseProtocol> callback) {
        // userIds is a single String sent as is; this method does not split, count or check it.
        HTTPCaller.Instance().post("MessageTarget/handleFamilyApplies", BaseProtocol.class, callback, "familyId", familyId, "userIds", userIds, "action", action);
    }

    @Override
    public void fetchFamilyExits(String type, String familyId, UserListP page, RequestDataCallback<UserListP> callback) {
        HTTPCaller.Instance().post("MessageTarget/fetchFamilyExits", UserListP.class, callback, "type", type, "familyId", familyId, "page", page);
    }

    @Override
    public void fetchFamilyFrames(int frameType, FamilyFrameListP page, RequestDataCallback<FamilyFrameListP> callback) {
        // frameType is an int and is boxed into the pairs, followed by the page object under
        // "page". The reply is read as FamilyFrameListP.
        HTTPCaller.Instance().post("MessageTarget/fetchFamilyFrames", FamilyFrameListP.class, callback, "frameType", frameType, "page", page);
    }

    @Override
    public void selectFamilyFrame(String frameId, int frameType, RequestDataCallback<BaseProtocol> callback) {
        // frameId is sent as a String and frameType as a boxed int, and the reply is the base
        // BaseProtocol.
        HTTPCaller.Instance().post("MessageTarget/selectFamilyFrame", BaseProtocol.class, callback, "frameId", frameId, "frameType", frameType);
    }
}
