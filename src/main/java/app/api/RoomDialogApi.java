/*
 * Declares in-room dialog calls in callback style, each delivering its typed result to the
 * RequestDataCallback passed last. Many take a single params string, while others pass a user id
 * with a code.
 */
package app.api;

import call.CallDialogInfo;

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
 * 房间弹窗相关接口。
 */
public interface RoomDialogApi {

    void getTopic(RequestDataCallback<Topic> callback);

    void submitReport(String userId, String content, String extra1, int extra2,
                      RequestDataCallback<BaseProtocol> callback);

    /**
     * One of three AgoraDialog calls: fetch by params string, update from a whole AgoraDialog, or
     * fetch by user id and code.
     */
    void getAgoraDialog(String params, RequestDataCallback<AgoraDialog> callback);

    void getCommentOptions(String params, RequestDataCallback<CommentOptionListP> callback);

    /**
     * Takes a CallRecordListP and reports the same type back.
     */
    void uploadCallRecords(CallRecordListP data, RequestDataCallback<CallRecordListP> callback);

    void updateAgoraDialog(AgoraDialog data, RequestDataCallback<AgoraDialog> callback);

    void getThrowBallDialog(String params, RequestDataCallback<ThrowBallDialogInfo> callback);

    void reportHeart(String params, RequestDataCallback<ReportHeart> callback);

    void getAgoraDialogByCode(String userId, String code, RequestDataCallback<AgoraDialog> callback);

    /**
     * The only call taking a CallDialogInfo from the call package; it reports just a BaseProtocol.
     */
    void sendCallAction(CallDialogInfo callDialogInfo, RequestDataCallback<BaseProtocol> callback);

    void confirmDialog(String params, RequestDataCallback<BaseProtocol> callback);

    void closeDialog(String userId, String code, RequestDataCallback<Close> callback);

    /**
     * getSpeedDating, joinSpeedDating and getSpeedDatingStatus all report a SpeedDating; the first
     * two share the user id and code signature.
     */
    void getSpeedDating(String userId, String code, RequestDataCallback<SpeedDating> callback);

    void joinSpeedDating(String userId, String code, RequestDataCallback<SpeedDating> callback);

    void getSpeedDatingStatus(String params, RequestDataCallback<SpeedDating> callback);

    void submitDialogResult(String a, String b, String c, String d, String e, String f,
                            RequestDataCallback<GeneralResultP> callback);

}
