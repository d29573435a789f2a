/*
 * Holds only static methods with empty bodies, each taking an ApiHolder first and, in many cases,
 * one to three more values such as a Family, a User, a form, a string or an int. A call returns at
 * once and leaves the holder and every argument untouched. Calling them in any order, any number
 * of times, or with null arguments therefore has no effect and throws nothing. There are no
 * fields, so nothing carries over between calls. The class is final, and the implicit public
 * constructor still exists because none is declared.
 */
package app.api;

import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;

import entity.StateEntity;
import entity.TargetEntity;

/**
 * ApiHolder 各回调的空实现。
 */
public final class ApiDefaults {

    /**
     * Neither apiHolder nor family is read, so a null in either is accepted; nothing dereferences
     * it.
     */
    public static void applyFamilyInfo(ApiHolder apiHolder, Family family) {}

    /**
     * This and every other reset, refresh, reload and clear member take only the holder, and with
     * an empty body nothing is actually reset or reloaded.
     */
    public static void resetSession(ApiHolder apiHolder) {}

    public static void refreshSession(ApiHolder apiHolder) {}

    public static void applyRealPersonAuth(ApiHolder apiHolder, RealPersonAuth auth) {}

    /**
     * count and text are both dropped without any range check, so zero, negative counts and null
     * text all behave the same.
     */
    public static void applyCounter(ApiHolder apiHolder, int count, String text) {}

    public static void applyGroupChat(ApiHolder apiHolder, GroupChat chat) {}

    public static void applyThrowBallInfo(ApiHolder apiHolder, ThrowBallDialogInfo info) {}

    /**
     * Any int, including zero and negatives, is accepted and ignored.
     */
    public static void applyFlag(ApiHolder apiHolder, int flag) {}

    public static void applyText(ApiHolder apiHolder, String text) {}

    public static void applyTextAlt(ApiHolder apiHolder, String text) {}

    public static void applyCode(ApiHolder apiHolder, String code) {}

    public static void reloadComments(ApiHolder apiHolder) {}

    public static void reloadUserInfo(ApiHolder apiHolder) {}

    public static void applyKey(ApiHolder apiHolder, String key) {}

    public static void applyShare(ApiHolder apiHolder, ShareParam param) {}

    public static void applyVoiceRoom(ApiHolder apiHolder, VoiceRoomBaseP room) {}

    public static void applyName(ApiHolder apiHolder, String name) {}

    public static void reloadSignIn(ApiHolder apiHolder) {}

    public static void applyForm(ApiHolder apiHolder, Form form) {}

    public static void applyTarget(ApiHolder apiHolder, TargetEntity target) {}

    /**
     * The family and level arrive together, but they are never checked against each other; a level
     * of 0 or below passes like any other.
     */
    public static void applyFamilyLevel(ApiHolder apiHolder, Family family, int level) {}

    public static void applyUserForm(ApiHolder apiHolder, UserForm form) {}

    public static void refreshUser(ApiHolder apiHolder) {}

    public static void applyToken(ApiHolder apiHolder, String token) {}

    public static void resetPassword(ApiHolder apiHolder) {}

    public static void reloadRing(ApiHolder apiHolder) {}

    public static void applyRoom(ApiHolder apiHolder, Room room) {}

    /**
     * applyInterActionAlt has the same parameter types and is also empty, so choosing one over the
     * other makes no difference at run time.
     */
    public static void applyInterAction(ApiHolder apiHolder, InterAction action) {}

    public static void applyVersion(ApiHolder apiHolder, String version) {}

    public static void reloadPassword(ApiHolder apiHolder) {}

    public static void clearState(ApiHolder apiHolder) {}

    public static void applyGreetFamily(ApiHolder apiHolder, Family family) {}

    public static void clearCache(ApiHolder apiHolder) {}

    /**
     * applyUserForm, applyUserFormAlt, applyUserByName, applyGeneralForm and applyGeneralResult
     * share this exact parameter list with it, and all are empty, so swapping one for another
     * changes nothing.
     */
    public static void applyUserSettings(ApiHolder apiHolder, UserForm form) {}

    public static void reloadList(ApiHolder apiHolder) {}

    /**
     * applyCurrentUser and applyUserWithTokens take the same single User; none of the three
     * inspects it, so a partly filled or null User is fine.
     */
    public static void applyUser(ApiHolder apiHolder, User user) {}

    public static void reloadDetail(ApiHolder apiHolder) {}

    public static void reloadProfile(ApiHolder apiHolder) {}

    public static void applyFamilyParams(ApiHolder apiHolder, Family family) {}

    public static void reloadGifts(ApiHolder apiHolder) {}

    public static void reloadRoom(ApiHolder apiHolder) {}

    public static void reloadFamily(ApiHolder apiHolder) {}

    public static void applyFamilyCount(ApiHolder apiHolder, Family family) {}

    public static void applyConfig(ApiHolder apiHolder, String config) {}

