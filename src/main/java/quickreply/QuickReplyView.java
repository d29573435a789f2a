/*
 * Callbacks from the quick-reply presenter to its screens. Every method has an empty default, so
 * each screen overrides only the ones it uses and silently ignores the rest.
 */
package quickreply;

import com.app.model.protocol.bean.QuickReply;

import mvp.BaseView;

/**
 * 语音快捷回复的界面：管理页（加载、编辑、删除）和聊天里的选取页各自覆写用到的方法
 */
public interface QuickReplyView extends BaseView {

    default void onDataLoaded(boolean empty) {
    }

    default void onSaveFailed(String error) {
    }

    default void showEditDialog(QuickReply reply) {
    }

    default void showDeleteConfirm(int position, int replyId) {
    }

    default void onQuickRepliesLoaded(boolean refresh) {
    }

    default void onQuickReplySelected(QuickReply quickReply) {
    }
}
