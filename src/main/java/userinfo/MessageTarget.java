/*
 * Anchor-side card that reuses the room card and folds its own self mode into the rank-only flag.
 */
package userinfo;

import android.content.Context;

import com.app.model.protocol.bean.User;

/**
 * 主播端打开的用户资料卡（同 usercard.MessageTarget）；自己模式（看 PK 对手）下不显示管理按钮
 */
public class MessageTarget extends usercard.MessageTarget {
    private boolean selfMode;

    public MessageTarget(Context context, User user) {
        super(context, user);
    }

    public void setSelfMode(boolean selfMode) {
        this.selfMode = selfMode;
    }

    /**
     * withActions 为 false 时只看资料
     */
    public void showUserInfo(int userId, String liveId, boolean withActions) {
        // Example: selfMode true with withActions true still passes rankOnly true, so the buttons
        // stay hidden.
        initData(userId, liveId, selfMode || !withActions);
    }
}
