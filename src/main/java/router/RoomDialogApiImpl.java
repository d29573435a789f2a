/*
 * Call-dialog, report and speed-dating requests are sent as HTTP posts through HTTPCaller, to
 * paths formed as "RoomDialogApi/" plus the method name. Each method gives post the class to read
 * the reply into, the caller's callback, and its arguments as name-value pairs. Many methods take
 * one String sent under "params", leaving its content entirely to the caller. The only state is
 * the singleton built at class initialization.
 */
package router;

import app.api.RoomDialogApi;
import call.CallDialogInfo;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.Topic;

/**
 * RoomDialogApi 的 HTTP 实现：每个方法把参数发到后台的 RoomDialogApi/方法名 接口。
 */
public class RoomDialogApiImpl implements RoomDialogApi {

    /**
     * This is initialized with the class and is final, so every caller shares one instance.
     */
    private static final RoomDialogApiImpl instance = new RoomDialogApiImpl();

    public static RoomDialogApiImpl getInstance() {
        return instance;
    }

    @Override
    public void getTopic(RequestDataCallback<Topic> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/getTopic", Topic.class, callback);
    }

    @Override
    public void submitReport(String userId, String content, String extra1, int extra2, RequestDataCallback<BaseProtocol> callback) {
        // Four pairs are sent in fixed order: userId, content, extra1 and extra2, with the last an
        // int boxed to Integer. For example, an extra2 of 3 is sent as "extra2", 3.
        HTTPCaller.Instance().post("RoomDialogApi/submitReport", BaseProtocol.class, callback, "userId", userId, "content", content, "extra1", extra1, "extra2", extra2);
    }

    @Override
    public void getAgoraDialog(String params, RequestDataCallback<AgoraDialog> callback) {
        // The String is passed through unchanged under "params"; nothing here builds or checks it.
        // getCommentOptions, getThrowBallDialog, reportHeart, confirmDialog and
        // getSpeedDatingStatus work the same way.
        HTTPCaller.Instance().post("RoomDialogApi/getAgoraDialog", AgoraDialog.class, callback, "params", params);
    }

    @Override
    public void getCommentOptions(String params, RequestDataCallback<CommentOptionListP> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/getCommentOptions", CommentOptionListP.class, callback, "params", params);
    }

    @Override
    public void uploadCallRecords(CallRecordListP data, RequestDataCallback<CallRecordListP> callback) {
        // A CallRecordListP is sent under "data", and the reply is requested as the same class.
        HTTPCaller.Instance().post("RoomDialogApi/uploadCallRecords", CallRecordListP.class, callback, "data", data);
    }

    @Override
    public void updateAgoraDialog(AgoraDialog data, RequestDataCallback<AgoraDialog> callback) {
        // The AgoraDialog goes out under "data" and comes back as AgoraDialog. getAgoraDialog and
        // getAgoraDialogByCode read the same class from other inputs.
        HTTPCaller.Instance().post("RoomDialogApi/updateAgoraDialog", AgoraDialog.class, callback, "data", data);
    }

    @Override
    public void getThrowBallDialog(String params, RequestDataCallback<ThrowBallDialogInfo> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/getThrowBallDialog", ThrowBallDialogInfo.class, callback, "params", params);
    }

    @Override
    public void reportHeart(String params, RequestDataCallback<ReportHeart> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/reportHeart", ReportHeart.class, callback, "params", params);
    }

    @Override
    public void getAgoraDialogByCode(String userId, String code, RequestDataCallback<AgoraDialog> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/getAgoraDialogByCode", AgoraDialog.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void sendCallAction(CallDialogInfo callDialogInfo, RequestDataCallback<BaseProtocol> callback) {
        // The CallDialogInfo object is sent whole under the key "callDialogInfo". Its type comes
        // from the call package, not the protocol model used elsewhere here.
        HTTPCaller.Instance().post("RoomDialogApi/sendCallAction", BaseProtocol.class, callback, "callDialogInfo", callDialogInfo);
    }

    @Override
    public void confirmDialog(String params, RequestDataCallback<BaseProtocol> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/confirmDialog", BaseProtocol.class, callback, "params", params);
    }

    @Override
    public void closeDialog(String userId, String code, RequestDataCallback<Close> callback) {
        // The reply is read as a Close object rather than BaseProtocol.
        HTTPCaller.Instance().post("RoomDialogApi/closeDialog", Close.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void getSpeedDating(String userId, String code, RequestDataCallback<SpeedDating> callback) {
        // getSpeedDating and joinSpeedDating send the same userId and code pairs and read the same
        // SpeedDating reply; only the path tells them apart.
        HTTPCaller.Instance().post("RoomDialogApi/getSpeedDating", SpeedDating.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void joinSpeedDating(String userId, String code, RequestDataCallback<SpeedDating> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/joinSpeedDating", SpeedDating.class, callback, "userId", userId, "code", code);
    }

    @Override
    public void getSpeedDatingStatus(String params, RequestDataCallback<SpeedDating> callback) {
        HTTPCaller.Instance().post("RoomDialogApi/getSpeedDatingStatus", SpeedDating.class, callback, "params", params);
    }

    @Override
    public void submitDialogResult(String a, String b, String c, String d, String e, String f, RequestDataCallback<GeneralResultP> callback) {
        // Six String parameters go out as "a" through "f" in that order. Changing that order or
        // any literal changes the request.
        HTTPCaller.Instance().post("RoomDialogApi/submitDialogResult", GeneralResultP.class, callback, "a", a, "b", b, "c", c, "d", d, "e", e, "f", f);
    }
}
