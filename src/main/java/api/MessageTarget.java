/*
 * API for families and recommended users. Every method is asynchronous and gives its result to the
 * callback.
 */
package api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyFrameListP;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Family;

/**
 * 家族与推荐用户接口
 */
public interface MessageTarget {

    /**
     * Fetches a list of users.
     */
    void fetchUserList(RequestDataCallback<UserListP> callback);

    void enterFamily(String familyId, String redPacketId, RequestDataCallback<Family> callback);

    void fetchFamily(RequestDataCallback<Family> callback);

    /**
     * The model is passed along with the request.
     */
    void fetchFamilyList(FamilyListP model, RequestDataCallback<FamilyListP> callback);

    void fetchMyFamilies(RequestDataCallback<FamilyListP> callback);

    void removeFamily(String familyId, RequestDataCallback<BaseProtocol> callback);

    /**
     * 家族的入族申请（type 是申请的种类），page 是上一页（第一页时为空的 UserListP）
     */
    void fetchFamilyApplies(String type, String familyId, UserListP page, RequestDataCallback<UserListP> callback);

    /**
     * 处理入族申请：userIds 逗号分隔，action "1" 同意、"2" 忽略
     */
    void handleFamilyApplies(String familyId, String userIds, String action, RequestDataCallback<BaseProtocol> callback);

    /**
     * 退出家族的通知（type 是通知的种类），page 是上一页
     */
    void fetchFamilyExits(String type, String familyId, UserListP page, RequestDataCallback<UserListP> callback);

    /**
     * 可选的家族框（frameType 是框的种类），page 是上一页
     */
    void fetchFamilyFrames(int frameType, FamilyFrameListP page, RequestDataCallback<FamilyFrameListP> callback);

    /**
     * 给自己的家族换上家族框
     */
    void selectFamilyFrame(String frameId, int frameType, RequestDataCallback<BaseProtocol> callback);
}
