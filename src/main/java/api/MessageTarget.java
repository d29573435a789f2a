package api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Family;

/**
 * 家族与推荐用户接口
 */
public interface MessageTarget {

    void fetchUserList(RequestDataCallback<UserListP> callback);

    void enterFamily(String familyId, String redPacketId, RequestDataCallback<Family> callback);

    void fetchFamily(RequestDataCallback<Family> callback);

    void fetchFamilyList(FamilyListP model, RequestDataCallback<FamilyListP> callback);

    void fetchMyFamilies(RequestDataCallback<FamilyListP> callback);

    void removeFamily(String familyId, RequestDataCallback<BaseProtocol> callback);
}
