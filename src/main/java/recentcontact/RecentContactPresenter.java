/*
 * Holds the share-target list, the selection and the share sending. load fills list from
 * getUserListByPage, or from searchUserList when url is set, and reports every reply through
 * onDataChanged. In edit mode onItemClick toggles users in selected, and shareToSelected sends to
 * all of them. Otherwise a tap shares to that one user at once. share posts one chat message per
 * user and reports once, after the last reply.
 */
package recentcontact;

import android.text.TextUtils;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 分享对象列表：没有地址时是最近联系人（分页的用户列表），有地址时是该地址给出的用户；
 * 点一个人或多选后把分享内容作为聊天消息发给他们。
 */
public class RecentContactPresenter extends BasePresenter {

    private final RecentContactView view;
    /**
     * Chooses the source in load. Null or empty sends the paging through getUserListByPage; any
     * other value is passed to searchUserList.
     */
    private String url;
    private ShareParam shareParam;
    /**
     * Paging of the last good reply. It stays null until one arrives, and while null, loadMore
     * stops at once.
     */
    private UserListP userList;
    private final List<User> list = new ArrayList<>();
    /**
     * LinkedHashSet holds each user once and keeps them in the order they were first selected,
     * which is the order shareToSelected sends in.
     */
    private final Set<User> selected = new LinkedHashSet<>();
    private boolean editMode;

    public RecentContactPresenter(RecentContactView view) {
        this.view = view;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    public List<User> getList() {
        return list;
    }

    public void refresh() {
        load(new UserListP(), true);
    }

    public void loadMore() {
        // When there is nothing more to load, the view is still told through requestDataFinish, so
        // every load-more call gets an answer.
        if (userList == null || userList.isLastPaged()) {
            view.requestDataFinish();
        } else {
            load(userList, false);
        }
    }

    private void load(UserListP page, boolean first) {
        RequestDataCallback<UserListP> callback = new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP data) {
                if (checkCallbackData(data, true) && data.isErrorNone()) {
                    // A first page replaces the list and also drops the selection, since selected
                    // users may not be in the new list.
                    if (first) {
                        list.clear();
                        selected.clear();
                    }
                    userList = data;
                    if (data.getUsers() != null) {
                        list.addAll(data.getUsers());
                    }
                } else if (data != null) {
                    view.showToast(data.getError_reason());
                }
                view.onDataChanged(list.isEmpty());
            }
        };
        if (TextUtils.isEmpty(url)) {
            ServiceLocator.locateUserListApi().getUserListByPage(page, callback);
        } else {
            ServiceLocator.locateUserListApi().searchUserList(url, page, callback);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode always starts with nothing selected.
        selected.clear();
    }

    public boolean isSelected(int position) {
        return selected.contains(list.get(position));
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * 点了第 position 个人：多选时切换选中，否则直接分享给他
     */
    public void onItemClick(int position) {
        User user = list.get(position);
        if (!editMode) {
            share(Collections.singletonList(user));
        } else {
            // remove returns false when the user was not selected, so one tap selects and the next
            // tap deselects.
            if (!selected.remove(user)) {
                selected.add(user);
            }
            view.onSelectedCountChanged();
        }
    }

    public void shareToSelected() {
        share(new ArrayList<>(selected));
    }

    /**
     * 每人发一条分享消息，全部成功后关闭页面
     */
    private void share(List<User> users) {
        view.showProgress();
        // The same JSON text of shareParam is sent to every receiver.
        String content = new Gson().toJson(shareParam);
        // One-element arrays let the anonymous callback change the counter and the failure text,
        // because captured locals must be effectively final. With 3 users, waiting goes 3, 2, 1,
        // 0, and only the callback that brings it to 0 reports to the view.
        int[] waiting = {users.size()};
        String[] failure = {null};
        for (User user : users) {
            ChatMsgDM message = new ChatMsgDM();
            message.setReceiver_id(user.getId());
            message.setType("share");
            message.setContent(content);
            ServiceLocator.locateChatApi().sendChatMessage(message, new RequestDataCallback<Chat>() {
                @Override
                public void dataCallback(Chat data) {
                    if (!checkCallbackData(data, false)) {
                        // Each failure overwrites the earlier one, so the toast shows the reason
                        // from the last failed reply to arrive.
                        failure[0] = "网络连接失败，请稍后重试";
                    } else if (!data.isErrorNone()) {
                        failure[0] = data.getError_reason();
                    }
                    if (--waiting[0] > 0) {
                        return;
                    }
                    view.requestDataFinish();
                    if (failure[0] == null) {
                        view.showToast("分享成功");
                        // The page closes only when every message succeeded. With any failure it
                        // stays open after the toast.
                        view.finishDelayed();
                    } else {
                        view.showToast(failure[0]);
                    }
                }
            });
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