    public static void reloadMessages(ApiHolder apiHolder) {}

    public static void applyUserFormAlt(ApiHolder apiHolder, UserForm form) {}

    public static void applyGreetCheck(ApiHolder apiHolder, int value) {}

    public static void reloadBalance(ApiHolder apiHolder) {}

    public static void reloadMenus(ApiHolder apiHolder) {}

    public static void reloadMatching(ApiHolder apiHolder) {}

    public static void reloadTopics(ApiHolder apiHolder) {}

    public static void reloadLikes(ApiHolder apiHolder) {}

    public static void reloadFollows(ApiHolder apiHolder) {}

    public static void reloadMedals(ApiHolder apiHolder) {}

    public static void applyTopicSquare(ApiHolder apiHolder, TopicSquare square) {}

    public static void applyMedia(ApiHolder apiHolder, String media) {}

    public static void reloadGuards(ApiHolder apiHolder) {}

    /**
     * Both the UserOptionP and the text that accompanies it are discarded.
     */
    public static void applyUserOption(ApiHolder apiHolder, UserOptionP option, String text) {}

    public static void reloadFastWords(ApiHolder apiHolder) {}

    public static void applyAlbumSelect(ApiHolder apiHolder, String path) {}

    public static void applyMedal(ApiHolder apiHolder, String medal) {}

    public static void applyFamilyVoiceRoom(ApiHolder apiHolder, FamilyVoiceRoomP room) {}

    public static void applyCurrentUser(ApiHolder apiHolder, User user) {}

    public static void applyUserWithTokens(ApiHolder apiHolder, User user) {}

    public static void applyInterActionAlt(ApiHolder apiHolder, InterAction action) {}

    public static void reloadAlbum(ApiHolder apiHolder) {}

    public static void reloadDynamics(ApiHolder apiHolder) {}

    public static void reloadFeeds(ApiHolder apiHolder) {}

    public static void reloadSettings(ApiHolder apiHolder) {}

    public static void applyIdCard(ApiHolder apiHolder, String text) {}

    public static void reloadConfig(ApiHolder apiHolder) {}

    /**
     * The id is not validated, so 0 or a negative id is accepted, and the text is not read.
     */
    public static void applyIdText(ApiHolder apiHolder, int id, String text) {}

    public static void applyRedPacket(ApiHolder apiHolder, String text) {}

    /**
     * Two strings and an int are taken, and none of the three is used or compared.
     */
    public static void applyTopicParams(ApiHolder apiHolder, String first, String second, int value) {}

    public static void applyLiveRoom(ApiHolder apiHolder, LiveRoomP room) {}

    public static void applyCount(ApiHolder apiHolder, int count) {}

    public static void reloadRank(ApiHolder apiHolder) {}

    public static void reloadOnline(ApiHolder apiHolder) {}

    /**
     * It has the same shape as applyGroupChat and behaves identically: the GroupChat is ignored.
     */
    public static void applyGroupChatInfo(ApiHolder apiHolder, GroupChat chat) {}

    public static void applyUserByName(ApiHolder apiHolder, UserForm form) {}

    public static void reloadTasks(ApiHolder apiHolder) {}

    public static void reloadAirDrops(ApiHolder apiHolder) {}

    public static void reloadBanner(ApiHolder apiHolder) {}

    public static void applyGeneralForm(ApiHolder apiHolder, UserForm form) {}

    public static void applyIndex(ApiHolder apiHolder, int index) {}

    public static void reloadNotices(ApiHolder apiHolder) {}

    public static void reloadVoiceRoom(ApiHolder apiHolder) {}

    public static void applyState(ApiHolder apiHolder, StateEntity state) {}

    public static void applyVideoForm(ApiHolder apiHolder, VideoForm form) {}

    public static void reloadChat(ApiHolder apiHolder) {}

    public static void reloadGroupChat(ApiHolder apiHolder) {}

    public static void applyValue(ApiHolder apiHolder, int value) {}

    public static void reloadLiveRoom(ApiHolder apiHolder) {}

    public static void reloadInvites(ApiHolder apiHolder) {}

    public static void reloadAuth(ApiHolder apiHolder) {}

    public static void applyGeneralResult(ApiHolder apiHolder, UserForm form) {}

    public static void applyBase(ApiHolder apiHolder, String text) {}

    /**
     * Five members take just a Family: this one, applyFamilyInfo, applyGreetFamily,
     * applyFamilyParams and applyFamilyCount. Each is empty.
     */
    public static void applyFamily(ApiHolder apiHolder, Family family) {}

    /**
     * It has the same parameter types as applyShare; the ShareParam is ignored.
     */
    public static void applyShareText(ApiHolder apiHolder, ShareParam param) {}

    /**
     * The boolean is ignored, so true and false behave the same, as does a null text.
     */
    public static void applyFlagged(ApiHolder apiHolder, String text, boolean flagged) {}
}
