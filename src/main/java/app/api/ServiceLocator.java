/*
 * Gives static access to the service implementations: each locate method returns the getInstance()
 * of the matching Impl class and adds no caching of its own. locateHost takes a different path,
 * going through ApiFactory.getDialogApi() and casting the result.
 */
package app.api;

import app.router.AppRouterActivity;
import router.ChatApiImpl;
import router.ConfigApiImpl;
import router.ApiServiceImpl;
import router.GiftApiImpl;
import router.GroupChatApiImpl;
import router.LiveRoomApiImpl;
import router.MessageTargetImpl;
import router.RoomDialogApiImpl;
import router.SessionApiImpl;
import router.UserListApiImpl;
import router.VoiceRoomApiImpl;

/**
 * 服务定位器：提供各服务单例的静态访问入口。
 */
public class ServiceLocator extends ApiFactory {

    /**
     * The cast throws ClassCastException if getHostApi() returns anything other than an
     * AppRouterActivity; a null passes through the cast unchanged.
     */
    public static AppRouterActivity locateHost(){
        return (AppRouterActivity)ApiFactory.getDialogApi().getHostApi();
    }
    /**
     * Each locator returns the matching Impl's getInstance().
     */
    public static VoiceRoomApi locateVoiceRoomApi() {
        return VoiceRoomApiImpl.getInstance();
    }
    public static GiftApi locateGiftApi() {
        return GiftApiImpl.getInstance();
    }
    public static ApiService locateApi() {
        return ApiServiceImpl.getInstance();
    }
    public static SessionApi locateSessionApi() {
        return SessionApiImpl.getInstance();
    }
    public static RoomDialogApi locateRoomDialogApi() {
        return RoomDialogApiImpl.getInstance();
    }
    public static ConfigApi locateConfigApi() {
        return ConfigApiImpl.getInstance();
    }
    /**
     * Despite the method name, the declared return type is MessageTarget, obtained from
     * MessageTargetImpl.
     */
    public static MessageTarget locateUserApi() {
        return MessageTargetImpl.getInstance();
    }
    public static ChatApi locateChatApi() {
        return ChatApiImpl.getInstance();
    }

    public static UserListApi locateUserListApi() {
        return UserListApiImpl.getInstance();
    }

    public static GroupChatApi locateGroupChatApi() {
        return GroupChatApiImpl.getInstance();
    }

    public static LiveRoomApi locateLiveRoomApi(){
        return LiveRoomApiImpl.getInstance();
    }
}
