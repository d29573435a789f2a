/*
 * Presenter for the chat settings screen. setUser loads the chat and then builds four menu rows:
 * profile, mute, clear and report. onMenuClick handles mute and clear through ChatApi and sends
 * the other rows to the view. menus is empty until the chat has loaded.
 */
package app.chat.profilemenu;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ChatApi;
import app.api.ServiceLocator;
import mvp.BasePresenter;

/**
 * 和某人的聊天设置：头像行、消息免打扰开关、清空聊天记录、举报
 */
public class ChatProfilePresenter extends BasePresenter {

    private final ChatProfileView view;
    private final ChatApi api = ServiceLocator.locateChatApi();
    /**
     * Empty until getChatById succeeds, so getMenuCount is 0 before then.
     */
    private final List<ChatProfileMenu> menus = new ArrayList<>();
    private User user;

    public ChatProfilePresenter(ChatProfileView view) {
        this.view = view;
    }

    @Override
    public ChatProfileView getView() {
        return view;
    }

    public User getUser() {
        return user;
    }

    /**
     * 读出免打扰状态后排出菜单
     */
    public void setUser(final User user) {
        this.user = user;
        // user must not be null. Each call loads the chat again and rebuilds the menu.
        api.getChatById(String.valueOf(user.getId()), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                if (!checkCallbackData(chat, true)) {
                    return;
                }
                menus.clear();
                menus.add(new ChatProfileMenu("profile", 0, user.getNickname(), user.getAvatar_url(), 0));
                // A status of 0 means the chat is muted now; 1 means it is not.
                menus.add(new ChatProfileMenu("mute", 1, "消息免打扰", null, chat.isMute() ? 0 : 1));
                menus.add(new ChatProfileMenu("clear", 2, "清空聊天记录", null, 0));
                menus.add(new ChatProfileMenu("report", 2, "举报", null, 0));
                view.onUserSelected(user);
            }
        });
    }

    public int getMenuCount() {
        return menus.size();
    }

    public ChatProfileMenu getMenu(int position) {
        // An out-of-range position gives null, which onMenuClick ignores.
        return position >= 0 && position < menus.size() ? menus.get(position) : null;
    }

    public void onMenuClick(final int position) {
        final ChatProfileMenu menu = getMenu(position);
        if (menu == null) {
            return;
        }
        // Needs setUser to have been called first, or user is null.
        String sessionId = String.valueOf(user.getId());
        switch (menu.getKey()) {
            case "profile":
                view.onAvatarClick(position);
                break;
            case "mute":
                // The status gives the new value. Example: status 0 (muted) gives mute false, so
                // unmute is sent, and on success the status becomes 1.
                final boolean mute = menu.getStatus() != 0;
                api.setChatMute(sessionId, mute, new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP result) {
                        if (checkCallbackData(result, true) && result.isErrorNone()) {
                            // The row only changes after the server agrees, so a failed call
                            // leaves it as it was.
                            menu.setStatus(mute ? 0 : 1);
                        } else if (result != null) {
                            view.showToast(result.getError_reason());
                        }
                    }
                });
                break;
            case "clear":
                api.deleteChat(sessionId, "messages", new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol result) {
                        if (checkCallbackData(result, true)) {
                            // A message is shown either way; the local menu does not change.
                            view.showToast(result.isErrorNone() ? "聊天记录已清空" : result.getError_reason());
                        }
                    }
                });
                break;
            default:
                // Also handles "report", which has no case of its own here.
                view.onMenuItemClick(position);
                break;
        }
    }
}
